/*
 * Keeps the licence in force and shows its state in a LicensePanel. load() starts a daemon thread
 * that runs a loader given this manager and the server URL. fetchLicense() does the HTTP GET,
 * turns a 403 and other non-200 statuses into distinct exceptions, and returns only a licence that
 * verifies against the key held in UpdateController. loadLicenseFromServer() folds those failures
 * into a load failure or, when asked, an ignorable connection failure. applyLicense() and
 * dispose() write the volatile licence that hasLicense() and the panel read, and refresh() queues
 * the panel update on the Swing event thread.
 */
package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseActions;
import com.intellij.ide.license.LicenseSource;
import com.intellij.ide.license.record.LicenseRecorder;
import com.intellij.licensing.data.LicenseData;
import com.intellij.openapi.application.ApplicationManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.SwingUtilities;

/**
 * Holds the current licence, loaded from the licence server
 */
public class LicenseManager implements LicenseSource {
  /**
   * Raised by load() and lowered by dispose().
   */
  final AtomicBoolean loading = new AtomicBoolean();
  /**
   * Settles each queued action by this manager's hasLicense() when the action runs, so the action
   * proceeds only if a licence is set at that moment.
   */
  final LicenseActions taskQueue = new LicenseActions(this);
  private final LicensePanel panel = new LicensePanel();
  /**
   * Volatile so a write from one thread is seen by readers on others. Null means no licence, and
   * hasLicense() tests just that.
   */
  private volatile LicenseData license;

  public LicenseManager() {
    // Registers an ExitListener that holds this manager, then fills the panel once so it reads No
    // licence loaded before any load.
    ApplicationManager.getApplication().addApplicationListener(new ExitListener(this));
    notifyChanged();
  }

  /** Loads the licence from the server in the background; without a licence the application ends */
  public void load(String serverUrl) {
    loading.set(true);
    Thread loader = new Thread(new ServerLicenseLoader(this, serverUrl, true), "licence loader");
    // As a daemon, the loader does not keep the JVM alive if the application ends during the
    // request.
    loader.setDaemon(true);
    loader.start();
  }

  public LicensePanel getPanel() {
    return panel;
  }

  @Override
  public LicenseData getLicenseData() {
    return license;
  }

  @Override
  public boolean hasLicense() {
    return license != null;
  }

  void applyLicense(LicenseData data) {
    license = data;
    notifyChanged();
  }

  void storeLicense(License license) {
    LicenseRecorder.record(license);
  }

  void refresh() {
    SwingUtilities.invokeLater(this::notifyChanged);
  }

  void notifyChanged() {
    // The volatile field is read once, so the null test and the text use the same licence.
    LicenseData data = license;
    panel.message.setText(data == null ? "No licence loaded" : UpdateController.createResult(data).toString());
  }

  void dispose() {
    loading.set(false);
    license = null;
  }

  /** GET from the server; only a licence whose signature verifies is returned */
  License fetchLicense(String url) throws InvalidLicenseException, LicenseServerException, LicenseConnectionException {
    try {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      // getResponseCode sends the request. The status decides which exception, if any, follows.
      int status = connection.getResponseCode();
      if (status == HttpURLConnection.HTTP_FORBIDDEN) {
        // 403 means the server refused the licence, and its error body joins the message.
        throw new InvalidLicenseException("The licence server refused: " + text(connection.getErrorStream()));
      }
      if (status != HttpURLConnection.HTTP_OK) {
        // Any other non-200 status, for example 404 or 500, is a server failure carrying the error
        // body, which may be empty.
        throw new LicenseServerException(text(connection.getErrorStream()));
      }
      License license = License.parse(text(connection.getInputStream()));
      // While UpdateController's key is unset, verify() returns false, so every fetched licence is
      // rejected here.
      if (!license.verify(UpdateController.modulus, UpdateController.exponent)) {
        throw new InvalidLicenseException("The licence's signature does not verify");
      }
      return license;
    }
    catch (IOException e) {
      // Any IOException, including a malformed URL or a dropped connection, becomes a connection
      // failure carrying the exception's text.
      throw new LicenseConnectionException(e.toString());
    }
  }

  private static String text(InputStream in) throws IOException {
    // getErrorStream can return null when the server sent no body; null reads as an empty text.
    return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }

  /** Loads and checks the licence; a connection failure is ignorable when asked */
  static License loadLicenseFromServer(LicenseManager manager, String url, boolean ignoreConnectionErrors)
    throws LicenseLoadException, LicenseIgnorableException {
    try {
      return manager.fetchLicense(url);
    }
    catch (LicenseException e) {
      // Only a connection failure can become ignorable. A refusal, an unverified signature or a
      // server error always becomes a load failure.
      if (ignoreConnectionErrors && e instanceof LicenseConnectionException) {
        throw new LicenseIgnorableException(e.getMessage());
      }
      throw new LicenseLoadException(e.getMessage());
    }
  }

  /** The licence dialog with the validation message, else the refusal */
  static void reportInvalidLicense(InvalidLicenseException e, String message) {
    // A null message falls back to the exception's own text.
    LicensePanel.showDialog(message != null ? message : e.getMessage());
  }

  @Override
  public String toString() {
    return "Licence server";
  }

  static class LicenseLoadException extends Exception {
    LicenseLoadException(String message) {
      super(message);
    }
  }

  static class LicenseIgnorableException extends Exception {
    LicenseIgnorableException(String message) {
      super(message);
    }
  }
}
