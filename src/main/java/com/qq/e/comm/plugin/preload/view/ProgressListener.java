package com.qq.e.comm.plugin.preload.view;

/**
 * Hears a video player's progress. The player calls onProgress (position moved), onStuck (position
 * unchanged for that many ms; false stops these calls) and onRelease (the player's source flag and
 * product type); each hands on to the listener's own name for it.
 */
public interface ProgressListener {
    void onStateChanged(int position, int duration, int order);

    boolean onProgressUpdate(int played, FrameInfo info, float speed);

    void onReport(int state, int percent);

    default void onProgress(int position, int duration, int version) {
        onStateChanged(position, duration, version);
    }

    default boolean onStuck(int played, FrameInfo state, float speed) {
        return onProgressUpdate(played, state, speed);
    }

    default void onRelease(int source, int productType) {
        onReport(source, productType);
    }
}
