/*
 * Message struct holding a single float pixel intensity for scene lighting.
 */
package com.prideza.response;

import com.prideza.message.StructWriter;

public class LightingBuilder extends StructWriter {
  public void setPixelIntensity(float pixelIntensity) { set("pixelIntensity", pixelIntensity); }
}
