/*
 * Callbacks that ArCoreSession relies on: the camera texture name, pipeline setup, per-frame
 * delivery and capture pause, plus the capture and processing handlers.
 */
package com.prideza.arcore;

import android.os.Handler;

public interface ArCoreFrameConsumer {
  int getSourceTexture();

  void initCameraPipeline(int processingWidth, int processingHeight);

  void submitFrame(ArCoreFrameData frameData);

  void pauseCapture();

  Handler getCaptureHandler();

  Handler getProcessingHandler();
}
