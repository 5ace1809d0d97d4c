package com.ss.android.downloadlib.addownload.action;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.records.AdDeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Before a download goes on over mobile data, offers to reserve it for Wi-Fi (WifiReserveHelper). */
public class ResumeHandler implements ConditionHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback callback, AdDeleteCallback deleteCallback) {
        if (adInfo == null || DownloadGlobals.getContext() == null) {
            return false;
        }
        DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
        return info != null && WifiReserveHelper.reserveOnWifi(adInfo, info, clickAction, callback, true, deleteCallback);
    }
}
