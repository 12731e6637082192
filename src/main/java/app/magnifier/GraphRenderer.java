/*
 * Draws each edge as a line between the centres of its two node boxes, then fills and outlines
 * each node box, so nodes cover the edge ends. The view decides highlighting: a highlighted edge
 * is red and 3 wide, and a highlighted node is orange.
 */
package app.magnifier;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/** Paints a view's graph in world coordinates: edges as lines, then nodes as boxes. */
public class GraphRenderer {
    private static final Color NODE = new Color(0xC8DCFF);

    public void paint(Graphics2D g, CanvasView view) {
        final Graph graph = view.getGraph();
        for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            final Edge edge = ec.edge();
            final boolean highlighted = view.isHighlighted(edge);
            g.setColor(highlighted ? Color.RED : Color.DARK_GRAY);
            g.setStroke(new BasicStroke(highlighted ? 3f : 1f));
            final Rectangle2D s = edge.source.getBox();
            final Rectangle2D t = edge.target.getBox();
            g.draw(new Line2D.Double(s.getCenterX(), s.getCenterY(), t.getCenterX(), t.getCenterY()));
        }
        // The edge loop may leave a 3-wide stroke, so the stroke is reset here to draw every node
        // outline 1 wide.
        g.setStroke(new BasicStroke(1f));
        for (NodeCursor nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            final Rectangle2D box = nc.node().getBox();
            g.setColor(view.isHighlighted(nc.node()) ? Color.ORANGE : NODE);
            g.fill(box);
            g.setColor(Color.BLACK);
            g.draw(box);
        }
    }
}
