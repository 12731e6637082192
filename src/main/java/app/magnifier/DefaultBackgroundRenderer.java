/*
 * Paints the background of the view it was built for: a colour over the view's full size, then the
 * image, if any, with its top-left corner at the offset. paint ignores its size and scale
 * arguments and fills to the view's own width and height.
 */
package app.magnifier;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

/** Fills the view with a colour, then draws an image at an offset when there is one. */
public class DefaultBackgroundRenderer implements BackgroundRenderer {
    private final CanvasView view;
    private Color color = Color.WHITE;
    private Image image;
    /**
     * getOffset returns a copy, so callers cannot move the stored offset; setOffset with doubles
     * rounds each coordinate to the nearest int.
     */
    private final Point offset = new Point();
    private byte mode = 4;

    public DefaultBackgroundRenderer(CanvasView view) {
        this.view = view;
    }

    public void paint(Graphics2D g, int pixW, int pixH, int scaleNum, int scaleDenom) {
        fillBackground(g);
        paintImage(g);
    }

    protected void fillBackground(Graphics2D g) {
        g.setColor(color);
        g.fillRect(0, 0, view.getWidth(), view.getHeight());
    }

    protected void paintImage(Graphics2D g) {
        if (image != null) {
            g.drawImage(image, offset.x, offset.y, null);
        }
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Point getOffset() {
        return new Point(offset);
    }

    public void setOffset(double x, double y) {
        offset.setLocation(x, y);
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }
}
