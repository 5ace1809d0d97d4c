package com.ss.android.downloadad.api;

import com.ss.android.socialbase.appdownloader.depend.AppListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Follows ad apps after their download: installs and delayed checks. */
public interface AdDownloadCallback extends AdApi, AppListener {
    void onAppInstallFinished(DownloadInfo downloadInfo, String packageName);

    /** Schedules a refresh of the ad records (checkResult tells why). */
    void scheduleCheck(int checkResult);
}
