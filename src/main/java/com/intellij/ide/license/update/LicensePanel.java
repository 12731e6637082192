package com.intellij.ide.license.update;

import com.intellij.licensing.data.LicenseSummary;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The licence panel: the licence state, and below it the update view's line
 */
public class LicensePanel extends JPanel {
  final JLabel message = new JLabel();
  /**
   * The space keeps the second row's height while there is no result.
   */
  final JLabel result = new JLabel(" ");

  LicensePanel() {
    // Two rows: the licence state on top, the update result below.
    super(new GridLayout(2, 1));
    add(message);
    add(result);
  }

  /** Shows the message in the panel and in the licence dialog */
  void setMessage(String text) {
    message.setText(text);
    // Every setMessage also opens the modal dialog, which blocks the caller until it is closed.
    showLicenseDialog();
  }

  void showConnectionError() {
    setMessage("Cannot connect to the licence server");
  }

  void showLicenseDialog() {
    showDialog(message.getText());
  }

  /** The licence dialog; on the console when headless */
  static void showDialog(String text) {
    if (GraphicsEnvironment.isHeadless()) {
      System.out.println(text);
    }
    else {
      // A null parent centres the dialog on the screen.
      JOptionPane.showMessageDialog(null, text, "Licence", JOptionPane.WARNING_MESSAGE);
    }
  }

  void show(LicenseSummary summary) {
    // A null summary reads as "no licence".
    result.setText("Update check: " + (summary == null ? "no licence" : summary));
  }

  void reset() {
    result.setText(" ");
  }
}
