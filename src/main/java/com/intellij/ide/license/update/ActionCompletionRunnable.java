/*
 * Runs a pending action and then, whatever the outcome, tells the controller the action is done
 * and asks it for the next license source. If one exists, its license state is shown later on the
 * Swing event thread.
 */
package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseActions.PendingAction;
import com.intellij.ide.license.LicenseSource;

import javax.swing.SwingUtilities;

/**
 * Schedules callback triggered upon action processing completion
 */
class ActionCompletionRunnable implements Runnable {
  private final PendingAction action;
  final UpdateController controller;

  ActionCompletionRunnable(UpdateController controller, PendingAction action) {
    this.controller = controller;
    this.action = action;
  }

  @Override
  public void run() {
    // The finally block runs even if proceed throws: the controller is still notified and the
    // refresh is still queued, and the exception then propagates to the caller.
    try {
      action.proceed();
    }
    finally {
      controller.onActionDone();
      LicenseSource source = controller.nextSource();
      if (source != null) {
        SwingUtilities.invokeLater(new SelectionRefreshTask(this, source));
      }
    }
  }
}
