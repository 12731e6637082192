package app.treetable;

/**
 * The root that an ElementFactory keeps.
 */
public interface Root {
}
