/*
 * Shakes a view by animating one named float property through the keyframes 0, distance, 0,
 * distance, 0.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimator extends BaseAnimation {

    public ShakeAnimator(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        View target = this.view;
        // Five values give four equal steps in animation fraction. With a distance of 10 and a 1 s
        // duration at a linear fraction, the view is at 10 at 250 ms and 750 ms, and at 0 at 500
        // ms and at the end.
        float[] keyframes = {0f, config.getShakeDistance(), 0f, config.getShakeDistance(), 0f};
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, decrypt_string.decrypt(new int[]{57816, 170, 183, 172, 185, 172, 177, 183, 182}), keyframes)
                .setDuration((int)(config.getDuration() * 1000.0));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(anim));
        return animators;
    }
}
