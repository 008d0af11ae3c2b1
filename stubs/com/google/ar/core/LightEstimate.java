// Stand-in for ARCore's LightEstimate.
package com.google.ar.core;

public record LightEstimate(LightEstimate.State getState, float getPixelIntensity) {
  public enum State { NOT_VALID, VALID }
}
