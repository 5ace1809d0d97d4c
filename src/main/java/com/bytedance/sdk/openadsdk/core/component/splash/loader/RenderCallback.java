package com.bytedance.sdk.openadsdk.core.component.splash.loader;

/**
 * The answer of a splash ad render: the rendered ad, or the failure record. A render that stops
 * before anything is built answers through onResult, which is a failure too.
 *
 * @param <S> what a successful render gives
 * @param <F> what a failed render gives
 */
public interface RenderCallback<S, F> {

    void onSuccess(S result);

    void onFailure(F failure);

    /** A render that stopped before any view was built. */
    default void onResult(F failure) {
        onFailure(failure);
    }

    /** The shown splash ad was reported (the show counts once). */
    default void onReported() {
    }
}
