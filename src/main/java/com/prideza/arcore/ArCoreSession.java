/*
 * Wraps an ARCore Session and polls it on the consumer's processing handler, handing each update
 * to the consumer as ArCoreFrameData. setFrameConsumer must be called before resume or pause,
 * because both dereference the consumer. resume binds the consumer's texture, starts the session,
 * sets the pipeline to 480 by 640, and schedules update after 33 ms; each update reschedules
 * itself until pause removes it.
 */
package com.prideza.arcore;

import android.content.Context;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Config;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;
import com.prideza.api.CameraMode;
import com.prideza.api.ConfigurationReader;

public final class ArCoreSession {
  private final Session session;
  private final Config config;
  /**
   * Created once so that removeCallbacks in pause matches the exact Runnable that postDelayed
   * queued; a fresh method reference would not match.
   */
  private final Runnable update = this::update;
  private ArCoreFrameConsumer consumer;

  private ArCoreSession(Session session) {
    this.session = session;
    this.config = new Config(session);
  }

  public static ArCoreSession create(Context context) {
    return new ArCoreSession(new Session(context));
  }

  public void setFrameConsumer(ArCoreFrameConsumer consumer) { this.consumer = consumer; }

  public void configure(ConfigurationReader configuration) {
    // Without camera settings the focus mode keeps its previous value, but the session is still
    // reconfigured.
    if (configuration.hasCameraSettings()) {
      this.config.setFocusMode(configuration.getCameraSettings().getMode() == CameraMode.AUTO_FOCUS
          ? Config.FocusMode.AUTO
          : Config.FocusMode.FIXED);
    }
    this.session.configure(this.config);
  }

  public void resume() {
    // The texture name is set before the session resumes, so the camera image goes to the
    // consumer's texture from the first update.
    this.session.setCameraTextureName(this.consumer.getSourceTexture());
    this.session.resume();
    this.consumer.initCameraPipeline(480, 640);
    this.consumer.getProcessingHandler().postDelayed(this.update, 33);
  }

  private void update() {
    this.consumer.submitFrame(new ArCoreFrameData(this.session.update(),
        this.session.getAllTrackables(Plane.class),
        this.session.getAllTrackables(AugmentedImage.class), new float[0]));
    this.consumer.getProcessingHandler().postDelayed(this.update, 33);
  }

  public void pause() {
    // Callbacks are removed before the session pauses, so no queued update runs against a paused
    // session.
    this.consumer.getProcessingHandler().removeCallbacks(this.update);
    this.consumer.pauseCapture();
    this.session.pause();
  }

  public void destroy() { this.session.close(); }
}
