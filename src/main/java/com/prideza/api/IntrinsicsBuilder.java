/*
 * Message struct for camera intrinsics: integer image rows and columns, plus a float principal
 * point and a float focal length for each axis. The float setters throw IllegalArgumentException
 * for NaN or infinite values, because the JSON object rejects non-finite numbers.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class IntrinsicsBuilder extends StructWriter {
  public void setRows(int rows) { set("rows", rows); }
  public void setCols(int cols) { set("cols", cols); }
  public void setPrincipalPointX(float principalPointX) { set("principalPointX", principalPointX); }
  public void setPrincipalPointY(float principalPointY) { set("principalPointY", principalPointY); }
  public void setFocalLengthX(float focalLengthX) { set("focalLengthX", focalLengthX); }
  public void setFocalLengthY(float focalLengthY) { set("focalLengthY", focalLengthY); }
}
