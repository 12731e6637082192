package app.treetable;

import java.awt.Color;
import java.beans.PropertyChangeEvent;

/**
 * A named value of a given type, and the text that shows it, brought up to date by
 * NodeTree.refresh.
 */
final class Leaf extends Item {
    private final Class type;
    private final boolean editable;
    private Object value;
    private String text;
    /**
     * Must be set before setValue is called, which reads it.
     */
    NodeTree tree;

    Leaf(String name, Class type, Object value, boolean editable) {
        super(name);
        this.type = type;
        this.value = value;
        this.editable = editable;
    }

    boolean isGroup() {
        return false;
    }

    boolean isEditable() {
        return editable;
    }

    boolean isColor() {
        return type == Color.class;
    }

    Object getValue() {
        return value;
    }

    /**
     * Tells the tree's listeners, with this leaf as the source.
     */
    void setValue(Object value) {
        Object old = this.value;
        this.value = value;
        // The event is fired after the value is stored. The shown text changes only at the next
        // refresh.
        tree.firePropertyChange(new PropertyChangeEvent(this, "value", old, value));
    }

    String getText() {
        return text;
    }

    void refresh() {
        // A null colour shows as "none", while any other null value shows as "null". Translucent
        // colours get their alpha digits.
        text = isColor() ? ColorFormatter.format((Color) value, true) : String.valueOf(value);
    }
}
