package app.magnifier;

import app.geom.Point2;
import app.graph.Node;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Two views of one graph. Left: a view with a magnifier lens (wheel: lens zoom, Ctrl+wheel: lens
 * size); a click on a node toggles its selection in the graph. Right: a graph editor panel that
 * selects what the pointer rests on and mirrors the graph's selection, on edges when the argument
 * is "edges", else on nodes.
 */
public class GraphExample {
    public static void main(String[] args) {
        // Only a first argument of exactly "edges" gives mode 1, where the panel works on edges.
        // No argument or any other argument gives mode 2, where it works on nodes.
        final int mode = args.length > 0 && args[0].equals("edges") ? 1 : 2;
        // The graph and every Swing component are built on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            final Graph2D graph = new Graph2D();
            final Node a = graph.createNode(40, 40, 80, 50);
            final Node b = graph.createNode(260, 60, 80, 50);
            final Node c = graph.createNode(80, 240, 80, 50);
            final Node d = graph.createNode(290, 270, 80, 50);
            final Node e = graph.createNode(180, 150, 60, 40);
            graph.createEdge(a, b);
            graph.createEdge(a, c);
            graph.createEdge(b, d);
            graph.createEdge(c, d);
            graph.createEdge(e, d);

            final CanvasView left = new CanvasView(graph);
            final MagnifierTool tool = new MagnifierTool();
            left.addPointerMode(tool);
            left.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent ev) {
                    // itemAt expects world coordinates, so the click's view pixels go through
                    // toWorld first.
                    final Point2 p = left.toWorld(ev.getX(), ev.getY());
                    final SelectionItem item = tool.itemAt(p.x, p.y);
                    // Only nodes toggle here; a click on an edge or on empty space changes
                    // nothing. setSelected notifies the graph's listeners, so the right panel
                    // follows the change.
                    if (item.isNode()) {
                        graph.setSelected(item.getNode(), !graph.isSelected(item.getNode()));
                    }
                }
            });

            final JFrame frame = new JFrame("Graph example");
            frame.setLayout(new GridLayout(1, 2, 4, 0));
            frame.add(left);
            frame.add(new SelectionSync.GraphEditorPanel(graph, mode));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setSize(860, 420);
            frame.setVisible(true);
        });
    }
}
