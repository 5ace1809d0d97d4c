package com.ss.android.socialbase.appdownloader.install;

import com.ss.android.socialbase.appdownloader.depend.NotificationCallback;

/** The per-request notification/install callback a DownloadRequest carries. */
public interface InstallHelper extends NotificationCallback {
}
