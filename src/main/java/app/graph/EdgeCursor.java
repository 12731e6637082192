/*
 * Steps through an edge list by index from zero; check ok before each edge call, because reading
 * past the end throws.
 */
package app.graph;

import java.util.List;

/** Walks over a list of edges. */
public class EdgeCursor {
    private final List<Edge> edges;
    private int index;

    public EdgeCursor(List<Edge> edges) {
        this.edges = edges;
    }

    public boolean ok() {
        return index < edges.size();
    }

    public Edge edge() {
        return edges.get(index);
    }

    public void next() {
        index++;
    }
}
