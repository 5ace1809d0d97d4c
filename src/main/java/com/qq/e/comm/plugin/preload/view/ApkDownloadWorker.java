package com.qq.e.comm.plugin.preload.view;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The video players that were detached from their window while still holding a media player
 * (VideoPlayerView adds itself in onDetachedFromWindow and leaves again when it is attached or
 * released). Held weakly, so a dropped view is not kept alive.
 */
final class ApkDownloadWorker {
    private static final ApkDownloadWorker INSTANCE = new ApkDownloadWorker();

    private final Set<VideoPlayerView> detached = Collections.newSetFromMap(new WeakHashMap<VideoPlayerView, Boolean>());

    private ApkDownloadWorker() {
    }

    static ApkDownloadWorker getInstance() {
        return INSTANCE;
    }

    synchronized void add(VideoPlayerView view) {
        detached.add(view);
    }

    synchronized void remove(VideoPlayerView view) {
        detached.remove(view);
    }
}
