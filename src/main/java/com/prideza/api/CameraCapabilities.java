/*
 * Message struct describing the camera: its width and height, a format, an integer ARCore status
 * taken from ArCoreStatus, and a nested support struct that is created on first access and reused
 * afterwards.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class CameraCapabilities extends StructWriter {
  public void setWidth(int width) { set("width", width); }
  public void setHeight(int height) { set("height", height); }
  public void setFormat(CameraFormat format) { set("format", format); }
  public CameraSupportBuilder getSupport() { return struct("support", CameraSupportBuilder::new); }
  public void setArCoreStatus(int arCoreStatus) { set("arCoreStatus", arCoreStatus); }
}
