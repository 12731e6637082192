// Stand-in for the host platform's application listener: told when the application exits.
package com.intellij.openapi.application;

public abstract class ApplicationAdapter {
  public void applicationExiting() {
  }
}
