/*
 * Drives a plain camera capture session and forwards each captured frame, with a request message
 * describing it, to the renderer. The constructor picks the camera session by SDK level and passes
 * this object to it as the frame consumer. resume, pause and destroy are passed to that session,
 * and a flag lets destroy pause the session only while it is running. setConfiguration keeps
 * persistent configurations for later frames and passes camera mode changes to the session at
 * once. The static configureCamera reports fixed capabilities plus the ARCore install status
 * without needing an instance.
 */
package com.prideza.reality.app.xr.android;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.ar.core.ArCoreApk;
import com.prideza.api.ArCoreStatus;
import com.prideza.api.CameraCapabilities;
import com.prideza.api.CameraFormat;
import com.prideza.api.Configuration;
import com.prideza.api.ConfigurationReader;
import com.prideza.api.FrameRequest;
import com.prideza.api.FrameRequestBuilder;
import com.prideza.api.ImageDetection;
import com.prideza.api.PositionTracking;
import com.prideza.api.SurfaceEstimation;
import com.prideza.camera.Camera2Session;
import com.prideza.camera.CameraFrame;
import com.prideza.camera.CameraFrameConsumer;
import com.prideza.camera.CameraSession;
import com.prideza.camera.LegacyCameraSession;
import com.prideza.context.AppContext;
import com.prideza.message.MessageWriter;
import com.prideza.platform.Platform;
import com.prideza.response.DeviceOrientation;
import com.prideza.util.MessageUtil;

public final class ArCoreApkBackend extends BackendBase implements CameraFrameConsumer {
  private final Context context;
  private CameraSession session;
  private ConfigurationReader configuration;
  /**
   * True between resume and pause; destroy reads it to decide whether the session must be paused
   * before it is destroyed.
   */
  private boolean resumed;

  private ArCoreApkBackend(Context context, XRGLAndroid renderer) {
    super(renderer);
    this.resumed = false;
    this.context = context;
    // Devices below API 22 (LOLLIPOP_MR1) get the legacy camera session and newer ones the Camera2
    // session, each given this object as its frame consumer.
    this.session =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1
                ? LegacyCameraSession.create(context, this)
                : Camera2Session.create(context, this);

    // Starts as the reader of an empty Configuration message, so frames submitted before any
    // setConfiguration call still carry a configuration.
    this.configuration =
        new MessageWriter().initRoot(Configuration.FACTORY).asReader();
  }

  public static ArCoreApkBackend create(Context context, XRGLAndroid renderer) {
    log("create");
    return new ArCoreApkBackend(context, renderer);
  }

  /**
   * Fills the capabilities with a fixed 480 by 640 size and position tracking only, then maps the
   * ARCore availability check to a status code. The three UNKNOWN_ states all collapse to UNKNOWN,
   * and any value not listed falls to UNSPECIFIED.
   */
  public static void configureCamera(Context context, CameraCapabilities camera) {
    camera.setWidth(480);
    camera.setHeight(640);
    camera.setFormat(CameraFormat.UNSPECIFIED);
    camera.getSupport().setPositionTracking(PositionTracking.SUPPORTED);
    camera.getSupport().setSurfaceEstimation(SurfaceEstimation.UNSPECIFIED);
    camera.getSupport().setImageDetection(ImageDetection.UNSPECIFIED);
    ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(context);
    int availabilityCode;
    switch (availability) {
      case SUPPORTED_INSTALLED:
        availabilityCode = ArCoreStatus.INSTALLED;
        break;
      case SUPPORTED_NOT_INSTALLED:
        availabilityCode = ArCoreStatus.NOT_INSTALLED;
        break;
      case SUPPORTED_APK_TOO_OLD:
        availabilityCode = ArCoreStatus.APK_TOO_OLD;
        break;
      case UNSUPPORTED_DEVICE_NOT_CAPABLE:
        availabilityCode = ArCoreStatus.UNSUPPORTED;
        break;

      case UNKNOWN_CHECKING:
      case UNKNOWN_ERROR:
      case UNKNOWN_TIMED_OUT:
        availabilityCode = ArCoreStatus.UNKNOWN;
        break;

      default:
        availabilityCode = ArCoreStatus.UNSPECIFIED;
    }

    camera.setArCoreStatus(availabilityCode);
  }

  @Override
  public int getSourceTexture() {
    return this.getRenderer().getSourceTexture();
  }

  @Override
  public void initCameraPipeline(int processingWidth, int processingHeight) {
    this.getRenderer().initializeCameraPipeline(processingWidth, processingHeight);
  }

