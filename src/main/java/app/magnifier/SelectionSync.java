package app.magnifier;

import app.graph.Edge;
import app.graph.Node;
import java.util.HashSet;
import java.util.Set;

/** Holds the graph editor panel, whose own selection follows the pointer and its graph's selection. */
public class SelectionSync {

    /**
     * A view of a Graph2D with a selection of its own, drawn highlighted. A HoverTracker selects what
     * the pointer rests on; a SelectionTracker mirrors the graph's selection changes.
     */
    public static class GraphEditorPanel extends CanvasView {
        /** 1: the panel works on edges, 2: on nodes. */
        final int mode;
        /**
         * The panel's own selection, separate from the graph's; only these sets decide what is
         * highlighted.
         */
        private final Set<Node> selectedNodes = new HashSet<>();
        private final Set<Edge> selectedEdges = new HashSet<>();
        private boolean selecting;

        public GraphEditorPanel(Graph2D graph, int mode) {
            super(graph);
            this.mode = mode;
            addPointerMode(new HoverTracker(this));
            graph.addSelectionListener(new SelectionTracker(this));
        }

        public Graph2D getGraph() {
            // The constructor takes a Graph2D, so this cast holds unless setGraph later gives the
            // panel another kind of Graph.
            return (Graph2D) super.getGraph();
        }

        public int getSelectionMode() {
            return mode;
        }

        /** How long the trackers wait, in ms. */
        public int getTimerDelay() {
            // A fixed 500 ms, whatever the mode.
            return 500;
        }

        public boolean isSelecting() {
            return selecting;
        }

        public void setSelecting(boolean selecting) {
            this.selecting = selecting;
        }

        public void selectNode(Node node) {
            // Selecting does not repaint; call updateView to show it.
            selectedNodes.add(node);
        }

        public void selectEdge(Edge edge) {
            selectedEdges.add(edge);
        }

        public void clearSelectedNodes() {
            selectedNodes.clear();
        }

        public void clearSelectedEdges() {
            selectedEdges.clear();
        }

        protected boolean isHighlighted(Object item) {
            // Called by GraphRenderer for each node and edge it paints.
            return selectedNodes.contains(item) || selectedEdges.contains(item);
        }
    }
}
