/*
 * Declares the lifecycle of a displayable element (open, close, update) and the Swing component
 * that shows it. It also declares an event that carries the affected element and a listener that
 * hears when elements are added or removed.
 */
package app.treetable;

import java.util.EventObject;

import javax.swing.JComponent;

public interface Element {

	public abstract void open();

	public abstract void close();

	public abstract void update();

	public abstract JComponent getComponent();

	public static class ElementEvent extends EventObject {

		public Element getElement() {
			return element;
		}

		private Element element;
		public static int count;


		/**
		 * source is the object that fires the event; element is the one added or removed, which
		 * getElement returns.
		 */
		public ElementEvent(Object source, Element element) {
			super(source);
			this.element = element;
		}
	}

	public static interface ElementListener {

		public abstract void elementAdded(ElementEvent event);

		public abstract void elementRemoved(ElementEvent event);
	}
}
