/*
 * Message struct for a pose: a position vector and a rotation quaternion, each created on first
 * access and reused on later calls.
 */
package com.prideza.geometry;

import com.prideza.message.StructWriter;

public class PoseBuilder extends StructWriter {
  public Vector3Builder getPosition() { return struct("position", Vector3Builder::new); }
  public QuaternionBuilder getRotation() { return struct("rotation", QuaternionBuilder::new); }
}
