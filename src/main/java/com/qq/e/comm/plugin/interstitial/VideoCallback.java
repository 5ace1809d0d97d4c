package com.qq.e.comm.plugin.interstitial;

import com.qq.e.comm.plugin.dispatch.FocusEvent;

/** Hears an interstitial's video: ready, play start, pause, completion, errors, touches and other events by id. */
public interface VideoCallback {
    void onReady();

    void onPlayStart();

    void onPause();

    void onPlayComplete(boolean autoHide);

    void onError(String reason);

    void onFocus(FocusEvent event);

    void onEvent(int id, int... args);
}
