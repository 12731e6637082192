package app.treetable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a leaf's value as text, seeded with the text the leaf shows; a Color leaf takes a colour
 * as ColorFormatter writes it.
 */
final class ItemEditor extends DefaultCellEditor {
    private Leaf leaf;

    ItemEditor() {
        super(new JTextField());
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected,
            int row, int column) {
        // The table passes the Leaf itself as the value. The field starts with the leaf's shown
        // text, not its raw value.
        leaf = (Leaf) value;
        return super.getTableCellEditorComponent(table, leaf.getText(), selected, row, column);
    }

    public Object getCellEditorValue() {
        String text = (String) super.getCellEditorValue();
        // A Color leaf yields a Color, or null for "none". Every other leaf yields the text as a
        // String, whatever its type.
        return leaf.isColor() ? ColorFormatter.parse(text) : text;
    }

    /**
     * Text that is no colour keeps a Color leaf's editor open.
     */
    public boolean stopCellEditing() {
        try {
            // Parses once only to check the text. On a NumberFormatException it returns false, so
            // the edit stays open and the value is left unchanged.
            getCellEditorValue();
        } catch (NumberFormatException e) {
            return false;
        }
        return super.stopCellEditing();
    }
}
