/*
 * Camera2 implementation of CameraSession: it opens the first back-facing camera and streams
 * preview into the shared SurfaceTexture. Opening the camera and setting up the session are
 * asynchronous, with callbacks on the consumer's capture handler: onOpened starts the preview, and
 * onConfigured stores the capture session and lets applyMode issue the repeating request. Until
 * then applyMode does nothing, so a mode set early is applied once the session is configured.
 * Camera access errors are rethrown as IllegalStateException.
 */
package com.prideza.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.prideza.api.CameraMode;

import java.util.Collections;

public final class Camera2Session extends CameraSession {
  private final CameraManager manager;
  private CameraDevice camera;
  private CameraCaptureSession capture;
  private CaptureRequest.Builder request;

  private Camera2Session(Context context, CameraFrameConsumer consumer) {
    super(consumer);
    this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
  }

  public static Camera2Session create(Context context, CameraFrameConsumer consumer) {
    return new Camera2Session(context, consumer);
  }

  @Override
  public void resume() {
    try {
      // Uses the first back-facing camera in ID order; if there is none, resume returns without
      // opening anything or calling super.resume, so the pipeline is never initialized.
      for (String id : this.manager.getCameraIdList()) {
        CameraCharacteristics info = this.manager.getCameraCharacteristics(id);
        if (info.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
          // The sensor orientation, e.g. 90, becomes the rotation stamped on every CameraFrame
          // that follows.
          this.rotation = info.get(CameraCharacteristics.SENSOR_ORIENTATION);
          this.manager.openCamera(id, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
              startPreview(camera);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
              camera.close();
            }

            @Override
            public void onError(CameraDevice camera, int error) {
              camera.close();
            }
          }, this.consumer.getCaptureHandler());
          // Runs right after the open request and before onOpened, so the pipeline is set up while
          // the camera is still opening.
          super.resume();
          return;
        }
      }
    } catch (CameraAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private void startPreview(CameraDevice camera) {
    this.camera = camera;
    Surface surface = new Surface(this.texture);
    try {
      // The preview request builder is kept in a field so applyMode can change the focus and
      // rebuild the request later.
      this.request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      this.request.addTarget(surface);
      camera.createCaptureSession(Collections.singletonList(surface),
          new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
              capture = session;
              applyMode();
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {}
          }, this.consumer.getCaptureHandler());
    } catch (CameraAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  protected void applyMode() {
    // With no configured capture session, whether not yet configured or paused, the mode only
    // stays recorded and is applied in onConfigured.
    if (this.capture == null) {
      return;
    }
    // AUTO_FOCUS selects continuous-video autofocus; any other mode turns autofocus off.
    this.request.set(CaptureRequest.CONTROL_AF_MODE, this.mode == CameraMode.AUTO_FOCUS
        ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
        : CaptureRequest.CONTROL_AF_MODE_OFF);
    try {
      // Replaces the repeating preview request so the new focus setting takes effect; no
      // per-capture listener is passed.
      this.capture.setRepeatingRequest(this.request.build(), null, consumer.getCaptureHandler());
    } catch (CameraAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void pause() {
    // The capture session is closed before its camera, and both fields are nulled so that
    // applyMode becomes a no-op and a second pause skips the closes.
    if (this.capture != null) {
      this.capture.close();
      this.capture = null;
    }
    if (this.camera != null) {
      this.camera.close();
      this.camera = null;
    }
    super.pause();
  }
}
