/*
 * Chooses and builds the animation class for a view from the animation type in its settings,
 * through one shared instance. Before choosing, it turns off child clipping on the view's parent
 * and grandparent, so motion outside the view's bounds stays visible. Types are compared in a
 * fixed order against decoded strings, and the first match wins. An unmatched type yields null.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.common.decrypt_string;

public class AnimatorFactory {
    /**
     * Volatile so that a thread that sees a non-null value in the unlocked check also sees a fully
     * built instance.
     */
    private static volatile AnimatorFactory instance;

    private AnimatorFactory() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null. The second
     * check stops two threads that both passed the first check from creating two instances.
     */
    public static AnimatorFactory getInstance() {
        if (instance == null) {
            synchronized (AnimatorFactory.class) {
                if (instance == null) {
                    instance = new AnimatorFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null settings or an unknown type. The view must be non-null, since its
     * parent is read before any check on it.
     */
    public BaseAnimation createAnimator(View view, AnimationSettings config) {
        if (config == null) return null;

        // Clipping is turned off even when no animator is returned later. Each parent is cast to
        // ViewGroup.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }

        if (view.getParent() != null && view.getParent().getParent() != null) {
            ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        }

        // Each branch reads the type again. Because equals is called on the decoded literal, a
        // null type matches nothing and falls through to null.
        if (decrypt_string.decrypt(new int[]{45199, 252, 236, 238, 227, 234}).equals(config.getAnimationType())) {
            return new ScaleAnimation(view, config);
        }
        else if (decrypt_string.decrypt(new int[]{61682, 134, 128, 147, 156, 129, 158, 147, 134, 151}).equals(config.getAnimationType())) {
            return new TranslateAnimation2(view, config);
        } else if (decrypt_string.decrypt(new int[]{40491, 89, 66, 91, 91, 71, 78}).equals(config.getAnimationType())) {
            return new FadeInAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{49897, 132, 136, 155, 152, 156, 140, 140}).equals(config.getAnimationType())) {
            return new TagAnimator(view, config);
        } else if (decrypt_string.decrypt(new int[]{30908, 203, 221, 219, 219, 208, 217}).equals(config.getAnimationType())) {
            return new ShakeAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{57579, 152, 131, 130, 133, 142}).equals(config.getAnimationType())) {
            return new DirectionAnimator(view, config);
        } else if (decrypt_string.decrypt(new int[]{58820, 183, 179, 173, 170, 163}).equals(config.getAnimationType())) {
            return new ShakeAnimator(view, config);
        } else if (decrypt_string.decrypt(new int[]{44545, 103, 96, 101, 100}).equals(config.getAnimationType())) {
            return new AlphaAnimator(view, config);
        } else if (decrypt_string.decrypt(new int[]{37207, 37, 34, 53, 30, 57}).equals(config.getAnimationType())) {
            return new ExpandAnimator(view, config);
        } else if (decrypt_string.decrypt(new int[]{16563, 193, 220, 199, 210, 199, 214}).equals(config.getAnimationType())) {
            return new RotateAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{8211, 112, 102, 103, 90, 125}).equals(config.getAnimationType())) {
            return new SlideInAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{25166, 61, 58, 60, 43, 58, 45, 38}).equals(config.getAnimationType())) {
            return new ImageRevealAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{53891, 225, 236, 246, 237, 224, 230}).equals(config.getAnimationType())) {
            return new SlideBounceAnimation(view, config);
        }
        return null;
    }
}
