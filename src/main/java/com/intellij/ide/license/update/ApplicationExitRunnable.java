/*
 * Shuts the IDE down by casting the application to ApplicationImpl and calling exit with fixed
 * boolean flags.
 */
package com.intellij.ide.license.update;

import com.intellij.openapi.application.ex.ApplicationManagerEx;
import com.intellij.openapi.application.impl.ApplicationImpl;

final class ApplicationExitRunnable implements Runnable {

  @Override
  public void run() {
    ((ApplicationImpl)ApplicationManagerEx.getApplicationEx()).exit(true, true, false, false);
  }
}
