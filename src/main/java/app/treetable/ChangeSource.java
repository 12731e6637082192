package app.treetable;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

/**
 * Combines property change and vetoable change registration, each for all properties or one named
 * property, in one interface.
 */
public interface ChangeSource {

	public abstract void addPropertyChangeListener(PropertyChangeListener propertychangelistener);

	public abstract void removePropertyChangeListener(PropertyChangeListener propertychangelistener);

	public abstract void addPropertyChangeListener(String s, PropertyChangeListener propertychangelistener);

	public abstract void removePropertyChangeListener(String s, PropertyChangeListener propertychangelistener);

	public abstract void addVetoableChangeListener(VetoableChangeListener vetochangelistener);

	public abstract void removeVetoableChangeListener(VetoableChangeListener vetochangelistener);

	public abstract void addVetoableChangeListener(String s, VetoableChangeListener vetochangelistener);

	public abstract void removeVetoableChangeListener(String s, VetoableChangeListener vetochangelistener);
}
