package app.treetable;

/**
 * Names the kind of element that an ElementFactory makes.
 */
public interface ElementKey {
}
