/*
 * Tracking states, written into the scene by name.
 */
package com.prideza.response;

public enum TrackingStatus { TRACKING, PAUSED, STOPPED }
