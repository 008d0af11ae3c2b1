/*
 * Immutable holder for one ARCore update: the frame, all planes and augmented images known to the
 * session, and depth values. The constructor keeps the references it is given, and ArCoreSession
 * always passes an empty depth array.
 */
package com.prideza.arcore;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Frame;
import com.google.ar.core.Plane;

import java.util.Collection;

public final class ArCoreFrameData {
  public final Frame frame;
  public final Collection<Plane> planes;
  public final Collection<AugmentedImage> images;
  public final float[] depth;

  public ArCoreFrameData(Frame frame, Collection<Plane> planes, Collection<AugmentedImage> images,
      float[] depth) {
    this.frame = frame;
    this.planes = planes;
    this.images = images;
    this.depth = depth;
  }
}
