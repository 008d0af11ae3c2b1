/*
 * Message struct whose only field is a captureGeometry struct, created on first access.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class CameraConfigBuilder extends StructWriter {
  public CaptureGeometryBuilder getCaptureGeometry() {
    return struct("captureGeometry", CaptureGeometryBuilder::new);
  }
}
