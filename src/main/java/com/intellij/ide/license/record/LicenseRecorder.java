/*
 * Stores the licensee and id, joined by one space, under the key license in this package's user
 * preferences node. Each call replaces the earlier value.
 */
package com.intellij.ide.license.record;

import com.intellij.licensing.data.LicenseData;

import java.util.prefs.Preferences;

/**
 * Remembers the licence used
 */
public final class LicenseRecorder {
  public static void record(LicenseData data) {
    Preferences.userNodeForPackage(LicenseRecorder.class).put("license", data.getLicensee() + " " + data.getId());
  }
}
