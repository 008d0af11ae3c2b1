/*
 * Process-wide singleton that writes the current process name, read from
 * Application.getProcessName, into an app context message struct.
 */
package com.prideza.context;

import android.app.Application;

import com.prideza.api.AppContextBuilder;

public final class AppContext {
  private static final AppContext INSTANCE = new AppContext();

  public static AppContext getInstance() { return INSTANCE; }

  public void fill(AppContextBuilder appContext) {
    appContext.setProcessName(Application.getProcessName());
  }
}
