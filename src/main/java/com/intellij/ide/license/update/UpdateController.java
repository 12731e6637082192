package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseActions.PendingAction;
import com.intellij.ide.license.LicenseSource;
import com.intellij.ide.license.SelectorConfig;
import com.intellij.licensing.data.LicenseData;
import com.intellij.licensing.data.LicenseSummary;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.math.BigInteger;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The update check: the licence of a source that the user picks must verify before the host's action runs
 */
public class UpdateController {
  enum UpdateResult { OK, REFUSED }

  /** The licence key, set by KeyInitAction; unset, no licence verifies */
  static BigInteger exponent;
  /**
   * Both parts must be set for any licence to verify; see License.verify.
   */
  static BigInteger modulus;

  final LicensePanel view;
  /**
   * Each step sets busy; only onActionDone clears it.
   */
  final AtomicBoolean busy = new AtomicBoolean();
  private final LicenseSource[] sources;
  private int next;

  public UpdateController(LicenseManager manager, LicenseSource... others) {
    view = manager.getPanel();
    // The manager always comes first, so it is the default choice, and nextSource starts after it.
    sources = new LicenseSource[others.length + 1];
    sources[0] = manager;
    System.arraycopy(others, 0, sources, 1, others.length);
  }

  /** Reads the key, then lets the user pick the source whose licence must allow the action */
  public void update(PendingAction action) {
    busy.set(true);
    try {
      // The key is read now, on the caller's thread, before the selector is shown.
      new ActionCompletionRunnable(this, new KeyInitAction(this, new PendingAction() {})).run();
    }
    catch (NumberFormatException e) {
      // the hidden key cannot be read: it stays unset, so the check refuses
    }
    CheckedUpdateAction selector =
      new CheckedUpdateAction(this, sources, sources[0], new SelectorConfig("Update", "Licence for the update:"), "update", action);
    // The selector is shown later on the event thread, so update returns first with busy still
    // set.
    SwingUtilities.invokeLater(selector::show);
  }

  UpdateResult checkUpdate(PendingAction action, LicenseSource source) {
    LicenseData data = source.getLicenseData();
    // Only a License can pass, and only with a verifying signature. Other LicenseData, or none, is
    // refused.
    return data instanceof License && ((License)data).verify(modulus, exponent) ? UpdateResult.OK : UpdateResult.REFUSED;
  }

  static void performUpdate(UpdateController controller, PendingAction action, LicenseSource source, LicenseData data) {
    controller.busy.set(true);
    new ActionCompletionRunnable(controller, action).run();
  }

  void finishUpdate(PendingAction action, LicenseSource source, Window owner) {
    busy.set(true);
    new ShowMessageTask(this, "No licence allows this update. Go on without it?", "Update").run();
  }

  static void cancelUpdate() {
    new ApplicationExitRunnable().run();
  }

  static String getUpdateValue(LicenseData data) {
    return data.getId();
  }

  static LicenseSummary createResult(LicenseData data) {
    // Licensee x with id 7 gives "Licence of x (7)".
    return new LicenseSummary("Licence of " + data.getLicensee() + " (" + data.getId() + ")");
  }

  static LicenseSummary createResult(LicensePanel panel) {
    return new LicenseSummary(panel.message.getText());
  }

  LicensePanel getPanel() {
    return view;
  }

  /** The source after the last one shown; null after the last */
  LicenseSource nextSource() {
    // With three sources, the calls return sources[1], sources[2], then null on every later call.
    return ++next < sources.length ? sources[next] : null;
  }

  void onActionDone() {
    busy.set(false);
  }

  static boolean hasDialogSupport() {
    return !GraphicsEnvironment.isHeadless();
  }

  static boolean showMessage(String message, String title) {
    // Closing the dialog counts as no.
    return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }

  /** The question on the console: yes when the answer starts with y */
  static boolean showDialog(String message, String title) {
    System.out.println(title + ": " + message + " [y/n]");
    Scanner in = new Scanner(System.in);
    // End of input or an empty line counts as no. "Yes" and " y" count as yes after trimming and
    // lowercasing.
    return in.hasNextLine() && in.nextLine().trim().toLowerCase().startsWith("y");
  }
}
