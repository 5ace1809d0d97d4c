/*
 * Fades a view in while growing its height from zero, using two animators built together. An
 * ImageView inside a DynamicBaseWidget is first swapped for that widget. The inner HeightUpdater
 * shares the outer view field, the original size and the settings with the animators. Each height
 * value either resizes the layout or, for one orientation, slides the view and its children in
 * opposite directions. A listener on the fade resets the height to the value captured before
 * animating.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ExpandAnimator extends BaseAnimation {

    private HeightUpdater heightUpdater;
    private float originalHeight;
    private float originalWidth;

    public ExpandAnimator(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        if (view instanceof ImageView && view.getParent() instanceof DynamicBaseWidget) {
            // This reassigns the shared view field, so the fade, the layout reads and
            // HeightUpdater all act on the parent widget.
            view = (View) view.getParent();
        }

        view.setAlpha(0);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{8752, 81, 92, 64, 88, 81}), 0f, 1f)
                .setDuration((int)(config.getDuration() * 1000.0));

        heightUpdater = new HeightUpdater(view);
        // Captured before any change, since the animation rewrites the layout height it starts
        // from.
        originalHeight = view.getLayoutParams().height;
        originalWidth = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        ObjectAnimator heightAnim;
        // For either of the two decoded orientations, the end value is the original width instead
        // of the height. For example, a view 300 wide and 120 high runs from 0 to 300. The value
        // is still passed to applyHeight.
        if (decrypt_string.decrypt(new int[]{2915, 15, 6, 5, 23}).equals(config.getOrientation()) || decrypt_string.decrypt(new int[]{1383, 21, 14, 0, 15, 19}).equals(config.getOrientation())) {
            height = (int) originalWidth;
            heightAnim = ObjectAnimator.ofInt(heightUpdater, decrypt_string.decrypt(new int[]{31657, 222, 192, 205, 221, 193}), 0, height)
                    .setDuration((int)(config.getDuration() * 1000.0));
        }
        else {
            heightAnim = ObjectAnimator.ofInt(heightUpdater, decrypt_string.decrypt(new int[]{20799, 87, 90, 86, 88, 87, 75}), 0, height)
                    .setDuration((int)(config.getDuration() * 1000.0));
        }

        // The updater has no setter by that name, so the animator is given the property itself;
        // an update listener would not do, since configureAnimator removes all of them.
        heightAnim.setProperty(new Property<HeightUpdater, Integer>(Integer.class, heightAnim.getPropertyName()) {
            @Override
            public Integer get(HeightUpdater updater) {
                return updater.target.getLayoutParams().height;
            }

            @Override
            public void set(HeightUpdater updater, Integer value) {
                updater.applyHeight(value);
            }
        });

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(alphaAnim));
        animators.add(configureAnimator(heightAnim));
        // The layout height read before animating is restored when the fade-in ends
        final int finalHeight = (int) originalHeight;
        animators.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the layout height, or the translation for the sliding orientation, to the
                // captured original height.
                heightUpdater.applyHeight(finalHeight);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
            }
        });
        return animators;
    }

    /**
     * Target of the height animator. Once createAnimators has run, target is the same view as the
     * outer field.
     */
    private class HeightUpdater {

        private View target;

        public HeightUpdater(View target) {
            this.target = target;
        }

        public void applyHeight(int height) {
            String orientation = config.getOrientation();
            // For this orientation the size is left alone. With an original height of 200 and a
            // value of 50, the view moves down 150 and each child moves up 150, so the children
            // stay where they were on screen. At 200 both offsets return to zero.
            if (decrypt_string.decrypt(new int[]{26720, 20, 15, 16}).equals(orientation)) {
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        ((ViewGroup) view).getChildAt(i).setTranslationY(height - originalHeight);
                    }
                }
                view.setTranslationY(originalHeight - height);
            } else {
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.height = height;
                target.setLayoutParams(params);
                target.requestLayout();
            }
        }
    }
}
