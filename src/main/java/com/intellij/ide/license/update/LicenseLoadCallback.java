/*
 * Runs on the UI thread with the outcome of a server license fetch, held in two shared refs. It
 * clears the manager's loading flag and then handles any error. For an invalid license on a
 * delayed load it retries once; for a server error or a connection error it updates the panel. If
 * a license is available it is applied and stored. Otherwise a license dialog is shown, unless an
 * error was already reported, and a CancelAction is scheduled on the task queue.
 */
package com.intellij.ide.license.update;

import com.intellij.licensing.data.LicenseData;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;

class LicenseLoadCallback implements Runnable {
  private final static String defaultMessage = decrypt("");

  final Ref errorRef;
  final Ref newLicenseRef;
  final ServerLicenseLoader serverLoader;

  LicenseLoadCallback(ServerLicenseLoader serverLoader, Ref errorRef, Ref newLicenseRef) {
    this.serverLoader = serverLoader;
    this.errorRef = errorRef;
    this.newLicenseRef = newLicenseRef;
  }

  @Override
  public void run() {
    // Cleared first, so the flag is reset on every path, including those that only schedule a
    // cancel.
    serverLoader.licenseManager.loading.set(false);
    LicenseException error = (LicenseException)errorRef.get();
    boolean handled = false;
    if (error instanceof InvalidLicenseException) {
      // Only delayed loads retry. A non-delayed invalid license stays unhandled and ends with the
      // license dialog.
      if (serverLoader.delayed) {
        License license = null;
        String validationMessage = null;
        try {
          // A LicenseLoadException supplies the message for the report. An ignorable exception
          // leaves both the license and the message null.
          license = LicenseManager.loadLicenseFromServer(serverLoader.licenseManager, serverLoader.serverUrl, false);
        } catch (LicenseManager.LicenseLoadException e) {
          validationMessage = e.getMessage();
        } catch (LicenseManager.LicenseIgnorableException e) {
          // ignore
        }
        // This overwrites the shared ref, so the retry result decides the outcome below.
        newLicenseRef.set(license);
        if (license == null) {
          // Reporting marks the error as handled, so the license dialog is not shown as well.
          LicenseManager.reportInvalidLicense((InvalidLicenseException)error, validationMessage);
          handled = true;
        }
      }
    } else if (error instanceof LicenseServerException) {
      String message = error.getMessage();
      // A blank or whitespace-only server message is replaced by the default text.
      serverLoader.licenseManager.getPanel().setMessage(StringUtil.isEmptyOrSpaces(message) ? defaultMessage : message);
      handled = true;
    } else if (error instanceof LicenseConnectionException) {
      serverLoader.licenseManager.getPanel().showConnectionError();
      handled = true;
    }

    License newLicense = (License)newLicenseRef.get();
    if (newLicense != null) {
      serverLoader.licenseManager.applyLicense((LicenseData)newLicense);
      serverLoader.licenseManager.storeLicense(newLicense);
    } else {
      // The dialog also appears when there was no error and no license, since handled is still
      // false in that case.
      if (!handled) {
        serverLoader.licenseManager.getPanel().showLicenseDialog();
      }
      serverLoader.licenseManager.taskQueue.schedule(new CancelAction(this), null, null);
    }
  }

  // XOR-decodes an obfuscated string constant
  private static String decrypt(String value) {
    char[] data = value.toCharArray();
    int index = 0;
    while (index < data.length) {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 93;
          break;
        case 1:
          mask = 18;
          break;
        case 2:
          mask = 62;
          break;
        case 3:
          mask = 52;
          break;
        default:
          mask = 87;
      }
      data[index] = (char)(data[index] ^ mask);
      index++;
    }
    return new String(data).intern();
  }
}
