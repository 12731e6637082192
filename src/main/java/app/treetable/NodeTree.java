package app.treetable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The top-level items in order, groups and leaves; tells its listeners when a leaf's value changes.
 */
final class NodeTree {
    private final List<Item> items;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    NodeTree(Item... items) {
        // List.of keeps the top-level items unmodifiable and throws on a null item, so the tree's
        // shape never changes after construction.
        this.items = List.of(items);
        // Every leaf gets its tree before the first refresh below runs.
        for (Leaf leaf : leaves())
            leaf.tree = this;
        refresh();
    }

    /**
     * The iterator is over an unmodifiable list, so remove() throws UnsupportedOperationException.
     */
    Iterator getChildren() {
        return items.iterator();
    }

    void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    void firePropertyChange(PropertyChangeEvent event) {
        support.firePropertyChange(event);
    }

    /**
     * Brings the text that each leaf shows up to date with its value.
     */
    void refresh() {
        for (Leaf leaf : leaves())
            leaf.refresh();
    }

    /**
     * Leaves come flat, in item order, with a group's leaves in its place. Every item that is not
     * a group must be a Leaf, or the cast throws.
     */
    private List<Leaf> leaves() {
        List<Leaf> leaves = new ArrayList<>();
        for (Item item : items) {
            if (item.isGroup())
                leaves.addAll(((Group) item).leaves);
            else
                leaves.add((Leaf) item);
        }
        return leaves;
    }
}
