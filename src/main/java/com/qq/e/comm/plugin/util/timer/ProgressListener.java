package com.qq.e.comm.plugin.util.timer;

/** Hears a progress timer: its start, each tick's elapsed milliseconds, and the cap it stops at. */
public interface ProgressListener {
    void onStart(long progress);

    void onProgress(long time);

    long getMaxProgress();
}
