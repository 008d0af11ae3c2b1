/*
 * Runs an ARCore session and turns each delivered ARCore frame into a request message carrying
 * camera intrinsics, pose, tracking status, lighting, tracked images, planes, point cloud and
 * depth. The message is handed to the renderer with a fixed texture transform. The session is
 * created lazily on the first resume; configurations arriving before then are queued in order,
 * replayed into the new session and dropped. Persistent configurations are also kept and attached
 * to every later frame message. The renderer supplies the source texture, handlers and capture
 * pause reached through this object's consumer methods.
 */
package com.prideza.reality.app.xr.android;

import android.content.Context;
import android.os.Handler;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Camera;
import com.google.ar.core.CameraIntrinsics;
import com.google.ar.core.Frame;
import com.google.ar.core.LightEstimate;
import com.google.ar.core.Plane;
import com.google.ar.core.PointCloud;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.prideza.api.Configuration;
import com.prideza.api.ConfigurationReader;
import com.prideza.api.FrameRequest;
import com.prideza.api.FrameRequestBuilder;
import com.prideza.arcore.ArCoreFrameConsumer;
import com.prideza.arcore.ArCoreFrameData;
import com.prideza.arcore.ArCoreSession;
import com.prideza.context.AppContext;
import com.prideza.geometry.Vector3Builder;
import com.prideza.message.MessageWriter;
import com.prideza.message.StructListWriter;
import com.prideza.message.ValueListWriter;
import com.prideza.platform.Platform;
import com.prideza.response.ImageTargetBuilder;
import com.prideza.response.PlaneBuilder;
import com.prideza.response.PlaneType;
import com.prideza.response.PointBuilder;
import com.prideza.response.SceneBuilder;
import com.prideza.response.TrackingStatus;
import com.prideza.util.MessageUtil;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

public final class ArCoreBackend extends BackendBase implements ArCoreFrameConsumer {
  private final Context context;
  private ArCoreSession pipeline;
  /**
   * Holds configurations received while no session exists; resume replays them in arrival order
   * and then empties the list.
   */
  private final ArrayList<ConfigurationReader> pendingConfigurations;
  private ConfigurationReader configuration;

  private ArCoreBackend(Context context, XRGLAndroid renderer) {
    super(renderer);
    this.pendingConfigurations = new ArrayList<>();
    this.context = context;
    // Starts as the reader of an empty Configuration message, so frames arriving before any
    // setConfiguration call still carry a configuration.
    this.configuration =
        new MessageWriter().initRoot(Configuration.FACTORY).asReader();
  }

  public static ArCoreBackend create(Context context, XRGLAndroid renderer) {
    return new ArCoreBackend(context, renderer);
  }

  /**
   * ARCore packs each point as four floats (x, y, z and confidence) with one id per point, so the
   * list is sized remaining/4: 40 floats give 10 points. The cloud is released after reading, as
   * ARCore requires for every acquired point cloud.
   */
  private static void fillPointCloud(Frame frame, SceneBuilder scene) {
    final PointCloud cloud = frame.acquirePointCloud();
    final FloatBuffer points = cloud.getPoints();
    final IntBuffer ids = cloud.getIds();
    final StructListWriter pointList = scene.initPoints(points.remaining() / 4);
    int i = 0;
    while (points.hasRemaining()) {
      PointBuilder point = (PointBuilder) pointList.get(i);
      Vector3Builder position = point.getPosition();
      position.setX(points.get());
      position.setY(points.get());
      position.setZ(points.get());
      point.setConfidence(points.get());
      point.setId(ids.get());
      i++;
    }
    cloud.release();
  }

