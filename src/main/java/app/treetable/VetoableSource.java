/*
 * Declares how JavaBeans vetoable-change listeners are added and removed, either for every
 * property or for one named property. These are the same vetoable methods that ChangeSource
 * declares alongside its property-change ones.
 */
package app.treetable;

import java.beans.VetoableChangeListener;

public interface VetoableSource {

	public abstract void addVetoableChangeListener(VetoableChangeListener listener);

	public abstract void removeVetoableChangeListener(VetoableChangeListener listener);

	public abstract void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener);

	public abstract void addVetoableChangeListener(String propertyName, VetoableChangeListener listener);
}
