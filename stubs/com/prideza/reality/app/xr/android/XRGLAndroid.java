// Stand-in for the native GL renderer, which is not rebuilt: it keeps what the backends hand it.
package com.prideza.reality.app.xr.android;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

public class XRGLAndroid {
  public int processingWidth, processingHeight;
  public boolean capturing;
  public float[] lastViewMatrix;
  public RawFrame lastFrame;
  private final Handler captureHandler = start("capture");
  private final Handler processingHandler = start("processing");
  private final int sourceTexture;

  public XRGLAndroid() {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    this.sourceTexture = textures[0];
  }

  private static Handler start(String name) {
    HandlerThread thread = new HandlerThread(name);
    thread.start();
    return new Handler(thread.getLooper());
  }

  public Handler captureHandler() { return captureHandler; }
  public Handler processingHandler() { return processingHandler; }
  public int getSourceTexture() { return sourceTexture; }

  public void initializeCameraPipeline(int processingWidth, int processingHeight) {
    this.processingWidth = processingWidth;
    this.processingHeight = processingHeight;
    this.capturing = true;
  }

  public void pauseCapture() { this.capturing = false; }

  public void renderFrame(float[] viewMatrix, RawFrame frame) {
    this.lastViewMatrix = viewMatrix;
    this.lastFrame = frame;
  }
}
