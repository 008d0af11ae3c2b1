/*
 * Message struct for a tracked point: an integer id, a float confidence, and a position vector
 * created on first access.
 */
package com.prideza.response;

import com.prideza.geometry.Vector3Builder;
import com.prideza.message.StructWriter;

public class PointBuilder extends StructWriter {
  public Vector3Builder getPosition() { return struct("position", Vector3Builder::new); }
  public void setConfidence(float confidence) { set("confidence", confidence); }
  public void setId(int id) { set("id", id); }
}
