/*
 * Message struct for a detected plane: an id, a type, pose and extent structs created on first
 * access, and a vertices list. Each initVertices call creates size empty vectors and replaces any
 * earlier list.
 */
package com.prideza.response;

import com.prideza.geometry.PoseBuilder;
import com.prideza.geometry.Vector3Builder;
import com.prideza.message.StructListWriter;
import com.prideza.message.StructWriter;

public class PlaneBuilder extends StructWriter {
  public PoseBuilder getPose() { return struct("pose", PoseBuilder::new); }
  public Vector3Builder getExtent() { return struct("extent", Vector3Builder::new); }

  public StructListWriter initVertices(int size) {
    return initList("vertices", size, Vector3Builder::new);
  }

  public void setId(int id) { set("id", id); }
  public void setType(PlaneType type) { set("type", type); }
}
