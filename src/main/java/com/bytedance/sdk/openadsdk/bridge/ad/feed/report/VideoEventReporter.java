package com.bytedance.sdk.openadsdk.bridge.ad.feed.report;

/**
 * The play events of a feed video ad that the host's player reports back (the ad object builds
 * one that logs them): the video URL it plays, start/pause/continue/over/break with the play
 * position in ms, the video request, errors and seeks.
 */
public interface VideoEventReporter {

    /** The URL the host plays, or null when the ad has none for it. */
    String getVideoUrl();

    void onPlayStart();

    void onPlayPause(long playPosition);

    void onPlayContinue(long playPosition);

    void onPlayOver();

    void onPlayBreak(long playPosition);

    void onVideoRequest();

    void onPlayError(int errorCode, int extra);

    void onSeek(long playPosition, int positionBeforeSeek, int positionAfterSeek);
}
