/*
 * Message struct for the w, x, y and z float components of a quaternion; set rejects non-finite
 * values.
 */
package com.prideza.geometry;

import com.prideza.message.StructWriter;

public class QuaternionBuilder extends StructWriter {
  public void setW(float w) { set("w", w); }
  public void setX(float x) { set("x", x); }
  public void setY(float y) { set("y", y); }
  public void setZ(float z) { set("z", z); }
}
