/*
 * Plane orientation types, serialized by name in scene planes.
 */
package com.prideza.response;

public enum PlaneType { UNSPECIFIED, HORIZONTAL, VERTICAL }
