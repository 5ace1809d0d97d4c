package com.ss.android.downloadlib.handler;

import com.ss.android.socialbase.appdownloader.environment.ApkInstallNotifier;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** For a request that installs automatically: once the APK is downloaded, the install is started. */
public class AutoSplitHandler implements DownloadCompleteHandler {

    @Override
    public boolean canHandle(DownloadInfo downloadInfo) {
        return downloadInfo != null;
    }

    @Override
    public void onDownloadComplete(DownloadInfo downloadInfo) {
        ApkInstallNotifier.handleDownloadCompleted(downloadInfo);
    }
}
