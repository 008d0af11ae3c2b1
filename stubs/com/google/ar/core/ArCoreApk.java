// Stand-in for ARCore's ArCoreApk.
package com.google.ar.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class ArCoreApk {
  public enum Availability {
    UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
    SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED
  }

  public static ArCoreApk getInstance() { return new ArCoreApk(); }

  /**
   * Never returns SUPPORTED_APK_TOO_OLD or any UNKNOWN_ state, unlike ARCore, which can.
   */
  public Availability checkAvailability(Context context) {
    PackageManager packages = context.getPackageManager();
    if (!packages.hasSystemFeature(PackageManager.FEATURE_CAMERA_AR)) {
      return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }
    try {
      packages.getPackageInfo("com.google.ar.core", 0);
      return Availability.SUPPORTED_INSTALLED;
    } catch (PackageManager.NameNotFoundException e) {
      return Availability.SUPPORTED_NOT_INSTALLED;
    }
  }
}
