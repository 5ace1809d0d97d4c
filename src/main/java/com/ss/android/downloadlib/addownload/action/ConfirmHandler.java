/*
 * Decides whether a click on a partly downloaded ad should first show a confirmation dialog, and
 * if so builds the callback that reports the user's answer. handle rejects ads already marked, ads
 * whose config switch is off, and downloads with no record or no byte counts. It then computes the
 * percentage done and compares it with a per-download threshold. When the dialog opens, it stores
 * a DialogCallback in a static field that getActiveCallback exposes, and it marks the ad with
 * setInstalled(true) so the same ad does not get the dialog again.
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
import com.ss.android.downloadlib.addownload.records.DialogCallback;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmHandler implements AdActionHandler {

    /**
     * Static and shared by every instance, so only the most recently shown dialog's callback is
     * held; both branches reset it to null once the user answers.
     */
    private static DialogCallback action;

    public static DialogCallback getActiveCallback() {
        return action;
    }

    @Override
    public boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback actionCallback) {
        if (adInfo == null) {
            return false;
        }

        // The flag set at the end of handle is checked here, so a second click on the same ad
        // skips the dialog and lets later handlers run.
        if (adInfo.getInstalled()) {
            return false;
        }
        if (!isEligible(adInfo)) {
            return false;
        }

        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(adInfo.getTaskKey2()))
            downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfo2(adInfo.getTaskKey2(), null, true);
        else
            downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfoByUrl(adInfo.getDownloadUrl());
        if (downloadInfo == null) {
            return false;
        }

        long curSize = downloadInfo.getCurBytes();
        long totalSize = downloadInfo.getTotalBytes();

        // Zero or negative counts mean the size is unknown or nothing is downloaded yet; returning
        // false here also keeps a zero divisor away from the division below.
        if (curSize <= 0 || totalSize <= 0) {
            return false;
        }


        // Multiplying before dividing keeps integer precision, e.g. 30 MB of 40 MB gives
        // 31,457,280*100/41,943,040 = 75.
        int progress = (int) (curSize * 100 / totalSize);
        // The raw percent passes through DownloadProgressUtils.scaleProgress for this download id,
        // and the scaled value is what is compared and shown.
        progress = DownloadProgressUtils.scaleProgress(downloadInfo.getId(), progress);

        // The default threshold is 50, so a download at 75 percent shows the dialog while one at
        // exactly 50 does not, because the test is strict.
        int threshold = getThresholdPercent(adInfo.getDownloadId());
        if (progress <= threshold) {
            return false;
        }
        action = new DialogCallback() {
            @Override
            public void onCancel() {
                // Cleared first so the stored callback cannot fire twice for one dialog.
                action = null;

                // The cancel path only reports an event with two fields and never calls
                // onContinue, so cancelling leaves the click unprocessed.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{60158, 142, 159, 139, 141, 155, 161, 145, 142, 138, 151, 147, 151, 141, 155, 161, 138, 135, 142, 155}), decrypt_string.decrypt(new int[]{9958, 130, 137, 145, 136, 138, 137, 135, 130, 185, 150, 131, 148, 133, 131, 136, 146}));
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{9902, 222, 207, 219, 221, 203, 241, 193, 222, 218, 199, 195, 199, 221, 203, 241, 207, 205, 218, 199, 193, 192}), decrypt_string.decrypt(new int[]{34431, 28, 16, 17, 25, 22, 13, 18}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{52105, 249, 232, 252, 250, 236, 214, 230, 249, 253, 224, 228, 224, 250, 236}), jsonObject, adInfo);
            }

            @Override
            public void onConfirm() {
                action = null;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{44861, 77, 92, 72, 78, 88, 98, 82, 77, 73, 84, 80, 84, 78, 88, 98, 73, 68, 77, 88}), decrypt_string.decrypt(new int[]{65135, 11, 0, 24, 1, 3, 0, 14, 11, 48, 31, 10, 29, 12, 10, 1, 27}));
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{27423, 111, 126, 106, 108, 122, 64, 112, 111, 107, 118, 114, 118, 108, 122, 64, 126, 124, 107, 118, 112, 113}), decrypt_string.decrypt(new int[]{57582, 141, 143, 128, 141, 139, 130}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{2894, 62, 47, 59, 61, 43, 17, 33, 62, 58, 39, 35, 39, 61, 43}), jsonObject, adInfo);
                // Only a confirmed dialog lets the original click action proceed.
                actionCallback.onContinue(adInfo);
            }
        };

        // The computed, scaled percent is formatted into the dialog message.
        String text = String.format(decrypt_string.decrypt(new int[]{4676, 85942, 89167, 105785, 97, 55, 97, 97, 126280, 82231, 85570, 89167, 105785, 84424, 94292, 126280, 95339, 83554, 93347, 93353, 89167, 105785, 126299}), progress);
        TTDelegateActivity.startOptionalDialog(adInfo, text, decrypt_string.decrypt(new int[]{20356, 78179, 78185}), decrypt_string.decrypt(new int[]{42374, 115460, 128474}));


        // Set after the dialog starts; together with the check at the top, this makes the dialog a
        // one-time prompt per ad object.
        adInfo.setInstalled(true);
        return true;
    }

    /**
     * Reads a per-download integer setting used as a percent, defaulting to 50.
     */
    private int getThresholdPercent(int downloadId) {
        return DownloadSettings.forDownloadId(downloadId)
                .getInt(decrypt_string.decrypt(new int[]{37929, 89, 72, 92, 90, 76, 118, 70, 89, 93, 64, 68, 64, 90, 76, 118, 77, 70, 94, 71, 69, 70, 72, 77, 118, 89, 76, 91, 74, 76, 71, 93}), 50);
    }

    /**
     * The ad downloader config switch must be exactly 1 (default 0) and the ad itself must be
     * enabled; if either is false, the handler is skipped.
     */
    private boolean isEligible(AdBaseInfo adInfo) {
        return DownloadSettingsHelper.getAdDownloaderConfig(adInfo).getInt(decrypt_string.decrypt(new int[]{43296, 80, 65, 85, 83, 69, 127, 79, 80, 84, 73, 77, 73, 83, 69, 127, 68, 79, 87, 78, 76, 79, 65, 68, 127, 80, 69, 82, 67, 69, 78, 84, 127, 83, 87, 73, 84, 67, 72}), 0) == 1 && adInfo.isEnabled();

    }
}
