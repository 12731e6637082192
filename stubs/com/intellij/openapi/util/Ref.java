// Stand-in for the host platform's mutable reference.
package com.intellij.openapi.util;

public class Ref {
  private Object value;

  public Ref(Object value) {
    this.value = value;
  }

  public Object get() {
    return value;
  }

  public void set(Object value) {
    this.value = value;
  }
}
