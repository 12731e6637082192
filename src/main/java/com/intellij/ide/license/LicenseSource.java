package com.intellij.ide.license;

import com.intellij.licensing.data.LicenseData;

/**
 * Where a licence comes from
 */
public interface LicenseSource {
  /**
   * LicenseManager returns null here exactly when its hasLicense() is false.
   */
  LicenseData getLicenseData();

  boolean hasLicense();
}
