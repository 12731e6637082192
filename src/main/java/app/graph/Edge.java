package app.graph;

/** An edge from a source node to a target node. */
public class Edge {
    /**
     * Both ends must be non-null: GraphRenderer and itemAt read their boxes.
     */
    public final Node source;
    public final Node target;

    public Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }
}
