package app.treetable;

import java.beans.VetoableChangeListener;

/**
 * Lets listeners veto changes, either all properties or one named property.
 */
public interface VetoableSource {

	public abstract void addVetoableChangeListener(VetoableChangeListener vetochangelistener);

	public abstract void removeVetoableChangeListener(VetoableChangeListener vetochangelistener);

	public abstract void removeVetoableChangeListener(String s, VetoableChangeListener vetochangelistener);

	public abstract void addVetoableChangeListener(String s, VetoableChangeListener vetochangelistener);
}
