/*
 * Message struct for the x, y and z float components of a 3D vector.
 */
package com.prideza.geometry;

import com.prideza.message.StructWriter;

public class Vector3Builder extends StructWriter {
  public void setX(float x) { set("x", x); }
  public void setY(float y) { set("y", y); }
  public void setZ(float z) { set("z", z); }
}
