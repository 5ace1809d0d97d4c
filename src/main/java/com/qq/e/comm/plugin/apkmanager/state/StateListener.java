package com.qq.e.comm.plugin.apkmanager.state;

/** Hears an APK task's state (an ApkPackageUtils state) and progress change. */
public interface StateListener {
    void onStateChanged(String key, int state, int progress, long value);

    // Other names implementers use for onStateChanged (each hands on from it in the implementer).
    default void onDownloadUpdate(String key, int state, int progress, long value) {
    }

    default void onStatusChanged(String key, int state, int progress, long value) {
    }
}
