/*
 * Position tracking support values; SUPPORTED is the only one, serialized by name.
 */
package com.prideza.api;

public enum PositionTracking { SUPPORTED }
