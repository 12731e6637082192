/*
 * Stores a node's box as four doubles in world coordinates and returns a new rectangle from each
 * getBox call, so a caller that changes the rectangle leaves the node as it was.
 */
package app.graph;

import java.awt.geom.Rectangle2D;

/** A node: a box in world coordinates. */
public class Node {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public Node(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle2D getBox() {
        return new Rectangle2D.Double(x, y, width, height);
    }
}
