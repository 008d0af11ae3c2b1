/*
 * Factory for empty FrameRequestBuilder roots, matching the Supplier parameter of
 * MessageWriter.initRoot.
 */
package com.prideza.api;

import java.util.function.Supplier;

public interface FrameRequest {
  Supplier<FrameRequestBuilder> FACTORY = FrameRequestBuilder::new;
}
