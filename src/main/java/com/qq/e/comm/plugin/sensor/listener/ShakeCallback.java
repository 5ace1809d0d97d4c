package com.qq.e.comm.plugin.sensor.listener;

/** Hears a shake interaction: each sensor event, progress to the goal, and completion. */
public interface ShakeCallback {
    void onSensorEvent();

    void onProgress(float progress);

    /** The goal was reached; values are the readings of the last event. */
    void onComplete(float[] values);
}
