package com.qq.e.comm.plugin.apkmanager.util;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkTaskDbHelper;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** Drops an APK task's stored record (and, when asked, its downloaded files), or clears its progress. */
public class ApkTaskHelper {

    public static void removeTask(ApkDownloadTask task) {
        removeTask(task, false);
    }

    public static void removeTask(ApkDownloadTask task, boolean deleteFiles) {
        if (task == null) {
            return;
        }
        ApkTaskDbHelper.getInstance(PluginRuntime.getInstance().getAppContext()).deleteTask(task);
        if (deleteFiles) {
            ApkFiles.deleteApkFiles(task);
        }
    }

    public static void resetTask(ApkDownloadTask task) {
        if (task != null) {
            StateStore.getInstance().resetProgress(task.getFileName());
        }
    }
}
