package com.vivo.mobilead.lottie.animation.keyframe;

import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.keyframe.Keyframe2;
import com.vivo.mobilead.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A property animated over keyframes: setProgress (0..1 of the composition) picks the keyframe and
 * the value between its start and end values; listeners hear every change. A value callback, when
 * set, replaces the animated value.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    /** Hears that the animated value changed. */
    public interface AnimationListener {
        void onValueChanged();
    }

    protected final List<? extends Keyframe2<K>> keyframes;
    private final List<AnimationListener> listeners = new ArrayList<>();
    private float progress;
    protected LottieValueCallback<A> valueCallback;

    protected BaseKeyframeAnimation(List<? extends Keyframe2<K>> keyframes) {
        this.keyframes = keyframes == null ? Collections.<Keyframe2<K>>emptyList() : keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public float getProgress() {
        return progress;
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /** The keyframe that holds the progress, else the nearest end one. */
    protected Keyframe2<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        for (Keyframe2<K> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        Keyframe2<K> first = keyframes.get(0);
        return progress < first.getStartProgress() ? first : keyframes.get(keyframes.size() - 1);
    }

    /** How far (0..1) the progress is through the keyframe, after its interpolator. */
    protected float getInterpolatedProgress(Keyframe2<K> keyframe) {
        if (keyframe == null || keyframe.isStatic()) {
            return 0f;
        }
        float start = keyframe.getStartProgress();
        float span = keyframe.getEndProgress() - start;
        float linear = span <= 0 ? 0f : Math.max(0f, Math.min(1f, (progress - start) / span));
        Interpolator interpolator = keyframe.interpolator;
        return interpolator.getInterpolation(linear);
    }

    public A getValue() {
        if (valueCallback != null) {
            return valueCallback.getValue();
        }
        Keyframe2<K> keyframe = getCurrentKeyframe();
        return getValue(keyframe, getInterpolatedProgress(keyframe));
    }

    /** The value keyframeProgress (0..1) through keyframe (null when there are none). */
    protected abstract A getValue(Keyframe2<K> keyframe, float keyframeProgress);

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
        notifyListeners();
    }
}
