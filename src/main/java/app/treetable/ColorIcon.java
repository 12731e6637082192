/*
 * Paints a fixed-size Swing icon as a swatch filled with its color and outlined in the host
 * component's foreground. When the color is null, it paints a crossed-out box in the component's
 * colors instead. toString renders the color through ColorFormatter.
 */
package app.treetable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

final class ColorIcon implements Icon {

	private final int width;
	private final int height;
	private Color color;

	/**
	 * The default swatch is 10 by 10 pixels.
	 */
	ColorIcon(Color color) {
		this(10, 10, color);
	}

	ColorIcon(int width, int height, Color color) {
		this.width = width;
		this.height = height;
		setColor(color);
	}

	public int getIconHeight() {
		return height;
	}

	public int getIconWidth() {
		return width;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (color != null) {
			g.setColor(Color.WHITE);
			// White is filled first so that a translucent color shows over white rather than over
			// whatever was painted beneath the icon.
			g.fillRect(x + 1, y + 1, width - 1, height - 1);
			g.setColor(color);
			g.fillRect(x + 1, y + 1, width - 1, height - 1);
			if (App.mode != 0)
				return;
			if (!App.alternate) {
				g.setColor(c.getForeground());
				// The outline spans width by height, one pixel beyond the fill on each side; a
				// 10-wide icon fills x+1 to x+9 and outlines x to x+10.
				g.drawRect(x, y, width, height);
				return;
			}
		}
		// no color: draw a crossed-out box
		g.setColor(c.getBackground());
		g.fillRect(x + 1, y + 1, width - 1, height - 1);
		g.setColor(c.getForeground().brighter());
		// The two diagonals run corner to corner inside the border, in a lighter shade of the
		// foreground.
		g.drawLine(x + 1, y + 1, (x + width) - 1, (y + height) - 1);
		g.drawLine((x + width) - 1, y + 1, x + 1, (y + height) - 1);
		g.setColor(c.getForeground());
		g.drawRect(x, y, width, height);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String toString() {
		return ColorFormatter.format(getColor(), true);
	}
}
