/*
 * Message struct for a detected image: an integer id, a name, and pose and extent structs created
 * on first access and reused afterwards.
 */
package com.prideza.response;

import com.prideza.geometry.PoseBuilder;
import com.prideza.geometry.Vector3Builder;
import com.prideza.message.StructWriter;

public class ImageTargetBuilder extends StructWriter {
  public PoseBuilder getPose() { return struct("pose", PoseBuilder::new); }
  public Vector3Builder getExtent() { return struct("extent", Vector3Builder::new); }
  public void setId(int id) { set("id", id); }
  public void setName(String name) { set("name", name); }
}
