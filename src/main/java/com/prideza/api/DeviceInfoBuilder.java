/*
 * Message struct for the device manufacturer, model and orientation; getOrientation reads the
 * stored orientation back and returns null until it is set. MessageUtil.fillDeviceInfo fills all
 * three fields.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;
import com.prideza.response.DeviceOrientation;

public class DeviceInfoBuilder extends StructWriter {
  public void setManufacturer(String manufacturer) { set("manufacturer", manufacturer); }
  public void setModel(String model) { set("model", model); }
  public void setOrientation(DeviceOrientation orientation) { set("orientation", orientation); }
  public DeviceOrientation getOrientation() { return (DeviceOrientation) opt("orientation"); }
}
