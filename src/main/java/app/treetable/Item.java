package app.treetable;

/**
 * A named row of a NodeTree: a group or a leaf.
 */
abstract class Item {
    private final String name;

    Item(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    /**
     * Group returns true and Leaf returns false.
     */
    abstract boolean isGroup();

    abstract boolean isEditable();
}
