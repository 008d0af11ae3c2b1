/*
 * Configuration message that is both written and read: the setters fill the JSON object, and the
 * reader methods query that same object.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class ConfigurationBuilder extends StructWriter implements ConfigurationReader {
  public void setShouldPersist(boolean shouldPersist) { set("shouldPersist", shouldPersist); }

  @Override
  public boolean shouldPersist() { return optBoolean("shouldPersist"); }

  /**
   * True only once cameraSettings exists; getCameraSettings() creates it, so merely calling that
   * getter makes this true.
   */
  @Override
  public boolean hasCameraSettings() { return has("cameraSettings"); }

  @Override
  public CameraSettingsBuilder getCameraSettings() {
    return struct("cameraSettings", CameraSettingsBuilder::new);
  }

  /**
   * Returns this same object, not a copy, so later setter calls stay visible through the reader.
   */
  public ConfigurationReader asReader() { return this; }
}
