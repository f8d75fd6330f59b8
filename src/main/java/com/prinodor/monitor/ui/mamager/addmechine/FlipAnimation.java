/*
 * Flips a view 300 ms about its Y axis around a given centre, either toward or away from its front
 * face. On each frame it reports progress to an optional listener, so the caller can swap the
 * content at the midpoint. The Camera is created in initialize, which the animation framework
 * calls before any applyTransformation.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
  private final float centerX;
  private final float centerY;
  private final boolean showFront;
  private Camera camera;
  private FlipListener listener;

  public FlipAnimation(float centerX, float centerY, boolean showFront) {
    this.centerX = centerX;
    this.centerY = centerY;
    this.showFront = showFront;
    setDuration(300);
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    camera = new Camera();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    if (listener != null) {
      listener.onProgress(interpolatedTime);
    }

    float startAngle;
    float endAngle;

    // The front direction turns 0 to 180 degrees and the back direction turns 360 to 180. At time
    // 0.5 the view is edge-on in both cases, at 90 or 270.
    if (showFront) {
      startAngle = 0;
      endAngle = 180;
    } else if (!showFront) {
      startAngle = 360;
      endAngle = 180;
    } else {
      startAngle = 0;
      endAngle = 0;
    }
    float angle = startAngle + (endAngle - startAngle) * interpolatedTime;
    // Past the midpoint the angle is shifted back by 180 so the new side is not mirrored. Front at
    // 0.75 gives 135 - 180 = -45, back at 0.75 gives 225 - 180 = 45, and both end at 0.
    if (interpolatedTime > 0.5) angle -= 180;

    // Depth rises linearly from 0 at both ends to 15.5 at the midpoint (0.5 * 31).
    float zDisplacement = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 31;

    Matrix matrix = transformation.getMatrix();

    camera.save();

    camera.translate(0.0f, 0.0f, zDisplacement);
    camera.rotateY(angle);
    camera.getMatrix(matrix);

    camera.restore();

    // Moving the pivot to the origin before the rotation and back after it makes the view turn
    // about centerX/centerY instead of its top-left corner.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }

  public void setListener(FlipListener listener) {
    this.listener = listener;
  }

  public interface FlipListener {
    void onProgress(float interpolatedTime);
  }
}
