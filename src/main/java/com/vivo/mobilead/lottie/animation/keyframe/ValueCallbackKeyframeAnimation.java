package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe2;
import com.vivo.mobilead.lottie.value.LottieValueCallback;

import java.util.Collections;

/** A property whose value only ever comes from its value callback. */
public class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    public ValueCallbackKeyframeAnimation(LottieValueCallback<A> callback) {
        super(Collections.<Keyframe2<K>>emptyList());
        setValueCallback(callback);
    }

    @Override
    protected A getValue(Keyframe2<K> keyframe, float keyframeProgress) {
        return valueCallback == null ? null : valueCallback.getValue();
    }
}
