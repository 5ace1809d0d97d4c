package com.qq.e.comm.plugin.apkmanager.download;

/** Hears how an APK install attempt ended, while it still wants to hear it. */
public interface ApkDownloadListener {
    void onResult(int result, String message, boolean installed);

    boolean isActive();
}
