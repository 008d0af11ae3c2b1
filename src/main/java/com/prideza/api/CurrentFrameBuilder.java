/*
 * Message struct holding the current camera frame's timestamp as a long.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class CurrentFrameBuilder extends StructWriter {
  public void setTimestamp(long timestamp) { set("timestamp", timestamp); }
}
