/*
 * Builds and runs property animations on one view from a Component description, and draws a
 * translucent ripple circle on that view's canvas. start turns each child of the component into an
 * ObjectAnimator and plays them all in one AnimatorSet. Component-level repeat, duration, delay
 * and ordering settings override or frame the children's own settings. start also records the
 * ripple color when a ripple child exists, and drawRipple draws only after that and after setSize
 * or onSizeChanged has set the centre. apply and attach start the animations; detach and cancel
 * stop them.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.StyleParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能简介: 动画与水波纹处理
 */
public class DecorationHandler {
    private View view;
    /**
     * Created once in the constructor and reused by every start call; cancel stops it.
     */
    private AnimatorSet animatorSet;
    private Component component;
    /**
     * Ripple color string taken from a ripple-type child during start; it stays null until then,
     * which keeps drawRipple from drawing.
     */
    private String ripple;

    private int centerX;
    private int centerY;
    Paint paint;

    public DecorationHandler(View view, Component maskChild) {
        this.view = view;
        this.component = maskChild;
        animatorSet = new AnimatorSet();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void start() {
        List<Animator> animators = new ArrayList<>();
        List<Component.ComponentChild> childList = component.getChildren();
        // With no children nothing is built and the set is not started.
        if (childList == null || childList.size() <= 0) {
            return;
        }
        for (Component.ComponentChild item : childList) {
            if (item == null) {
                continue;
            }
            ObjectAnimator animator = new ObjectAnimator();
            animator.setDuration(item.getDuration());
            // Two fixed type strings are mapped to other property names; any other type is used as
            // the property name itself.
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{56184, 12, 10, 25, 22, 11, 20, 25, 12, 29, 32}))) {
                animator.setPropertyName(decrypt_string.decrypt(new int[]{27719, 51, 53, 38, 41, 52, 43, 38, 51, 46, 40, 41, 31}));
            } else if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{28021, 1, 7, 20, 27, 6, 25, 20, 1, 16, 44}))) {
                animator.setPropertyName(decrypt_string.decrypt(new int[]{47083, 159, 153, 138, 133, 152, 135, 138, 159, 130, 132, 133, 178}));
            } else {
                animator.setPropertyName(item.getType());
            }
            animator.setStartDelay(item.getStartDelay());
            // The target is the view, so the property name must match a setter on it.
            animator.setTarget(view);
            // One type animates a color as packed ints, so its values are cast to int, and the
            // ArgbEvaluator set below blends the channels instead of the raw integer.
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{38457, 91, 88, 90, 82, 94, 75, 86, 76, 87, 93, 122, 86, 85, 86, 75}))) {
                animator.setIntValues((int) item.getFromValue(), (int) item.getToValue());
                String from = decrypt_string.decrypt(new int[]{34729, 217, 197, 200, 208, 232, 199, 192, 196, 200, 221, 192, 198, 199, 147, 137, 207, 219, 198, 196, 137, 148, 137});
                String end = decrypt_string.decrypt(new int[]{51262, 5, 30, 74, 81, 3});
                Log.d(decrypt_string.decrypt(new int[]{27525, 208, 194, 224, 235, 196, 235, 236, 232, 228, 241, 236, 234, 235}), from + item.getFromValue() + end + item.getToValue());
            } else {
                animator.setFloatValues(item.getFromValue(), item.getToValue());
            }
            int count = (int) component.getRepeatCount();
            // A non-zero component repeat count overrides each child's: component 3 and child 5
            // give 3, while component 0 and child 5 give 5.
            if (count != 0) {
                animator.setRepeatCount(count);
            } else {
                animator.setRepeatCount((int) item.getRepeatCount());
            }
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{38457, 91, 88, 90, 82, 94, 75, 86, 76, 87, 93, 122, 86, 85, 86, 75}))) {
                animator.setEvaluator(new ArgbEvaluator());
            }
            String repeatMode = component.getRepeatMode();
            // An empty component repeat mode falls back to the child's; only one fixed string
            // gives REVERSE, and anything else gives RESTART.
            if (TextUtils.isEmpty(repeatMode)) {
                repeatMode = item.getRepeatMode();
            }
            if (TextUtils.equals(repeatMode, decrypt_string.decrypt(new int[]{28831, 237, 250, 233, 250, 237, 236, 250}))) {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                animator.setRepeatMode(ValueAnimator.RESTART);
            }
            // A non-empty values array replaces the from/to values set above with a multi-step
            // float animation.
            if (item.getValues() != null && item.getValues().length > 0) {
                animator.setFloatValues(item.getValues());
            }
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{30826, 24, 5, 30, 11, 30, 3, 5, 4, 50}))) {
                // Posted so the pivot uses the view's size after layout: horizontally centred and
                // at the bottom edge.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setPivotX(view.getWidth() / 2f);
                        view.setPivotY(view.getHeight());
                    }
                });
            }
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{33712, 194, 217, 192, 192, 220, 213}))) {
                ripple = item.getRippleColor();
            }
            String interpolator = item.getInterpolator();
            // Unmatched interpolator strings leave the animator's default interpolator in place.
            if (interpolator.equals(decrypt_string.decrypt(new int[]{30783, 94, 92, 92, 90, 83, 90, 77, 94, 75, 90}))) {
                animator.setInterpolator(new AccelerateInterpolator());
            } else if (interpolator.equals(decrypt_string.decrypt(new int[]{41836, 0, 5, 2, 9, 13, 30}))) {
                animator.setInterpolator(new LinearInterpolator());
            } else if (interpolator.equals(decrypt_string.decrypt(new int[]{16974, 47, 45, 45, 43, 34, 43, 60, 47, 58, 43, 10, 43, 45, 43, 34, 43, 60, 47, 58, 43}))) {
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
            } else if (interpolator.equals(decrypt_string.decrypt(new int[]{20, 112, 113, 119, 113, 120, 113, 102, 117, 96, 113}))) {
                animator.setInterpolator(new DecelerateInterpolator());
            } else if (interpolator.equals(decrypt_string.decrypt(new int[]{5272, 235, 236, 249, 246, 252, 249, 234, 252}))) {
                animator.setInterpolator(new LinearInterpolator());
            }
            animators.add(animator);
        }
        // A zero component duration keeps each child's own duration; any other value overrides all
        // of them.
        if (component.getDuration() != 0) {
            animatorSet.setDuration(component.getDuration());
        }
        animatorSet.setStartDelay(component.getStartDelay());
        // One fixed ordering string plays the children one after another; anything else plays them
        // together.
        if (TextUtils.equals(component.getOrdering(), decrypt_string.decrypt(new int[]{57375, 108, 122, 110, 106, 122, 113, 107, 118, 126, 115, 115, 102}))) {
            animatorSet.playSequentially(animators);
        } else {
            animatorSet.playTogether(animators);
        }
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * @param canvas  画布
     * @param element 视图
     */
    public void drawRipple(Canvas canvas, RippleElement element) {
        try {
            // Skips drawing when the element's ripple value is 0 or no ripple color has been
            // recorded.
            if (element.getRipple() != 0 && !TextUtils.isEmpty(ripple)) {
                int color = StyleParser.parseColor(ripple);
                paint.setColor(color);
                paint.setAlpha(90);
                ((ViewGroup) view.getParent()).setClipChildren(true);
                // The parent was just set to clip its children, so the circle stays within the
                // view. The radius rule matches the circle shape: for a 100x100 view, min(50,50)*2
                // gives 100 at ripple 1.
                canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * element.getRipple(), paint);
            }
        } catch (Throwable e) {
            // Any failure, such as a color that won't parse or a parent that isn't a ViewGroup, is
            // only logged.
            String msg = decrypt_string.decrypt(new int[]{63839, 45, 54, 47, 47, 51, 58, 127, 62, 49, 54, 50, 62, 43, 54, 48, 49, 127, 58, 45, 45, 48, 45, 127}) + e.getMessage();
            Log.d(decrypt_string.decrypt(new int[]{36105, 92, 78, 108, 103, 72, 103, 96, 100, 104, 125, 96, 102, 103}), msg);
        }
    }

    public void setSize(int width, int height) {
        // Centres use integer division and stay 0 until this runs, which gives the ripple zero
        // radius.
        this.centerX = width / 2;
        this.centerY = height / 2;
    }

    /** Runs the decoration animations now (the same as start). */
    public void apply() {
        start();
    }

    /** The view was attached: the decoration animations start. */
    public void attach() {
        start();
    }

    /** The view was detached: the animations stop. */
    public void detach() {
        cancel();
    }

    /**
     * Nothing is drawn for null info.
     */
    public void draw(Canvas canvas, DrawInfo info) {
        if (info != null) {
            drawRipple(canvas, info);
        }
    }

    public void onSizeChanged(int width, int height) {
        setSize(width, height);
    }
}
