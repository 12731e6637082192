package app.util;

import java.util.LinkedList;

/** An ordered list of objects, taken back from its front. */
public class Selection {
    private final LinkedList<Object> items = new LinkedList<>();

    public void append(Object item) {
        items.addLast(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Returns the oldest item first. Throws NoSuchElementException when empty, so check isEmpty
     * first.
     */
    public Object removeFirst() {
        return items.removeFirst();
    }
}
