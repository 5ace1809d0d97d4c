package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.keyframe.Keyframe2;

import java.util.Collections;
import java.util.List;

/** An int property as an animation file gives it: its keyframes (or one fixed value). */
public class AnimatableIntegerValue {
    private final List<Keyframe2<Integer>> keyframes;

    public AnimatableIntegerValue(int value) {
        this(Collections.singletonList(new Keyframe2<>(value)));
    }

    public AnimatableIntegerValue(List<Keyframe2<Integer>> keyframes) {
        this.keyframes = keyframes;
    }

    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
