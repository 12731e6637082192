// Stand-in for the host platform's application interface: listeners and the event thread.
package com.intellij.openapi.application;

public interface Application {
  void addApplicationListener(ApplicationAdapter listener);

  void invokeLater(Runnable runnable, ModalityState state);
}
