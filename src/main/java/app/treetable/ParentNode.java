/*
 * An Element that also exposes its children by count, by index and as an Iterator.
 */
package app.treetable;

import java.util.Iterator;

public interface ParentNode extends Element {

	public abstract int getChildCount();

	public abstract Element getChild(int i);

	public abstract Iterator getChildren();
}
