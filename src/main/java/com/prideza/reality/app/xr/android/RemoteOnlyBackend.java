/*
 * Implements the backend contract without any camera or tracking session. It is created through
 * create with only the renderer, ignores configuration and lifecycle calls, and reports the
 * REMOTE_ONLY platform.
 */
package com.prideza.reality.app.xr.android;

import com.prideza.api.ConfigurationReader;
import com.prideza.platform.Platform;

// Backend without a local camera or tracking; every callback is a no-op.
public final class RemoteOnlyBackend extends BackendBase {
  private RemoteOnlyBackend(XRGLAndroid view) {
    super(view);
  }

  public static RemoteOnlyBackend create(XRGLAndroid view) {
    return new RemoteOnlyBackend(view);
  }

  @Override
  public void setConfiguration(ConfigurationReader configuration) {}

  @Override
  public void resume() {}

  @Override
  public void pause() {}

  @Override
  public void destroy() {}

  @Override
  public Platform getPlatform() {
    return Platform.REMOTE_ONLY;
  }
}
