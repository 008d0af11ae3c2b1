// Stand-in for ARCore's Frame.
package com.google.ar.core;

public record Frame(long getTimestamp, Camera getCamera, LightEstimate getLightEstimate,
    PointCloud acquirePointCloud) {}
