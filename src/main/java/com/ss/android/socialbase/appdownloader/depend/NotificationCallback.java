package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A request's hook on its notification events (see AppDownloadController.createNotifyListener). */
public interface NotificationCallback {
    void onStatusUpdated(int event, String param, int status, long downloadTime);

    void onPackageEvent(int event, String packageName, String param1, String param2);

    void onInstallRequested(Context context, String param);

    void onDownloadInfo(DownloadInfo downloadInfo);

    boolean isNotificationEnabled(boolean notArchCorrect);

    String getChannelName();
}
