package app.magnifier;

import app.graph.Edge;
import app.graph.Node;

/** Tells that the selection state of a node or an edge of a Graph2D changed. */
public class SelectionEvent {
    private final Graph2D graph;
    private final Object item;

    /**
     * Only Graph2D creates events, after a real change.
     */
    SelectionEvent(Graph2D graph, Object item) {
        this.graph = graph;
        this.item = item;
    }

    public Graph2D getGraph() {
        return graph;
    }

    public Object getItem() {
        // The item is the Node or Edge whose state changed. The event does not say whether it was
        // selected or deselected.
        return item;
    }

    public boolean isNode() {
        return item instanceof Node;
    }

    public boolean isEdge() {
        return item instanceof Edge;
    }
}
