/*
 * Message struct listing which camera features are supported; each setter stores its enum, and the
 * JSON output shows it by name, e.g. "positionTracking":"SUPPORTED".
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class CameraSupportBuilder extends StructWriter {
  public void setPositionTracking(PositionTracking positionTracking) {
    set("positionTracking", positionTracking);
  }

  public void setSurfaceEstimation(SurfaceEstimation surfaceEstimation) {
    set("surfaceEstimation", surfaceEstimation);
  }

  public void setImageDetection(ImageDetection imageDetection) {
    set("imageDetection", imageDetection);
  }
}
