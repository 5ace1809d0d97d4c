/*
 * Strokes a set of paths onto a canvas with one paint whose opacity, width, optional dash pattern
 * and dash offset, and optional color filter come from keyframe animations. setContents sorts the
 * sibling path contents into groups, each tied to an individually applied trim path or to none.
 * draw then strokes the groups, either as one combined path or through drawTrimPath, which cuts
 * each path by length. All animations are registered with the layer and report back through
 * onValueChanged, which invalidates the drawable.
 */
package com.vivo.mobilead.lottie.content.stroke;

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
import com.vivo.mobilead.lottie.animation.LPaint;
import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.model.animatable.AnimatableFloatValue;
import com.vivo.mobilead.lottie.model.animatable.AnimatableIntegerValue;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;
import com.vivo.mobilead.lottie.utils.MiscUtils;
import com.vivo.mobilead.lottie.utils.Utils;
import com.vivo.mobilead.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent
    implements DrawingContent, KeyPathElementContent, BaseKeyframeAnimation.AnimationListener {
  /**
   * Scratch objects shared by draw, getBounds and drawTrimPath; each use resets or overwrites them
   * first, so nothing carries over between calls.
   */
  private final PathMeasure pathMeasure = new PathMeasure();
  private final Path path = new Path();
  private final Path segmentPath = new Path();
  private final RectF bounds = new RectF();

  /**
   * Paths that share one trim path, which is null when no individual trim applies; paths holds
   * them in reverse of their order in contentsAfter, which is why draw walks the list from the
   * end.
   */
  private static final class PathGroup {
    private final List<PathContent> paths = new ArrayList<>();
    private final TrimPathContent trimPath;

    private PathGroup(TrimPathContent trimPath) {
      this.trimPath = trimPath;
    }
  }

  /**
   * Filled only by setContents and read in order by draw; getBounds unions every group's paths
   * without trimming.
   */
  private final List<PathGroup> pathGroups = new ArrayList<>();

  /**
   * Style, cap, join and miter are fixed in the constructor; alpha, width and path effect are set
   * again on each draw.
   */
  final Paint strokePaint = new LPaint(Paint.ANTI_ALIAS_FLAG);

  private final LottieDrawable drawable;
  protected final BaseLayer layer;
  private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
  private final BaseKeyframeAnimation<?, Float> widthAnimation;
  private final BaseKeyframeAnimation<?, Float> dashOffsetAnimation;
  private final List<BaseKeyframeAnimation<?, Float>> dashPatternAnimations;
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  /**
   * Same length as dashPatternAnimations and overwritten in place by applyDashPattern on every
   * draw.
   */
  private final float[] dashPattern;

  /**
   * offset may be null, which leaves the dash offset at 0; dashPattern must not be null but may be
   * empty, in which case no dash effect is applied. Every animation created here is registered
   * with the layer and gets this object as its update listener.
   */
  BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit,
      AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern,
      AnimatableFloatValue offset) {
    drawable = lottieDrawable;
    this.layer = layer;

    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeCap(cap);
    strokePaint.setStrokeJoin(join);
    strokePaint.setStrokeMiter(miterLimit);

    this.opacityAnimation = opacity.createAnimation();
    this.widthAnimation = width.createAnimation();

    if (offset == null) {
      dashOffsetAnimation = null;
    } else {
      dashOffsetAnimation = offset.createAnimation();
    }
    dashPatternAnimations = new ArrayList<>(dashPattern.size());
    this.dashPattern = new float[dashPattern.size()];
    for (int i = 0; i < dashPattern.size(); i++) {
      dashPatternAnimations.add(dashPattern.get(i).createAnimation());
    }

    layer.addAnimation(opacityAnimation);
    layer.addAnimation(widthAnimation);
    for (int i = 0; i < dashPatternAnimations.size(); i++) {
      layer.addAnimation(dashPatternAnimations.get(i));
    }
    if (dashOffsetAnimation != null) {
      layer.addAnimation(dashOffsetAnimation);
    }

    opacityAnimation.addUpdateListener(this);
    widthAnimation.addUpdateListener(this);
    for (int i = 0; i < dashPattern.size(); i++) {
      dashPatternAnimations.get(i).addUpdateListener(this);
    }
    if (dashOffsetAnimation != null) {
      dashOffsetAnimation.addUpdateListener(this);
    }
  }

  @Override
  public void onValueChanged() {
    // Any watched animation or trim path change asks the drawable to redraw; nothing is cached
    // here, so the next draw reads the new values.
    drawable.invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    String sectionName = decrypt_string.decrypt(new int[]{36264,251,220,218,199,195,205,235,199,198,220,205,198,220,139,204,218,201,223});
    L.beginSection(sectionName);

    // A zero scale axis makes the stroke invisible; each early return closes the section first so
    // begin and end calls stay paired.
    if (Utils.hasZeroScaleAxis(parentMatrix)) {
      L.endSection(sectionName);
      return;
    }

    // Opacity is a percentage combined with the parent's 0-255 alpha: parentAlpha 255 with opacity
    // 50 gives 127.5, truncated to 127, while parentAlpha 128 with opacity 100 gives 128. The
    // clamp keeps out-of-range opacity within 0-255.
    int alpha = (int) ((parentAlpha / 255f * ((IntegerKeyframeAnimation) opacityAnimation).getIntValue() / 100f) * 255);
    strokePaint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    // Width is scaled with the matrix to match the transformed paths: width 4 under a scale of 2
    // becomes 8.
    strokePaint.setStrokeWidth(((FloatKeyframeAnimation) widthAnimation).getFloatValue() * Utils.getScale(parentMatrix));
    // A zero or negative width would draw nothing, so the group loop is skipped.
    if (strokePaint.getStrokeWidth() <= 0) {
      L.endSection(sectionName);
      return;
    }
    applyDashPattern(parentMatrix);

    if (colorFilterAnimation != null) {
      strokePaint.setColorFilter(colorFilterAnimation.getValue());
    }

    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);

      // Groups with a trim path are cut by length; the rest are merged into one path and stroked
      // in a single draw call.
      if (pathGroup.trimPath != null) {
        drawTrimPath(canvas, pathGroup, parentMatrix);
      } else {
        String sectionName2 = decrypt_string.decrypt(new int[]{3671,4,35,37,56,60,50,20,56,57,35,50,57,35,116,53,34,62,59,51,7,54,35,63});
        L.beginSection(sectionName2);
        path.reset();

        // Walking from the end restores the order the paths had in contentsAfter.
        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
          path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
        }
        L.endSection(sectionName2);
        String sectionName3 = decrypt_string.decrypt(new int[]{38108,143,168,174,179,183,185,159,179,178,168,185,178,168,255,184,174,189,171,140,189,168,180});
        L.beginSection(sectionName3);
        canvas.drawPath(path, strokePaint);
        L.endSection(sectionName3);
      }
    }
    L.endSection(sectionName);
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    String sectionName = decrypt_string.decrypt(new int[]{26477,62,25,31,2,6,8,46,2,3,25,8,3,25,78,10,8,25,47,2,24,3,9,30});
    L.beginSection(sectionName);
    path.reset();

    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);

      for (int j = 0; j < pathGroup.paths.size(); j++) {
        path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
      }
    }

    path.computeBounds(bounds, false);
    float width = ((FloatKeyframeAnimation) widthAnimation).getFloatValue();
    bounds.set(bounds.left - width / 2f, bounds.top - width / 2f, bounds.right + width / 2f,
        bounds.bottom + width / 2f);
    outBounds.set(bounds);
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    L.endSection(sectionName);
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    // Matching and descent are left to MiscUtils, which receives this content as the element to
    // match.
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  private void drawTrimPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
    String sectionName = decrypt_string.decrypt(new int[]{17758,13,42,44,49,53,59,29,49,48,42,59,48,42,125,63,46,46,50,39,10,44,55,51,14,63,42,54});
    L.beginSection(sectionName);
    if (pathGroup.trimPath == null) {
      L.endSection(sectionName);
      return;
    }
    path.reset();

    for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
      path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
    }
    // getLength measures only the current contour, so nextContour steps through the rest to total
    // the length of every contour in the combined path.
    pathMeasure.setPath(path, false);
    float pathLength = pathMeasure.getLength();
    while (pathMeasure.nextContour()) {
      pathLength += pathMeasure.getLength();
    }
    // The offset is in degrees and becomes a length: offset 90 on a 200-long path shifts by 50.
    // Start and end are percentages shifted by that amount, so start 10 and end 60 give 70 and
    // 170. End can exceed pathLength, meaning the trim wraps past the end back to the start.
    float totalLength = pathGroup.trimPath.getOffset().getValue() * pathLength / 360f;
    float startLength = pathGroup.trimPath.getStart().getValue() * pathLength / 100f + totalLength;
    float endLength = pathGroup.trimPath.getEnd().getValue() * pathLength / 100f + totalLength;
    float currentLength = 0;

    // Each path is measured on its own; currentLength is where it begins within the combined
    // length.
    for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
      // segmentPath is a transformed copy, so trimming it leaves the content's own path untouched.
      segmentPath.set(pathGroup.paths.get(j).getPath());
      segmentPath.transform(parentMatrix);

      pathMeasure.setPath(segmentPath, false);

      float length = pathMeasure.getLength();
      // Wrapped case: the part of the trim beyond pathLength, from 0 to endLength - pathLength,
      // overlaps this path. startValue is nonzero only when the start has wrapped too, and
      // endValue is capped at 1.
      if (endLength > pathLength && endLength - pathLength < currentLength + length
          && currentLength < endLength - pathLength) {

        float startValue;
        if (startLength > pathLength) {
          startValue = (startLength - pathLength) / length;
        } else {
          startValue = 0;
        }
        float endValue = Math.min((endLength - pathLength) / length, 1);
        Utils.applyTrimPathIfNeeded(segmentPath, startValue, endValue, 0);
        canvas.drawPath(segmentPath, strokePaint);
      } else if (currentLength + length < startLength
        || currentLength > endLength){
        //Do nothing
      } else if (currentLength + length <= endLength
          && startLength < currentLength) {
        // This path lies wholly inside the trimmed range, so it is drawn uncut.
        canvas.drawPath(segmentPath, strokePaint);
      } else {

        // The trim starts or ends inside this path: with currentLength 100, length 100, start 70
        // and end 170, startValue is 0 and endValue is (170 - 100) / 100 = 0.7, so the first 70
        // percent is drawn.
        float startValue;
        if (startLength < currentLength) {
          startValue = 0;
        } else {
          startValue = (startLength - currentLength) / length;
        }

        float endValue;
        if (endLength > currentLength + length) {
          endValue = 1;
        } else {
          endValue = (endLength - currentLength) / length;
        }

        // Start and end are fractions of this path's own length; the offset is already folded into
        // startLength and endLength.
        Utils.applyTrimPathIfNeeded(segmentPath, startValue, endValue, 0);
        canvas.drawPath(segmentPath, strokePaint);
      }
      // Advances even for skipped paths, so later paths keep their true position.
      currentLength += length;
    }
    L.endSection(sectionName);
  }

  /**
   * From contentsBefore, walking backwards and overwriting leaves the earliest individual trim
   * path as the one inherited by paths that have none of their own. contentsAfter is then walked
   * backwards, and each individual trim path closes the open group and starts a new one. For
   * contentsAfter [P1, T, P2], P2 lands in a group with the inherited trim and P1 in a group with
   * T. Groups are appended without clearing pathGroups, so a second call adds to the existing
   * ones.
   */
  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    TrimPathContent currentTrimPath = null;
    for (int i = contentsBefore.size() - 1; i >= 0; i--) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
        currentTrimPath = (TrimPathContent) content;
      }
    }
    if (currentTrimPath != null) {
      // Listening to the inherited trim path means its changes also reach onValueChanged and
      // trigger a redraw.
      currentTrimPath.addListener(this);
    }

    PathGroup currentPathGroup = null;
    for (int i = contentsAfter.size() - 1; i >= 0; i--) {
      Content content = contentsAfter.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
        TrimPathContent trimPath = (TrimPathContent) content;
        if (currentPathGroup != null) {
          pathGroups.add(currentPathGroup);
        }
        currentPathGroup = new PathGroup(trimPath);
        trimPath.addListener(this);
      } else if (content instanceof PathContent) {
        if (currentPathGroup == null) {
          currentPathGroup = new PathGroup(currentTrimPath);
        }
        currentPathGroup.paths.add((PathContent) content);
      }
    }
    if (currentPathGroup != null) {
      pathGroups.add(currentPathGroup);
    }
  }

  /**
   * Builds a DashPathEffect from the current dash animation values, each scaled by the matrix.
   * With no dash animations, the paint's path effect is left as it is.
   */
  private void applyDashPattern(Matrix parentMatrix) {
    String sectionName = decrypt_string.decrypt(new int[]{4711,52,19,21,8,12,2,36,8,9,19,2,9,19,68,6,23,23,11,30,35,6,20,15,55,6,19,19,2,21,9});
    L.beginSection(sectionName);
    if (dashPatternAnimations.isEmpty()) {
      L.endSection(sectionName);
      return;
    }

    float scale = Utils.getScale(parentMatrix);
    for (int i = 0; i < dashPatternAnimations.size(); i++) {
      dashPattern[i] = dashPatternAnimations.get(i).getValue();
      // Dashes are at least 1 and gaps at least 0.1 before scaling.
      if (i % 2 == 0) {
        if (dashPattern[i] < 1f) {
          dashPattern[i] = 1f;
        }
      } else {
        if (dashPattern[i] < 0.1f) {
          dashPattern[i] = 0.1f;
        }
      }
      // With scale 2, a raw pattern [0.5, 0] becomes [1, 0.1] after the floors and [2, 0.2] after
      // scaling.
      dashPattern[i] *= scale;
    }

    // The offset is scaled like the dash lengths.
    float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
    strokePaint.setPathEffect(new DashPathEffect(dashPattern, offset));
    L.endSection(sectionName);
  }

  /**
   * Only opacity, stroke width and color filter are handled; other properties are ignored. The
   * unchecked casts assume the callback's type matches the property.
   */
  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.STROKE_WIDTH) {
      widthAnimation.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else if (colorFilterAnimation != null) {
        // A later callback reuses the animation already registered with the layer.
        colorFilterAnimation.setValueCallback((LottieValueCallback<ColorFilter>) callback);
      } else {
        // The first callback creates and registers an animation with the layer.
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }
}
