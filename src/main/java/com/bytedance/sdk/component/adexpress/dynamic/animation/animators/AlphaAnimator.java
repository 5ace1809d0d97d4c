/*
 * Builds a single fade animator for a view, turning the configured start and end opacities into
 * alpha values and sometimes swapping them before animating.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class AlphaAnimator extends BaseAnimation {

    public AlphaAnimator(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        float fromAlpha = config.getStartOpacity() / 100f;
        float toAlpha = config.getEndOpacity() / 100f;
        String direction = config.getDirection();
        // Opacities are percentages, so 80 and 20 give alpha 0.8 to 0.2. When the direction equals
        // the decoded string and the offset is zero or less, they swap to 0.2 to 0.8.
        if (decrypt_string.decrypt(new int[]{35052, 158, 137, 154, 137, 158, 159, 137}).equals(direction) && config.getOffset() <= 0) {
            float swapped = toAlpha;
            toAlpha = fromAlpha;
            fromAlpha = swapped;
        }
        view.setAlpha(fromAlpha);
        // The duration is in seconds, so 0.75 gives 750 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{42781, 124, 113, 109, 117, 124}), fromAlpha, toAlpha)
                .setDuration((int)(config.getDuration() * 1000.0));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(anim));
        return animators;
    }
}
