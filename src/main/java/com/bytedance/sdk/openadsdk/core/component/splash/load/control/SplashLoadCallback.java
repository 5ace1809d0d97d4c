package com.bytedance.sdk.openadsdk.core.component.splash.load.control;

/**
 * The answer of a splash material source (network or video): the material, an early answer that
 * the material is on its way (the first bytes of a video arrived), or the failure record.
 *
 * @param <S> what a successful load gives
 * @param <F> what a failed load gives
 */
public interface SplashLoadCallback<S, F> {

    void onSuccess(S result);

    /** The material is partly there: the page may go on while the rest arrives. */
    void onEarlySuccess(S result);

    void onFailure(F failure);
}
