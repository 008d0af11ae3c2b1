/*
 * Base for camera backends: it owns a SurfaceTexture on the consumer's texture and forwards each
 * available frame, with its transform matrix, to the consumer on the processing handler.
 * Subclasses open the camera in resume, set rotation and implement applyMode; setCameraMode stores
 * the mode and reapplies it at once.
 */
package com.prideza.camera;

import android.graphics.SurfaceTexture;

import com.prideza.api.CameraMode;

public abstract class CameraSession {
  protected final CameraFrameConsumer consumer;
  protected final SurfaceTexture texture;
  protected CameraMode mode = CameraMode.FIXED_FOCUS;
  protected int rotation;

  protected CameraSession(CameraFrameConsumer consumer) {
    this.consumer = consumer;
    // The consumer must already have its texture name when this constructor runs.
    this.texture = new SurfaceTexture(consumer.getSourceTexture());
    // Buffers are 640 wide by 480 high, which is why each frame is reported as 480 rows by 640
    // columns.
    this.texture.setDefaultBufferSize(640, 480);
    this.texture.setOnFrameAvailableListener(texture -> {
      // Latches the newest image before its matrix and timestamp are read; rotation is read as
      // each frame arrives, so it reflects the last resume.
      texture.updateTexImage();
      float[] matrix = new float[16];
      texture.getTransformMatrix(matrix);
      consumer.submitFrame(matrix, new CameraFrame(480, 640, texture.getTimestamp(), rotation));
    }, consumer.getProcessingHandler());
  }

  public void setCameraMode(CameraMode mode) {
    this.mode = mode;
    this.applyMode();
  }

  protected abstract void applyMode();

  public void resume() { this.consumer.initCameraPipeline(480, 640); }
  public void pause() { this.consumer.pauseCapture(); }
  public void destroy() { this.texture.release(); }
}
