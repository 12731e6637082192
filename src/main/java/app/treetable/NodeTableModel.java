/*
 * Adapts a NodeTree to a three-column Swing table whose rows flatten the tree: each top-level item
 * takes one row, followed by the leaf rows of any expanded group. With App.mode at 0, the row
 * count, the item at a row and the row of a changed node are each found by walking
 * root.getChildren() from the start. A property-change listener on the root turns node changes
 * into row-update events. setValueAt toggles group expansion through column 0 and sets leaf values
 * through column 2, and setRoot moves the listener to a new root.
 */
package app.treetable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

final class NodeTableModel extends AbstractTableModel {

	/**
	 * A single listener instance is kept so that setRoot can remove exactly the listener that was
	 * added earlier.
	 */
	private final PropertyChangeListener listener = new NodeChangeListener();

	private NodeTree root;

	private final class NodeChangeListener implements PropertyChangeListener {


		public void propertyChange(PropertyChangeEvent e) {
			Object source = e.getSource();
			int row = source instanceof Item ? 1 : 0;
			if (App.mode == 0) {
				if (row == 0)
					return;
				row = indexOf(source);
				// A node that is not visible, such as a leaf of a collapsed group, yields -1, and
				// no event fires for it.
				if (row <= -1)
					return;
				root.refresh();
			}
			fireTableRowsUpdated(row, row);
		}

		/**
		 * Returns the visible row of node. For example, with group A expanded over two leaves and
		 * then item B, A's second leaf is row 2 and B is row 3.
		 */
		private int indexOf(Object node) {
			int index = 0;
			Iterator itr = root.getChildren();
			while (true) {
				if (itr.hasNext()) {
					Item item = (Item) itr.next();
					if (item == node)
						return index;
					index++;
					if (App.mode == 0 && !item.isGroup())
						continue;
					Group group = (Group) item;
					boolean expanded = group.isExpanded();
					if (App.alternate)
						return expanded ? 1 : 0;
					if (expanded) {
						int i = 0;
						Iterator leaves = group.getChildren();
						while (leaves.hasNext())  {
							item = (Leaf) leaves.next();
							if (item == node)
								return index + i;
							i++;
						}
						// Skipping by getChildCount relies on it equalling the number of leaves
						// iterated above.
						index += group.getChildCount();
					}
					continue;
				}
				if (App.mode == 0)
					return -1;
			}
		}
	}



	/**
	 * A null root is rejected with IllegalArgumentException before any listener is attached.
	 */
	public NodeTableModel(NodeTree root) {
		if (App.mode == 0) {
			if (root == null)
				throw new IllegalArgumentException("Invalid root: " + root);
			this.root = root;
		}
		root.addPropertyChangeListener(listener);
	}

	public void setRoot(NodeTree newRoot) {
		if (App.mode == 0) {
			if (newRoot == null)
				throw new IllegalArgumentException("Invalid root: " + newRoot);
			// The listener is detached from the old root first, so changes there no longer fire
			// events on this model.
			root.removePropertyChangeListener(listener);
			root = newRoot;
		}
		newRoot.addPropertyChangeListener(listener);
		// The row count may differ under the new root, so the whole table is told to reread.
		fireTableDataChanged();
	}

	public int getColumnCount() {
		return 3;
	}

	/**
	 * Uses the same layout as indexOf; a collapsed group, an expanded group with 3 leaves and a
	 * plain item give 1 + 4 + 1 = 6 rows.
	 */
	public int getRowCount() {
		int count = 0;
		Iterator itr = root.getChildren();
		while (true) {
			if (itr.hasNext()) {
				Item item = (Item) itr.next();
				count++;
				if (App.mode == 0 && !item.isGroup())
					continue;
				Group group = (Group) item;
				boolean expanded = group.isExpanded();
				if (App.alternate)
					return expanded ? 1 : 0;
				if (expanded)
					count += group.getChildCount();
				continue;
			}
			if (App.mode == 0)
				return count;
		}
	}

	/**
	 * Returns the Item itself whatever the column, matching getColumnClass, and returns null when
	 * index is past the last row.
	 */
	public Object getValueAt(int index, int column) {
		int tally = 0;
		Iterator itr = root.getChildren();
		// each item takes one row, followed by the leaves of an expanded group
		while (true) {
			if (itr.hasNext()) {
				Item item = (Item) itr.next();
				if (App.mode != 0)
					continue;
				if (tally == index)
					return item;
				tally++;
				if (!item.isGroup())
					continue;
				Group group = (Group) item;
				if (!group.isExpanded())
					continue;
				int count = 0;
				for (Iterator i = group.getChildren(); i.hasNext();) {
					Item child = (Leaf) i.next();
					if (App.alternate)
						break;
					// tally already includes the group's own row, so tally + count is this leaf's
					// row.
					if (tally + count == index)
						return child;
					count++;
				}
				if (!App.alternate) {
					tally += group.getChildCount();
					continue;
				}
			}
			if (App.mode == 0)
				return null;
		}
	}

	public void setValueAt(Object value, int index, int column) {
		Item item = (Item)getValueAt(index, column);
		// In column 0, the row must hold a Group and value must be a Boolean, because both are
		// cast without a check.
		if (App.mode == 0 && column == 0) {
			Group group = (Group)item;
			boolean expanded = ((Boolean)value).booleanValue();
			// An unchanged state returns early and skips a full table refresh.
			if (group.isExpanded() == expanded)
				return;
			group.setExpanded(expanded);
			// Expanding or collapsing a group changes the row count, so the whole table is
			// refreshed rather than a single row.
			fireTableDataChanged();
			if (!App.alternate)
				return;
		}
		if (column == 2)
			((Leaf)item).setValue(value);
	}

	/**
	 * With App.mode at 0, only column 2 of an editable, non-group row accepts edits, which is the
	 * leaf path that setValueAt handles.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (App.mode != 0)
			return (columnIndex & 1) != 0;
		switch (columnIndex) {
		case 2:
			Item item = (Item) getValueAt(rowIndex, 0);
			return !item.isGroup() && item.isEditable();

		default:
			return false;
		}
	}


	public Class getColumnClass(int columnIndex) {
		return Item.class;
	}

	/**
	 * rowIndex must be in range, because getValueAt returns null past the end and
	 * element.isGroup() would then throw.
	 */
	boolean isGroupRow(int rowIndex) {
		Item element = (Item) getValueAt(rowIndex, 0);
		return element.isGroup();
	}

	NodeTree getRoot() {
		return root;
	}
}
