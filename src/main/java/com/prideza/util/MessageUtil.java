/*
 * Static helpers that fill message structs: device info from Build and the current resource
 * configuration, and vector or quaternion components from floats.
 */
package com.prideza.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.prideza.api.DeviceInfoBuilder;
import com.prideza.geometry.QuaternionBuilder;
import com.prideza.geometry.Vector3Builder;
import com.prideza.response.DeviceOrientation;

public final class MessageUtil {
  public static void fillDeviceInfo(DeviceInfoBuilder deviceInfo, Context context) {
    deviceInfo.setManufacturer(Build.MANUFACTURER);
    deviceInfo.setModel(Build.MODEL);
    // Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined both map to PORTRAIT.
    boolean landscape = context.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE;
    deviceInfo.setOrientation(landscape ? DeviceOrientation.LANDSCAPE : DeviceOrientation.PORTRAIT);
  }

  public static void setVector3(float x, float y, float z, Vector3Builder vector) {
    vector.setX(x);
    vector.setY(y);
    vector.setZ(z);
  }

  /**
   * Components come in w, x, y, z order, with the target struct last.
   */
  public static void setQuaternion(float w, float x, float y, float z,
      QuaternionBuilder quaternion) {
    quaternion.setW(w);
    quaternion.setX(x);
    quaternion.setY(y);
    quaternion.setZ(z);
  }
}
