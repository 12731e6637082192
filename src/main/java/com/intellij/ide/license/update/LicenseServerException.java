/*
 * Signals a server status other than OK or forbidden, with its body.
 */
package com.intellij.ide.license.update;

class LicenseServerException extends LicenseException {
  LicenseServerException(String message) {
    super(message);
  }
}
