/*
 * Builds and drives one property animation for a widget's view from an AnimationConfig.
 * createAnimator must run first. It collects PropertyValuesHolders from every keyframe map and
 * from an optional shape animation described by the config's JSON, then wraps them all in one
 * ObjectAnimator targeting the view. start and cancel act on that stored animator, while draw and
 * onSizeChanged forward to the shape animation.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.animation.keyframe.KeyframeChannel;
import com.bytedance.adsdk.ugeno.animation.keyframe.KeyframeCurve;
import com.bytedance.adsdk.ugeno.animation.keyframe.KeyframeTrack;
import com.bytedance.adsdk.ugeno.animation.keyframe.PropertyKeyframes;
import com.bytedance.adsdk.ugeno.animation.shape.ShapeAnimation;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class KeyframeAnimator {

    private BaseWidget target;
    private ValueAnimator animator;
    private AnimationConfig config;
    /**
     * Set by createAnimator only when the config carries JSON and the factory returns an object.
     * draw and onSizeChanged do nothing while it is null.
     */
    private ShapeAnimation sideAnimation;
    /**
     * Repeat count after AnimationParser.toRepeatCount; it stays 0 until createAnimator runs.
     */
    private int repeatCount;
    private Context context;

    public KeyframeAnimator(Context context, BaseWidget target, AnimationConfig config) {
        this.target = target;
        this.config = config;
        this.context = context;
    }

    /**
     * Does nothing until createAnimator has stored an animator.
     */
    public void start() {
        if (animator != null && repeatCount != -2) {
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Returns null without touching any state when config or target is missing. Each property
     * key's type, from AnimationProperty.fromKey, selects one of three PropertyKeyframes
     * implementations. A key whose type matches none of them adds no holders. The resulting
     * animator is also kept for start and cancel.
     */
    public ValueAnimator createAnimator() {
        if (config == null || target == null) {
            return null;
        }

        Map<String, TreeMap<Float, String>> keyframes = config.getKeyframes();
        List<PropertyValuesHolder> pvhList = new ArrayList<>();
        if (keyframes != null && !keyframes.isEmpty()) {
            for (Map.Entry<String, TreeMap<Float, String>> entry : keyframes.entrySet()) {
                if (entry == null) {
                    continue;
                }

                String key = entry.getKey();
                String type = AnimationProperty.fromKey(key).getType();
                PropertyKeyframes propertyKeyframes = null;
                if (type.equals(decrypt_string.decrypt(new int[]{
                        63383, 254, 249, 227
                }))) {
                    propertyKeyframes = new KeyframeTrack(context, target, key, entry.getValue());
                } else if (type.equals(decrypt_string.decrypt(new int[]{
                        37285, 195, 201, 202, 196, 209
                }))) {
                    propertyKeyframes = new KeyframeChannel(context, target, key, entry.getValue());
                } else if (type.equals(decrypt_string.decrypt(new int[]{
                        21576, 56, 39, 33, 38, 60
                }))) {
                    propertyKeyframes = new KeyframeCurve(context, target, key, entry.getValue());
                }
                if (propertyKeyframes != null) {
                    List<PropertyValuesHolder> list = propertyKeyframes.getPropertyValuesHolders();
                    pvhList.addAll(list);
                }
            }
        }

        JSONObject sideAnimation = config.getJson();
        if (sideAnimation != null) {
            this.sideAnimation = ShapeAnimation.Factory.create(target, sideAnimation);
            if (this.sideAnimation != null) {
                List<PropertyValuesHolder> list = this.sideAnimation.getPropertyValuesHolders();
                pvhList.addAll(list);
            }
        }

        // All holders from every property and from the shape animation run on one animator, so
        // they share its duration, delay, repeat settings and interpolator.
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                target.getView(),
                pvhList.toArray(new PropertyValuesHolder[0])
        );
        // Example: a configured count of 3 becomes 2 repeats, three runs in total; a negative
        // count becomes infinite.
        repeatCount = AnimationParser.toRepeatCount(config.getRepeatCount());
        animator.setDuration(config.getDuration());
        if (repeatCount != -2) {
            animator.setRepeatCount(repeatCount);
        }
        animator.setStartDelay(config.getStartDelay());
        // Repeat mode and interpolator names are mapped here; unknown names give RESTART and
        // linear.
        animator.setRepeatMode(AnimationParser.parseRepeatMode(config.getRepeatMode()));
        animator.setInterpolator(AnimationParser.parseInterpolator(config.getInterpolator()));
        this.animator = animator;
        return animator;
    }

    public void draw(Canvas canvas) {
        if (sideAnimation != null) {
            sideAnimation.draw(canvas);
        }
    }

    public void onSizeChanged(int width, int height) {
        if (sideAnimation != null) {
            sideAnimation.onSizeChanged(width, height);
        }
    }
}
