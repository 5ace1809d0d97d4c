/*
 * Animates a single float property, named by a decrypted string, from 0 to 360 over the configured
 * duration, with delay, repeat and interpolator set by configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class RotateAnimation extends BaseAnimation {
    public RotateAnimation(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // The duration is multiplied by 1000 and truncated: 2.5 gives 2500 ms per cycle.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{44853, 71, 90, 65, 84, 65, 92, 90, 91}), 0, 360)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();

        animators.add(configureAnimator(rotate));
        return animators;
    }
}