  /**
   * Writes up to 15 planes, each with its center pose, an extent whose Y is 0, its polygon
   * vertices with Y left unset, an id from hashCode and a type. With 20 planes the list holds 15
   * and the loop stops after the 15th; with none, no list is created.
   */
  private void fillPlanes(ArCoreFrameData frameData, SceneBuilder scene) {
    if (!frameData.planes.isEmpty()) {
      // At most 15 planes are reported.
      StructListWriter planeList = scene.initPlanes(Math.min(frameData.planes.size(), 15));
      int i = 0;
      for (Plane plane: frameData.planes) {
        PlaneBuilder planeEntry = (PlaneBuilder) planeList.get(i);
        Pose planePose = plane.getCenterPose();
        MessageUtil.setVector3(planePose.tx(), planePose.ty(), planePose.tz(),
            planeEntry.getPose().getPosition());
        MessageUtil.setQuaternion(planePose.qw(), planePose.qx(), planePose.qy(), planePose.qz(),
            planeEntry.getPose().getRotation());
        MessageUtil.setVector3(plane.getExtentX(), 0.0F, plane.getExtentZ(), planeEntry.getExtent());
        FloatBuffer polygon = plane.getPolygon();
        // The polygon is a run of x, z pairs, so 8 floats give 4 vertices.
        StructListWriter vertexList = planeEntry.initVertices(polygon.remaining() / 2);
        // Reading advances the buffer, so the start position is saved here and restored
        // afterwards, leaving the buffer as it was found.
        int polygonPosition = polygon.position();
        int j = 0;
        while (polygon.hasRemaining()) {
          Vector3Builder vertex = (Vector3Builder) vertexList.get(j);
          vertex.setX(polygon.get());
          vertex.setZ(polygon.get());
          j++;
        }
        ((Buffer) polygon).position(polygonPosition);
        planeEntry.setId(plane.hashCode());
        // Both horizontal kinds map to HORIZONTAL, VERTICAL maps to VERTICAL, and any other type
        // maps to UNSPECIFIED.
        planeEntry.setType(plane.getType() != Plane.Type.HORIZONTAL_DOWNWARD_FACING
            && plane.getType() != Plane.Type.HORIZONTAL_UPWARD_FACING
            ? plane.getType() == Plane.Type.VERTICAL ? PlaneType.VERTICAL : PlaneType.UNSPECIFIED
            : PlaneType.HORIZONTAL);
        i++;
        if (i == 15) {
          break;
        }
      }
    }
  }

  @Override
  public int getSourceTexture() {
    return this.getRenderer().getSourceTexture();
  }

  @Override
  public void initCameraPipeline(int processingWidth, int processingHeight) {
    this.getRenderer().initializeCameraPipeline(processingWidth, processingHeight);
  }

