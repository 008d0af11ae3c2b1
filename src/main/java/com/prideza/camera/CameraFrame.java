/*
 * Immutable metadata for one camera frame: its size in rows and columns, the texture timestamp,
 * and the sensor rotation in degrees.
 */
package com.prideza.camera;

public final class CameraFrame {
  public final int rows;
  public final int cols;
  public final long timestamp;
  public final int rotation;

  public CameraFrame(int rows, int cols, long timestamp, int rotation) {
    this.rows = rows;
    this.cols = cols;
    this.timestamp = timestamp;
    this.rotation = rotation;
  }
}
