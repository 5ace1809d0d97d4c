/*
 * Moves the view along one property named by a decrypted string through the keyframes 0, +20 dp,
 * 0, -20 dp, 0, so each cycle returns to its starting value.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimation extends BaseAnimation {
    public ShakeAnimation(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {

        // The dp values go through DisplayUtils.dpToPx with the AdContextHolder context; if that
        // gives 40 px, the frames are 0, 40, 0, -40, 0, evenly spaced over the duration.
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{27094, 162, 164, 183, 184, 165, 186, 183, 162, 191, 185, 184, 142}), 0, DisplayUtils.dpToPx(AdContextHolder.getContext(), 20), 0, -DisplayUtils.dpToPx(AdContextHolder.getContext(), 20), 0)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(shake));
        return animators;
    }
}
