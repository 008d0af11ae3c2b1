/*
 * Fluent builder that turns a MessageWriter into a RawFrame; setMessage must come first, and build
 * serializes the message at that moment.
 */
package com.prideza.reality.app.xr.android;

import com.prideza.message.MessageWriter;

public final class RawFrameBuilder {
  private MessageWriter message;

  public RawFrameBuilder setMessage(MessageWriter message) {
    this.message = message;
    return this;
  }

  public RawFrame build() { return new RawFrame(this.message.serialize()); }
}
