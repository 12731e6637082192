/*
 * Creates elements from an ElementKey, optionally with an extra Map, and exposes a Root through a
 * getter and a setter.
 */
package app.treetable;

import java.util.Map;

public interface ElementFactory {

  public abstract Element createElement(ElementKey key);

  public abstract Element createElement(ElementKey key, Map map);

  public abstract Root getRoot();

  public abstract void setRoot(Root root);
}
