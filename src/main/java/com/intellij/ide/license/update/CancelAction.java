package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseActions.PendingAction;

/**
 * Pending action that cancels the update; cancelling it means shutdown
 */
class CancelAction extends PendingAction {
  final LicenseLoadCallback loadCallback;

  CancelAction(LicenseLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void cancel() {
    UpdateController.cancelUpdate();
  }

  @Override
  public boolean cancelMeansShutdown() {
    return true;
  }
}
