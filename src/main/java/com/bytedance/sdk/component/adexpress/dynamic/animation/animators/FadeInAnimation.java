/*
 * Fades the view in by animating a property named by a decrypted string from 0 to 1 for the
 * configured duration, after disabling child clipping on three ancestors and tagging the view with
 * config.getAlphaTag().
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class FadeInAnimation extends BaseAnimation {
    public FadeInAnimation(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{32957, 207, 212, 205, 205, 209, 216, 235, 220, 209, 200, 216}), 0, 1)
                .setDuration((int) (config.getDuration() * 1000));
        // Each of the three getParent() levels is cast to ViewGroup, so the view needs three
        // attached ViewGroup ancestors before construction.
        ViewGroup parent1 = (ViewGroup) view.getParent();
        parent1.setClipChildren(false);
        ViewGroup parent2 = (ViewGroup) view.getParent().getParent();
        parent2.setClipChildren(false);
        ViewGroup parent3 = (ViewGroup) view.getParent().getParent().getParent();
        parent3.setClipChildren(false);
        view.setTag(2097610712, config.getAlphaTag());
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(alpha));
        return animators;
    }

}
