/*
 * Decides, when an ad download is clicked, whether to show a confirmation dialog with the
 * remaining download size before the click goes ahead. handle finds the DownloadInfo by task key
 * or by URL. It refuses when there is no progress yet, the size is unknown, or the size is above a
 * configured cap. Otherwise it stores a listener in the static pendingListener, which the dialog
 * side reads through getPendingListener, and starts the dialog activity. Close and proceed both
 * clear that listener and report an event, but only proceed calls callback.onContinue.
 */
package com.ss.android.downloadlib.addownload.action;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadManager2;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadProgressUtils;
import com.ss.android.downloadlib.addownload.records.DialogActionListener;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadConfirmHandler implements AdActionHandler {
    @Override
    public boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback callback) {
        if (adInfo == null) {
            return false;
        }
        // This flag is set once the dialog has been launched for this ad, so later calls return
        // false and the dialog is not shown again.
        if (adInfo.getSendInstall()) {
            return false;
        }
        // Both the per-ad config switch (which must equal 1) and the ad's compliance flag must
        // hold.
        if (!isEligible(adInfo)) {
            return false;
        }
        DownloadInfo downloadInfo;
        // A non-empty task key takes priority; otherwise the lookup falls back to the download
        // URL.
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfo2(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfoByUrl(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) {
            return false;
        }
        // The current bytes pass through scaleBytes, so the zero check and the remaining-size text
        // below both use that adjusted figure, while the total stays raw.
        long curBytes = DownloadProgressUtils.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long totalBytes = downloadInfo.getTotalBytes();
        // With the default cap of 100 MB, a 150 MB download is refused, and so is one with zero
        // current bytes.
        if (curBytes <= 0 || totalBytes <= 0 || totalBytes > getMaxSizeBytes(adInfo.getDownloadId())) {
            return false;
        }
        // The listener is static so the separately launched dialog activity can reach it, and each
        // new dialog replaces the previous one.
        pendingListener = new DialogActionListener() {
            @Override
            public void onClose() {
                // The field is cleared before reporting so a finished dialog's listener is not
                // left behind for getPendingListener.
                pendingListener = null;
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(decrypt_string.decrypt(new int[]{26895, 127, 110, 122, 124, 106, 80, 96, 127, 123, 102, 98, 102, 124, 106, 80, 123, 118, 127, 106}), decrypt_string.decrypt(new int[]{5297, 208, 193, 218, 238, 194, 216, 203, 212}));
                    extra.putOpt(decrypt_string.decrypt(new int[]{16480, 16, 1, 21, 19, 5, 63, 15, 16, 20, 9, 13, 9, 19, 5, 63, 1, 3, 20, 9, 15, 14}), decrypt_string.decrypt(new int[]{14586, 153, 149, 148, 156, 147, 136, 151}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{42136, 232, 249, 237, 235, 253, 199, 247, 232, 236, 241, 245, 241, 235, 253}), extra, adInfo);
            }

            @Override
            public void onProceed() {
                pendingListener = null;
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(decrypt_string.decrypt(new int[]{16548, 212, 197, 209, 215, 193, 251, 203, 212, 208, 205, 201, 205, 215, 193, 251, 208, 221, 212, 193}), decrypt_string.decrypt(new int[]{36445, 60, 45, 54, 2, 46, 52, 39, 56}));
                    extra.putOpt(decrypt_string.decrypt(new int[]{27641, 137, 152, 140, 138, 156, 166, 150, 137, 141, 144, 148, 144, 138, 156, 166, 152, 154, 141, 144, 150, 151}), decrypt_string.decrypt(new int[]{7685, 102, 100, 107, 102, 96, 105}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{64301, 93, 76, 88, 94, 72, 114, 66, 93, 89, 68, 64, 68, 94, 72}), extra, adInfo);
                // Only the proceed path resumes the click action; closing the dialog leaves it
                // stopped after the event.
                callback.onContinue(adInfo);
            }
        };
        // The remaining bytes are total minus the scaled current bytes, formatted into the dialog
        // message.
        String sizeText = DownloadUtils.formatSize(totalBytes - curBytes);
        TTDelegateActivity.startDialogWithButtons(adInfo, String.format(decrypt_string.decrypt(new int[]{21579, 122798, 72256, 121654, 72368, 67306, 72334, 115531, 110, 56, 109383, 67384, 67661, 72256, 121654, 69575, 79451, 109383, 78436, 65645, 76460, 76454, 72256, 121654, 109396}), sizeText), decrypt_string.decrypt(new int[]{52144, 111959, 111965}), decrypt_string.decrypt(new int[]{42202, 115288, 128134}));
        // The flag is set only after the dialog is launched, which is what the check at the top of
        // handle relies on.
        adInfo.setSendInstall(true);
        return true;
    }

    // The setting is given in megabytes.
    private int getMaxSizeBytes(int adId) {
        // The setting is multiplied up to bytes; the default 100 gives 100 * 1024 * 1024 =
        // 104,857,600.
        return DownloadSettings.forDownloadId(adId).getInt(decrypt_string.decrypt(new int[]{29260, 60, 45, 57, 63, 41, 19, 35, 60, 56, 37, 33, 37, 63, 41, 19, 45, 60, 39, 19, 63, 37, 54, 41}), 100) * 1024 * 1024;
    }

    /**
     * Shared across all instances and written by handle; it stays null until a dialog has been set
     * up.
     */
    private static DialogActionListener pendingListener;

    public static DialogActionListener getPendingListener() {
        return pendingListener;
    }

    private boolean isEligible(AdBaseInfo adBaseInfo) {
        // The config value defaults to 0, so the feature stays off unless it is explicitly set to
        // 1.
        return (DownloadSettingsHelper.getAdDownloaderConfig(adBaseInfo).getInt(decrypt_string.decrypt(new int[]{17773, 29, 12, 24, 30, 8, 50, 2, 29, 25, 4, 0, 4, 30, 8, 50, 12, 29, 6, 50, 30, 4, 23, 8, 50, 30, 26, 4, 25, 14, 5}), 0) == 1) && adBaseInfo.isCompliant();
    }
}
