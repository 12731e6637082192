// Stand-in for the host platform's application: creating one makes it the running application.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationAdapter;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.SwingUtilities;

public class ApplicationImpl implements Application {
  private final List<ApplicationAdapter> listeners = new CopyOnWriteArrayList<>();

  public ApplicationImpl() {
    ApplicationManager.setApplication(this);
  }

  @Override
  public void addApplicationListener(ApplicationAdapter listener) {
    listeners.add(listener);
  }

  @Override
  public void invokeLater(Runnable runnable, ModalityState state) {
    // The modality state is ignored here, unlike the platform, which honours it.
    SwingUtilities.invokeLater(runnable);
  }

  /** Tells the listeners, then disposes the windows so that the program can end; no System.exit. The flags change nothing here. */
  public void exit(boolean a, boolean b, boolean c, boolean d) {
    for (ApplicationAdapter listener : listeners) {
      listener.applicationExiting();
    }
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
  }
}
