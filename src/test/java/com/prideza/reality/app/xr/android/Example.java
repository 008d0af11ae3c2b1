/*
 * Runs two camera backends under Robolectric against one stub renderer and prints the message and
 * view matrix the renderer last stored. The first backend gets an identity view matrix and a
 * CameraFrame. The second gets ArCoreFrameData built from frame() and a single floor plane. Both
 * share the renderer, so each print reads whatever the latest renderFrame call left.
 */
package com.prideza.reality.app.xr.android;

import com.google.ar.core.Camera;
import com.google.ar.core.CameraIntrinsics;
import com.google.ar.core.Frame;
import com.google.ar.core.LightEstimate;
import com.google.ar.core.Plane;
import com.google.ar.core.PointCloud;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.prideza.arcore.ArCoreFrameData;
import com.prideza.camera.CameraFrame;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Hands each camera backend a frame and prints what the renderer got: mvn test -Dtest=Example
@RunWith(RobolectricTestRunner.class)
public class Example {
  // Camera at x = 1; points (1, 2, 3) and (4, 5, 6) with ids 7 and 8.
  static Frame frame(TrackingState state, LightEstimate.State light) {
    // The camera pose has identity rotation (qw = 1). The intrinsics use focal lengths 500 and
    // 501, principal point (320, 240) and a 640 by 480 image. Each point takes four floats, x, y,
    // z and confidence, so the confidences are 0.5 and 0.25.
    return new Frame(42, new Camera(state, new Pose(1, 0, 0, 0, 0, 0, 1), new CameraIntrinsics(
            new float[] {500, 501}, new float[] {320, 240}, new int[] {640, 480})),
        new LightEstimate(light, 0.5f),
        new PointCloud(FloatBuffer.wrap(new float[] {1, 2, 3, 0.5f, 4, 5, 6, 0.25f}),
            IntBuffer.wrap(new int[] {7, 8})));
  }

  @Test
  public void run() {
    XRGLAndroid renderer = new XRGLAndroid();
    ArCoreApkBackend.create(RuntimeEnvironment.getApplication(), renderer).submitFrame(
        new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1},
        new CameraFrame(480, 640, 1, 90));
    // If the backend never called renderFrame, lastFrame is still null and this line throws.
    System.out.println(renderer.lastFrame.message + Arrays.toString(renderer.lastViewMatrix));
    // The pose is at the origin with extents 2 by 3. The polygon holds x, z pairs, so its six
    // floats give three vertices: (-1, -1), (1, -1) and (0, 1).
    Plane floor = new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING, new Pose(0, 0, 0, 0, 0, 0, 1), 2,
        3, FloatBuffer.wrap(new float[] {-1, -1, 1, -1, 0, 1}));
    // renderFrame overwrites both fields, so the next print shows only this backend's output.
    ArCoreBackend.create(RuntimeEnvironment.getApplication(), renderer).submitFrame(
        new ArCoreFrameData(frame(TrackingState.TRACKING, LightEstimate.State.VALID),
            List.of(floor), List.of(), new float[0]));
    System.out.println(renderer.lastFrame.message + Arrays.toString(renderer.lastViewMatrix));
  }
}
