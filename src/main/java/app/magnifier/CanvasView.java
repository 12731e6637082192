/*
 * Shows a graph at a zoom and a world offset, and maps between view pixels and world units with
 * those two values: world = pixel / zoom + view origin. The view registers itself with its graph,
 * so each graph change calls updateView, which repaints the whole component. Pointer modes get
 * this view before their mouse listeners are wired, and overlay drawables are painted after the
 * graph in world coordinates.
 */
package app.magnifier;

import app.geom.Point2;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/** A view of a graph: its background, the graph, then its drawables, at a zoom. */
public class CanvasView extends JComponent {
    private Graph graph;
    private GraphRenderer graphRenderer = new GraphRenderer();
    /**
     * The renderer keeps this view so it can fill the view's full size.
     */
    private BackgroundRenderer backgroundRenderer = new DefaultBackgroundRenderer(this);
    private RenderingHints renderingHints = new RenderingHints(null);
    private boolean antialiasedPainting = true;
    private int drawingMode;
    private boolean fitContentOnResize;
    private int clipPolicy;
    private double paintDetailThreshold;
    private int verticalScrollBarPolicy;
    private int horizontalScrollBarPolicy;
    private final List<OverlayItem> drawables = new ArrayList<>();
    /**
     * World-to-pixel scale: at 2, one world unit covers two pixels. toWorld and setCenter divide
     * by it, so it must not be zero.
     */
    private double zoom = 1;
    /** The world point at the view's top-left corner. */
    private double viewX;
    private double viewY;

    public CanvasView(Graph graph) {
        setBackground(Color.WHITE);
        // setGraph registers the view, so later node and edge creation repaints it.
        setGraph(graph);
    }

    public Graph getGraph() {
        return graph;
    }

    public void setGraph(Graph graph) {
        this.graph = graph;
        graph.registerView(this);
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
        updateView();
    }

    /** Puts the world point (x, y) in the middle of the view. */
    public void setCenter(double x, double y) {
        // Half the view size divided by zoom is half the view in world units; width 400 at zoom 2
        // with x = 300 gives viewX = 300 - 100 = 200.
        viewX = x - getWidth() / (2 * zoom);
        viewY = y - getHeight() / (2 * zoom);
        updateView();
    }

    public Point2 toWorld(double x, double y) {
        // This is the inverse of the paint transform: pixel (100, 50) at zoom 2 with origin (200,
        // 0) maps to world (250, 25).
        return new Point2(x / zoom + viewX, y / zoom + viewY);
    }

    /** Repaints the view pixels that show the given world region. */
    public void repaintRegion(Rectangle2D region) {
        // Pixels are (world - origin) * zoom; getBounds rounds outward to whole pixels, so the
        // region's border pixels are repainted too.
        repaint(new Rectangle2D.Double((region.getX() - viewX) * zoom, (region.getY() - viewY) * zoom,
                region.getWidth() * zoom, region.getHeight() * zoom).getBounds());
    }

    protected void paintComponent(Graphics g) {
        render((Graphics2D) g);
    }

    /**
     * Paints the view at its size: cleared with its background colour (the lens buffer is reused),
     * the background renderer, then in world coordinates the graph and the drawables.
     */
    public void render(Graphics2D g) {
        // A copy keeps the scale, translate and hints from leaking to the caller's graphics, and
        // it is disposed at the end.
        g = (Graphics2D) g.create();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.addRenderingHints(renderingHints);
        if (antialiasedPainting) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        // The background is painted before the scale and translate, so it works in view pixels at
        // a 1/1 scale.
        backgroundRenderer.paint(g, getWidth(), getHeight(), 1, 1);
        // Scaling before translating puts a world point p at (p - origin) * zoom, which matches
        // repaintRegion and toWorld.
        g.scale(zoom, zoom);
        g.translate(-viewX, -viewY);
        graphRenderer.paint(g, this);
        // The loop walks a copy, so a drawable that adds or removes drawables while painting does
        // not break it.
        for (OverlayItem drawable : new ArrayList<>(drawables)) {
            drawable.paint(g);
        }
        g.dispose();
    }

    /** Whether the graph renderer draws the node or edge highlighted. */
    protected boolean isHighlighted(Object item) {
        return false;
    }

    public void addDrawable(OverlayItem drawable) {
        drawables.add(drawable);
        updateView();
    }

    public void removeDrawable(OverlayItem drawable) {
        drawables.remove(drawable);
        updateView();
    }

    public List<OverlayItem> getDrawables() {
        return drawables;
    }

    public void updateView() {
        repaint();
    }

    public JComponent getCanvasComponent() {
        return this;
    }

    public void addPointerMode(PointerAdapter mode) {
        // The view must be set before the listeners fire, because the mode's handlers call
        // view.toWorld.
        mode.view = this;
        addMouseListener(mode);
        addMouseMotionListener(mode);
        mode.activate(true);
    }

    public void removePointerMode(PointerAdapter mode) {
        mode.activate(false);
        removeMouseListener(mode);
        removeMouseMotionListener(mode);
    }

    public GraphRenderer getGraphRenderer() {
        return graphRenderer;
    }

    public void setGraphRenderer(GraphRenderer graphRenderer) {
        this.graphRenderer = graphRenderer;
    }

    public BackgroundRenderer getBackgroundRenderer() {
        return backgroundRenderer;
    }

    public void setBackgroundRenderer(BackgroundRenderer backgroundRenderer) {
        this.backgroundRenderer = backgroundRenderer;
    }

    public RenderingHints getRenderingHints() {
        return renderingHints;
    }

    public void setRenderingHints(RenderingHints renderingHints) {
        this.renderingHints = renderingHints;
    }

    public boolean isAntialiasedPainting() {
        return antialiasedPainting;
    }

    public void setAntialiasedPainting(boolean antialiasedPainting) {
        this.antialiasedPainting = antialiasedPainting;
    }

    public int getDrawingMode() {
        return drawingMode;
    }

    public void setDrawingMode(int drawingMode) {
        this.drawingMode = drawingMode;
    }

    public boolean isFitContentOnResize() {
        return fitContentOnResize;
    }

    public void setFitContentOnResize(boolean fitContentOnResize) {
        this.fitContentOnResize = fitContentOnResize;
    }

    public int getClipPolicy() {
        return clipPolicy;
    }

    public void setClipPolicy(int clipPolicy) {
        this.clipPolicy = clipPolicy;
    }

    public void setPaintDetailThreshold(double paintDetailThreshold) {
        this.paintDetailThreshold = paintDetailThreshold;
    }

    /** Keeps the policies; the view has no scroll bars. */
    public void setScrollBarPolicy(int vertical, int horizontal) {
        verticalScrollBarPolicy = vertical;
        horizontalScrollBarPolicy = horizontal;
    }
}
