package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe2;

import java.util.List;

/** An int property, linear between its keyframes' values (rounded down). */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    public IntegerKeyframeAnimation(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    protected Integer getValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        if (keyframe == null) {
            return 0;
        }
        int start = keyframe.getStartValueInt();
        if (keyframe.endValue == null) {
            return start;
        }
        return (int) (start + keyframeProgress * (keyframe.getEndValueInt() - start));
    }

    public int getIntValue() {
        Integer value = getValue();
        return value == null ? 0 : value;
    }
}
