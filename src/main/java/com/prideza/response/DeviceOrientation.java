/*
 * Device orientations; MessageUtil sets LANDSCAPE only for a landscape configuration and PORTRAIT
 * otherwise.
 */
package com.prideza.response;

public enum DeviceOrientation { PORTRAIT, LANDSCAPE }
