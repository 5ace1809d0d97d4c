package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears the events of a download's notification (shown, clicked, installed...). */
public interface DownloadChunkInfo {
    String getChannelName();

    boolean isNotificationEnabled(boolean notArchCorrect);

    void onNotificationEvent(int event, DownloadInfo downloadInfo, String param1, String param2);
}
