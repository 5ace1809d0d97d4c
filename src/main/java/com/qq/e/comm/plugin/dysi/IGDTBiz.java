package com.qq.e.comm.plugin.dysi;

import com.qq.e.comm.plugin.preload.view.FrameInfo;

/**
 * The business side of an ad's layout script, as the script engine hands it over: it hears the
 * play timer, the player's state, the ad's dialogs and rewards.
 */
public interface IGDTBiz {
    boolean isTimerTickEnable();

    void onTimerTick(long position);

    void onPlayStateChange(FrameInfo frameInfo, int state);

    void onDialogShow(int reason);

    void onDialogDismiss(int reason);

    void onReward(int transId);

    /** The ad's landing page opened / closed (a script that doesn't care ignores both). */
    default void onLandingPageOpen() {
    }

    default void onLandingPageClose() {
    }
}
