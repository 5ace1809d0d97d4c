package com.qq.e.comm.plugin.util.progress;

/**
 * Hears when a video's play progress asks for more of it to be cached: the reporter and the share
 * (0 to 1) to preload. Trackers report through onProgressChanged, which hands on to
 * onPreloadRequested.
 */
public interface ProgressListener {
    void onPreloadRequested(ProgressReporter reporter, double percent);

    default void onProgressChanged(ProgressReporter reporter, double percent) {
        onPreloadRequested(reporter, percent);
    }
}
