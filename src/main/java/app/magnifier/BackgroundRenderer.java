package app.magnifier;

import java.awt.Graphics2D;

/** Paints a view's background, in view pixels, before its graph. */
public interface BackgroundRenderer {
    /**
     * CanvasView calls this before setting its world transform, passing its own size and a scale
     * of 1/1.
     */
    void paint(Graphics2D g, int pixW, int pixH, int scaleNum, int scaleDenom);
}
