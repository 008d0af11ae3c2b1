/*
 * Message struct that groups the camera sensor struct and the scene struct.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;
import com.prideza.response.SceneBuilder;

public class SensorsBuilder extends StructWriter {
  public CameraSensorBuilder getCamera() { return struct("camera", CameraSensorBuilder::new); }
  public SceneBuilder getScene() { return struct("scene", SceneBuilder::new); }

  /**
   * Calling both getters forces camera and scene into the output, as empty objects if they were
   * never set; structs that already exist are kept.
   */
  public void initDefaults() {
    getCamera();
    getScene();
  }
}
