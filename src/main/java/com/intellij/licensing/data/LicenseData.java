package com.intellij.licensing.data;

/**
 * What a licence says
 */
public interface LicenseData {
  /**
   * A License parsed without this entry returns null here.
   */
  String getLicensee();

  String getId();
}
