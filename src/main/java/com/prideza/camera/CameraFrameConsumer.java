/*
 * Callbacks that CameraSession relies on: the source texture, pipeline setup, frames with a
 * 16-float transform matrix, capture pause, and the capture and processing handlers.
 */
package com.prideza.camera;

import android.os.Handler;

public interface CameraFrameConsumer {
  int getSourceTexture();

  void initCameraPipeline(int processingWidth, int processingHeight);

  void submitFrame(float[] viewMatrix, CameraFrame frameData);

  void pauseCapture();

  Handler getCaptureHandler();

  Handler getProcessingHandler();
}
