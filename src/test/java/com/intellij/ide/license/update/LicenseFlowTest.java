/*
 * Tests the licence load and update-check flows against the shown host application. Each test
 * creates a fresh ApplicationImpl, which becomes the running application, and watches for its exit
 * through a latch. The load tests point a LicenseManager at a server that answers 403, a closed
 * port and a server that answers 500. They then wait for the exit and check the console output or
 * the panel message. The update tests feed an answer through System.in, run the check with
 * hostAction, drain the Swing queue, and assert that hostAction never set updated.
 */
package com.intellij.ide.license.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.license.LicenseActions.PendingAction;
import com.intellij.openapi.application.ApplicationAdapter;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.sun.net.httpserver.HttpServer;
import licenseserver.LicenseServerStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class LicenseFlowTest {
  private boolean updated;
  private final PendingAction hostAction = new PendingAction() {
    @Override
    public void proceed() {
      updated = true;
    }
  };

  /** A new host application; the latch opens when it exits */
  private static CountDownLatch newApplication() {
    // One applicationExiting call opens the latch, so getCount is 1 before exit and 0 after it.
    CountDownLatch exited = new CountDownLatch(1);
    // The constructor registers the instance with ApplicationManager, so the code under test sees
    // this application.
    new ApplicationImpl().addApplicationListener(new ApplicationAdapter() {
      @Override
      public void applicationExiting() {
        exited.countDown();
      }
    });
    return exited;
  }

  /** Loads from url; without a licence the application must end by itself */
  private static LicensePanel loadUntilExit(String url) throws Exception {
    CountDownLatch exited = newApplication();
    LicenseManager manager = new LicenseManager();
    manager.load(url);
    // The ten-second bound turns a missing exit into a failure instead of a hang.
    assertTrue(exited.await(10, TimeUnit.SECONDS));
    assertFalse(manager.loading.get());
    return manager.getPanel();
  }

  @Test
  void standInRefusalIsReportedAndEndsTheApplication() throws Exception {
    LicenseServerStandIn server = LicenseServerStandIn.start(0);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush makes every println land in the buffer; the finally block restores System.out and
    // stops the server even if loading fails.
    System.setOut(new PrintStream(printed, true));
    try {
      loadUntilExit(server.url());
    }
    finally {
      System.setOut(out);
      server.stop();
    }
    // The expected text ends with the 403 body that LicenseServerStandIn sends; the second
    // argument shows the captured output on failure.
    assertTrue(printed.toString().contains("The licence server refused: no licence is granted"), printed.toString());
  }

  @Test
  void noServerAndErrorStatusAreShownInThePanel() throws Exception {
    int closed;
    // Port 0 takes a free port, and closing the socket leaves nothing listening there, so the
    // connection is refused.
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      closed = socket.getLocalPort();
    }
    assertEquals("Cannot connect to the licence server", loadUntilExit("http://127.0.0.1:" + closed + "/").message.getText());

    HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    failing.createContext("/", exchange -> {
      // 11 is the byte length of "maintenance", the body the panel is expected to show.
      exchange.sendResponseHeaders(500, 11);
      exchange.getResponseBody().write("maintenance".getBytes());
      exchange.close();
    });
    failing.start();
    try {
      assertEquals("maintenance", loadUntilExit("http://127.0.0.1:" + failing.getAddress().getPort() + "/").message.getText());
    }
    finally {
      failing.stop(0);
    }
  }

  /** Runs the update check with the answer on the console and waits until the event thread is done */
  private void update(UpdateController controller, String answer) throws Exception {
    System.setIn(new ByteArrayInputStream(answer.getBytes()));
    controller.update(hostAction);
    // An empty runnable returns only after every event queued before it has run, including work
    // posted through invokeLater.
    SwingUtilities.invokeAndWait(() -> {});
    assertFalse(updated);
    assertFalse(controller.busy.get());
  }

  @Test
  void checkRefusesAndYesShowsTheLicenceState() throws Exception {
    CountDownLatch exited = newApplication();
    LicenseManager manager = new LicenseManager();
    update(new UpdateController(manager), "y\n");
    assertEquals("Update check: No licence loaded", manager.getPanel().result.getText());
    // A count of 1 means the "y" answer did not exit the application.
    assertEquals(1, exited.getCount());
  }

  @Test
  void noEndsTheApplicationDisposingTheManagerAndClearingTheNextSource() throws Exception {
    CountDownLatch exited = newApplication();
    LicenseManager manager = new LicenseManager();
    // Setting the flag first lets the check after the update show that the "n" path clears it.
    manager.loading.set(true);
    ExcludedAction unsigned = new ExcludedAction() {
      @Override
      public License getLicenseData() {
        return new License("tester", "7", "00");
      }

      @Override
      public boolean hasLicense() {
        return true;
      }
    };
    UpdateController controller = new UpdateController(manager, unsigned);
    update(controller, "n\n");
    assertEquals(0, exited.getCount());
    assertFalse(manager.loading.get());
    assertEquals("Update check: no licence", manager.getPanel().result.getText());
    // A second check with the same ExcludedAction must still give REFUSED.
    assertEquals(UpdateController.UpdateResult.REFUSED, controller.checkUpdate(hostAction, unsigned));
  }
}
