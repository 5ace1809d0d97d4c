/*
 * Static helpers that send ad events for a download. Each one resolves a DownloadInfo, either
 * given directly or looked up by id through AdDownloadManager. Some attach a JSON object, such as
 * one carrying a status code, and all pass the result to AdEventReporter.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo;
import com.ss.android.downloadlib.database.AdEventReporter;

import org.json.JSONObject;

class ReportHelper {

    /**
     * The tag is not used as the event name. It is stored as the info's refer value and a fixed
     * event is sent, and deep-link ads are skipped entirely.
     */
    public static void reportRefer(String tag, long downloadId) {
        DownloadInfo info = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        if (!info.isDeepLinkAd()) {
            info.extraInfo.setRefer(tag);
            AdEventReporter.getInstance().sendEventForTag(decrypt_string.decrypt(new int[]{24862, 114, 110, 65, 127, 110, 110, 65, 122, 119, 127, 114, 113, 121, 65, 125, 114, 119, 125, 117}), info);
        }
    }

    public static void report(String tag, long downloadId) {
        // Sends the tag as the event with no extra object.
        reportWithExtra(tag, null, downloadId);
    }

    public static void reportWithExtra(String tag, JSONObject ext, long downloadId) {
        AdEventReporter.getInstance().sendEventWithObject(tag, ext, AdDownloadManager.getInstance().getDownloadInfo(downloadId));
    }

    public static void reportInfo(String tag, DownloadInfo info) {
        AdEventReporter.getInstance().sendEventForTag(tag, info);
    }

    /**
     * Builds a one-key JSON object with the status and sends a fixed event for the given info.
     */
    public static void reportStatus(int httpStatus, DownloadInfo info) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt(decrypt_string.decrypt(new int[]{20823, 50, 37, 37, 56, 37, 8, 52, 56, 51, 50}), httpStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{52243, 127, 99, 76, 112, 124, 126, 99, 127, 122, 114, 125, 112, 118, 76, 118, 97, 97, 124, 97}), object, info);
    }


    /**
     * Like reportStatus, but it resolves the DownloadInfo from the download id first.
     */
    public static void reportStatusById(int httpStatus, long downloadId) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt(decrypt_string.decrypt(new int[]{3574, 147, 132, 132, 153, 132, 169, 149, 153, 146, 147}), httpStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{19777, 45, 49, 30, 34, 46, 44, 49, 45, 40, 32, 47, 34, 36, 30, 36, 51, 51, 46, 51}), object, AdDownloadManager.getInstance().getDownloadInfo(downloadId));
    }
}
