/*
 * Message struct holding the integer rows and columns of a capture size.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class SizeBuilder extends StructWriter {
  public void setRows(int rows) { set("rows", rows); }
  public void setCols(int cols) { set("cols", cols); }
}
