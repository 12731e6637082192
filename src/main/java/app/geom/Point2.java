/*
 * Holds an immutable pair of double coordinates, with one shared origin instance.
 */
package app.geom;

/** An immutable point. */
public final class Point2 {
    public static final Point2 ORIGIN = new Point2(0, 0);

    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
