/*
 * Exercises a ToggleTable over a NodeTableModel built from a NodeTree of two groups and one
 * top-level leaf. Fully expanded, the seven rows are Text, Title, Id, Colors, Fg, Bg and Top, with
 * values in column 2. The tests cover rows following group expansion, keyboard actions that move
 * the selection and toggle groups, editing leaves, dragging the column divider and painting colour
 * icons. Further checks cover an image file filter, ImageSource equality and a properties-backed
 * Resources.
 */
package app.treetable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ToggleTableTest {
    /**
     * Title and Fg are kept as fields to check their rows and values. Id, built with false, is the
     * leaf whose cell refuses editing.
     */
    private final Leaf title = new Leaf("Title", String.class, "a", true);
    private final Leaf fg = new Leaf("Fg", Color.class, Color.BLUE, true);
    private final Group text = new Group("Text", title, new Leaf("Id", String.class, "n", false));
    /**
     * NodeTree sets itself as each leaf's tree and refreshes their texts before the model reads
     * them.
     */
    private final NodeTableModel model = new NodeTableModel(new NodeTree(text,
            new Group("Colors", fg, new Leaf("Bg", Color.class, null, true)),
            new Leaf("Top", String.class, "t", true)));
    private final ToggleTable table = new ToggleTable(model);

    private MouseEvent mouse(int x, int y) {
        // A MOUSE_PRESSED at (x, y) on the table with click count 1.
        return new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
    }

    private <T> T handler(Class<T> type) {
        // Finds the first installed mouse listener of that type. get() throws if none is
        // installed.
        return type.cast(Arrays.stream(table.getMouseListeners()).filter(type::isInstance).findFirst().get());
    }

    private JLabel rendered(int row, int column) {
        // prepareRenderer configures the renderer for that cell, so its text and icon are what the
        // table would paint.
        return (JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    }

    private void act(String key) {
        table.getActionMap().get(key).actionPerformed(new ActionEvent(table, 0, null));
    }

    @Test
    void rowsFollowGroupsAsTheyExpandAndCollapse() {
        // Setting row 0, column 0 to false collapses Text. The rows become Text, Colors, Fg, Bg
        // and Top, so Fg is now row 2.
        model.setValueAt(false, 0, 0);
        assertEquals(fg, model.getValueAt(2, 0));
        assertEquals("+", rendered(0, 0).getText());
        ToggleTable.ToggleClickHandler clicks = handler(ToggleTable.ToggleClickHandler.class);
        // A press at (5, 5) falls on row 0's toggle and expands Text again, making Title row 1.
        clicks.mousePressed(mouse(5, 5));
        assertEquals(title, model.getValueAt(1, 0));
        // A press at y = 500 is below every row and leaves all seven rows in place.
        clicks.mousePressed(mouse(5, 500));
        assertEquals(7, model.getRowCount());
    }

    @Test
    void actionsCycleWithWrapAndExpandOrCollapse() {
        // With nothing selected, cycling up wraps to the last cell (6, 2). Cycling down then wraps
        // the column back to 0.
        act(ToggleTable.CYCLE_UP_KEY);
        assertEquals(6, table.getSelectedRow());
        assertEquals(2, table.getSelectedColumn());
        act(ToggleTable.CYCLE_DOWN_KEY);
        assertEquals(0, table.getSelectedColumn());
        // Two collapses remove two rows, not four, so the second collapse changes nothing.
        // Expanding brings back all seven rows.
        act(ToggleTable.COLLAPSE_KEY);
        act(ToggleTable.COLLAPSE_KEY);
        assertEquals(5, model.getRowCount());
        act(ToggleTable.EXPAND_KEY);
        assertEquals(7, model.getRowCount());
    }

    @Test
    void editsReachTheLeafAndUpdateItsRow() {
        int[] updated = {-1};
        model.addTableModelListener(e -> updated[0] = e.getFirstRow());
        // Row 1 is Title. Committing b reaches the leaf, changes the rendered text and fires a
        // model event whose first row is 1.
        assertTrue(table.editCellAt(1, 2));
        ((JTextField) table.getEditorComponent()).setText("b");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals("b", rendered(1, 2).getText());
        assertEquals(1, updated[0]);
        // Row 2 is Id, built not editable, and row 0 is the Text group; neither opens an editor.
        assertFalse(table.editCellAt(2, 2));
        assertFalse(table.editCellAt(0, 2));
        // Row 4 is Fg. The editor refuses red and keeps editing, while #ff0000 commits and sets
        // the leaf to Color.RED.
        table.editCellAt(4, 2);
        JTextField field = (JTextField) table.getEditorComponent();
        field.setText("red");
        assertFalse(table.getCellEditor().stopCellEditing());
        field.setText("#ff0000");
        assertTrue(table.getCellEditor().stopCellEditing());
        assertEquals(Color.RED, fg.getValue());
    }

    @Test
    void dividerDragResizesWithinLimits() {
        // Capping column 0 at 20 px puts the names/values divider at 20 plus the names width, and
        // leaves 280 px for those two columns.
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.setSize(300, 100);
        table.doLayout();
        ToggleTable.ResizeMouseHandler resize = handler(ToggleTable.ResizeMouseHandler.class);
        int divider = 20 + resize.namesColumn.getWidth();
        // Two pixels left of the divider is close enough to show the east-resize cursor.
        resize.mouseMoved(mouse(divider - 2, 5));
        assertEquals(Cursor.E_RESIZE_CURSOR, table.getCursor().getType());
        resize.mousePressed(mouse(divider - 2, 5));
        // Dragging to 120 gives names 100 and values 180. Drags to 25 and 295 would each leave a
        // column 5 px wide, and both widths stay at 100 and 180. A drag to 285 leaves values 15
        // and is applied.
        resize.mouseDragged(mouse(120, 5));
        resize.mouseDragged(mouse(25, 5));
        resize.mouseDragged(mouse(295, 5));
        assertEquals(100, resize.namesColumn.getWidth());
        assertEquals(180, resize.valuesColumn.getWidth());
        resize.mouseDragged(mouse(285, 5));
        assertEquals(15, resize.valuesColumn.getWidth());
        // Releasing restores the default cursor.
        resize.mouseReleased(mouse(120, 5));
        assertEquals(Cursor.DEFAULT_CURSOR, table.getCursor().getType());
    }

    @Test
    void colorIconPaintsSwatchOrCross() {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        JLabel c = new JLabel();
        c.setBackground(Color.WHITE);
        // On a white label, a null colour paints something non-white at (11, 5), while a red icon
        // drawn at y 10 fills (5, 15) with red.
        new ColorIcon(12, 6, null).paintIcon(c, g, 0, 0);
        assertNotEquals(Color.WHITE.getRGB(), image.getRGB(11, 5));
        new ColorIcon(Color.RED).paintIcon(c, g, 0, 10);
        assertEquals(Color.RED.getRGB(), image.getRGB(5, 15));
        // Row 4 is Fg, so both the icon's toString and the text read #0000ff. Row 5 is Bg, whose
        // null colour renders as none.
        assertEquals("#0000ff #0000ff", rendered(4, 2).getIcon() + " " + rendered(4, 2).getText());
        assertEquals("none", rendered(5, 2).getText());
    }

    @Test
    void fileFilterImageSourceAndResolver() throws Exception {
        ImageFileFilter filter = new ImageFileFilter();
        File dir = new File(System.getProperty("java.io.tmpdir"));
        // Directories and png names in any case pass. svg fails, and so does a name that is only
        // .png. A file named png has no extension, so getExtension returns null.
        assertTrue(filter.accept(dir) && filter.accept(new File(dir, "a.PNG")));
        assertFalse(filter.accept(new File(dir, "a.svg")) || filter.accept(new File(dir, ".png")));
        assertNull(ImageFileFilter.getExtension(new File("png")));
        BufferedImage one = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        ImageSource loaded = new ImageSource(one, new URL("file:/a.png"));
        ImageSource other = new ImageSource(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), new URL("file:/a.png"));
        ImageSource plain = new ImageSource(one, null);
        // Equal URLs make two sources equal with equal hashes despite different images. A source
        // without a URL equals one holding the same image, yet differs from a source with a null
        // image and no URL.
        assertTrue(loaded.equals(other) && loaded.hashCode() == other.hashCode());
        assertTrue(loaded.equals(plain) && loaded.hashCode() == plain.hashCode());
        assertNotEquals(plain, new ImageSource(null, null));
        Properties properties = new Properties();
        properties.setProperty("k", "v");
        PropertiesResolver resolver = new PropertiesResolver(properties);
        // A missing key comes back as the key itself, so x looks up to x.
        assertEquals("v x", resolver.lookup("k") + " " + resolver.lookup("x"));
    }
}
