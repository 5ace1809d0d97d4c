package com.ss.android.downloadlib.addownload.action;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A click on an ad whose APK is downloaded installs it at once. */
public class SilentInstallHandler implements AdActionHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback callback) {
        if (adInfo == null || DownloadGlobals.getContext() == null) {
            return false;
        }
        DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
        if (info == null || info.getStatus() != -3 || !DownloadInstallUtils.isApkFileValid(DownloadGlobals.getContext(), info)) {
            return false;
        }
        return DownloadInstallUtils.installDownloadedApk(DownloadGlobals.getContext(), info.getId(), true) == 1;
    }
}
