// Stand-in for ARCore's CameraIntrinsics.
package com.google.ar.core;

public record CameraIntrinsics(
    float[] getFocalLength, float[] getPrincipalPoint, int[] getImageDimensions) {}
