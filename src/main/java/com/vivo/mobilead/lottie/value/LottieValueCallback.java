package com.vivo.mobilead.lottie.value;

/** A value that replaces an animated property's own value. */
public class LottieValueCallback<T> {
    protected T value;

    public LottieValueCallback() {
    }

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
