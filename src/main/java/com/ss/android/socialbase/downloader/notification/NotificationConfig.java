package com.ss.android.socialbase.downloader.notification;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A host's own notification for a download, in place of the default one. */
public interface NotificationConfig {
    AbsNotificationItem createNotificationItem(DownloadInfo downloadInfo);
}
