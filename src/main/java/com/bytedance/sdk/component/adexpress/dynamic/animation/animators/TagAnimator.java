/*
 * Stores the configured tag value on the view, then animates one named float property of the view
 * from 0 to 1 over the configured duration in seconds.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class TagAnimator extends BaseAnimation {

    public TagAnimator(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Set before the animator is built, so the value is already on the view when the animation
        // starts.
        view.setTag(2097610709, config.getTagValue());
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{21616, 29, 17, 2, 1, 5, 21, 21, 38, 17, 28, 5, 21}), 0f, 1f)
                .setDuration((int)(config.getDuration() * 1000.0));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(anim));
        return animators;
    }
}
