/*
 * Read-only view of a configuration, consumed by ArCoreSession.configure and stored into frame
 * requests.
 */
package com.prideza.api;

public interface ConfigurationReader {
  boolean shouldPersist();

  boolean hasCameraSettings();

  CameraSettingsBuilder getCameraSettings();
}
