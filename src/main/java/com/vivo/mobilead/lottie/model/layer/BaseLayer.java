package com.vivo.mobilead.lottie.model.layer;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

/** A layer of an animation: it moves the animations of its contents to its progress. */
public class BaseLayer {
    private final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    /** Progress 0..1 of the composition. */
    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
