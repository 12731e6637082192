package com.intellij.ide.license;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;

/**
 * Queue of actions that wait for a licence: each is settled in order on the event thread
 */
public class LicenseActions {
  private final LicenseSource manager;

  public LicenseActions(LicenseSource manager) {
    this.manager = manager;
  }

  /**
   * Queues the action: proceed() while the manager holds a licence, else cancel(), in the given
   * modality state (null: non-modal); then runs whenSettled (null: nothing)
   */
  public void schedule(PendingAction action, ModalityState state, Runnable whenSettled) {
    // This runs later on the event thread, never inside this call, so schedule returns before the
    // action is settled.
    ApplicationManager.getApplication().invokeLater(() -> {
      if (manager.hasLicense()) {
        action.proceed();
      }
      else {
        action.cancel();
      }
      // whenSettled runs after either outcome. An exception from proceed or cancel skips it.
      if (whenSettled != null) {
        whenSettled.run();
      }
    }, state == null ? ModalityState.NON_MODAL : state);
  }

  /**
   * Both outcomes do nothing by default; subclasses override the ones they need.
   */
  public abstract static class PendingAction {
    public void proceed() {
    }

    public void cancel() {
    }

    public boolean cancelMeansShutdown() {
      return false;
    }
  }
}
