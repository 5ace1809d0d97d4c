package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The host's hook on download actions (notification clicks, installs, deletes). */
public interface DownloadActionListener {
    void onAppInstalled(Context context, String pkgName);

    void handleDownloadEvent(int id, int eventTag, String eventKey, int clickAction, long timestamp);

    boolean onEnabledChanged(int downloadId, boolean enabled);

    void onDownloadStatusChanged(DownloadInfo info);

    void onPackageNameChanged(int downloadId, int jumpType, String apkUrl, String packageName, String downloadUrl);

    boolean isDownloadEnabled();
}
