package com.vivo.mobilead.player;

import com.vivo.ad.model.AdInfo;

/** What an ad's video view offers its owner: the ad, playback control and its events. */
public interface VideoPlayer {

    void setAdInfo(AdInfo adInfo);

    void setMediaCallback(VideoPlayerListener callback);

    void resumePlay();

    void pausePlay();

    void stopPlay();

    /** Milliseconds. */
    int getCurrentPosition();

    int getDuration();

    /** The position playback had reached before it was last stopped. */
    int getLastCurrentPosition();

    /** When false, a vertical swipe over the view is consumed instead of clicking it. */
    void setOnTouchListenerIntercept(boolean intercept);

    void setNeedLooper(boolean needLooper);
}
