/*
 * Asks the user a yes/no question after resetting the view. Yes shows a result built from the
 * controller's panel; no cancels the update.
 */
package com.intellij.ide.license.update;

class ShowMessageTask implements Runnable {
  final UpdateController controller;

  final String message;
  final String title;

  ShowMessageTask(UpdateController controller, String message, String title) {
    this.controller = controller;
    this.message = message;
    this.title = title;
  }

  @Override
  public void run() {
    try {
      boolean yes;
      controller.view.reset();

      // Which prompt is used depends on dialog support; both return whether the user agreed.
      if (UpdateController.hasDialogSupport()) {
        yes = UpdateController.showMessage(message, title);
      }
      else {
        yes = UpdateController.showDialog(message, title);
      }

      if (yes) {
        controller.view.show(UpdateController.createResult(controller.getPanel()));
      }
      else {
        UpdateController.cancelUpdate();
      }

    }
    finally {
      // Runs in finally, so the busy flag is cleared even if a prompt throws.
      controller.busy.set(false);
    }
  }
}
