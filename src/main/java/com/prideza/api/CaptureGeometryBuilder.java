/*
 * Message struct wrapping a size struct of rows and columns, created on first access.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class CaptureGeometryBuilder extends StructWriter {
  public SizeBuilder getSize() { return struct("size", SizeBuilder::new); }
}
