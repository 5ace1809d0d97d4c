/*
 * Moves the view between a configured dp offset and 0 on two properties named by decrypted
 * strings, with one animator each. By default it starts at the offset and settles at 0, and one
 * direction value swaps the ends. When RtlUtils.isRtl reports true, only the horizontal values are
 * mirrored.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.utils.RtlUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class TranslateAnimation2 extends BaseAnimation {
    public TranslateAnimation2(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Both offsets are converted from dp to pixels with the AdContextHolder context before any
        // swapping or mirroring.
        float startValue = DisplayUtils.dpToPx(AdContextHolder.getContext(),config.getTranslateX()) ;
        float startValue_y = DisplayUtils.dpToPx(AdContextHolder.getContext(), config.getTranslateY());
        String direction = config.getDirection();
        float endValue = 0;
        float endValue_y = 0;
        // With translateX converting to 30 px, the default runs 30 to 0 and the matched direction
        // runs 0 to 30; Y follows the same rule.
        if (decrypt_string.decrypt(new int[]{42919, 213, 194, 209, 194, 213, 212, 194}).equals(direction)) {
            endValue = startValue;
            startValue = 0;
            endValue_y = startValue_y;
            startValue_y = 0;
        }

        // 判断当前语言环境是否为RTL
        if (RtlUtils.isRtl(view.getContext())) {
            // 将startValue和endValue乘以-1，以实现反向移动
            startValue *= -1;
            endValue *= -1;
        }

        float finalStartValue =startValue;
        float finalStartValue_Y =startValue_y;
        float finalEndValue = endValue;
        float finalEndValue_Y = endValue_y;
        // The start positions are set immediately, so the view already shows them during the
        // configured start delay.
        view.setTranslationX(finalStartValue);
        view.setTranslationY(finalStartValue_Y);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{59003, 15, 9, 26, 21, 8, 23, 26, 15, 18, 20, 21, 35}), finalStartValue, finalEndValue)
                .setDuration((int) (config.getDuration() * 1000));
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{14684, 40, 46, 61, 50, 47, 48, 61, 40, 53, 51, 50, 5}), finalStartValue_Y, finalEndValue_Y)
                .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(translateX));
        animators.add(configureAnimator(translateY));
        return animators;
    }
}
