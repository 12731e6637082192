// Stand-in for the host platform's string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }
}
