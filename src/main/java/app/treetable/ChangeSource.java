/*
 * Declares how JavaBeans property-change and vetoable-change listeners are added and removed. Each
 * kind has one form that hears every property and one form limited to a single named property.
 */
package app.treetable;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

public interface ChangeSource {

	public abstract void addPropertyChangeListener(PropertyChangeListener listener);

	public abstract void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * The named-property forms attach a listener to changes of that property only, separate from
	 * any listener registered for all properties.
	 */
	public abstract void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	public abstract void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

	/**
	 * By the JavaBeans contract, a vetoable listener can reject a pending change by throwing
	 * PropertyVetoException.
	 */
	public abstract void addVetoableChangeListener(VetoableChangeListener listener);

	public abstract void removeVetoableChangeListener(VetoableChangeListener listener);

	public abstract void addVetoableChangeListener(String propertyName, VetoableChangeListener listener);

	public abstract void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener);
}
