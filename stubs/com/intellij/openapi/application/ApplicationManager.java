// Stand-in for the host platform's holder of the running application.
package com.intellij.openapi.application;

public class ApplicationManager {
  private static volatile Application application;

  public static Application getApplication() {
    return application;
  }

  public static void setApplication(Application app) {
    application = app;
  }
}
