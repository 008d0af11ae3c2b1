// Stand-in for ARCore's Camera (not served here).
package com.google.ar.core;

public record Camera(
    TrackingState getTrackingState, Pose getPose, CameraIntrinsics getTextureIntrinsics) {}
