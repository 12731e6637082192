/*
 * Builds a three-column Swing table over a NodeTableModel, with a fixed column model, custom
 * painting for group rows, keyboard actions and two mouse handlers. The constructor hands JTable a
 * ToggleColumnModel, then wires ResizeMouseHandler for dragging the names/values divider and
 * ToggleClickHandler for opening groups from the toggle column. The click handler and
 * ExpandCollapseAction both change a Group's expanded flag, fire a structure change on the model
 * and select the row again. changeSelection and processKeyEvent read the resize handler's hover
 * state, so selection is held still only while the pointer sits on the divider. Group rows are
 * painted a second time after the normal pass so one renderer spans names and values.
 */
package app.treetable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListSelectionModel;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Three-column table (toggle, names, values) whose group rows can be
 * expanded or collapsed and whose names/values divider can be dragged.
 */
final class ToggleTable extends JTable {
    /**
     * Width in pixels of the grab zone just left of the names/values divider; isNearDivider
     * accepts x from divider-5 to divider-1.
     */
    private static final int RESIZE_MARGIN = 6;
    
    /**
     * Shared by every ToggleTable and created lazily by the getters below; each action finds its
     * table from the event source, so one instance serves all tables.
     */
    protected static Action collapseAction;
    protected static Action cycleDownAction;
    protected static Action cycleUpAction;
    protected static Action expandAction;
    
    protected static final String COLLAPSE_KEY = "collapse";
    protected static final String CYCLE_DOWN_KEY = "cycleDown";
    protected static final String CYCLE_UP_KEY = "cycleUp";
    protected static final String EXPAND_KEY = "expand";
    
    /**
     * Assigned only after JTable's constructor returns, so methods JTable calls during
     * construction see null, which is why changeSelection and processKeyEvent test it first.
     */
    private final ResizeMouseHandler resizeHandler;
    
    /**
     * Creates ToggleTable with the specified model.
     */
    public ToggleTable(NodeTableModel model) {
        // Supplying a column model stops JTable from creating columns from the table model, which
        // matters because ToggleColumnModel throws on addColumn and removeColumn.
        super(model, new ToggleColumnModel());
        setColumnSelectionAllowed(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The values column absorbs changes in the table's width.
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // With no header, the names/values boundary is resized from inside the table body by
        // ResizeMouseHandler.
        setTableHeader(null);
        setShowGrid(true);
        setFocusCycleRoot(true);
        setSurrendersFocusOnKeystroke(true);
        // Ends an edit when focus leaves the table instead of leaving the editor open.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        resizeHandler = new ResizeMouseHandler(this);
        addMouseListener(resizeHandler);
        addMouseMotionListener(resizeHandler);
        addMouseListener(new ToggleClickHandler(this));
        setDefaultRenderer(Item.class, new ItemRenderer());
        setDefaultEditor(Item.class, new ItemEditor());
    }
    
    public Component prepareEditor(
         TableCellEditor editor, int row, int column)
    {
        Component component = super.prepareEditor(editor, row, column);
        // Repaints the editing cell as soon as its editor component is prepared, so that cell area
        // is redrawn with the editor in place.
        repaint(getCellRect(row, column, false));
        return component;
    }
    
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        // Runs after the normal pass so the spanning group-row cells are drawn over the separate
        // names and values cells.
        paintGroupRows(graphics);
    }
    
