/*
 * Listens for graph selection events and keeps only those from the panel's own graph that match
 * its selection mode: edge events in mode 1, node events in mode 2. Each match overwrites
 * pendingSelection and restarts a one-shot timer, so a burst of events leads to one
 * SelectionTimerAction run with the last event.
 */
package app.magnifier;

import javax.swing.Timer;

class SelectionTracker implements SelectionListener {

    private final Timer selectionTimer;

    final SelectionSync.GraphEditorPanel panel;

    SelectionEvent pendingSelection;

    SelectionTracker(final SelectionSync.GraphEditorPanel panel) {
        this.panel = panel;
        this.selectionTimer = new Timer(panel.getTimerDelay(), new SelectionTimerAction(this));
        this.selectionTimer.setRepeats(false);
    }

    public void onGraph2DSelectionEvent(final SelectionEvent ev) {
        // Reference comparison, so events from any other graph instance are dropped.
        if (ev.getGraph() != panel.getGraph()) {
            return;
        }

        if (ev.isEdge()) {
            if (panel.getSelectionMode() == 1) {
                pendingSelection = ev;
                selectionTimer.restart();
                return;
            }
        }

        if (!ev.isNode()) {
            return;
        }

        if (panel.getSelectionMode() != 2) {
            return;
        }

        pendingSelection = ev;
        selectionTimer.restart();
    }
}
