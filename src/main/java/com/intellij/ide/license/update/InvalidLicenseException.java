/*
 * Signals a licence the server refused or whose signature failed.
 */
package com.intellij.ide.license.update;

class InvalidLicenseException extends LicenseException {
  InvalidLicenseException(String message) {
    super(message);
  }
}
