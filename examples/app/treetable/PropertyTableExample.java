package app.treetable;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A window with a ToggleTable over two groups and a top-level leaf: click + or - (or press Left
 * and Right) to collapse and expand a group, Enter/Tab and Shift+Tab to move, type or double-click
 * to edit a value, drag just left of the names/values divider to resize the columns.
 */
public class PropertyTableExample {

    public static void main(String[] args) {
        // The tree is built before invokeLater. The Background leaf starts with a null colour,
        // which ColorFormatter writes as "none". The Id leaf is not editable.
        NodeTree tree = new NodeTree(
            new Group("Text",
                new Leaf("Title", String.class, "Graph view", true),
                new Leaf("Author", String.class, "Ada", true),
                new Leaf("Id", String.class, "n-42", false)),
            new Group("Colors",
                new Leaf("Foreground", Color.class, new Color(0x3366cc), true),
                new Leaf("Background", Color.class, null, true)),
            new Leaf("Comment", String.class, "none yet", true));
        SwingUtilities.invokeLater(() -> {
            ToggleTable table = new ToggleTable(new NodeTableModel(tree));
            // Column 0 only ever shows a group's + or -, so it is capped at 20 pixels.
            table.getColumnModel().getColumn(0).setMaxWidth(20);
            JFrame frame = new JFrame("Property table");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.add(new JScrollPane(table));
            frame.setSize(360, 240);
            frame.setVisible(true);
        });
    }
}
