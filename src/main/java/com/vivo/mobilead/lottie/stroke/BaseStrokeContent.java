/*
 * Draws a layer's stroked paths with animated opacity, width, dash pattern and dash offset, plus
 * an optional color filter that a value callback can set. The constructor turns the animatable
 * values into keyframe animations, registers them with the layer and listens to them, so any value
 * change invalidates the drawable. setContents must run first: it sorts the sibling path contents
 * into groups, each tied to an optional trim. draw then strokes each group either whole or trimmed
 * by length, and getBounds reports the combined path area padded for the stroke. The scratch path,
 * trim path, measure and bounds objects are shared by these calls, so their contents only hold for
 * the length of one call.
 */
package com.vivo.mobilead.lottie.stroke;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.common.decrypt_string;
import com.vivo.mobilead.lottie.L;
import com.vivo.mobilead.lottie.LottieDrawable;
import com.vivo.mobilead.lottie.LottieProperty;
import com.vivo.mobilead.lottie.animation.AntiAliasPaint;
import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.ValueCallbackAnimation;
import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.model.animatable.AnimatableFloatValue;
import com.vivo.mobilead.lottie.model.animatable.AnimatableIntegerValue;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;
import com.vivo.mobilead.lottie.utils.MiscUtils;
import com.vivo.mobilead.lottie.utils.Utils;
import com.vivo.mobilead.lottie.value.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent implements DrawingContent, KeyPathElementContent,
    BaseKeyframeAnimation.AnimationListener {

  /**
   * Scratch objects reused by draw, drawTrimmedPath and getBounds; each call resets or overwrites
   * them before use.
   */
  private final PathMeasure pathMeasure = new PathMeasure();
  private final Path path = new Path();
  private final Path trimPathCache = new Path();
  private final RectF bounds = new RectF();
  /**
   * Filled by setContents. Each group holds the paths that share one trim, or the untrimmed paths
   * under a null trim.
   */
  private final List<PathGroup> pathGroups = new ArrayList<>();

  /**
   * Sized once to the dash pattern count and rewritten by applyDashPattern on every draw.
   */
  private final float[] dashArray;

  private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
  private final BaseKeyframeAnimation<?, Float> widthAnimation;
  private final BaseKeyframeAnimation<?, Float> offsetAnimation;
  private final List<BaseKeyframeAnimation<?, Float>> dashAnimations;
  /**
   * Null unless addValueCallback set a COLOR_FILTER callback; passing a null callback clears it
   * again.
   */
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  private final LottieDrawable drawable;
  protected final BaseLayer layer;

  /**
   * Style, cap, join and miter are fixed here. Alpha, stroke width, path effect and color filter
   * are set again on each draw.
   */
  final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);

  BaseStrokeContent(
      LottieDrawable drawable,
      BaseLayer layer,
      Paint.Cap cap,
      Paint.Join join,
      float miterLimit,
      AnimatableIntegerValue opacity,
      AnimatableFloatValue width,
      List<AnimatableFloatValue> dashPattern,
      AnimatableFloatValue offset) {
    this.drawable = drawable;
    this.layer = layer;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);

    opacityAnimation = opacity.createAnimation();
    widthAnimation = width.createAnimation();
    // The offset is optional. When it is null, applyDashPattern uses a dash offset of 0.
    offsetAnimation = offset == null ? null : offset.createAnimation();

    dashAnimations = new ArrayList<>(dashPattern.size());
    dashArray = new float[dashPattern.size()];
    for (int i = 0; i < dashPattern.size(); i++) {
      dashAnimations.add(dashPattern.get(i).createAnimation());
    }
    layer.addAnimation(opacityAnimation);
    layer.addAnimation(widthAnimation);
    for (int i = 0; i < dashAnimations.size(); i++) {
      layer.addAnimation(dashAnimations.get(i));
    }
    if (offsetAnimation != null) {
      layer.addAnimation(offsetAnimation);
    }

    // Every animation reports back to onValueChanged, which calls invalidateSelf so the drawable
    // is redrawn with the new values.
    opacityAnimation.addUpdateListener(this);
    widthAnimation.addUpdateListener(this);
    for (int i = 0; i < dashPattern.size(); i++) {
      dashAnimations.get(i).addUpdateListener(this);
    }
    if (offsetAnimation != null) {
      offsetAnimation.addUpdateListener(this);
    }
  }

  @Override public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // The same label is passed to L.endSection on each of the three exit paths, so the traced
    // section is always closed.
    String section = decrypt_string.decrypt(new int[]{12249, 138, 173, 171, 182, 178, 188, 154, 182, 183, 173, 188, 183,
        173, 250, 189, 171, 184, 174});
    L.beginSection(section);
    // A transform that collapses an axis leaves nothing visible, so the method returns before
    // doing any stroke work.
    if (Utils.hasZeroScaleAxis(parentMatrix)) {
      L.endSection(section);
      return;
    }

    // Opacity is a percentage of the parent alpha. For example, parentAlpha 255 and opacity 50
    // give 255/255*50/100*255 = 127.5, which the int cast truncates to 127.
    int alpha = (int)((parentAlpha / 255f * ((IntegerKeyframeAnimation) opacityAnimation).getIntValue() / 100f) * 255);
    // The clamp keeps alpha in 0..255 even if the opacity value falls outside 0..100.
    paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    // The stroke width follows the transform's scale. For example, width 4 at scale 2 strokes 8
    // pixels wide.
    paint.setStrokeWidth(((FloatKeyframeAnimation) widthAnimation).getFloatValue() * Utils.getScale(parentMatrix));
    if (paint.getStrokeWidth() <= 0) {
      // Nothing to draw for a non-positive stroke width.
      L.endSection(section);
      return;
    }
    // When there is no dash pattern, no path effect is set at all.
    applyDashPattern(parentMatrix);

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);

      // Groups with a trim are measured and cut by drawTrimmedPath. The others merge all their
      // paths into one path and make a single drawPath call.
      if (pathGroup.trimPath != null) {
        drawTrimmedPath(canvas, pathGroup, parentMatrix);
      } else {
        String pathSection = decrypt_string.decrypt(new int[]{24644, 23, 48, 54, 43, 47, 33, 7, 43, 42, 48, 33, 42, 48,
            103, 38, 49, 45, 40, 32, 20, 37, 48, 44});
        L.beginSection(pathSection);
        path.reset();
        // Paths are added in reverse list order with parentMatrix applied, which is the same order
        // drawTrimmedPath walks them.
        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
          path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
        }
        L.endSection(pathSection);
        String drawSection = decrypt_string.decrypt(new int[]{23345, 98, 69, 67, 94, 90, 84, 114, 94, 95, 69, 84, 95, 69,
            18, 85, 67, 80, 70, 97, 80, 69, 89});
        L.beginSection(drawSection);
        canvas.drawPath(path, paint);
        L.endSection(drawSection);
      }
    }
    L.endSection(section);
  }

  /**
   * Treats all paths of the group as one line laid end to end, in reverse list order. It measures
   * the total length, turns the trim's start, end and offset into lengths on that line, then draws
   * each path fully, partly or not at all, depending on how its own span overlaps that range.
   */
  private void drawTrimmedPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
    String section = decrypt_string.decrypt(new int[]{8132, 151, 176, 182, 171, 175, 161, 135, 171, 170, 176, 161, 170,
        176, 231, 165, 180, 180, 168, 189, 144, 182, 173, 169, 148, 165, 176, 172});
    L.beginSection(section);
    if (pathGroup.trimPath == null) {
      L.endSection(section);
      return;
    }

    path.reset();
    for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
      path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
    }

    // With forceClosed false, open contours are measured as they are, without a closing segment.
    pathMeasure.setPath(path, false);

    // getLength covers only the current contour, so nextContour is stepped through to sum every
    // contour of the combined path.
    float totalLength = pathMeasure.getLength();
    while (pathMeasure.nextContour()) {
      totalLength += pathMeasure.getLength();
    }
    // The offset is in degrees of a full turn, while start and end are percentages. With total
    // 400, offset 90 gives 100. Start 10 and end 50 then give 140 and 300.
    float offsetLength = pathGroup.trimPath.getOffset().getValue() * totalLength / 360f;
    float startLength = pathGroup.trimPath.getStart().getValue() * totalLength / 100f + offsetLength;
    float endLength = pathGroup.trimPath.getEnd().getValue() * totalLength / 100f + offsetLength;

    float currentLength = 0;
    for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
      // Each path is copied and transformed, so its length is in the same space as totalLength.
      trimPathCache.set(pathGroup.paths.get(j).getPath());
      trimPathCache.transform(parentMatrix);

      pathMeasure.setPath(trimPathCache, false);

      float length = pathMeasure.getLength();

      // Here endLength - totalLength is the part wrapped past the end. For example, total 400,
      // start 300 and end 450 wrap 50, so a first path of length 100 at currentLength 0 gets
      // endValue 0.5 and startValue 0.
      if (endLength > totalLength && endLength - totalLength < currentLength + length
          && currentLength < endLength - totalLength) {
        // Draw the segment when the end is greater than the length which wraps around to the
        // beginning.
        float startValue = startLength > totalLength ? (startLength - totalLength) / length : 0;
        float endValue = Math.min((endLength - totalLength) / length, 1);

        // Trims the path copy to the startValue..endValue fraction of its own length, with no
        // extra offset.
        Utils.applyTrimPathIfNeeded(trimPathCache, startValue, endValue, 0);
        canvas.drawPath(trimPathCache, paint);
      } else if (currentLength + length < startLength || currentLength > endLength) {
        // Do nothing
      } else if (currentLength + length <= endLength && startLength < currentLength) {
        // The segment is fully in the range so draw it fully.
        canvas.drawPath(trimPathCache, paint);
      } else {
        // This is a partial overlap. For example, start 40 and end 200 on a path of length 100 at
        // currentLength 0 give startValue 0.4 and endValue 1.
        float startValue =
            startLength < currentLength ? 0 : (startLength - currentLength) / length;
        float endValue = endLength > currentLength + length ? 1 : (endLength - currentLength)
            / length;
        Utils.applyTrimPathIfNeeded(trimPathCache, startValue, endValue, 0);
        canvas.drawPath(trimPathCache, paint);
      }

      // Advancing by each path's own length places the next path right after this one on the
      // combined line.
      currentLength += length;
    }
    L.endSection(section);
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    String section = decrypt_string.decrypt(new int[]{1914, 41, 14, 8, 21, 17, 31, 57, 21, 20, 14, 31, 20, 14, 89, 29,
        31, 14, 56, 21, 15, 20, 30, 9});
    L.beginSection(section);
    // Order does not matter for bounds, so paths are added in forward order here.
    path.reset();
    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);
      for (int j = 0; j < pathGroup.paths.size(); j++) {
        path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
      }
    }
    // With exact false, the bounds come from the control points, which can extend past the drawn
    // curve.
    path.computeBounds(bounds, false);

    float width = ((FloatKeyframeAnimation) widthAnimation).getFloatValue();
    // A stroke reaches half its width beyond the path on each side. For example, bounds 0..100
    // with width 4 become -2..102, and the padding below makes them -3..103.
    bounds.set(bounds.left - width / 2f, bounds.top - width / 2f,
        bounds.right + width / 2f, bounds.bottom + width / 2f);
    outBounds.set(bounds);
    // Pad the bounds by one pixel on each side.
    outBounds.set(outBounds.left - 1, outBounds.top - 1,
        outBounds.right + 1, outBounds.bottom + 1);
    L.endSection(section);
  }

  /**
   * Builds a new DashPathEffect from the current dash values. Even indexes are drawn lengths and
   * odd indexes are gaps, matching the on/off order DashPathEffect uses.
   */
  private void applyDashPattern(Matrix parentMatrix) {
    String section = decrypt_string.decrypt(new int[]{8639, 236, 203, 205, 208, 212, 218, 252, 208, 209, 203, 218, 209,
        203, 156, 222, 207, 207, 211, 198, 251, 222, 204, 215, 239, 222, 203, 203, 218, 205, 209});
    L.beginSection(section);
    // With no dash animations, the paint's path effect is left as it was.
    if (dashAnimations.isEmpty()) {
      L.endSection(section);
      return;
    }
    float scale = Utils.getScale(parentMatrix);
    for (int i = 0; i < dashAnimations.size(); i++) {
      dashArray[i] = dashAnimations.get(i).getValue();
      // Before scaling, dashes are raised to at least 1 and gaps to at least 0.1. For example, a
      // dash of 0 at scale 2 becomes 2.
      if (i % 2 == 0) {
        if (dashArray[i] < 1f) {
          dashArray[i] = 1f;
        }
      } else {
        if (dashArray[i] < 0.1f) {
          dashArray[i] = 0.1f;
        }
      }
      dashArray[i] *= scale;
    }
    // The offset is scaled by the same factor as the intervals, so the pattern keeps its phase
    // under the transform.
    float offset = offsetAnimation == null ? 0f : offsetAnimation.getValue() * scale;
    paint.setPathEffect(new DashPathEffect(dashArray, offset));
    L.endSection(section);
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override public <T> void addValueCallback(
      T property, ValueCallback<T> callback) {
    // OPACITY and STROKE_WIDTH pass the callback to the existing animations. COLOR_FILTER replaces
    // colorFilterAnimation. This method ignores any other property.
    if (property == LottieProperty.OPACITY) {
      ((BaseKeyframeAnimation) opacityAnimation).setValueCallback(callback);
    } else if (property == LottieProperty.STROKE_WIDTH) {
      ((BaseKeyframeAnimation) widthAnimation).setValueCallback(callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        // The new animation is registered with the layer and this listener, so changes to the
        // filter trigger a redraw.
        colorFilterAnimation = new ValueCallbackAnimation<>((ValueCallback<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    TrimPathContent trimPathContentBefore = null;
    // Walking from the end and overwriting on each match leaves the lowest-index individual trim.
    // For example, before [T1, T2] yields T1. Trims of any other type are ignored.
    for (int i = contentsBefore.size() - 1; i >= 0; i--) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
        trimPathContentBefore = ((TrimPathContent) content);
      }
    }
    if (trimPathContentBefore != null) {
      trimPathContentBefore.addListener(this);
    }

    PathGroup currentPathGroup = null;
    // Each individual trim in contentsAfter, met from the end, closes the current group and starts
    // a new one. Path contents join the current group, and other content types are skipped. For
    // example, after [P1, T, P2] gives the groups {before: P2} and {T: P1}.
    for (int i = contentsAfter.size() - 1; i >= 0; i--) {
      Content content = contentsAfter.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
        if (currentPathGroup != null) {
          pathGroups.add(currentPathGroup);
        }

        currentPathGroup = new PathGroup((TrimPathContent) content);
        ((TrimPathContent) content).addListener(this);
      } else if (content instanceof PathContent) {
        if (currentPathGroup == null) {
          // Paths met before any trim in the reverse walk take the trim found in contentsBefore,
          // which may be null, leaving them untrimmed.
          currentPathGroup = new PathGroup(trimPathContentBefore);
        }
        currentPathGroup.paths.add((PathContent) content);
      }
    }
    if (currentPathGroup != null) {
      pathGroups.add(currentPathGroup);
    }
  }

  /**
   * Pairs a trim, which may be null, with the path contents it cuts, in the order setContents met
   * them.
   */
  private static final class PathGroup {
    private final List<PathContent> paths = new ArrayList<>();
    private final TrimPathContent trimPath;

    private PathGroup(TrimPathContent trimPath) {
      this.trimPath = trimPath;
    }
  }
}
