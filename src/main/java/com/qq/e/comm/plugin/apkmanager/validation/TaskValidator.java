package com.qq.e.comm.plugin.apkmanager.validation;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

/** Checks a flagged APK task before it downloads: whether to drop it, and whether it may run. */
public interface TaskValidator {
    boolean shouldCancel(ApkDownloadTask task);

    boolean isAllowed(ApkDownloadTask task);
}
