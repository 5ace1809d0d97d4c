/*
 * Picks one of four builders by comparing config.getType() against decrypted strings. Each builder
 * adds one animator that moves a property named by a decrypted string from 0 to the negative slide
 * distance in pixels, then runs it through configureAnimator. Two builders attach a listener that
 * sets translationY back to 0 when the animation ends.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideBounceAnimation extends BaseAnimation {
    public SlideBounceAnimation(View view, AnimationSettings config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();

        // 根据类型配置不同的动画效果
        String type = config.getType();
        // getType() is dereferenced, so a null type throws here; the fourth branch and the
        // fallback both call addBounceFromTop.
        if (type.equals(decrypt_string.decrypt(new int[]{33261, 143, 130, 153, 133}))) {
            addSlideBounce(animators);
        } else if (type.equals(decrypt_string.decrypt(new int[]{1928, 238, 231, 250, 255, 233, 250, 236, 251}))) {
            addBounce(animators);
        } else if (type.equals(decrypt_string.decrypt(new int[]{38496, 2, 1, 3, 11, 23, 1, 18, 4, 19}))) {
            addBounceWithReset(animators);
        } else if (type.equals(decrypt_string.decrypt(new int[]{40154, 180, 181, 180, 191}))) {
            addBounceFromTop(animators);
        } else {
            addBounceFromTop(animators);
        }

        return animators;

    }


    private void addSlideBounce(List<ObjectAnimator> animators) {
        // 实现来回滑动的动画
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), config.getSlideDistance());
        // The cast happens before halving, and the division is on integers: 1.5 s gives 1500 / 2 =
        // 750 ms per half, and 0.001 s gives 0.
        int duration = (int) (config.getDuration() * 1000) / 2; // 分为两个阶段
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{50334, 234, 236, 255, 240, 237, 242, 255, 234, 247, 241, 240, 199}), 0, distance)
                .setDuration(duration);
        translate.setInterpolator(new LinearInterpolator());
        translate.setRepeatMode(ValueAnimator.REVERSE);
        // Doubles the count on the shared config before configureAnimator reads it, so each
        // configured repeat covers two halves: 3 becomes 6, which means setRepeatCount(5) and six
        // 750 ms plays. 0 stays 0 and repeats endlessly. Calling this again on the same config
        // doubles the count again.
        config.setRepeatCount(config.getRepeatCount() * 2);
        animators.add(configureAnimator(translate));
    }

    /**
     * Builds the same animator and end listener as addBounceFromTop.
     */
    private void addBounceWithReset(List<ObjectAnimator> animators) {
        // 实现弹跳并回到原点的动画
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), config.getSlideDistance());

        ObjectAnimator bounce = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{41229, 121, 127, 108, 99, 126, 97, 108, 121, 100, 98, 99, 84}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        bounce.setInterpolator(new BounceInterpolator());
        // Android's cancel() also reports onAnimationEnd, so BaseAnimation.cancel() resets
        // translationY to 0 just as a normal finish does.
        bounce.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后将视图移回原位
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(configureAnimator(bounce));
    }

    /**
     * Moves from 0 to the negative slide distance over the full configured duration and returns
     * the view to translationY 0 when the animation ends or is cancelled.
     */
    private void addBounceFromTop(List<ObjectAnimator> animators) {
        // 实现弹跳效果，结束后复位
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), config.getSlideDistance());
        ObjectAnimator bounce = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{28938, 126, 120, 107, 100, 121, 102, 107, 126, 99, 101, 100, 83}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        bounce.setInterpolator(new BounceInterpolator());
        bounce.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后将视图移回原位
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(configureAnimator(bounce));
    }

    /**
     * Has no end listener, so after the last frame the view keeps whatever translation the final
     * play left.
     */
    private void addBounce(List<ObjectAnimator> animators) {
        // 实现上下弹跳效果
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(), config.getSlideDistance());
        ObjectAnimator bounce = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{51272, 60, 58, 41, 38, 59, 36, 41, 60, 33, 39, 38, 17}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        bounce.setInterpolator(new BounceInterpolator());
        animators.add(configureAnimator(bounce));
    }
}
