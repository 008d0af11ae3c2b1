// Stand-in for ARCore's PointCloud.
package com.google.ar.core;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public record PointCloud(FloatBuffer getPoints, IntBuffer getIds) {
  /**
   * This is empty here, whereas ARCore frees the cloud's native data.
   */
  public void release() {}
}
