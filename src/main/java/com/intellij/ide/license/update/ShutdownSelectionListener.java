/*
 * Registered after a license summary is shown. When the application is exiting, it clears the
 * controller's view by showing a null summary, reaching the controller through the refresh task's
 * completion runnable.
 */
package com.intellij.ide.license.update;

import com.intellij.licensing.data.LicenseSummary;
import com.intellij.openapi.application.ApplicationAdapter;

/**
 * Clears the shown license result when the application exits
 */
class ShutdownSelectionListener extends ApplicationAdapter {
  private final SelectionRefreshTask selectionRefreshTask;

  ShutdownSelectionListener(SelectionRefreshTask selectionRefreshTask) {
    this.selectionRefreshTask = selectionRefreshTask;
  }

  @Override
  public void applicationExiting() {
    selectionRefreshTask.completionRunnable.controller.view.show((LicenseSummary)null);
  }
}
