// Stand-in for ARCore's Pose.
package com.google.ar.core;

public record Pose(float tx, float ty, float tz, float qx, float qy, float qz, float qw) {
  public Pose(float[] translation, float[] rotationXyzw) {
    this(translation[0], translation[1], translation[2],
        rotationXyzw[0], rotationXyzw[1], rotationXyzw[2], rotationXyzw[3]);
  }
}
