/*
 * Starts the application and opens a window holding the licence manager's panel, then either loads
 * a licence from a URL or runs an update check with the host's own licence. With "load" and no
 * URL, a server is started on a port the system picks, and it is stopped when the application
 * exits. Closing the window hands the decision to the application's exit, not to the frame.
 */
package licensing;

import com.intellij.ide.license.LicenseActions.PendingAction;
import com.intellij.ide.license.update.ExcludedAction;
import com.intellij.ide.license.update.LicenseManager;
import com.intellij.ide.license.update.UpdateController;
import com.intellij.licensing.data.LicenseData;
import com.intellij.openapi.application.ApplicationAdapter;
import com.intellij.openapi.application.impl.ApplicationImpl;
import licenseserver.LicenseServerStandIn;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The host's part: the application, a window with the licence panel, then
 * "load [url]" (the refusing licence server on a free loopback port unless a URL is given) or "update".
 */
public final class LicenseExample {
  public static void main(String[] args) throws IOException {
    // The check passes "load" with any further arguments, or "update" only as the sole argument,
    // because && binds tighter than ||; "update x" prints the usage.
    if (args.length == 0 || !(args[0].equals("load") || args.length == 1 && args[0].equals("update"))) {
      System.err.println("usage: LicenseExample load [url] | update");
      return;
    }
    ApplicationImpl app = new ApplicationImpl();
    // Only "load" can have a second argument, so with "update" url stays null and the update
    // branch runs below.
    String url = args.length > 1 ? args[1] : null;
    if (args[0].equals("load") && url == null) {
      // Port 0 lets the system choose a free port; the exit listener is added before the URL is
      // used, so the server is stopped however the application ends.
      LicenseServerStandIn server = LicenseServerStandIn.start(0);
      app.addApplicationListener(new ApplicationAdapter() {
        @Override
        public void applicationExiting() {
          server.stop();
        }
      });
      url = server.url();
    }
    // An effectively final copy is needed because the lambda captures it and url is reassigned
    // above.
    String serverUrl = url;
    SwingUtilities.invokeLater(() -> {
      LicenseManager manager = new LicenseManager();
      JFrame frame = new JFrame("Licence");
      // The frame never closes itself; windowClosing calls app.exit, whose four flags are passed
      // as they stand.
      frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          app.exit(true, true, false, false);
        }
      });
      frame.add(manager.getPanel());
      frame.setSize(480, 240);
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
      // A URL, given or from the local server, means load; serverUrl is null only for "update".
      if (serverUrl != null) {
        manager.load(serverUrl);
      }
      else {
        // proceed prints only if the update check carries out the pending action.
        new UpdateController(manager, new HostLicense()).update(new PendingAction() {
          @Override
          public void proceed() {
            System.out.println("Update installed");
          }
        });
      }
    });
  }

  /** The host's own licence: the user's name, unsigned, so the update check refuses it; it is never recorded */
  static final class HostLicense implements ExcludedAction, LicenseData {
    /**
     * The object serves as both the excluded action and its own licence data.
     */
    @Override
    public LicenseData getLicenseData() {
      return this;
    }

    @Override
    public boolean hasLicense() {
      return true;
    }

    @Override
    public String getLicensee() {
      // The licensee comes from the JVM's user.name property, so it depends on the account running
      // the program.
      return System.getProperty("user.name");
    }

    @Override
    public String getId() {
      return "unsigned";
    }

    @Override
    public String toString() {
      return "This computer (unsigned)";
    }
  }
}
