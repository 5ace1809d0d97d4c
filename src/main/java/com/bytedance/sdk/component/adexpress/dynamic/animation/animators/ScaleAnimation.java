/*
 * Builds two animators, one per property named by a decrypted string, whose ranges come from the
 * configured start and end scale and the direction. The constructor then turns off child and
 * padding clipping on the parent and on up to two further ancestors that are DynamicBaseWidgets.
 * This runs after super() has already built the animators.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ScaleAnimation extends BaseAnimation {
    public ScaleAnimation(View view, AnimationSettings config) {
        super(view, config);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
            ViewGroup parent2 = (ViewGroup) parent.getParent();
            // The walk stops at the first ancestor above the parent that is null or not a
            // DynamicBaseWidget.
            if (parent2 != null && parent2 instanceof DynamicBaseWidget) {
                parent2.setClipChildren(false);
                parent2.setClipToPadding(false);
                ViewGroup parent3 = (ViewGroup) parent2.getParent();
                if (parent3 != null && parent3 instanceof DynamicBaseWidget) {
                    parent3.setClipChildren(false);
                    parent3.setClipToPadding(false);
                }
            }

        }

    }

    @Override
    List<ObjectAnimator> createAnimators() {
        float startScale = (float) config.getStartScale();
        float endScale = (float) config.getEndScale();
        String direction = config.getDirection();
        float startValue;
        float endValue;
        float startValueY;
        float endValueY;

        // startScale drives only the first property and endScale only the second. For either
        // matched direction both run from their scale to 1; otherwise both run from 1 to it, so
        // 0.8 and 1.2 give 1 to 0.8 and 1 to 1.2.
        if (decrypt_string.decrypt(new int[]{47270, 212, 195, 208, 195, 212, 213, 195}).equals(direction)
                || decrypt_string.decrypt(new int[]{3595, 106, 103, 127, 110, 121, 101, 106, 127, 110, 38, 121, 110, 125, 110, 121, 120, 110}).equals(direction)) {
            // 从配置的缩放值恢复到原始大小
            startValue = startScale;
            endValue = 1f;
            startValueY = endScale;
            endValueY = 1f;
        } else {
            // 从原始大小缩放到配置的缩放值
            startValue = 1f;
            endValue = startScale;
            startValueY = 1f;
            endValueY = endScale;
        }
        view.setTag(2097610710, config.getTagValue());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{10732, 159, 143, 141, 128, 137, 180}), startValue, endValue)
                .setDuration((int) (config.getDuration() * 1000));
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{51788, 63, 47, 45, 32, 41, 21}), startValueY, endValueY)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        // Both animators pass through configureAnimator, so they share delay, repeat and
        // interpolator, and each adds its own visibility listener.
        animators.add(configureAnimator(scaleX));
        animators.add(configureAnimator(scaleY));
        return animators;
    }
}
