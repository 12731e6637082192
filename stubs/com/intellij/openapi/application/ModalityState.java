// Stand-in for the host platform's modality state: only NON_MODAL is used.
package com.intellij.openapi.application;

public final class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState();

  private ModalityState() {
  }
}