  @Override
  public void setConfiguration(ConfigurationReader configuration) {
    log("configure");
    // A configuration that does not ask to persist is not stored, so later frames keep sending the
    // previous one, yet its camera mode below still takes effect.
    if (configuration.shouldPersist()) {
      this.configuration = configuration;
    }

    if (configuration.hasCameraSettings()) {
      this.session.setCameraMode(configuration.getCameraSettings().getMode());
    }
  }

  @Override
  public void submitFrame(float[] viewMatrix, CameraFrame frameData) {
    // A fresh message is built for each frame and fully filled before being wrapped in the
    // RawFrame; the matrix edits below do not touch it.
    MessageWriter jsonSerializer = new MessageWriter();
    FrameRequestBuilder request =
        jsonSerializer.initRoot(FrameRequest.FACTORY);
    AppContext.getInstance().fill(request.getAppContext());

    if (configuration != null) {
      request.setConfiguration(configuration);
    }

    request.getCameraConfig().getCaptureGeometry().getSize().setRows(frameData.rows);
    request.getCameraConfig().getCaptureGeometry().getSize().setCols(frameData.cols);
    MessageUtil.fillDeviceInfo(request.getDeviceInfo(), context);
    request.getSensors().getCamera().getCurrentFrame().setTimestamp(frameData.timestamp);
    request.getSensors().getCamera().setRotation(frameData.rotation);

    RawFrame rawFrame =
        new RawFrameBuilder().setMessage(jsonSerializer).build();


    // In landscape the transform is turned a further quarter turn before the flip below.
    if (request.getDeviceInfo().getOrientation() == DeviceOrientation.LANDSCAPE) {
      // Treat indices 0-3, 4-7 and 12-15 as the first axis, second axis and translation columns;
      // the caller's array is changed in place. Traced from the identity in landscape: the
      // translation becomes (1,0,0,1), the first column (0,1,0,0) and the second (-1,0,0,0). After
      // the flip that follows, the second column is (1,0,0,0) and the translation is back to
      // (0,0,0,1), so the result swaps the two axes.
      viewMatrix[12] += viewMatrix[0];
      viewMatrix[13] += viewMatrix[1];
      viewMatrix[14] += viewMatrix[2];
      viewMatrix[15] += viewMatrix[3];

      // The old first column is saved because it is overwritten next and is still needed, negated,
      // as the new second column.
      final float x0 = viewMatrix[0];
      final float x1 = viewMatrix[1];
      final float x2 = viewMatrix[2];
      final float x3 = viewMatrix[3];

      viewMatrix[0] = viewMatrix[4];
      viewMatrix[1] = viewMatrix[5];
      viewMatrix[2] = viewMatrix[6];
      viewMatrix[3] = viewMatrix[7];

      viewMatrix[4] = -x0;
      viewMatrix[5] = -x1;
      viewMatrix[6] = -x2;
      viewMatrix[7] = -x3;
  }

  // Flip the second axis of the transform.
  viewMatrix[12] += viewMatrix[4];
  viewMatrix[13] += viewMatrix[5];
  viewMatrix[14] += viewMatrix[6];
  viewMatrix[15] += viewMatrix[7];

  // Negation comes after the translation update, which needs the column's original values. With
  // both steps, the identity in portrait gets second column (0,-1,0,0) and translation (0,1,0,1),
  // so a coordinate v maps to 1 - v.
  viewMatrix[4] = -viewMatrix[4];
  viewMatrix[5] = -viewMatrix[5];
  viewMatrix[6] = -viewMatrix[6];
  viewMatrix[7] = -viewMatrix[7];

  getRenderer().renderFrame(viewMatrix, rawFrame);
  }

  @Override
  public void pauseCapture() {
    this.getRenderer().pauseCapture();
  }

  @Override
  public Handler getCaptureHandler() {
    return this.getRenderer().captureHandler();
  }

  @Override
  public Handler getProcessingHandler() {
    return this.getRenderer().processingHandler();
  }

  @Override
  public void resume() {
    log("resume");
    this.session.resume();
    this.resumed = true;
  }

  @Override
  public void pause() {
    log("pause");
    this.session.pause();
    this.resumed = false;
  }

  /**
   * Pauses a running session before destroying it, and clears the session so a second destroy
   * skips it.
   */
  @Override
  public void destroy() {
    log("destroy");
    if (this.resumed) {
      this.pause();
    }

    if (session != null) {
      this.session.destroy();
      this.session = null;
    }
  }

  @Override
  public Platform getPlatform() {
    return Platform.C8;
  }

  private static void log(String s) {
    Thread currentThread = Thread.currentThread();
    String.format("[XRGLAndroidC8] %d (\"%s\") %s", currentThread.getId(), currentThread.getName(), s);
  }
}
