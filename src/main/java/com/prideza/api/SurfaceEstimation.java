/*
 * Surface estimation support values; UNSPECIFIED is the only one, serialized by name.
 */
package com.prideza.api;

public enum SurfaceEstimation { UNSPECIFIED }
