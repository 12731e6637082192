/*
 * Draws a circular magnifying lens that follows the mouse over a canvas view. The first move or
 * drag builds a second CanvasView on the same graph with the main view's rendering settings. Later
 * moves repaint only the union of the old and new lens frames, and leaving the canvas removes the
 * lens. The wheel changes the zoom, or the lens radius when Ctrl is held, and while enabled the
 * tool swaps the canvas's wheel listeners for its own in activate(true) and puts them back in
 * activate(false). The overlay renders the magnifier view into an offscreen buffer, makes the
 * pixels outside the circle transparent and draws the result scaled back to view units, unless a
 * client property on the view asks it to clip and render directly.
 */
package app.magnifier;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

import app.geom.Point2;
import app.util.Selection;

public class MagnifierTool extends PointerAdapter {
	/**
	 * activate(false) restores the saved wheel listeners only if this is still true at that
	 * moment, so the swap and the restore pair up only when it keeps one value across both calls.
	 */
	private boolean				    enabled;

	private CanvasView   		magnifier;
	private MagnifierOverlay	    overlay;
	private double				    zoom;
	/**
	 * Lens radius in screen pixels, not view units; getFrame divides it by the view zoom.
	 */
	private int					    size;
	/**
	 * Listeners taken off the canvas by activate(true) and added back in the same order by
	 * activate(false).
	 */
	private MouseWheelListener[]	    savedWheelListeners;
	private MouseWheelListener	    wheelListener;
	
	/**
	 * Every move and drag, with either button, goes to moveOverlay, so dragging does not stop the
	 * lens from following the pointer.
	 */
	public void mouseMoved(double xPos, double yPos) {
		moveOverlay(xPos, yPos);
	}
	
	public void mouseDraggedLeft(double xPos, double yPos) {
		moveOverlay(xPos, yPos);
	}
	
	public void mouseDraggedRight(double xPos, double yPos) {
		moveOverlay(xPos, yPos);
	}
	
	/**
	 * Only the overlay is dropped here; the next move creates a new magnifier view and overlay.
	 */
	public void mouseExited(MouseEvent awtEvent) {
		super.mouseExited(awtEvent);
		if (overlay == null) {
			return;
		}		
		view.removeDrawable(overlay);
		overlay = null;
		view.updateView();
	}
	
	/**
	 * Copies the main view's renderer, hints, drawing and clip settings so the lens shows the
	 * graph the same way, only larger.
	 */
	protected CanvasView createMagnifier() {
		final CanvasView result = new CanvasView(getGraph());
		result.setGraphRenderer(view.getGraphRenderer());
		result.setRenderingHints(view.getRenderingHints());
		result.setAntialiasedPainting(view.isAntialiasedPainting());
		result.setDrawingMode(view.getDrawingMode());
		result.setFitContentOnResize(view.isFitContentOnResize());
		result.setClipPolicy(view.getClipPolicy());
		result.setPaintDetailThreshold(0.0);
		result.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		result.setBackgroundRenderer(new MagnifierPainter(result, view));
		return result;
	}
	
	public void activate(boolean newEnabled) {
		if (newEnabled) {
			JComponent canvas = view.getCanvasComponent();
			if (enabled) {
				// route all wheel events of the canvas to this tool while it is active
				savedWheelListeners = canvas.getMouseWheelListeners();
				for (int i = 0; i < savedWheelListeners.length; i++) {
					canvas.removeMouseWheelListener(savedWheelListeners[i]);
				}
				wheelListener = new WheelForwarder();
				canvas.addMouseWheelListener(wheelListener);
			}
			setActive(true);
			return;
		}
		// Deactivation removes the lens from the view and unregisters the magnifier view from the
		// graph before the wheel listeners are restored.
		setActive(false);
		view.removeDrawable(overlay);
		overlay = null;
		getGraph().unregisterView(magnifier);
		magnifier = null;
		JComponent canvas = view.getCanvasComponent();
		if (enabled) {
			if (wheelListener != null) {
				canvas.removeMouseWheelListener(wheelListener);
				wheelListener = null;
			}
			for (int i = 0; i < savedWheelListeners.length; i++) {
				canvas.addMouseWheelListener(savedWheelListeners[i]);
			}
		}
		view.updateView();
	}

	
	/**
	 * Example: view zoom 2, radius 100, lens moved from (0,0) to (10,0): old frame
	 * (-50,-50,100,100), new (-40,-50,100,100), union (-50,-50,110,100), padded by 2.5 units to
	 * (-52.5,-52.5,115,105).
	 */
	private void moveOverlay(double xPos, double yPos) {
		if (!isActive()) {
			setActive(true);
		}
		// On the first call the center is set before the frame is read, so the repainted region is
		// just the new lens.
		if (overlay == null) {
			magnifier = createMagnifier();
			overlay = new MagnifierOverlay(magnifier);
			overlay.setScale(zoom);
			overlay.setRadius(size);
			view.addDrawable(overlay);
			overlay.setCenter(new Point2(xPos, yPos));
		}
		// getFrame returns a new rectangle, so growing it here leaves the overlay unchanged.
		final Rectangle2D frame = overlay.getFrame();
		overlay.setCenter(new Point2(xPos, yPos));
		frame.add(overlay.getFrame());
		// Five screen pixels in view units, enough to include the 1.5-pixel outline around the
		// circle.
		double border = 5. / view.getZoom();
		frame.setFrame(
				frame.getX() - border,
				frame.getY() - border,
				frame.getWidth() + 2. * border,
				frame.getHeight() + 2. * border);
		view.repaintRegion(frame);
	}

