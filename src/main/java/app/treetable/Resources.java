package app.treetable;

/**
 * Looks up a text by its key.
 */
public abstract class Resources {
    /**
     * Each subclass decides what a key it doesn't know returns.
     */
    public abstract String lookup(String key);
}
