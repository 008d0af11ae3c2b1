// Stand-in for ARCore's Plane.
package com.google.ar.core;

import java.nio.FloatBuffer;

public record Plane(Plane.Type getType, Pose getCenterPose, float getExtentX, float getExtentZ,
    FloatBuffer getPolygon) {
  public enum Type { HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL }
}
