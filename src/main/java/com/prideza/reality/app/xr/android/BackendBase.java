/*
 * Holds the renderer shared by every backend and declares the configuration, lifecycle and
 * platform calls; subclasses reach the renderer only through getRenderer.
 */
package com.prideza.reality.app.xr.android;

import com.prideza.api.ConfigurationReader;
import com.prideza.platform.Platform;

public abstract class BackendBase {
  private XRGLAndroid renderer;

  protected BackendBase(XRGLAndroid renderer) {
    this.renderer = renderer;
  }

  public abstract void setConfiguration(ConfigurationReader configuration);

  public abstract void resume();

  public abstract void pause();

  public abstract void destroy();

  public abstract Platform getPlatform();

  protected final XRGLAndroid getRenderer() {
    return this.renderer;
  }
}
