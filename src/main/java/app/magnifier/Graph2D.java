/*
 * Adds a set of selected nodes and edges to a graph and notifies listeners, in registration order,
 * only when an item's state actually changes.
 */
package app.magnifier;

import app.graph.Edge;
import app.graph.Node;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A graph with a selection of nodes and edges that tells its listeners of each change. */
public class Graph2D extends Graph {
    private final Set<Object> selected = new HashSet<>();
    final List<SelectionListener> listeners = new ArrayList<>();

    public void addSelectionListener(SelectionListener listener) {
        listeners.add(listener);
    }

    public void setSelected(Node node, boolean selected) {
        select(node, selected);
    }

    public void setSelected(Edge edge, boolean selected) {
        select(edge, selected);
    }

    public boolean isSelected(Node node) {
        return selected.contains(node);
    }

    private void select(Object item, boolean select) {
        // add and remove report whether the set changed, so selecting a selected node or
        // deselecting an unselected one sends no event.
        if (select ? selected.add(item) : selected.remove(item)) {
            final SelectionEvent event = new SelectionEvent(this, item);
            // Listeners are called from a copy, so a listener may add listeners while being
            // notified.
            for (SelectionListener listener : List.copyOf(listeners)) {
                listener.onGraph2DSelectionEvent(event);
            }
        }
    }
}
