package com.bytedance.sdk.openadsdk.core.component.splash.common.loader;

/**
 * The answer of a splash ad load: the loaded result, or the failure record.
 *
 * @param <S> what a successful load gives
 * @param <F> what a failed load gives
 */
public interface ResultCallback<S, F> {

    void onSuccess(S result);

    void onFailure(F failure);
}