	/**
	 * The value is stored even with no lens showing, so the next overlay starts at this zoom.
	 */
	public void setZoom(double zoom) {
		if (this.zoom == zoom) {
			return;
		}
		this.zoom = zoom;
		if (overlay == null) {
			return;
		}
		overlay.setScale(zoom);
		view.updateView();
	}

	public double getZoom() {
		return zoom;
	}

	public void setSize(int size) {
		if (size == this.size) {
			return;
		}
		this.size = size;
		if (overlay == null) {
			return;
		}
		overlay.setRadius(this.size);
		view.updateView();
	}

	public int getSize() {
		return size;
	}

	/**
	 * Block scrolls count notches, unit scrolls count units (notches times the platform scroll
	 * amount), and any other scroll type gives 0 and does nothing.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		final int woff;
		switch (e.getScrollType()) {
		case MouseWheelEvent.WHEEL_BLOCK_SCROLL:
			woff = e.getWheelRotation();
			break;
		default:
			woff = (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) ? e
					.getUnitsToScroll() : 0;
			break;
		}
		if (woff == 0) {
			return;
		}
		final int modifiers = e.getModifiers();
		// without Ctrl the wheel zooms, with Ctrl it resizes the lens
		if ((modifiers & InputEvent.CTRL_MASK) == 0) {
			setZoom(computeZoom(zoom, woff));
			return;
		}
		setSize(computeSize(size, woff));
	}

	/**
	 * Example: size 100 and woff 3 give 130; woff -12 gives max(10, -20) = 10, so the radius never
	 * drops below 10.
	 */
	protected int computeSize(int size, int woff) {
		if (woff == 0) {
			return size;
		}
		return Math.max(10, size + (10 * woff));
	}

