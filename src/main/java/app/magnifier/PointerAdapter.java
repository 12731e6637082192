package app.magnifier;

import app.geom.Point2;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import javax.swing.SwingUtilities;

/** The base of a pointer mode: gets the pointer events of its view in world coordinates. */
public class PointerAdapter extends MouseAdapter {
    /** How near an edge passes to a point, in view pixels, for itemAt to find it. */
    private static final double EDGE_REACH = 4;

    /**
     * Set by CanvasView.addPointerMode before any listener is added, so events always find a view.
     */
    protected CanvasView view;
    private boolean active;
    private String modeName;

    public Graph getGraph() {
        return view.getGraph();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    /**
     * In this class it only sets the flag; subclasses can override it to react.
     */
    public void activate(boolean active) {
        setActive(active);
    }

    public void mouseMoved(MouseEvent e) {
        final Point2 p = view.toWorld(e.getX(), e.getY());
        mouseMoved(p.x, p.y);
    }

    public void mouseDragged(MouseEvent e) {
        final Point2 p = view.toWorld(e.getX(), e.getY());
        // A right-button drag goes to mouseDraggedRight; a drag with any other button goes to
        // mouseDraggedLeft.
        if (SwingUtilities.isRightMouseButton(e)) {
            mouseDraggedRight(p.x, p.y);
        } else {
            mouseDraggedLeft(p.x, p.y);
        }
    }

    public void mouseMoved(double x, double y) {
    }

    public void mouseDraggedLeft(double x, double y) {
    }

    public void mouseDraggedRight(double x, double y) {
    }

    /** The node whose box holds the world point, else an edge passing near it, else nothing. */
    public SelectionItem itemAt(double x, double y) {
        // Nodes are tested first, so a point on a node wins over an edge crossing it. Where nodes
        // overlap, the one created first wins.
        for (NodeCursor nc = getGraph().nodeCursor(); nc.ok(); nc.next()) {
            if (nc.node().getBox().contains(x, y)) {
                return new SelectionItem(nc.node());
            }
        }
        for (EdgeCursor ec = getGraph().edgeCursor(); ec.ok(); ec.next()) {
            final Edge edge = ec.edge();
            final Rectangle2D s = edge.source.getBox();
            final Rectangle2D t = edge.target.getBox();
            // The reach is kept constant in pixels. Example: at zoom 2 it is 4 / 2 = 2 world
            // units, which is still 4 pixels on screen.
            if (Line2D.ptSegDist(s.getCenterX(), s.getCenterY(), t.getCenterX(), t.getCenterY(), x, y)
                    <= EDGE_REACH / view.getZoom()) {
                return new SelectionItem(edge);
            }
        }
        // Never returns null. When nothing is found, both isNode and isEdge return false.
        return new SelectionItem(null);
    }
}
