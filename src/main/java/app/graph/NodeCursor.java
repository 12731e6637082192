/*
 * Steps through a node list by index from zero; check ok before each node call, because reading
 * past the end throws.
 */
package app.graph;

import java.util.List;

/** Walks over a list of nodes. */
public class NodeCursor {
    private final List<Node> nodes;
    private int index;

    public NodeCursor(List<Node> nodes) {
        this.nodes = nodes;
    }

    public boolean ok() {
        return index < nodes.size();
    }

    public Node node() {
        return nodes.get(index);
    }

    public void next() {
        index++;
    }
}
