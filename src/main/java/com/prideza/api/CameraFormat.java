/*
 * Camera format values, serialized by name; UNSPECIFIED is the only one.
 */
package com.prideza.api;

public enum CameraFormat { UNSPECIFIED }
