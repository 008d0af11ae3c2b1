/*
 * Integer codes for ARCore availability, written as plain numbers into camera capabilities.
 */
package com.prideza.api;

public interface ArCoreStatus {
  int UNSPECIFIED = 0;
  int INSTALLED = 1;
  int NOT_INSTALLED = 2;
  int APK_TOO_OLD = 3;
  int UNSUPPORTED = 4;
  int UNKNOWN = 5;
}
