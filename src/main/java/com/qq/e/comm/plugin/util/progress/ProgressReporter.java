package com.qq.e.comm.plugin.util.progress;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.VideoPlayerView;

/** Follows how far an ad's video has played and loaded, and reports it. */
public interface ProgressReporter {
    AdData2 getAdData();

    String getCacheKey();

    void onProgress(int playTime, int videoProgress, int bufferTime);

    void onEvent(int playTime, FrameInfo frameInfo);

    void onFinish(VideoPlayerView player);

    /** Share of the video to have cached before it plays, 0 to 1. */
    double getProgress();

    boolean isReady();

    void reportSummary();

    void reportDetails();

    void reportExposure();
}
