/*
 * Posted to the Swing thread once a pending action completes. If the next source has a license,
 * its summary is shown and a listener is registered to clear the view when the application exits.
 * Otherwise the view is cleared, and a LicenseManager source is told that its state changed.
 */
package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseSource;
import com.intellij.licensing.data.LicenseSummary;
import com.intellij.openapi.application.ApplicationManager;

/**
 * Shows the license state of the next source
 */
class SelectionRefreshTask implements Runnable {
  final ActionCompletionRunnable completionRunnable;
  final LicenseSource source;

  SelectionRefreshTask(ActionCompletionRunnable completionRunnable, LicenseSource source) {
    this.completionRunnable = completionRunnable;
    this.source = source;
  }

  @Override
  public void run() {
    if (source.hasLicense()) {
      completionRunnable.controller.view.show(UpdateController.createResult(source.getLicenseData()));
      // A new listener is added on each run that finds a license.
      ApplicationManager.getApplication().addApplicationListener(new ShutdownSelectionListener(this));
    }
    else {
      completionRunnable.controller.view.show((LicenseSummary)null);
      // Sources other than LicenseManager are not notified.
      if (source instanceof LicenseManager) {
        LicenseManager licenseMgr = (LicenseManager)source;
        licenseMgr.notifyChanged();
      }
    }
  }
}
