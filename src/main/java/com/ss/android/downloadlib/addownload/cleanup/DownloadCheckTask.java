/*
 * Runs one disk check for a download. It looks up the download's ad record and reports a start
 * event. It then works out a target from the download's total and current bytes, runs the
 * FileCleaner passes and picks one of three outcomes by comparing a fresh
 * DownloadUtils.getTimeMillis(0) reading with that target. When the reading reaches the target, it
 * saves the record, reports the elapsed reading and restarts the download. Otherwise it hands off
 * to the dialog config if one is set, or reports a failure event carrying the code 3.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCheckTask implements Runnable {

    /**
     * The download to check; a null value makes run return at once, with no cleanup and no events.
     */
    private DownloadInfo downloadInfo;

    public DownloadCheckTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        if (downloadInfo == null) {
            return;
        }
        // Without an ad record there is nothing to report against, so the task stops before any
        // file is touched.
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{27077, 166, 169, 160, 164, 171, 182, 181, 164, 166, 160, 154, 177, 164, 182, 174}), adDownloadInfo);
        double factor = DownloadSettingsHelper.getConfigDouble(downloadInfo.getId());
        // The target is the total scaled by (1 + factor), truncated by longValue, minus the bytes
        // already written. With factor 0.5, total 100 and current 40, this gives 150 - 40 = 110.
        double totalBytes = (factor + 1) * downloadInfo.getTotalBytes();
        long limitSize = Double.valueOf(totalBytes).longValue() - downloadInfo.getCurBytes();
        // Reading taken before cleanup; on success, its difference from the reading taken
        // afterwards is the reported value.
        long startTimeMillis = DownloadUtils.getTimeMillis(0);
        if (DownloadGlobals.getDialogConfig() != null) {
            DownloadGlobals.getDialogConfig().prepareCleanup();
        }
        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();
        // The external cache is cleared only when the auto-switch setting is on, keyed by the ad
        // record's download id rather than downloadInfo's id.
        if (DownloadSettingsHelper.isAutoSwitchOn(adDownloadInfo.getDownloadId())) {
            FileCleaner.cleanExternalCache(DownloadGlobals.getContext());
        }
        long endTimeMillis = DownloadUtils.getTimeMillis(0);
        boolean enough = endTimeMillis >= limitSize;
        // Success path: saves the record with its changed track URL, reports the span between the
        // two readings and restarts the download by id. The return keeps the dialog and failure
        // paths from running.
        if (enough) {
            adDownloadInfo.setTrackUrl(decrypt_string.decrypt(new int[]{18532, 85}));
            DownloadModelStore.getInstance().save(adDownloadInfo);
            JSONObject json = new JSONObject();
            String key = decrypt_string.decrypt(new int[]{6957, 92, 88, 68, 89, 72, 114, 78, 65, 72, 76, 67, 114, 94, 68, 87, 72});
            try {
                json.putOpt(key, endTimeMillis - startTimeMillis);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{22892, 15, 0, 9, 13, 2, 31, 28, 13, 15, 9, 51, 8, 3, 27, 2, 0, 3, 13, 8, 51, 13, 10, 24, 9, 30, 51, 29, 25, 5, 24, 9, 51, 15, 0, 9, 13, 2}), json, adDownloadInfo);
            Downloader.getInstance(DownloadGlobals.getContext()).restart(downloadInfo.getId());
            return;
        }
        if (DownloadGlobals.getDialogConfig() != null) {
            // Before the dialog is requested, the record is made not wifi-only and an empty
            // AdDownloadAction is registered under its download URL, replacing any earlier
            // listener for that URL.
            adDownloadInfo.setWifiOnly(false);
            DownloadStateManager.getInstance().setListener(adDownloadInfo.getDownloadUrl(), new AdDownloadAction() { });
            boolean isShowDialog = DownloadGlobals.getDialogConfig().tryShowDialog(downloadInfo.getId(), downloadInfo.getUrl(), true, limitSize);
            // The record is marked compliant only if the dialog was actually shown; either way the
            // failure event below is skipped.
            if (isShowDialog) {
                adDownloadInfo.setCompliant(true);
            }
            return;
        }
        // With no dialog config, the check ends by reporting a failure event whose extra holds the
        // fixed code 3.
        JSONObject json = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{30564, 23, 12, 11, 19, 59, 0, 13, 5, 8, 11, 3, 59, 22, 1, 23, 17, 8, 16});
        try {
            json.putOpt(key, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{10676, 215, 216, 209, 213, 218, 199, 196, 213, 215, 209, 235, 195, 221, 218, 208, 219, 195, 235, 199, 220, 219, 195}), json, adDownloadInfo);
    }
}
