// Stand-in for ARCore's Camera.
package com.google.ar.core;

public record Camera(
    TrackingState getTrackingState, Pose getPose, CameraIntrinsics getTextureIntrinsics) {}
