package app.magnifier;

import app.graph.Edge;
import app.graph.Node;

/** What lies at a point of a view: a node, an edge, or nothing. */
public class SelectionItem {
    private final Object item;

    SelectionItem(Object item) {
        this.item = item;
    }

    public boolean isNode() {
        return item instanceof Node;
    }

    public Node getNode() {
        // Call this only when isNode is true; if the item is an edge, the cast throws
        // ClassCastException.
        return (Node) item;
    }

    public boolean isEdge() {
        return item instanceof Edge;
    }

    public Edge getEdge() {
        return (Edge) item;
    }
}
