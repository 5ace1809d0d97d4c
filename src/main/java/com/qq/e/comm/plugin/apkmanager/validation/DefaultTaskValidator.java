package com.qq.e.comm.plugin.apkmanager.validation;

import android.text.TextUtils;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * A task is dropped when its app is already installed (nothing left to download), and may run
 * only when it has a download URL.
 */
public class DefaultTaskValidator implements TaskValidator {

    @Override
    public boolean shouldCancel(ApkDownloadTask task) {
        return ApkFiles.isPackageInstalled(PluginRuntime.getInstance().getAppContext(), task.getPackageName());
    }

    @Override
    public boolean isAllowed(ApkDownloadTask task) {
        return !TextUtils.isEmpty(task.getUrl());
    }
}
