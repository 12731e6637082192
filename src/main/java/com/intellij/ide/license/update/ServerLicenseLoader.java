/*
 * Fetches a license from the server URL and then refreshes the manager. The result or the error
 * goes into refs that a LicenseLoadCallback reads later on the UI thread.
 */
package com.intellij.ide.license.update;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Ref;

/**
 * Fetches license from server in background and shows result in UI thread
 */
class ServerLicenseLoader implements Runnable {
  final String serverUrl;
  final boolean delayed;
  final LicenseManager licenseManager;

  ServerLicenseLoader(LicenseManager licenseManager, String serverUrl, boolean delayed) {
    this.licenseManager = licenseManager;
    this.serverUrl = serverUrl;
    this.delayed = delayed;
  }

  @Override
  public void run() {
    Ref newLicenseRef = new Ref(null);
    Ref errorRef = new Ref(null);
    try {
      // The license is stored only if both the fetch and the refresh succeed. Exceptions of the
      // three caught types become the error instead. Any other exception escapes, and then no
      // callback is posted.
      License license = licenseManager.fetchLicense(serverUrl);
      licenseManager.refresh();
      newLicenseRef.set(license);
    } catch (InvalidLicenseException e) {
      errorRef.set(e);
    } catch (LicenseServerException e) {
      errorRef.set(e);
    } catch (LicenseConnectionException e) {
      errorRef.set(e);
    }

    // NON_MODAL delays the callback until no modal dialog is showing.
    ApplicationManager.getApplication().invokeLater(new LicenseLoadCallback(this, errorRef, newLicenseRef), ModalityState.NON_MODAL);
  }
}
