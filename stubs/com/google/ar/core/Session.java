// Stand-in for ARCore's Session: it tracks nothing, and its camera is not tracking.
package com.google.ar.core;

import android.content.Context;
import android.os.SystemClock;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Collection;
import java.util.Collections;

public class Session {
  private Config config = new Config(this);

  public Session(Context context) {}
  public void configure(Config config) { this.config = config; }
  public Config getConfig() { return config; }
  public void setCameraTextureName(int textureId) {}
  public void resume() {}
  public void pause() {}
  public void close() {}

  /**
   * Works without resume(), unlike ARCore, whose update() throws SessionPausedException when the
   * session is not resumed.
   */
  public Frame update() {
    CameraIntrinsics intrinsics =
        new CameraIntrinsics(new float[] {500, 500}, new float[] {320, 240}, new int[] {640, 480});
    return new Frame(SystemClock.elapsedRealtimeNanos(),
        new Camera(TrackingState.PAUSED, new Pose(0, 0, 0, 0, 0, 0, 1), intrinsics),
        new LightEstimate(LightEstimate.State.NOT_VALID, 0),
        new PointCloud(FloatBuffer.allocate(0), IntBuffer.allocate(0)));
  }

  public <T> Collection<T> getAllTrackables(Class<T> type) { return Collections.emptyList(); }
}
