package com.qq.e.comm.plugin.apkmanager.state;

/** Hears an APK task's state (an ApkPackageUtils state) and progress change. */
public interface StateListener {
    void onStateChanged(String key, int state, int progress, long value);
}
