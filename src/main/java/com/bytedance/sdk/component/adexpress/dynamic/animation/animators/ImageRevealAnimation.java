/*
 * Animates one float property, named by a decrypted string, from 0 to 1 over the configured
 * duration, through configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ImageRevealAnimation extends BaseAnimation {
    public ImageRevealAnimation(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // 若view是DynamicImageView中的图片，则改为对DynamicImageView做动画
        if (view instanceof ImageView && view.getParent() instanceof DynamicImageView) {
            // Replacing the inherited view field makes the animator and configureAnimator's
            // visibility listener act on the DynamicImageView; it and its parent are then set to
            // clip their children.
            view = (View) view.getParent();
        ((ViewGroup) view).setClipChildren(true);
        ((ViewGroup) view.getParent()).setClipChildren(true);
        }
        // A duration of 0.6 becomes 600 ms; fractions of a millisecond are dropped by the int
        // cast.
        ObjectAnimator reveal = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{13480, 219, 220, 218, 205, 220, 203, 192, 254, 201, 196, 221, 205}), 0f, 1f)
                .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(reveal));
        return animators;
    }
}
