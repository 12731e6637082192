/*
 * Runs when the hover timer fires and turns the last pointer position stored by HoverTracker into
 * a single selection on the panel. It looks up the item under pendingPoint, replaces the panel's
 * current edge or node selection with that item according to the panel mode, and then clears
 * pendingPoint.
 */
package app.magnifier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HoverTimerAction implements ActionListener {
    private final HoverTracker tracker;

    HoverTimerAction(final HoverTracker tracker) {
        this.tracker = tracker;
    }

    public void actionPerformed(final ActionEvent e) {
        if (tracker.pendingPoint == null) {
            return;
        }

        final SelectionItem item;
        // mode 1 selects the hovered edge, mode 2 the hovered node
        switch (tracker.panel.mode) {
            case 1 -> {
                item = tracker.itemAt(tracker.pendingPoint.x, tracker.pendingPoint.y);
                selectEdgeItem(item);
            }
            case 2 -> {
                item = tracker.itemAt(tracker.pendingPoint.x, tracker.pendingPoint.y);
                selectNodeItem(item);
            }
            default -> {
            }
        }

        // Cleared in every mode, including unhandled ones, so a later firing with no new pointer
        // movement does nothing.
        tracker.pendingPoint = null;
    }

    private void selectNodeItem(final SelectionItem item) {
        if (item.isNode()) {
            tracker.panel.clearSelectedNodes();
            tracker.panel.selectNode(item.getNode());
            tracker.panel.updateView();
        }
    }

    private void selectEdgeItem(final SelectionItem item) {
        if (item.isEdge()) {
            tracker.panel.clearSelectedEdges();
            tracker.panel.selectEdge(item.getEdge());
            tracker.panel.updateView();
        }
    }
}
