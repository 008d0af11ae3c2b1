// Stand-in for ARCore's Config.
package com.google.ar.core;

public class Config {
  public enum FocusMode { FIXED, AUTO }

  private FocusMode focusMode = FocusMode.FIXED;

  public Config(Session session) {}

  public void setFocusMode(FocusMode focusMode) { this.focusMode = focusMode; }
  public FocusMode getFocusMode() { return focusMode; }
}
