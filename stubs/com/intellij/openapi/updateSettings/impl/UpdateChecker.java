// Stand-in for the host platform's update checker: keeps the parameters of the next update request.
package com.intellij.openapi.updateSettings.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateChecker {
  static final Map<String, String> parameters = new ConcurrentHashMap<>();

  public static void addUpdateRequestParameter(String name, String value) {
    parameters.put(name, value);
  }
}
