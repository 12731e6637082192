/*
 * Checks how a graph editor panel highlights graph elements after pointer rests and graph
 * selection changes. Its subclass shortens the timer delay to 100 ms. Every step then sleeps 300
 * ms and flushes the event queue, so timer callbacks have run before the assertions. In these
 * cases the panel built with 2 highlights nodes and the one built with 1 highlights edges.
 */
package app.magnifier;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.Node;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class GraphEditorPanelTest {
    static class Panel extends SelectionSync.GraphEditorPanel {
        Panel(Graph2D graph, int mode) {
            super(graph, mode);
        }

        /**
         * A short delay keeps the 300 ms sleep in waitForTimers well beyond it.
         */
        public int getTimerDelay() {
            return 100;
        }
    }

    private final Graph2D graph = new Graph2D();
    private final Node a = graph.createNode(0, 0, 40, 40);
    private final Node b = graph.createNode(100, 0, 40, 40);
    private final Node c = graph.createNode(0, 100, 40, 40);
    private final Edge ab = graph.createEdge(a, b);

    private static void move(CanvasView panel, int x, int y) throws Exception {
        // A MOUSE_MOVED at (x, y) with no modifiers and click count 0, followed by the timer wait.
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
        waitForTimers();
    }

    private static void waitForTimers() throws Exception {
        // Sleeping three times the 100 ms delay lets a pending timer fire. invokeAndWait then
        // returns only after the callbacks already queued have run.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void restingOnANodeSelectsItAlone() throws Exception {
        final Panel panel = new Panel(graph, 2);
        // b is selected first, so the test shows that resting inside a at (20, 20) replaces that
        // highlight instead of adding to it.
        panel.selectNode(b);
        move(panel, 20, 20);
        assertTrue(panel.isHighlighted(a));
        assertFalse(panel.isHighlighted(b));
    }

    @Test
    void whileSelectingOnlyTheLastChangedNodeIsAdded() throws Exception {
        final Panel panel = new Panel(graph, 2);
        // In selecting state two selection changes arrive in a row, and only b, the later one,
        // ends up highlighted.
        panel.setSelecting(true);
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        waitForTimers();
        assertFalse(panel.isHighlighted(a));
        assertTrue(panel.isHighlighted(b));
        assertFalse(panel.isHighlighted(c));
    }

    @Test
    void otherwiseEveryEdgeOfTheGraphIsSelected() throws Exception {
        final Panel panel = new Panel(graph, 1);
        // bc is created after the panel, yet selecting ab highlights it too, and no node is
        // highlighted.
        final Edge bc = graph.createEdge(b, c);
        graph.setSelected(ab, true);
        waitForTimers();
        assertTrue(panel.isHighlighted(ab));
        assertTrue(panel.isHighlighted(bc));
        assertFalse(panel.isHighlighted(a));
    }

    @Test
    void otherKindsEmptySpaceAndOtherGraphsAreIgnored() throws Exception {
        final Panel nodes = new Panel(graph, 2);
        // (200, 200) is empty space, and (70, 20) lies in the gap between a (x 0 to 40) and b (x
        // 100 to 140). Neither rest should highlight anything for the node panel.
        move(nodes, 200, 200);
        move(nodes, 70, 20);
        graph.setSelected(ab, true);
        final Graph2D other = new Graph2D();
        final Node elsewhere = other.createNode(0, 0, 40, 40);
        // Calls the graph's first listener directly with an event naming the other graph, which
        // this panel must ignore.
        graph.listeners.get(0).onGraph2DSelectionEvent(new SelectionEvent(other, elsewhere));
        waitForTimers();
        assertFalse(nodes.isHighlighted(a) || nodes.isHighlighted(b) || nodes.isHighlighted(c)
                || nodes.isHighlighted(ab) || nodes.isHighlighted(elsewhere));

        final Panel edges = new Panel(other, 1);
        other.createEdge(elsewhere, other.createNode(100, 0, 40, 40));
        // For the edge panel, resting on a node and selecting that node must highlight neither the
        // node nor the edge.
        move(edges, 20, 20);
        other.setSelected(elsewhere, true);
        waitForTimers();
        assertFalse(edges.isHighlighted(elsewhere) || edges.isHighlighted(other.edgeCursor().edge()));
    }
}
