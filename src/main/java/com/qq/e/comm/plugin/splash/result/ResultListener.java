package com.qq.e.comm.plugin.splash.result;

import com.qq.e.comm.plugin.error.ErrorCode;

/** Told the outcome of a splash load: the ad, or the error. */
public interface ResultListener<T> {
    void onResult(T result);

    void onError(ErrorCode error);
}
