package com.qq.e.comm.plugin.preload;

import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.preload.view.VideoCallback;
import com.qq.e.comm.plugin.preload.view.VideoPlayerView;

/**
 * Passes a player's events on to the caller's callback (when there is one) and reports the start,
 * completion and errors of the ad's video with the play position.
 */
public class PlayerCallbackWrapper implements VideoCallback {
    private final VideoPlayerView player;
    private final VideoCallback callback;
    private final ReportParams params;

    public PlayerCallbackWrapper(VideoPlayerView player, VideoCallback callback, AdData adData) {
        this.player = player;
        this.callback = callback;
        this.params = ReportParams.from(adData);
    }

    @Override
    public void onVideoReady() {
        if (callback != null) {
            callback.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        ReportManager.report(1210040, params, Integer.valueOf(player.getCurrentPosition()));
        if (callback != null) {
            callback.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (callback != null) {
            callback.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (callback != null) {
            callback.onVideoResume();
        }
    }

    @Override
    public void onVideoStop() {
        if (callback != null) {
            callback.onVideoStop();
        }
    }

    @Override
    public void onVideoComplete() {
        ReportManager.report(1210041, params, Integer.valueOf(player.getDuration()));
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(int code, Exception e) {
        ReportManager.report(1210042, params, Integer.valueOf(code), Integer.valueOf(player.getCurrentPosition()));
        if (callback != null) {
            callback.onVideoError(code, e);
        }
    }

    @Override
    public void onBufferingStart() {
        if (callback != null) {
            callback.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (callback != null) {
            callback.onBufferingEnd();
        }
    }

    @Override
    public void onVideoRelease() {
        if (callback != null) {
            callback.onVideoRelease();
        }
    }
}
