/*
 * Checked base of the licence fetch failures, holding only a message.
 */
package com.intellij.ide.license.update;

class LicenseException extends Exception {
  LicenseException(String message) {
    super(message);
  }
}
