/*
 * Applies a selection event deferred by SelectionTracker once the selection timer fires, handling
 * edge events in mode 1 and node events in mode 2. While the panel is selecting, it adds just the
 * event's item, and only if the event's graph still contains it. Otherwise it clears the panel's
 * selection of that kind and selects every node or edge of the event's graph. pendingSelection is
 * then cleared, so each stored event is applied once.
 */
package app.magnifier;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionTimerAction implements ActionListener {
    private final SelectionTracker tracker;

    SelectionTimerAction(SelectionTracker tracker) {
        this.tracker = tracker;
    }

    public void actionPerformed(final ActionEvent e) {
        if (tracker.pendingSelection == null) {
            return;
        }
        // mode 1 mirrors edge selections, mode 2 node selections
        switch (tracker.panel.mode) {
            case 1 -> selectEdges(tracker.pendingSelection);
            case 2 -> selectNodes(tracker.pendingSelection);
            default -> {
            }
        }
        tracker.pendingSelection = null;
    }

    private void selectNodes(final SelectionEvent ev) {
        if (!ev.isNode()) {
            return;
        }
        final Graph2D graph = ev.getGraph();
        if (tracker.panel.isSelecting()) {
            final Node node = (Node) ev.getItem();
            // Returning here also skips updateView, so the panel's selection and view stay as they
            // were.
            if (!graph.containsNode(node)) {
                return;
            }
            tracker.panel.selectNode(node);
            tracker.panel.updateView();
            return;
        } else {
            tracker.panel.clearSelectedNodes();
        }
        final NodeCursor nc = graph.nodeCursor();
        while (nc.ok()) {
            tracker.panel.selectNode(nc.node());
            nc.next();
        }

        tracker.panel.updateView();
    }

    private void selectEdges(final SelectionEvent ev) {
        if (!ev.isEdge()) {
            return;
        }
        final Graph2D graph = ev.getGraph();
        if (tracker.panel.isSelecting()) {
            final Edge edge = (Edge) ev.getItem();
            if (!graph.containsEdge(edge)) {
                return;
            }
            tracker.panel.selectEdge(edge);
            tracker.panel.updateView();
            return;
        } else {
            tracker.panel.clearSelectedEdges();
        }
        // The cursor is advanced until ok() turns false, so each edge of the graph is visited
        // once.
        final EdgeCursor ec = graph.edgeCursor();
        while (ec.ok()) {
            tracker.panel.selectEdge(ec.edge());
            ec.next();
        }

        tracker.panel.updateView();
    }
}
