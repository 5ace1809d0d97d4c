package com.ss.android.downloadlib.addownload.report;

import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Reports a finished ad download (its status event). */
public class DownloadSuccessReporter {

    public static void reportSuccess(DownloadInfo downloadInfo, long adId, String versionName, String packageName) {
        if (downloadInfo != null) {
            AdEventReporter.getInstance().reportDownloadStatus(downloadInfo);
        }
    }
}
