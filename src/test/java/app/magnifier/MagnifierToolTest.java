/*
 * Tests a magnifier pointer mode on a 300 by 300 canvas holding one 60 by 40 node at (100, 100).
 * The first test compares pixels rendered before and while the pointer rests on the node, then
 * checks that exiting drops the lens. The second steps zoom and lens size to their floors. The
 * third checks that adding the tool takes over the canvas's wheel listeners and removing it
 * restores them.
 */
package app.magnifier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class MagnifierToolTest {
    private final Graph graph = new Graph();
    private final CanvasView view = new CanvasView(graph);
    private final MagnifierTool tool = new MagnifierTool();

    MagnifierToolTest() {
        graph.createNode(100, 100, 60, 40);
        view.setSize(300, 300);
    }

    private BufferedImage render() {
        final BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        view.render(g);
        g.dispose();
        return image;
    }

    private void mouse(int id, int x, int y) {
        // A mouse event of the given id at (x, y), with no modifiers and click count 0.
        view.dispatchEvent(new MouseEvent(view, id, 0, 0, x, y, 0, false));
    }

    private void wheel(int modifiers, int rotation) {
        // A wheel event at (10, 10) with the given modifiers, unit scrolling, a scroll amount of 1
        // and the given rotation.
        view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, 0, modifiers, 10, 10, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    @Test
    void lensFollowsPointerAtTwiceTheZoomAndGoesOnExit() {
        view.addPointerMode(tool);
        final BufferedImage plain = render();
        mouse(MouseEvent.MOUSE_MOVED, 120, 110);
        // the magnified node reaches x = 200, the plain one ends at 160; every paint draws the lens
        assertEquals(plain.getRGB(180, 105), plain.getRGB(250, 250));
        for (int paint = 0; paint < 2; paint++) {
            final BufferedImage lens = render();
            assertTrue(lens.getRGB(180, 105) != plain.getRGB(180, 105));
            // (280, 280) is far from the pointer at (120, 110), so the lens leaves it as in the
            // plain image.
            assertEquals(plain.getRGB(280, 280), lens.getRGB(280, 280));
        }

        mouse(MouseEvent.MOUSE_EXITED, 400, 400);
        // Exiting the canvas removes the lens drawable.
        assertTrue(view.getDrawables().isEmpty());
    }

    @Test
    void wheelZoomsAndCtrlWheelResizesWithinFloors() {
        view.addPointerMode(tool);
        // The values fit a factor of 1.25 per notch from a zoom of 2: one notch up gives 2 × 1.25
        // = 2.5, and two down give 2.5 / 1.25 / 1.25 = 1.6.
        wheel(0, -1);
        assertEquals(2.5, tool.getZoom(), 1e-9);
        wheel(0, 1);
        wheel(0, 1);
        assertEquals(1.6, tool.getZoom(), 1e-9);
        // Three more notches would give 1.28, 1.024 and then 0.8192, so the zoom stops at its
        // floor of 1.0 while the size stays at 100.
        for (int i = 0; i < 3; i++) {
            wheel(0, 1);
        }
        assertEquals(1.0, tool.getZoom());
        assertEquals(100, tool.getSize());

        // Ctrl with rotation 2 raises the size from 100 to 120. Rotation -20 would take it far
        // below zero, so the size stops at its floor of 10.
        wheel(InputEvent.CTRL_DOWN_MASK, 2);
        assertEquals(120, tool.getSize());
        wheel(InputEvent.CTRL_DOWN_MASK, -20);
        assertEquals(10, tool.getSize());
    }

    @Test
    void addingTakesTheWheelAndRemovingGivesItBack() {
        final MouseWheelListener other = e -> { };
        view.addMouseWheelListener(other);
        view.addPointerMode(tool);
        // The tool's listener replaces the existing one, so exactly one listener remains and it is
        // not other.
        assertEquals(1, view.getMouseWheelListeners().length);
        assertTrue(view.getMouseWheelListeners()[0] != other);
        mouse(MouseEvent.MOUSE_MOVED, 120, 110);
        // Resting over the node adds exactly one drawable, the lens.
        assertEquals(1, view.getDrawables().size());

        view.removePointerMode(tool);
        // Removal brings back exactly the earlier listener and drops the lens.
        assertArrayEquals(new MouseWheelListener[] {other}, view.getMouseWheelListeners());
        assertTrue(view.getDrawables().isEmpty());
    }
}
