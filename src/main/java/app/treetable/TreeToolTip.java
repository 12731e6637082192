package app.treetable;

import javax.swing.JToolTip;

/**
 * The tool tip of a ToggleTable.
 */
class TreeToolTip extends JToolTip {
}
