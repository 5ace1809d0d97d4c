/*
 * Slides the view in from an offset equal to its width down to 0 while a second property goes from
 * 0 to 1. Both properties are named by decrypted strings and both use the configured duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideInAnimation extends BaseAnimation {

    public SlideInAnimation(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // 先把view平移自身宽度，再移回原来的位置
        int width = view.getLayoutParams().width;
        if (width < 0) {
            width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
            // Before the first layout both are 0; a view that fills its parent takes the parent's
            // width then.
            if (width <= 0 && view.getParent() instanceof View
                    && ((View) view.getParent()).getLayoutParams() != null) {
                // Math.max maps a negative parent layout width, such as MATCH_PARENT, to 0, which
                // leaves no offset.
                width = Math.max(((View) view.getParent()).getLayoutParams().width, 0);
            }
        }
        // The offset is applied before any animator starts, so during the start delay the view
        // already sits width pixels along X: 300 px for a view 300 px wide.
        view.setTranslationX(width);
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{8691, 135, 129, 146, 157, 128, 159, 146, 135, 154, 156, 157, 171}), width, 0)
                .setDuration((int) (config.getDuration() * 1000));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{12853, 84, 89, 69, 93, 84}), 0, 1)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(translate));
        animators.add(configureAnimator(alpha));
        return animators;
    }
}
