// Stand-in for the host platform's extended application holder.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;

public class ApplicationManagerEx extends ApplicationManager {
  public static Application getApplicationEx() {
    return getApplication();
  }
}
