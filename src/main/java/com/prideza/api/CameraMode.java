/*
 * Focus modes; the sessions treat only AUTO_FOCUS as continuous focus and anything else, null
 * included, as fixed.
 */
package com.prideza.api;

public enum CameraMode { FIXED_FOCUS, AUTO_FOCUS }
