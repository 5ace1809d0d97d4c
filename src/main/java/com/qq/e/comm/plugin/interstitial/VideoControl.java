package com.qq.e.comm.plugin.interstitial;

import android.view.View;

import com.qq.e.comm.plugin.preload.view.PlayerView;

/** What an interstitial drives of its video: the view, the callback, the source and the play figures. */
public interface VideoControl {
    View getView();

    void setCallback(VideoCallback callback);

    void onPlayProgress(long current, long total, int buffer);

    void updateUrl(String url);

    PlayerView getVideoInfo();

    void resume();

    int getVideoWidth();

    int getVideoHeight();

    int getBufferedTime();

    int getPlayState();

    int getCurrentPosition();

    int getDuration();
}
