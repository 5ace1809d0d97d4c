package com.qq.e.comm.plugin.sensor;

/**
 * Hears a tilt or rotation interaction: progress towards the target angle, completion, updates
 * and resets. Trackers report through onProgress, onComplete, onUpdate and onReset; the first two
 * hand on to onTrackProgress and onTrackComplete, a reset to onTrackCancel.
 */
public interface TrackerCallback {
    void onTrackProgress(int x, int y, int z, int target, float progress);

    void onTrackComplete(int x, int y, int z, int target, long elapsedTime);

    void onTrackCancel();

    default void onProgress(int x, int y, int z, int target, float progress) {
        onTrackProgress(x, y, z, target, progress);
    }

    default void onComplete(int x, int y, int z, int target, long elapsedTime) {
        onTrackComplete(x, y, z, target, elapsedTime);
    }

    default void onUpdate() {
    }

    default void onReset() {
        onTrackCancel();
    }
}