  @Override
  public void submitFrame(final ArCoreFrameData frameData) {
    final MessageWriter jsonSerializer = new MessageWriter();
    final FrameRequestBuilder request =
        jsonSerializer.initRoot(FrameRequest.FACTORY);
    // Runs before any sensor field is written, so the values set below are the last writes to
    // those fields.
    request.getSensors().initDefaults();
    AppContext.getInstance().fill(request.getAppContext());
    if (configuration != null) {
      request.setConfiguration(configuration);
    }
    MessageUtil.fillDeviceInfo(request.getDeviceInfo(), context);
    Frame frame = frameData.frame;
    Camera camera = frame.getCamera();
    request.getSensors().getCamera().getCurrentFrame().setTimestamp(frame.getTimestamp());
    CameraIntrinsics frameIntrinsics = camera.getTextureIntrinsics();
    // ARCore gives dimensions as width then height, so index 0 goes to cols and index 1 to rows.
    // The principal point and focal length arrays are likewise x then y.
    final int[] dimensions = frameIntrinsics.getImageDimensions();
    request.getSensors().getCamera().getIntrinsics().setRows(dimensions[1]);
    request.getSensors().getCamera().getIntrinsics().setCols(dimensions[0]);
    final float[] principalPoint = frameIntrinsics.getPrincipalPoint();
    request.getSensors().getCamera().getIntrinsics().setPrincipalPointY(principalPoint[1]);
    request.getSensors().getCamera().getIntrinsics().setPrincipalPointX(principalPoint[0]);
    final float[] focalLength = frameIntrinsics.getFocalLength();
    request.getSensors().getCamera().getIntrinsics().setFocalLengthY(focalLength[1]);
    request.getSensors().getCamera().getIntrinsics().setFocalLengthX(focalLength[0]);
    request.getCameraConfig().getCaptureGeometry().getSize().setRows(dimensions[1]);
    request.getCameraConfig().getCaptureGeometry().getSize().setCols(dimensions[0]);
    // The rotation is always reported as 90, in step with the fixed texture transform built at the
    // end.
    request.getSensors().getCamera().setRotation(90);

    // The pose is written only while tracking; otherwise the scene's camera pose keeps its message
    // default.
    if (camera.getTrackingState() == TrackingState.TRACKING) {
      final Pose cameraPose = camera.getPose();
      MessageUtil.setVector3(cameraPose.tx(), cameraPose.ty(), cameraPose.tz(),
          request.getSensors().getScene().getCameraPose().getPosition());
      MessageUtil.setQuaternion(cameraPose.qw(), cameraPose.qx(), cameraPose.qy(), cameraPose.qz(),
          request.getSensors().getScene().getCameraPose().getRotation());
    }

    // Tracking states other than the three listed leave the status unset.
    switch (camera.getTrackingState()) {
      case TRACKING:
        request.getSensors().getScene().setTrackingStatus(TrackingStatus.TRACKING);
        break;

      case PAUSED:
        request.getSensors().getScene().setTrackingStatus(TrackingStatus.PAUSED);
        break;

      case STOPPED:
        request.getSensors().getScene().setTrackingStatus(TrackingStatus.STOPPED);
        break;

    }

    SceneBuilder scene = request.getSensors().getScene();
    LightEstimate lightEstimate = frame.getLightEstimate();
    // Pixel intensity is sent only for a VALID estimate; otherwise lighting keeps its default.
    if (lightEstimate.getState() == LightEstimate.State.VALID) {
      scene.getLighting().setPixelIntensity(lightEstimate.getPixelIntensity());
    }

    if (!frameData.images.isEmpty()) {
      // Images are first filtered to those currently tracking so the target list can be sized
      // exactly: of three images with two tracking, the list holds two. If none are tracking, no
      // list is created.
      ArrayList<AugmentedImage> images = new ArrayList<>(frameData.images.size());
      for (AugmentedImage image: frameData.images) {
        if (image.getTrackingState() == TrackingState.TRACKING) {
          images.add(image);
        }
      }

      if (!images.isEmpty()) {
        StructListWriter targetList = scene.initImageTargets(images.size());
        int imageIndex = 0;
        for (AugmentedImage image: images) {
          ImageTargetBuilder target = (ImageTargetBuilder) targetList.get(imageIndex);
          Pose imagePose = image.getCenterPose();
          MessageUtil.setVector3(imagePose.tx(), imagePose.ty(), imagePose.tz(),
              target.getPose().getPosition());
          MessageUtil.setQuaternion(imagePose.qw(), imagePose.qx(), imagePose.qy(), imagePose.qz(),
              target.getPose().getRotation());
          MessageUtil.setVector3(image.getExtentX(), 0.0F, image.getExtentZ(), target.getExtent());
          target.setId(image.hashCode());
          target.setName(image.getName());
          imageIndex++;
        }
      }
    }

    // Planes and points are written after the images, each helper filling its own list on the same
    // scene.
    fillPlanes(frameData, scene);
    fillPointCloud(frame, scene);

    // Depth values are copied one by one; an empty depth array still creates an empty list.
    ValueListWriter depthData = scene.initDepth(frameData.depth.length);
    for (int i = 0; i < frameData.depth.length; i++) {
      depthData.set(i, frameData.depth[i]);
    }

    RawFrame rawFrame =
        new RawFrameBuilder().setMessage(jsonSerializer).build();

    // Fixed texture transform for the camera image, which is delivered rotated by 90 degrees.
    float[] viewMatrix = new float[16];
    // Reading indices 0-3, 4-7 and 12-15 as the first axis, second axis and translation columns,
    // the matrix maps (x, y) to (y, 1 - x): (0,0) goes to (0,1) and (1,0) to (0,0).
    viewMatrix[1] = -1;
    viewMatrix[4] = 1;
    viewMatrix[10] = 1;
    viewMatrix[13] = 1;
    viewMatrix[15] = 1;
    getRenderer().renderFrame(viewMatrix, rawFrame);
  }

  @Override
  public void setConfiguration(ConfigurationReader configuration) {
    // Only persistent configurations are kept for frame messages. Every configuration, persistent
    // or not, reaches the session, either at once or through the queue.
    if (configuration.shouldPersist()) {
      this.configuration = configuration;
    }

    if (this.pipeline != null) {
      this.pipeline.configure(configuration);
    } else {
      this.pendingConfigurations.add(configuration);
    }
  }

  @Override
  public void pauseCapture() {
    this.getRenderer().pauseCapture();
  }

  @Override
  public Handler getCaptureHandler() {
    return this.getRenderer().captureHandler();
  }

  @Override
  public Handler getProcessingHandler() {
    return this.getRenderer().processingHandler();
  }

  @Override
  public void resume() {
    // The session is built on the first resume only, and receives the queued configurations in
    // order before it starts.
    if (this.pipeline == null) {
      this.pipeline = ArCoreSession.create(this.context);
      this.pipeline.setFrameConsumer(this);
      for (ConfigurationReader configuration: this.pendingConfigurations) {
        this.pipeline.configure(configuration);
      }

      this.pendingConfigurations.clear();
    }

    this.pipeline.resume();
  }

  @Override
  public void pause() {
    // Before the first resume there is no session, so pause and destroy do nothing.
    if (this.pipeline != null) {
      this.pipeline.pause();
    }
  }

  @Override
  public void destroy() {
    if (this.pipeline != null) {
      this.pipeline.destroy();
    }
  }

  @Override
  public Platform getPlatform() {
    return Platform.ARCORE;
  }
}
