package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears the events of a download's notification (shown, clicked, installed, deleted...). */
public interface DownloadNotificationEventListener {
    void onNotificationEvent(int event, DownloadInfo downloadInfo, String param1, String param2);
}