    /**
     * For group rows, paints the names
     * renderer across both the names and the values cell.
     */
    private void paintGroupRows(Graphics graphics) {
        NodeTableModel model = (NodeTableModel)getModel();
        for (int i = 0, n = getRowCount(); i < n; i++) {
            if (model.isGroupRow(i)) {
                // Group rows are painted as a single cell spanning the names and values columns,
                // using the names renderer.
                Rectangle clipBounds = getCellRect(i, 1, false);
                clipBounds.add(getCellRect(i, 2, false));
                // Rows whose combined rectangle misses the clip are skipped, so only group rows in
                // the damaged area are repainted.
                if (graphics.hitClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height)) {
                    TableCellRenderer renderer = getCellRenderer(i, 1);
                    Object value = getValueAt(i, 1);
                    // Selection is judged by row alone; focus is always passed as false.
                    boolean selected = getSelectedRow() == i;
                    Component component = renderer.getTableCellRendererComponent(
                         this, value, selected, false, i, 1);
                    paintChild(graphics, component, clipBounds);
                }
            }
        }
    }
    
    /**
     * Prepares component bounds and forwards painting.
     */
    private void paintChild(Graphics graphics,
                            Component component,
                            Rectangle bounds)
    {
        // Borrows the renderer component: its bounds are set to the spanning rectangle and the
        // graphics origin moved to that corner, then both are restored so later painting with the
        // same component is unaffected.
        Rectangle oldBounds = component.getBounds();
        component.setBounds(bounds);
        graphics.translate(bounds.x, bounds.y);
        component.paint(graphics);
        graphics.translate(- bounds.x, - bounds.y);
        component.setBounds(oldBounds);
    }
    
    public void changeSelection(
         int row, int column, boolean toggle, boolean extend)
    {
        // A press on the divider would otherwise also select the row under it; while the pointer
        // hovers there, every selection change is dropped.
        if (resizeHandler != null) {
            if (resizeHandler.isOverResize()) {
                return;
            }
        }
        // While editing, moves to another row are ignored, so the edit on the current row stays
        // open.
        if (isEditing()
             && getEditingRow() != row) {
            return;
        }
        
        // The column argument is always replaced: group rows select the toggle column, and all
        // other rows select the values column.
        column = ((NodeTableModel)getModel()).isGroupRow(row) ? 0 : 2;
        super.changeSelection(row, column, toggle, extend);
    }
    
    protected void processKeyEvent(KeyEvent event) {
        if (resizeHandler != null) {
            // Clearing the hover state first keeps keyboard navigation working when the pointer
            // was left over the divider, since changeSelection rejects every change while
            // hovering.
            if (resizeHandler.isOverResize()) {
                resizeHandler.setOverResize(false);
            }
        }
        super.processKeyEvent(event);
    }

    public void updateUI() {
        // JTable's constructor calls updateUI, so bindings are installed at construction and again
        // after every look-and-feel change.
        super.updateUI();
        installKeyBindings();
    }
    
    /**
     * Gets the action mappings wired up.
     */
    protected void installKeyBindings() {
        // getInputMap() returns the WHEN_FOCUSED map, so these keys act only while the table has
        // focus.
        InputMap inputMap = getInputMap();
        KeyStroke collapse = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
        KeyStroke expand = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        KeyStroke cycleDown = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Enter and Tab both move down and Shift+Tab moves up; entries in this map take precedence
        // over JTable's own bindings for those keys.
        KeyStroke cycleDown2 = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke cycleUp = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
                                                   KeyEvent.SHIFT_MASK);
        inputMap.put(collapse, COLLAPSE_KEY);
        inputMap.put(expand, EXPAND_KEY);
        inputMap.put(cycleDown, CYCLE_DOWN_KEY);
        inputMap.put(cycleDown2, CYCLE_DOWN_KEY);
        inputMap.put(cycleUp, CYCLE_UP_KEY);
        ActionMap actionMap = getActionMap();
        actionMap.put(COLLAPSE_KEY, getCollapseAction());
        actionMap.put(EXPAND_KEY, getExpandAction());
        actionMap.put(CYCLE_DOWN_KEY, getCycleDownAction());
        actionMap.put(CYCLE_UP_KEY, getCycleUpAction());
    }
    
    private static Action getCollapseAction() {
        if (collapseAction == null) {
            collapseAction = new ExpandCollapseAction(false);
        }
        return collapseAction;
    }
    
    private static Action getCycleDownAction() {
        if (cycleDownAction == null) {
            // Moves to the next row (cycleForward false) and wraps from the last row to the first.
            cycleDownAction = new CycleAction(false, true);
        }
        return cycleDownAction;
    }
    
    private static Action getExpandAction() {
        if (expandAction == null) {
            expandAction = new ExpandCollapseAction(true);
        }
        return expandAction;
    }
    
    private static Action getCycleUpAction() {
        if (cycleUpAction == null) {
            // Moves to the previous row and wraps from the first row to the last.
            cycleUpAction = new CycleAction(true, true);
        }
        return cycleUpAction;
    }
    
    public JToolTip createToolTip() {
        JToolTip toolTip = new TreeToolTip();
        toolTip.setComponent(this);
        return toolTip;
    }
    
    /**
     * Moves the selection one row up or down; with wrap set it jumps across the ends, otherwise it
     * stops there.
     */
    static final class CycleAction extends AbstractAction {
        final boolean cycleForward;
        final boolean wrap;
        
        /**
         * Builds a non-wrapping action; installKeyBindings uses only the two-argument form with
         * wrap true.
         */
        public CycleAction(boolean forward) {
            this(forward, false);
        }
        
        public CycleAction(boolean forward, boolean wrap) {
            super();
            this.cycleForward = forward;
            this.wrap = wrap;
        }
        
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();
            // Only events raised by a ToggleTable are handled; other sources are ignored.
            if (source instanceof ToggleTable) {
                cycleSelection((ToggleTable)source);
            }
        }
        
        /**
         * Cycles the current row selection.
         */
        private void cycleSelection(ToggleTable table) {
            NodeTableModel model = (NodeTableModel)table.getModel();
            int selectedRow = table.getSelectedRow();
            int newRow;
            
            // Assumes that forward cycling relates to moving up
            // the list of cells and vice versa.
            if (cycleForward) {
                // With five rows, row 0 selected and cycleForward set, newRow is -1 and wraps to
                // 4. With nothing selected, selectedRow is -1, so moving down selects row 0 and
                // moving up gives -2, which wraps to the last row.
                newRow = selectedRow - 1;
                if (newRow < 0) {
                    if (!wrap) {
                        return;
                    }
                    newRow = model.getRowCount() - 1;
                }
            } else {
                newRow = selectedRow + 1;
                // With five rows and row 4 selected, newRow 5 exceeds 4 and becomes 0 when wrap is
                // set.
                if (newRow > model.getRowCount() - 1) {
                    if (!wrap) {
                        return;
                    }
                    newRow = 0;
                }
            }
            // Group rows take the toggle column and other rows the values column, the same rule
            // changeSelection applies.
            int newColumn = model.isGroupRow(newRow) ? 0 : 2;
            table.changeSelection(newRow, newColumn, false, false);
        }
    }
    
    /**
     * Sets the selected group's expanded flag to a fixed value: the expand instance (true) is
     * bound to Right and the collapse instance (false) to Left.
     */
    static final class ExpandCollapseAction extends AbstractAction {
        final boolean expanded;
        
        public ExpandCollapseAction(boolean expanded) {
            super();
            this.expanded = expanded;
        }
        
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();
            if (source instanceof ToggleTable) {
                toggleSelectedRow((ToggleTable)source);
            }
        }
        
        /**
         * Collapses/expands the current row selection.
         */
        private void toggleSelectedRow(ToggleTable table) {
            int selectedRow = table.getSelectedRow();
            // No selection (-1) means there is nothing to toggle.
            if (selectedRow < 0) {
                return;
            }
            
            // Column 0 holds the row's Item; non-group rows are left alone.
            Item item = (Item)table.getValueAt(selectedRow, 0);
            if (!item.isGroup()) {
                return;
            }
            Group group = (Group)item;
            // Nothing happens if the group is already in the target state, so repeated presses
            // fire no events.
            if (group.isExpanded() == expanded) {
                return;
            }
            // The structure change makes JTable rebuild its rows and clear its selection, so the
            // same row index is selected again afterwards.
            group.setExpanded(expanded);
            ((NodeTableModel)table.getModel()).fireTableStructureChanged();
            
            table.getSelectionModel().setSelectionInterval(
                 selectedRow, selectedRow);
        }
    }
    
    /**
     * Fixed column model of exactly three columns with model indexes 0, 1 and 2 and identifiers
     * toggle, names and values. Count, order and column selection never change: the setters,
     * moveColumn and the listener methods have empty bodies, and adding or removing a column
     * throws.
     */
    static final class ToggleColumnModel implements TableColumnModel {
        final TableColumn toggleColumn, namesColumn, valuesColumn;
        /**
         * Created once in the constructor and returned by getSelectionModel for column selection,
         * which is never allowed here.
         */
        ListSelectionModel selectionModel;
        
        static final Object TOGGLE_ID = "toggle";
        static final Object NAMES_ID = "names";
        static final Object VALUES_ID = "values";
        
        public ToggleColumnModel() {
            super();
            toggleColumn = new TableColumn(0);
            toggleColumn.setIdentifier(TOGGLE_ID);
            namesColumn = new TableColumn(1);
            namesColumn.setIdentifier(NAMES_ID);
            valuesColumn = new TableColumn(2);
            valuesColumn.setIdentifier(VALUES_ID);
            selectionModel = new DefaultListSelectionModel();
        }
        
        public int getColumnCount() {
            return 3;
        }
        
        /**
         * getCellRect in JTable spaces cells by this fixed margin of 1; setColumnMargin cannot
         * change it.
         */
        public int getColumnMargin() {
            return 1;
        }
        
        public int getSelectedColumnCount() {
            return 0;
        }
        
        /**
         * Sums the three current widths; the margin is not added.
         */
        public int getTotalColumnWidth() {
            int width = toggleColumn.getWidth();
            width = width + namesColumn.getWidth();
            width = width + valuesColumn.getWidth();
            return width;
        }
        
        public boolean getColumnSelectionAllowed() {
            return false;
        }
        
        public int[] getSelectedColumns() {
            return new int[0];
        }
        
        /**
         * Walks the columns left to right by current width. With widths 20, 180 and 200, x 0–19
         * gives 0, 20–199 gives 1, 200–399 gives 2, and 400 or any negative x gives -1.
         */
        public int getColumnIndexAtX(int xPos) {
            if (xPos < 0) {
                return - 1;
            }
            int toggleWidth = toggleColumn.getWidth();
            if (xPos < toggleWidth) {
                return 0;
            }
            int namesWidth = namesColumn.getWidth();
            if (xPos < toggleWidth + namesWidth) {
                return 1;
            }
            int valuesWidth = valuesColumn.getWidth();
            if (xPos < toggleWidth + namesWidth + valuesWidth) {
                return 2;
            }
            return - 1;
        }
        
        public void setColumnMargin(int margin) {
        }
        
        public void moveColumn(int column, int newIndex) {
        }
        
        public void setColumnSelectionAllowed(boolean allowed) {
        }
        
        /**
         * Matches by equals against the three identifier strings; any other identifier, including
         * null, throws.
         */
        public int getColumnIndex(Object columnIdentifier) {
            if (TOGGLE_ID.equals(columnIdentifier)) {
                return 0;
            }
            if (NAMES_ID.equals(columnIdentifier)) {
                return 1;
            }
            if (VALUES_ID.equals(columnIdentifier)) {
                return 2;
            }
            throw new IllegalArgumentException(
                 "Invalid column identifier: " + columnIdentifier);
        }
        
        public Enumeration getColumns() {
            // A fresh enumeration per call, so each caller iterates independently from column 0.
            return new ColumnEnumeration(this);
        }
        
        public ListSelectionModel getSelectionModel() {
            return selectionModel;
        }
        
        public void setSelectionModel(ListSelectionModel selectionModel) {
        }
        
        public void addColumnModelListener(TableColumnModelListener listener) {
        }
        
        public void removeColumnModelListener(
             TableColumnModelListener listener)
        {
        }
        
        /**
         * Indexes outside 0–2 throw rather than returning null.
         */
        public TableColumn getColumn(int column) {
            switch (column) {
                case 0:
                    return toggleColumn;
                case 1:
                    return namesColumn;
                case 2:
                    return valuesColumn;
                default:
                    throw new IllegalArgumentException(
                         "Invalid column index: " + column);
            }
        }
        
        public void addColumn(TableColumn column) {
            throw new UnsupportedOperationException();
        }
        
        public void removeColumn(TableColumn column) {
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * Lets the user drag the boundary between the names and values columns. mouseMoved sets
     * overResize when the pointer is in the grab zone and no edit is active, which switches the
     * cursor; a press there records the press, drags move the boundary within limits, and release
     * finishes it.
     */
    static final class ResizeMouseHandler extends MouseAdapter
        implements MouseMotionListener
    {
        private final ToggleTable table;
        
        /**
         * Captured once from the column model, whose column fields are final, so these stay the
         * table's live columns.
         */
        final TableColumn toggleColumn, namesColumn, valuesColumn;
        private boolean overResize;
        private boolean pressed;
        /**
         * Stays -1 until the first accepted drag; resizeColumns does nothing to the widths while
         * it is negative.
         */
        private int dragX;
        /**
         * Set at press time and read on release to tell a quick click from a longer hold.
         */
        private long pressTime;
        
        public ResizeMouseHandler(ToggleTable table) {
            super();
            this.table = table;
            toggleColumn = table.getColumnModel().getColumn(0);
            namesColumn = table.getColumnModel().getColumn(1);
            valuesColumn = table.getColumnModel().getColumn(2);
            overResize = false;
            pressed = false;
            dragX = - 1;
        }
        
        public void mouseExited(MouseEvent event) {
            // While pressed, leaving the table keeps the resize cursor so a drag that strays
            // outside can continue.
            if (isPressed()) {
                return;
            }
            setOverResize(false);
        }
        
        /**
         * Deals with resizing mouse events on the divider.
         */
        public void mousePressed(MouseEvent event) {
            // A press starts a resize only if the pointer was already flagged over the divider and
            // is still in the grab zone.
            if (!isOverResize()) {
                return;
            }
            if (!isNearDivider(event)) {
                return;
            }
            // During an edit the press is not taken; the hover state is cleared instead.
            if (!table.isEditing()) {
                beginPress();
                return;
            }
            setOverResize(false);
        }
        
        /**
         * Deals with resizing mouse events on the divider.
         */
        public void mouseReleased(MouseEvent event) {
            // Only releases that follow a recorded press are handled; ordinary clicks pass
            // through.
            if (!isPressed()) {
                return;
            }
            handleClick();
            setOverResize(false);
        }
        
        /**
         * Deals with resizing data columns.
         */
        public void mouseDragged(MouseEvent event) {
            // Drags are followed while hovering over the divider or after a press there.
            if (!(isOverResize() || isPressed())) {
                return;
            }
            int currentDragX = event.getPoint().x;
            // minX keeps names at or above its minimum and values at or below its maximum; maxX
            // keeps names at or below its maximum and values at or above its minimum. Capping
            // maximums at 100000 keeps a width plus Integer.MAX_VALUE from overflowing int.
            int minX = Math.max(toggleColumn.getWidth() + namesColumn.getMinWidth(),
                                table.getWidth() - Math.min(100000, valuesColumn.getMaxWidth()));
            int maxX = Math.min(toggleColumn.getWidth() + Math.min(100000, namesColumn.getMaxWidth()),
                                table.getWidth() - valuesColumn.getMinWidth());
            // With toggle width 20, minimums 15, maximums above 100000 and a 400-pixel table, minX
            // = max(35, -99600) = 35 and maxX = min(100020, 385) = 385; a drag to x 200 is
            // accepted, while out-of-range positions are ignored rather than clamped.
            if (currentDragX >= minX && currentDragX <= maxX) {
                dragX = currentDragX;
                resizeColumns();
            }
        }
        
        /**
         * Switches the cursor in association with divider location.
         */
        public void mouseMoved(MouseEvent event) {
            // Called on every move, so the cursor follows the pointer into and out of the grab
            // zone.
            setOverResize(!table.isEditing() && isNearDivider(event));
        }
        
        public boolean isOverResize() {
            return overResize;
        }
        
        public void setOverResize(boolean overResize) {
            // Returns early when the state is unchanged, so the cursor is set only on transitions.
            if (this.overResize == overResize) {
                return;
            }
            this.overResize = overResize;
            if (this.overResize) {
                table.setCursor(Cursor.getPredefinedCursor(
                     Cursor.E_RESIZE_CURSOR));
            } else {
                table.setCursor(Cursor.getPredefinedCursor(
                     Cursor.DEFAULT_CURSOR));
            }
        }
        
        public boolean isPressed() {
            return pressed;
        }
        
        /**
         * Clears the press and hover state, then repaints the whole table.
         */
        public void endPress() {
            pressed = false;
            setOverResize(false);
            table.repaint();
        }
        
        private void beginPress() {
            pressed = true;
            pressTime = System.currentTimeMillis();
        }
        
        private void handleClick() {
            pressed = false;
            long elapsed = System.currentTimeMillis() - pressTime;
            // A release within 400 ms of the press reapplies the last accepted drag position; a
            // longer hold goes through endPress instead. mouseReleased clears the hover state in
            // both cases.
            if (elapsed < 400L) {
                resizeColumns();
                return;
            }
            endPress();
        }
        
        private boolean isNearDivider(MouseEvent event) {
            return isNearDivider(event.getPoint().x);
        }
        
        /**
         * Tells whether the x position lies within the grab margin just
         * left of the names/values divider.
         */
        private boolean isNearDivider(int xPos) {
            // The divider sits at the right edge of the names column. With widths 20 and 180 it is
            // at 200, so x 195–199 counts as near and x 200 does not.
            int divider = toggleColumn.getWidth() + namesColumn.getWidth();
            return xPos > divider - RESIZE_MARGIN && xPos < divider;
        }
        
        private void resizeColumns() {
            // Widths change only when a drag position has been accepted (not -1) and lies within
            // the table; the repaint happens either way.
            if (dragX >= 0 && dragX <= table.getWidth()) {
                // With dragX 200, toggle 20 and a 400-pixel table, names becomes 180 and values
                // 200, so the three widths fill the table.
                int fullNamesWidth = dragX - toggleColumn.getWidth();
                int fullValuesWidth = table.getWidth() - dragX;
                // Both columns are updated together while holding the component tree lock, with
                // width and preferred width set to the same value.
                synchronized (table.getTreeLock()) {
                    namesColumn.setWidth(fullNamesWidth);
                    namesColumn.setPreferredWidth(fullNamesWidth);
                    valuesColumn.setWidth(fullValuesWidth);
                    valuesColumn.setPreferredWidth(fullValuesWidth);
                }
            }
            table.repaint();
        }
    }
    
    /**
     * Flips a group open or closed when a press lands in the toggle column of a group row. The
     * model then fires a structure change, and the pressed row is selected again because that
     * change clears JTable's selection.
     */
    static final class ToggleClickHandler extends MouseAdapter {
        private final ToggleTable table;
        final TableColumn toggleColumn;
        final ListSelectionModel selectionModel;
        final NodeTableModel model;
        
        public ToggleClickHandler(ToggleTable table) {
            super();
            this.table = table;
            toggleColumn = table.getColumnModel().getColumn(0);
            model = (NodeTableModel)table.getModel();
            selectionModel = table.getSelectionModel();
        }
        
        public void mousePressed(MouseEvent event) {
            // Presses outside column 0, or below the last row where rowAtPoint gives -1, are
            // ignored.
            if (table.columnAtPoint(event.getPoint()) != 0) {
                return;
            }
            int row = table.rowAtPoint(event.getPoint());
            if (row < 0) {
                return;
            }
            Item item = (Item)model.getValueAt(row, 0);
            // Column 0 holds the row's Item; presses on non-group rows change nothing here.
            if (!item.isGroup()) {
                return;
            }
            
            Group group = (Group)item;
            group.setExpanded(! group.isExpanded());
            model.fireTableStructureChanged();
            selectionModel.setSelectionInterval(row, row);
        }
    }
}
