/*
 * Carries the text of an I/O failure while reaching the server.
 */
package com.intellij.ide.license.update;

class LicenseConnectionException extends LicenseException {
  LicenseConnectionException(String message) {
    super(message);
  }
}
