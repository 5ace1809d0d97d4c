package com.qq.e.comm.plugin.apkmanager.install;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

import org.json.JSONObject;

/**
 * The extra data an APK task carries beside its download fields: a JSON of extras kept in the
 * task's bundle, and the track URL that is pinged once the task's file is done (the task's click
 * URL).
 */
public final class ApkTaskExtras {

    private ApkTaskExtras() {
    }

    /** Stores the extras in the task; null leaves the stored ones as they are. */
    public static void update(ApkDownloadTask task, JSONObject extras) {
        if (task != null) {
            task.putJson(extras);
        }
    }

    public static String getTrackUrl(ApkDownloadTask task) {
        return task == null ? null : task.getClickUrl();
    }
}
