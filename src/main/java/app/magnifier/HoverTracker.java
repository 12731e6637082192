/*
 * Debounces pointer movement: each move stores the position in pendingPoint and restarts a
 * one-shot timer, so HoverTimerAction acts only once the pointer has rested for the panel's timer
 * delay.
 */
package app.magnifier;

import app.geom.Point2;
import javax.swing.Timer;

class HoverTracker extends PointerAdapter {

    private final Timer hoverTimer;

    final SelectionSync.GraphEditorPanel panel;

    Point2 pendingPoint;

    HoverTracker(final SelectionSync.GraphEditorPanel panel) {
        this.panel = panel;
        this.hoverTimer = new Timer(panel.getTimerDelay(), new HoverTimerAction(this));
        this.hoverTimer.setRepeats(false);
    }

    @Override
    public void mouseMoved(double x, double y) {
        super.mouseMoved(x, y);

        pendingPoint = new Point2(x, y);
        hoverTimer.restart();
    }
}
