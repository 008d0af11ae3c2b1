/*
 * Message struct holding the camera focus mode; getMode returns null until setMode has been
 * called.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class CameraSettingsBuilder extends StructWriter {
  public void setMode(CameraMode mode) { set("mode", mode); }
  public CameraMode getMode() { return (CameraMode) opt("mode"); }
}
