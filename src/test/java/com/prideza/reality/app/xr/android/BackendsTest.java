/*
 * Robolectric tests that drive the camera and ARCore backends against shadowed system services,
 * then read back the JSON frame request the renderer last received. Each test builds
 * configurations with configuration(), feeds in frames or session updates, and checks values with
 * at(), which walks dotted paths through the parsed message. Several tests read private fields by
 * reflection (session, request, camera, pipeline), so renaming those fields breaks the tests. The
 * shared renderer exposes the last frame, view matrix, processing size and capture flag that the
 * assertions read.
 */
package com.prideza.reality.app.xr.android;

import static com.prideza.reality.app.xr.android.Example.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.LightEstimate;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.prideza.api.CameraCapabilities;
import com.prideza.api.CameraMode;
import com.prideza.api.Configuration;
import com.prideza.api.ConfigurationBuilder;
import com.prideza.arcore.ArCoreFrameData;
import com.prideza.camera.CameraFrame;
import com.prideza.camera.LegacyCameraSession;
import com.prideza.platform.Platform;

import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackendsTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final XRGLAndroid renderer = new XRGLAndroid();

  /**
   * Calling getCameraSettings() creates the cameraSettings object, so every configuration built
   * here reports hasCameraSettings() as true.
   */
  private static ConfigurationBuilder configuration(boolean persist, CameraMode mode) {
    ConfigurationBuilder configuration = Configuration.FACTORY.get();
    configuration.setShouldPersist(persist);
    configuration.getCameraSettings().setMode(mode);
    return configuration;
  }

  // The values at prefix + each path in the last request.
  private String at(String prefix, String... paths) throws Exception {
    String text = "";
    for (String path : paths) {
      // Each path re-parses the last message from scratch.
      Object value = new JSONObject(renderer.lastFrame.message);
      // Segments split on dots, and a segment under an array is parsed as an index, so
      // "planes.2.vertices.1.z" walks through two arrays. A missing key gives null, printed as
      // "null", but only at the last segment, since a null midway is dereferenced by the next
      // step.
      for (String name : (prefix + path).split("\\.")) {
        value = value instanceof JSONArray
            ? ((JSONArray) value).opt(Integer.parseInt(name)) : ((JSONObject) value).opt(name);
      }
      text += " " + value;
    }
    // Values are joined by single spaces; at least one path is required, because substring(1)
    // strips the leading space.
    return text.substring(1);
  }

  /**
   * Builds fresh capabilities on each call, so every check reflects the package manager state at
   * that moment.
   */
  private String capabilities() {
    CameraCapabilities capabilities = new CameraCapabilities();
    ArCoreApkBackend.configureCamera(context, capabilities);
    return capabilities.toString();
  }

  @Test
  public void configureCameraReportsArCoreAvailability() {
    // With no AR feature and no package, the status is 4 (UNSUPPORTED); adding the AR camera
    // feature gives 2 (NOT_INSTALLED), and installing the ARCore package then gives 1 (INSTALLED).
    assertEquals("{\"width\":480,\"height\":640,\"format\":\"UNSPECIFIED\",\"support\":{"
        + "\"positionTracking\":\"SUPPORTED\",\"surfaceEstimation\":\"UNSPECIFIED\","
        + "\"imageDetection\":\"UNSPECIFIED\"},\"arCoreStatus\":4}", capabilities());
    shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AR, true);
    assertTrue(capabilities().endsWith(":2}"));
    shadowOf(context.getPackageManager()).addPackage("com.google.ar.core");
    assertTrue(capabilities().endsWith(":1}"));
  }

  @Test
  public void cameraBackendDrivesTheCameraAndBuildsFrameRequests() throws Exception {
    // Registers one back-facing camera with sensor orientation 90, so Camera2Session.resume finds
    // it and opens it.
    CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
    shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
    shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
    ArCoreApkBackend backend = ArCoreApkBackend.create(context, renderer);
    backend.resume();
    backend.setConfiguration(configuration(true, CameraMode.AUTO_FOCUS));
    // Running the capture looper fires the open and session callbacks; only then does applyMode
    // build the repeating request checked below.
    shadowOf(renderer.captureHandler().getLooper()).idle();
    assertEquals(480, renderer.processingWidth);
    Object session = ReflectionHelpers.getField(backend, "session");
    CaptureRequest.Builder request = ReflectionHelpers.getField(session, "request");
    assertEquals(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
        (int) request.get(CaptureRequest.CONTROL_AF_MODE));
    // In portrait the identity input comes back with y negated and a y translation of 1, which
    // maps y to 1 - y, a vertical flip.
    assertArrayEquals(new float[] {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1},
        submitCameraFrame(backend), 0);
    // The request carries the camera mode from the latest configuration and the device
    // orientation.
    assertEquals("AUTO_FOCUS PORTRAIT",
        at("", "configuration.cameraSettings.mode", "deviceInfo.orientation"));
    Object camera = ReflectionHelpers.getField(session, "camera");
    // destroy is called twice to check that a second call is tolerated; afterwards capture is off
    // and the shadow camera is closed.
    backend.destroy();
    backend.destroy();
    assertFalse(renderer.capturing);
    assertTrue(ReflectionHelpers.getField(Shadow.extract(camera), "closed"));
  }

  // Submits an identity transform after a configuration that does not persist.
  private float[] submitCameraFrame(ArCoreApkBackend backend) {
    backend.setConfiguration(configuration(false, CameraMode.AUTO_FOCUS));
    // A frame of 480 rows by 640 columns, with timestamp 7 and rotation 270.
    backend.submitFrame(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1},
        new CameraFrame(480, 640, 7, 270));
    return renderer.lastViewMatrix;
  }

  @Test
  @Config(qualifiers = "land")
  public void landscapeCameraFrameIsTurnedThenFlipped() throws Exception {
    // In landscape the same identity input comes back with its first two columns exchanged, so x
    // and y are swapped.
    assertArrayEquals(new float[] {0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1},
        submitCameraFrame(ArCoreApkBackend.create(context, renderer)), 0);
    // The non-persisting configuration appears as an empty object, and the frame's 640 columns,
    // timestamp 7 and rotation 270 pass through into the request.
    assertEquals("{} LANDSCAPE 640 7 270", at("", "configuration", "deviceInfo.orientation",
        "cameraConfig.captureGeometry.size.cols", "sensors.camera.currentFrame.timestamp",
        "sensors.camera.rotation"));
  }

  @Test
  public void legacySessionPreviewsWithTheFocusAndReleasesOnPause() {
    // A default CameraInfo has facing 0, which equals CAMERA_FACING_BACK, so this camera is the
    // one chosen.
    ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
    // The backend serves as the session's CameraFrameConsumer.
    LegacyCameraSession session =
        LegacyCameraSession.create(context, ArCoreApkBackend.create(context, renderer));
    // Setting the mode before resume only records it; resume's applyMode then writes
    // continuous-video before preview starts.
    session.setCameraMode(CameraMode.AUTO_FOCUS);
    session.resume();
    android.hardware.Camera camera = ReflectionHelpers.getField(session, "camera");
    assertEquals("continuous-video", camera.getParameters().getFocusMode());
    assertTrue(shadowOf(camera).isPreviewing());
    session.pause();
    assertTrue(shadowOf(camera).isReleased());
  }

  @Test
  public void arCoreFramesFillTheSceneByTrackingState() throws Exception {
    Pose pose = new Pose(1, 0, 0, 0, 0, 0, 1);
    List<Plane> planes = new ArrayList<>();
    // Sixteen planes cycle through the three ARCore plane types by i % 3.
    for (int i = 0; i < 16; i++) {
      planes.add(new Plane(Plane.Type.values()[i % 3], pose, 2, 3,
          FloatBuffer.wrap(new float[] {1, 2, 3, 4})));
    }
    ArCoreBackend backend = ArCoreBackend.create(context, renderer);
    backend.submitFrame(new ArCoreFrameData(frame(TrackingState.TRACKING,
        LightEstimate.State.VALID), planes, List.of(new AugmentedImage("poster",
            TrackingState.TRACKING, pose, 1, 2), new AugmentedImage("lost",
            TrackingState.PAUSED, pose, 1, 2)), new float[] {0.5f}));
    assertArrayEquals(new float[] {0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1},
        renderer.lastViewMatrix, 0);
    assertEquals("90 480 640 320 240 500 501", at("sensors.camera.", "rotation", "intrinsics.rows",
        "intrinsics.cols", "intrinsics.principalPointX", "intrinsics.principalPointY",
        "intrinsics.focalLengthX", "intrinsics.focalLengthY"));
    // Only the tracked "poster" image is kept, so index 1 is null; planes.15 is also null, depth
    // is [0.5], and points.1 has id 4 and confidence 0.25.
    assertEquals("TRACKING 1 0.5 poster null null HORIZONTAL VERTICAL 4 8 0.25 [0.5]",
        at("sensors.scene.", "trackingStatus", "cameraPose.position.x", "lighting.pixelIntensity",
            "imageTargets.0.name", "imageTargets.1", "planes.15", "planes.1.type", "planes.14.type",
            "planes.2.vertices.1.z", "points.1.id", "points.1.confidence", "depth"));
  }

  @Test
  public void arCoreConfigurationsWaitForTheSessionAndFramesFollowResume() throws Exception {
    ArCoreBackend backend = ArCoreBackend.create(context, renderer);
    // Both configurations arrive before resume; only the later FIXED_FOCUS one shows on the
    // session once it starts.
    backend.setConfiguration(configuration(true, CameraMode.AUTO_FOCUS));
    backend.setConfiguration(configuration(false, CameraMode.FIXED_FOCUS));
    backend.resume();
    Session session =
        ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "pipeline"), "session");
    assertEquals("FIXED", session.getConfig().getFocusMode().name());
    // Once the session is running, a new configuration changes its focus mode immediately.
    backend.setConfiguration(configuration(false, CameraMode.AUTO_FOCUS));
    assertEquals("AUTO", session.getConfig().getFocusMode().name());
    assertEquals(640, renderer.processingHeight);
    // Advancing 33 ms runs one update, producing a frame whose scene is PAUSED with no camera pose
    // and no lighting.
    shadowOf(renderer.processingHandler().getLooper()).idleFor(Duration.ofMillis(33));
    assertEquals("true PAUSED null null", at("", "configuration.shouldPersist",
        "sensors.scene.trackingStatus", "sensors.scene.cameraPose", "sensors.scene.lighting"));
    // After pause, three 33 ms periods pass without any new frame reaching the renderer.
    backend.pause();
    assertFalse(renderer.capturing);
    renderer.lastFrame = null;
    shadowOf(renderer.processingHandler().getLooper()).idleFor(Duration.ofMillis(99));
    assertNull(renderer.lastFrame);
  }

  @Test
  public void eachBackendNamesItsPlatform() {
    // Each backend factory reports its own Platform value.
    assertEquals(Platform.REMOTE_ONLY, RemoteOnlyBackend.create(renderer).getPlatform());
    assertEquals(Platform.ARCORE, ArCoreBackend.create(context, renderer).getPlatform());
    assertEquals(Platform.C8, ArCoreApkBackend.create(context, renderer).getPlatform());
  }
}
