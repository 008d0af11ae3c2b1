/*
 * Camera session built on the older android.hardware.Camera API. resume opens the first
 * back-facing camera, points its preview at the shared texture, applies the focus mode and starts
 * preview; pause stops the preview and releases the camera. applyMode works only while a camera is
 * open.
 */
package com.prideza.camera;

import android.content.Context;
import android.hardware.Camera;

import com.prideza.api.CameraMode;

import java.io.IOException;

public final class LegacyCameraSession extends CameraSession {
  private Camera camera;

  private LegacyCameraSession(CameraFrameConsumer consumer) { super(consumer); }

  public static LegacyCameraSession create(Context context, CameraFrameConsumer consumer) {
    return new LegacyCameraSession(consumer);
  }

  @Override
  public void resume() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    // With no back-facing camera, resume returns without opening a camera or initializing the
    // pipeline.
    for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
      Camera.getCameraInfo(id, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        this.rotation = info.orientation;
        this.camera = Camera.open(id);
        try {
          this.camera.setPreviewTexture(this.texture);
        } catch (IOException e) {
          throw new IllegalStateException(e);
        }
        // Parameters, including a 640 by 480 preview size that matches the texture buffer, are set
        // before preview starts.
        this.applyMode();
        this.camera.startPreview();
        super.resume();
        return;
      }
    }
  }

  @Override
  protected void applyMode() {
    // Before resume only the mode is recorded; resume applies it.
    if (this.camera == null) {
      return;
    }
    Camera.Parameters parameters = this.camera.getParameters();
    parameters.setPreviewSize(640, 480);
    parameters.setFocusMode(this.mode == CameraMode.AUTO_FOCUS
        ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        : Camera.Parameters.FOCUS_MODE_FIXED);
    this.camera.setParameters(parameters);
  }

  @Override
  public void pause() {
    if (this.camera != null) {
      this.camera.stopPreview();
      this.camera.release();
      this.camera = null;
    }
    super.pause();
  }
}
