/*
 * Source selector that, when a license source is picked, asks the controller to check the update
 * for the wrapped pending action. If the check returns OK, it adds an update-request parameter,
 * performs the update, completes the base selection and records the license data. Any other result
 * hands the action, source and owner to the controller to finish. Cancelling goes to the wrapped
 * action, which also decides whether a cancel shuts the application down.
 */
package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseActions.PendingAction;
import com.intellij.ide.license.LicenseSource;
import com.intellij.ide.license.LicenseSourceSelector;
import com.intellij.ide.license.SelectorConfig;
import com.intellij.ide.license.record.LicenseRecorder;
import com.intellij.licensing.data.LicenseData;
import com.intellij.openapi.updateSettings.impl.UpdateChecker;

import org.jetbrains.annotations.NotNull;

class CheckedUpdateAction extends LicenseSourceSelector {
  final PendingAction action;
  final UpdateController controller;

  CheckedUpdateAction(UpdateController controller, LicenseSource[] outComponents, LicenseSource inComponent, SelectorConfig presentation, String actionPlace, PendingAction action) {
    super(outComponents, inComponent, presentation, actionPlace);
    this.controller = controller;
    this.action = action;
  }

  @Override public void select(@NotNull LicenseSource component) {
    // The data is read before the check and may be null. Later steps either tolerate null or guard
    // against it.
    LicenseData desc = component.getLicenseData();
    UpdateController.UpdateResult result = controller.checkUpdate(action, component);
    if (result == UpdateController.UpdateResult.OK) {
      UpdateChecker.addUpdateRequestParameter(messages[3], UpdateController.getUpdateValue(desc));
      UpdateController.performUpdate(controller, action, component, desc);
      // The base selection runs only on the OK path, so the base class never selects a source that
      // was rejected.
      super.select(component);
      // Nothing is recorded when the source has no license data or when it is an ExcludedAction.
      if (desc != null && !(component instanceof ExcludedAction)) {
        LicenseRecorder.record(desc);
      }
    } else {
      controller.finishUpdate(action, component, getOwner());
    }
  }

  @Override
  public void onCancel() {
    action.cancel();
  }

  @Override
  public boolean isShutdownOnCancel() {
    return action.cancelMeansShutdown();
  }

  /**
   * Built once, at class initialisation. Only element 3 is used here, as the name of the
   * update-request parameter.
   */
  private static final String[] messages = {
    decrypt(""),
    decrypt(""),
    decrypt(""),
    decrypt(""),
    decrypt("")
  };

  // XOR-decodes an obfuscated string constant
  private static String decrypt(String value) {
    char[] data = value.toCharArray();
    int index = 0;
    while (index < data.length) {
      int mask;
      // The mask repeats every five characters. For example, indices 0, 5 and 10 use 73, and
      // indices 1 and 6 use 34. Because XOR is its own inverse, running the result through again
      // restores the input.
      switch (index % 5) {
        case 0:
          mask = 73;
          break;
        case 1:
          mask = 34;
          break;
        case 2:
          mask = 74;
          break;
        case 3:
          mask = 81;
          break;
        default:
          mask = 24;
      }
      data[index] = (char)(data[index] ^ mask);
      index++;
    }
    return new String(data).intern();
  }
}
