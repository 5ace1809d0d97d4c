package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears downloads that wait for Wi-Fi change state (reserved, resumed, cancelled). */
public interface ReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo downloadInfo, int status, int method);
}
