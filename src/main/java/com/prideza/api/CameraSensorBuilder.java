/*
 * Message struct for the camera sensor: an integer rotation, plus currentFrame and intrinsics
 * structs that are created on first access and returned again on later getter calls.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class CameraSensorBuilder extends StructWriter {
  public CurrentFrameBuilder getCurrentFrame() {
    return struct("currentFrame", CurrentFrameBuilder::new);
  }

  public void setRotation(int rotation) { set("rotation", rotation); }
  public IntrinsicsBuilder getIntrinsics() { return struct("intrinsics", IntrinsicsBuilder::new); }
}
