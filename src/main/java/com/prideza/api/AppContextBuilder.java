/*
 * Message struct holding the current process name under the key processName.
 */
package com.prideza.api;

import com.prideza.message.StructWriter;

public class AppContextBuilder extends StructWriter {
  public void setProcessName(String processName) { set("processName", processName); }
}
