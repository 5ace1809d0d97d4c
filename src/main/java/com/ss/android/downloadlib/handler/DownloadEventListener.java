/*
 * Forwards the downloader's monitor and debug events to the ad event reporter, but only for
 * downloads that the ad manager maps to an ad record. Both callbacks resolve the download id to a
 * DownloadInfo and then to its AdDownloadInfo, and drop the event if either lookup gives null. For
 * one specific monitor tag, the payload is first enriched with download fields and the ad's id
 * before sending.
 */
package com.ss.android.downloadlib.handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadController2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.MonitorDispatcher;

import org.json.JSONObject;

public class DownloadEventListener implements MonitorDispatcher {

    @Override
    public void onMonitorEvent(int downloadId, String tag, JSONObject jsonObject) {
        DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(info);
        if (adInfo == null) {
            return;
        }

        //统一添加下载基础信息
        if (decrypt_string.decrypt(new int[]{40027, 50, 53, 40, 47, 58, 55, 55, 4, 45, 50, 62, 44, 4, 41, 62, 40, 46, 55, 47}).equals(tag)) {
            // jsonObject is reassigned here, so the enriched object, not the caller's original
            // reference, is what the final send call receives.
            jsonObject = DownloadUtils.ensureJsonObject(jsonObject);
            AdDownloadController2.putDownloadInfoJson(jsonObject, info);
            // The ad id is boxed as a Long before being added under its own key.
            Long id = adInfo.getId();
            DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{8014, 35, 33, 42, 43, 34, 17, 39, 42}), id);
        }
        // Every tag that passes both lookups is sent, whether or not it was enriched above.
        AdEventReporter.getInstance().sendEventWithExtra(tag, jsonObject, adInfo);
    }

    @Override
    public void onDebugEvent(int downloadId, String tag, JSONObject jsonObject) {
        DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(info);
        if (adInfo == null) {
            return;
        }
        // Debug events go through sendEventWithObject and never receive the extra download fields.
        AdEventReporter.getInstance().sendEventWithObject(tag, jsonObject, adInfo);
    }
}
