/*
 * Keeps nodes and edges in creation order, together with the views that show the graph; each
 * create call repaints every registered view. A cursor walks a copy taken when the cursor is made,
 * so items added during a walk are not visited. Views are kept in insertion order without
 * duplicates, so registering a view twice has no extra effect.
 */
package app.magnifier;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The nodes and edges of a graph, and the views that show it. */
public class Graph {
    private final List<Node> nodes = new ArrayList<>();
    private final List<Edge> edges = new ArrayList<>();
    private final Set<CanvasView> views = new LinkedHashSet<>();

    public Node createNode(double x, double y, double width, double height) {
        final Node node = new Node(x, y, width, height);
        nodes.add(node);
        views.forEach(CanvasView::updateView);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        final Edge edge = new Edge(source, target);
        edges.add(edge);
        views.forEach(CanvasView::updateView);
        return edge;
    }

    public boolean containsNode(Node node) {
        return nodes.contains(node);
    }

    public boolean containsEdge(Edge edge) {
        return edges.contains(edge);
    }

    public NodeCursor nodeCursor() {
        return new NodeCursor(List.copyOf(nodes));
    }

    public EdgeCursor edgeCursor() {
        return new EdgeCursor(List.copyOf(edges));
    }

    public void registerView(CanvasView view) {
        views.add(view);
    }

    public void unregisterView(CanvasView view) {
        views.remove(view);
    }
}
