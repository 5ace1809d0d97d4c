package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears the events of a download's notification (shown, clicked, installed...). */
public interface DownloadChunkInfo extends DownloadNotificationEventListener {
    String getChannelName();

    boolean isNotificationEnabled(boolean notArchCorrect);

    void onNotificationEvent(int event, DownloadInfo downloadInfo, String param1, String param2);

    /** Events are sent to this listener while this is above 0. */
    default int getEventType() {
        return 1;
    }

    /** Returns true to stop the default install of the download's APK. */
    default boolean interceptInstall(boolean byUser) {
        return false;
    }
}
