/*
 * Stores the configured direction tag on the view, then animates one named float property of the
 * view from 0 to 1. When the view's context is right-to-left, it runs from 1 to 0 instead.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.bytedance.sdk.component.adexpress.utils.RtlUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class DirectionAnimator extends BaseAnimation {

    public DirectionAnimator(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        view.setTag(2097610711, config.getDirectionTag());
        int initialValue = 0;
        int finalValue = 1;
        if (view != null && RtlUtils.isRtl(view.getContext())) {
            initialValue = 1;
            finalValue = 0;
        }
        // ObjectAnimator finds the setter for the decoded property name on the view's class by
        // reflection, so the view must provide one that takes a float.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{22784, 115, 104, 105, 110, 101, 86, 97, 108, 117, 101}), initialValue, finalValue)
                .setDuration((int)(config.getDuration() * 1000.0));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(anim));
        return animators;
    }
}
