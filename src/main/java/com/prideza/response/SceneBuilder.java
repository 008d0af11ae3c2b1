/*
 * Message struct for the scene: lists of points, planes and image targets, a list of depth values,
 * camera pose and lighting structs created on first access, and a tracking status. Each init
 * method builds a fresh list of size entries, replacing any earlier list, for callers to fill by
 * index.
 */
package com.prideza.response;

import com.prideza.geometry.PoseBuilder;
import com.prideza.message.StructListWriter;
import com.prideza.message.StructWriter;
import com.prideza.message.ValueListWriter;

public class SceneBuilder extends StructWriter {
  public StructListWriter initPoints(int size) {
    return initList("points", size, PointBuilder::new);
  }

  public StructListWriter initPlanes(int size) {
    return initList("planes", size, PlaneBuilder::new);
  }

  public PoseBuilder getCameraPose() { return struct("cameraPose", PoseBuilder::new); }

  public void setTrackingStatus(TrackingStatus trackingStatus) {
    set("trackingStatus", trackingStatus);
  }

  public LightingBuilder getLighting() { return struct("lighting", LightingBuilder::new); }

  public StructListWriter initImageTargets(int size) {
    return initList("imageTargets", size, ImageTargetBuilder::new);
  }

  public ValueListWriter initDepth(int size) {
    // Depth starts as size zeros, so any entry left unset serializes as 0.
    ValueListWriter depth = new ValueListWriter(size);
    set("depth", depth);
    return depth;
  }
}
