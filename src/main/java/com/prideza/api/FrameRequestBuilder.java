/*
 * Root struct of a frame request: the app context, camera config, device info and sensors are
 * child structs created on first access, and the configuration is attached as given.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class FrameRequestBuilder extends StructWriter {
  public AppContextBuilder getAppContext() { return struct("appContext", AppContextBuilder::new); }

  public CameraConfigBuilder getCameraConfig() {
    return struct("cameraConfig", CameraConfigBuilder::new);
  }

  public DeviceInfoBuilder getDeviceInfo() { return struct("deviceInfo", DeviceInfoBuilder::new); }
  public SensorsBuilder getSensors() { return struct("sensors", SensorsBuilder::new); }

  /**
   * Stores the reader object itself, so a ConfigurationBuilder nests as a JSON object and any
   * later change to it appears in the serialized request.
   */
  public void setConfiguration(ConfigurationReader configuration) {
    set("configuration", configuration);
  }
}
