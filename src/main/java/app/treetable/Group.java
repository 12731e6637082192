/*
 * A group row holding a fixed list of leaves and an expanded flag that starts true; isEditable
 * returns false for it.
 */
package app.treetable;

import java.util.Iterator;
import java.util.List;

/**
 * A group of leaves, shown expanded or collapsed; expanded at first.
 */
final class Group extends Item {
    final List<Leaf> leaves;
    private boolean expanded = true;

    Group(String name, Leaf... leaves) {
        super(name);
        // List.of copies the array into an unmodifiable list and throws on a null leaf.
        this.leaves = List.of(leaves);
    }

    boolean isGroup() {
        return true;
    }

    boolean isEditable() {
        return false;
    }

    boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    Iterator getChildren() {
        return leaves.iterator();
    }

    int getChildCount() {
        return leaves.size();
    }
}