	/**
	 * Only the sign of woff counts. Example: zoom 2 with any positive woff gives 1.6, then 1.28,
	 * then 1.024, then 1.0, where it stays; a negative woff from 2 gives 2.5.
	 */
	protected double computeZoom(double zoom, int woff) {
		if (woff == 0) {
			return zoom;
		}
		return Math.max(1., (woff > 0) ? zoom / 1.25 : zoom * 1.25);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public MagnifierTool() {
		zoom = 2;
		size = 100;
		enabled = true;
		setModeName("NAVIGATION_MAGNIFIER");
	}

	/**
	 * The canvas calls this in place of its own listeners while the tool is active.
	 */
	class WheelForwarder implements MouseWheelListener {
		public void mouseWheelMoved(MouseWheelEvent e) {
			MagnifierTool.this.mouseWheelMoved(e);
		}
	}
	
	private static final class MagnifierPainter extends DefaultBackgroundRenderer {

		private final CanvasView					mainView;

		MagnifierPainter(CanvasView magnifierView, CanvasView mainView) {
			super(magnifierView);
			this.mainView = mainView;
		}
		
		/**
		 * State is copied from the main view before each paint and reset in finally, so the
		 * magnifier's renderer carries none of it between paints, even if painting throws.
		 */
		public void paint(Graphics2D g, int pixW, int pixH, int scaleNum, int scaleDenom) {
			copyViewState(mainView);
			try {
				super.paint(g, pixW, pixH, scaleNum, scaleDenom);
			} finally {
				resetState();
			}
		}

		protected void fillBackground(Graphics2D g) {
			// disabled for the magnifier
		}

		protected void paintImage(Graphics2D g) {
			// disabled for the magnifier
		}
		
		/**
		 * Centers the image in the main view. Example: view 800x600 and image 200x100 put it at
		 * (300, 250).
		 */
		void paintMagnifier(Graphics2D g) {
			fillBackground(g);
			final Image image = getImage();
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			int viewWidth = mainView.getWidth();
			int viewHeight = mainView.getHeight();
			g.drawImage(image, (viewWidth - width) / 2, (viewHeight - height) / 2, null);
		}

		/**
		 * Any other renderer type leaves the values set by resetState in place.
		 */
		private void copyViewState(CanvasView view) {
			final BackgroundRenderer renderer = view.getBackgroundRenderer();
			if (renderer instanceof DefaultBackgroundRenderer) {
				copyRendererState((DefaultBackgroundRenderer) renderer);
			}
		}

		private void copyRendererState(DefaultBackgroundRenderer renderer) {
			setColor(renderer.getColor());
			setImage(renderer.getImage());
			final Point offset = renderer.getOffset();
			setOffset(offset.getX(), offset.getY());
			setMode(renderer.getMode());
		}
		
		private void resetState() {
			setColor(Color.WHITE);
			setImage(null);
			setOffset(0.0, 0.0);
			setMode((byte) 4);
		}
	}

	class MagnifierOverlay implements OverlayItem  {
		/**
		 * Alpha is zero, so in the translucent buffer these pixels let the canvas show through.
		 */
		private final static int WHITE = 0x00ffffff;

		private BufferedImage			buffer;
		private Point2				center;
		private int						radius;
		private double					scale;
		private CanvasView 				magnifierView;
		/**
		 * Drawables of the main view added to the magnifier view for a single render, then removed
		 * again.
		 */
		Selection lentDrawables;
		
		private boolean 				dirty;
				
		MagnifierOverlay(CanvasView magnifierView) {
			this.lentDrawables = new Selection();
			this.dirty = true;			
			this.scale = 2.;
			this.radius = 100;
			this.center = Point2.ORIGIN;
			this.magnifierView = magnifierView;
		}

		public void paint(Graphics2D g) {
			// every other call also moves this overlay to the end of the drawables, to stay on top
			if (dirty) {
				view.addDrawable(this);
				view.removeDrawable(this);
				dirty = false;
			} else {
				dirty = true;
			}
			// Works on a copy so that the translate, scale and clip below never reach the caller's
			// graphics.
			g = (Graphics2D) g.create();
			
			Rectangle2D bounds = getFrame();
			
			Ellipse2D.Double ellipse = new Ellipse2D.Double();
			ellipse.setFrame(bounds);
			final double viewZoom = view.getZoom();
			final double pixelSize = 1 / viewZoom;

			// At scale 1 only the outline is drawn.
			if (scale != 1.) {
				final Shape clip = g.getClip();
				final AffineTransform t = g.getTransform();
				
				if (getTool().view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null) {
					g.translate(bounds.getX(), bounds.getY());
					// The buffer is measured in screen pixels: the lens diameter.
					final int size = 2 * radius;
				
					// The buffer only ever grows and may be larger than size, which is why
					// drawImage copies just its top-left size x size part.
					if (buffer == null
							|| buffer.getWidth() < size
							|| buffer.getHeight() < size) {
						buffer = createBuffer(g, size, size);
					}
				
					Graphics2D g2 = buffer.createGraphics();
					g2.addRenderingHints(g.getRenderingHints());
					g2.setClip(0, 0, size, size);

					lendOtherDrawables();
					final Graph graph = getGraph();
					magnifierView.setGraph(graph);
					magnifierView.setSize(size, size);
					// Multiplying by the view zoom makes the lens scale times larger than what the
					// main view shows at that point.
					magnifierView.setZoom(scale * viewZoom);
					magnifierView.setCenter(center.x, center.y);
					magnifierView.render(g2);
					graph.unregisterView(magnifierView);
					returnLentDrawables();
					
					g2.dispose();
					
					// whiten the pixels outside the circle, jumping over its interior
					int sqrRad = radius*radius;
					// Example with radius 100, x = 40: dx = -60, so rows 20 to 180 are inside. At
					// y = 20 the loop jumps to 180, then 181 onward is cleared, which skips the
					// interior rows.
					for (int x = 0; x < size; ++x) {
						for (int y = 0, dx = x - radius, xSqr = dx
								* dx; y < size; ++y) {
							final int dy = y - radius;
							final int ySqr = dy * dy;
							if (xSqr + ySqr > sqrRad) {
								buffer.setRGB(x, y, WHITE);
							} else {
								y = Math.max(y, size - y);
							}
						}
					}

					// The translate is in view units; scaling by 1/viewZoom maps one buffer pixel
					// to one screen pixel.
					g.scale(pixelSize, pixelSize);
					g.drawImage(buffer, 0, 0, size, size, 0, 0, size, size, null);
				} else {
					// Without the buffer, the clip to the ellipse replaces the pixel masking.
					g.clip(ellipse);
					g.translate(bounds.getX(), bounds.getY());
					drawOverlay(g);
				}
				// The transform and clip are restored so the outline is drawn in view coordinates
				// and is not clipped away.
				g.setTransform(t);
				g.setClip(clip);
			}

			g.setColor(Color.BLACK);
			// Dividing by the view zoom keeps the outline 1.5 screen pixels wide at any zoom.
			g.setStroke(new BasicStroke((float) (1.5 * pixelSize)));
			g.draw(ellipse);

			g.dispose();
		}

		/**
		 * Here the zoom is scale alone, not scale times the view zoom. Example: radius 100 and
		 * view zoom 2 give a 100x100 size before centering, then 100x110 with b = 10.
		 */
		private void drawOverlay(Graphics2D g) {
			lendOtherDrawables();
			final Graph graph = getGraph();			
			magnifierView.setGraph(graph);
			double b = +20.0 / view.getZoom();
			magnifierView.setSize((int) (2*radius/view.getZoom()), (int) (2*radius/view.getZoom()));
			magnifierView.setZoom(scale);
			magnifierView.setCenter(center.x, center.y);
			magnifierView.setSize((int) (2*radius/view.getZoom()), (int) (2*radius/view.getZoom() + b));
			magnifierView.render(g);
			graph.unregisterView(magnifierView);
			returnLentDrawables();
		}
		
		private MagnifierTool getTool() {
			return MagnifierTool.this;
		}
		
		/**
		 * Example: radius 100, view zoom 2, center (0,0) give (-50,-50,100,100).
		 */
		public Rectangle2D getFrame() {
			final Rectangle2D.Double result = new Rectangle2D.Double();
			final double r = radius / view.getZoom();
			result.setFrame(center.x - r, center.y - r, 2 * r, 2
					* r);
			return result;
		}

		/**
		 * Every drawable except the tool's current overlay is lent, so the lens does not draw
		 * itself.
		 */
		public void lendOtherDrawables() {
			for (Iterator<OverlayItem> it = view.getDrawables().iterator(); it.hasNext();) {
				OverlayItem current = it.next();
				if (current != overlay) {
					lentDrawables.append(current);
					magnifierView.addDrawable(current);
				}
			}
		}
		
		/**
		 * Empties the list, so the magnifier view holds no borrowed drawables between paints.
		 */
		public void returnLentDrawables() {
			while (!lentDrawables.isEmpty()) {
				OverlayItem current = (OverlayItem) lentDrawables.removeFirst();
				magnifierView.removeDrawable(current);
			}
		}

		public Rectangle getBounds() {
			final Rectangle result = new Rectangle();
			result.setFrame(getFrame());
			return result;
		}
		
		public void setCenter(Point2 center) {
			this.center = center;
		}

		public Point2 getCenter() {
			return center;
		}

		public int getRadius() {
			return radius;
		}

		public void setRadius(int radius) {
			this.radius = radius;
		}

		public double getScale() {
			return scale;
		}

		public void setScale(double scale) {
			this.scale = scale;
		}
		
		/**
		 * Both branches return an image with alpha, which the transparent masking in paint relies
		 * on.
		 */
		private BufferedImage createBuffer(Graphics2D g, int width, int height) {
			GraphicsConfiguration config = g.getDeviceConfiguration();
			if (config == null) {
				return new BufferedImage(width, height,
						BufferedImage.TYPE_INT_ARGB);
			}
			return config.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		}
	}
}
