package com.intellij.ide.license;

/**
 * Title and prompt of a licence source selector
 */
public final class SelectorConfig {
  /**
   * Package access, so the selector reads both fields directly for its dialog.
   */
  final String title;
  final String prompt;

  public SelectorConfig(String title, String prompt) {
    this.title = title;
    this.prompt = prompt;
  }
}
