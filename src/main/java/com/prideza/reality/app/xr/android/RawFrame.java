/*
 * Immutable serialized frame message that can only be created from within this package.
 */
package com.prideza.reality.app.xr.android;

public final class RawFrame {
  public final String message;

  RawFrame(String message) { this.message = message; }
}
