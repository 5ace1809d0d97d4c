package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.keyframe.Keyframe2;

import java.util.Collections;
import java.util.List;

/** A float property as an animation file gives it: its keyframes (or one fixed value). */
public class AnimatableFloatValue {
    private final List<Keyframe2<Float>> keyframes;

    public AnimatableFloatValue(float value) {
        this(Collections.singletonList(new Keyframe2<>(value)));
    }

    public AnimatableFloatValue(List<Keyframe2<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
