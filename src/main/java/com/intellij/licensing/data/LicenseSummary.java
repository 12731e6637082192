package com.intellij.licensing.data;

/**
 * The line that the update view shows for one licence
 */
public final class LicenseSummary {
  private final String text;

  public LicenseSummary(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    // The panel shows the text exactly as given.
    return text;
  }
}
