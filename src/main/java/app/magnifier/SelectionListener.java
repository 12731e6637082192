package app.magnifier;

/** Gets the selection changes of a Graph2D. */
public interface SelectionListener {
    /**
     * Called only when an item's state really changed, on the thread that called setSelected.
     */
    void onGraph2DSelectionEvent(SelectionEvent event);
}
