package app.magnifier;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Something a view draws over its graph, in world coordinates. */
public interface OverlayItem {
    /**
     * CanvasView.render calls this after the graph, with the world transform already set.
     */
    void paint(Graphics2D g);

    Rectangle getBounds();
}
