/*
 * Application listener that disposes the given license manager once the application reports it is
 * exiting.
 */
package com.intellij.ide.license.update;

import com.intellij.openapi.application.ApplicationAdapter;

class ExitListener extends ApplicationAdapter {
  final LicenseManager licenseManager;

  ExitListener(LicenseManager licenseManager) {
    this.licenseManager = licenseManager;
  }

  @Override
  public void applicationExiting() {
    licenseManager.dispose();
  }
}
