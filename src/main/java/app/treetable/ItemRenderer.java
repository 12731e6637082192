package app.treetable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an Item: a group's state (+ or -) in the toggle column, the name in the names column and
 * a leaf's text in the values column, after a ColorIcon swatch for a Color leaf.
 */
final class ItemRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        // For every column the value is the whole Item; the column decides what is shown.
        Item item = (Item) value;
        String text = "";
        Icon icon = null;
        // Column 1 shows the name of both groups and leaves. Leaves show nothing in column 0, and
        // groups show nothing in column 2.
        if (column == 1) {
            text = item.getName();
        } else if (item.isGroup()) {
            if (column == 0)
                text = ((Group) item).isExpanded() ? "-" : "+";
        } else if (column == 2) {
            Leaf leaf = (Leaf) item;
            text = leaf.getText();
            if (leaf.isColor())
                icon = new ColorIcon((Color) leaf.getValue());
        }
        // The renderer is reused for every cell, so the icon and alignment are set after the super
        // call on each use. A null icon clears the previous cell's swatch.
        super.getTableCellRendererComponent(table, text, selected, focused, row, column);
        setIcon(icon);
        setHorizontalAlignment(column == 0 ? CENTER : LEADING);
        return this;
    }
}
