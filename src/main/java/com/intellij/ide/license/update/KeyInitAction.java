/*
 * Wraps a pending action and, before letting it proceed, parses two hexadecimal constants into
 * BigIntegers on the shared controller. Cancel and shutdown-on-cancel are passed straight through
 * to the wrapped action. Because the keys are set first, they are in place when the wrapped
 * action's proceed runs.
 */
package com.intellij.ide.license.update;

import com.intellij.ide.license.LicenseActions.PendingAction;

import java.math.BigInteger;

/**
 * Initializes keys
 */
class KeyInitAction extends PendingAction {
  final PendingAction action;
  final UpdateController controller;

  KeyInitAction(UpdateController controller, PendingAction action) {
    this.controller = controller;
    this.action = action;
  }

  @Override public void proceed() {
      // The indices are crossed: element 1 becomes the exponent and element 0 the modulus. A
      // constant that is not valid hex makes the constructor throw NumberFormatException, and then
      // the wrapped action never proceeds.
      controller.exponent = new BigInteger(hexValues[1], 16);
      controller.modulus = new BigInteger(hexValues[0], 16);
      action.proceed();
    }

  @Override
  public void cancel() {
    action.cancel();
  }

  @Override
  public boolean cancelMeansShutdown() {
    return action.cancelMeansShutdown();
  }

  private static final String[] hexValues = {
    decrypt(""),
    decrypt("")
  };

  // XOR-decodes an obfuscated string constant
  private static String decrypt(String value) {
    char[] data = value.toCharArray();
    int index = 0;
    while (index < data.length) {
      int mask;
      // The same five-step XOR cycle as in the other classes of this package, with its own mask
      // values.
      switch (index % 5) {
        case 0:
          mask = 108;
          break;
        case 1:
          mask = 18;
          break;
        case 2:
          mask = 64;
          break;
        case 3:
          mask = 122;
          break;
        default:
          mask = 40;
      }
      data[index] = (char)(data[index] ^ mask);
      index++;
    }
    return new String(data).intern();
  }
}
