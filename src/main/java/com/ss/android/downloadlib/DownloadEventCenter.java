package com.ss.android.downloadlib;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Reports the status of an engine download by its id. */
public class DownloadEventCenter {
    private static final DownloadEventCenter INSTANCE = new DownloadEventCenter();

    public static DownloadEventCenter getInstance() {
        return INSTANCE;
    }

    public void reportDownloadEvent(int downloadId) {
        DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (info != null) {
            AdEventReporter.getInstance().reportDownloadStatus(info);
        }
    }
}
