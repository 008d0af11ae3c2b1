// Stand-in for ARCore's AugmentedImage.
package com.google.ar.core;

public record AugmentedImage(String getName, TrackingState getTrackingState, Pose getCenterPose,
    float getExtentX, float getExtentZ) {}
