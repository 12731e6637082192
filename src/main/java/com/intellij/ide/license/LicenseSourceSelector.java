/*
 * Offers the given licence sources in a combo box inside a modal option dialog and keeps the one
 * chosen as the current source. show() starts the box at the current source. OK passes the picked
 * item to select(); any other answer calls onCancel(). Subclasses can override select, onCancel,
 * isShutdownOnCancel and getOwner to act on the outcome and to set the dialog's owner.
 */
package com.intellij.ide.license;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Lets the user pick one licence source
 */
public class LicenseSourceSelector {
  private final LicenseSource[] sources;
  private final SelectorConfig config;
  private LicenseSource current;

  protected LicenseSourceSelector(LicenseSource[] sources, LicenseSource current, SelectorConfig config, String place) {
    this.sources = sources;
    this.current = current;
    this.config = config;
  }

  /** Shows the choice in a dialog; headless, the current source is taken. */
  public void show() {
    // Without a display no dialog can open, so the current source goes through select() unchanged
    // and a subclass can still react to it.
    if (GraphicsEnvironment.isHeadless()) {
      select(current);
      return;
    }
    JComboBox<LicenseSource> box = new JComboBox<>(sources);
    box.setSelectedItem(current);
    // Only the second button's text depends on isShutdownOnCancel(). Both labels still lead to
    // onCancel().
    Object[] options = {"OK", isShutdownOnCancel() ? "Exit" : "Cancel"};
    int choice = JOptionPane.showOptionDialog(getOwner(), new Object[]{config.prompt, box}, config.title,
                                              JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    // showOptionDialog returns the button index, 0 for OK. Closing the dialog returns
    // CLOSED_OPTION (-1), which also ends in onCancel().
    if (choice == 0) {
      select((LicenseSource)box.getSelectedItem());
    }
    else {
      onCancel();
    }
  }

  public void select(LicenseSource source) {
    current = source;
  }

  public void onCancel() {
  }

  public boolean isShutdownOnCancel() {
    return false;
  }

  /** The window it belongs to: the active one, null when none */
  public Window getOwner() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }
}
