/*
 * Shows a progress dialog for an ad download that is in progress, giving the size downloaded so
 * far and, past a threshold, the size still left. handle checks eligibility and finds the
 * DownloadInfo by task key or URL. It then computes a percentage and whole megabytes, and stores a
 * DialogActionListener, plus an AdDeleteCallback when one is supplied, in static fields that the
 * dialog activity reads through the getters. Close, proceed and delete each clear the pending
 * listener and report through sendProgressEvent with the same figures. Proceed then resumes the
 * action through the callback, and delete forwards to the caller's delete callback.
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
import com.ss.android.downloadlib.addownload.records.AdDeleteCallback;
import com.ss.android.downloadlib.addownload.records.DialogActionListener;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressDialogHandler implements ConditionHandler {
    /**
     * These are static so the dialog activity can read them, and each eligible call replaces the
     * listener.
     */
    private static DialogActionListener pendingListener;
    /**
     * It is replaced only when the caller passes a delete callback; otherwise the value stored
     * earlier remains.
     */
    private static AdDeleteCallback deleteCallback;

    public static DialogActionListener getPendingListener() {
        return pendingListener;
    }

    public static AdDeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    public static void setDeleteCallback(AdDeleteCallback deleteEvent) {
        ProgressDialogHandler.deleteCallback = deleteEvent;
    }


    @Override
    public boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback callback, AdDeleteCallback deleteEvent) {
        if (adInfo == null) {
            return false;
        }
        // The per-ad config switch must equal 1, and the ad must report itself compliant.
        if (!isEligible(adInfo)) {
            return false;
        }
        DownloadInfo downloadInfo;
        // A non-empty task key takes priority over the download URL for the lookup.
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfo2(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfoByUrl(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) {
            return false;
        }
        long curBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();
        // Zero current bytes are allowed here, but the total must be positive because it is the
        // divisor below.
        if (curBytes >= 0 && totalBytes > 0) {
            // The multiplication is done in long before the cast; for example, 30 MB of 120 MB
            // gives 25 before scaleProgress adjusts it.
            final int progress = DownloadProgressUtils.scaleProgress(downloadInfo.getId(), (int) (curBytes * 100 / totalBytes));
            // Integer division truncates, so 30.9 MB becomes 30.
            final int curMB = (int) (curBytes / (1024 * 1024));
            // The comparison is strict: with the default threshold of 50, exactly 50 percent still
            // gets the shorter message.
            final boolean isYellowBarShow = progress > getProgressThreshold(adInfo.getDownloadId());
            pendingListener = new DialogActionListener() {
                @Override
                public void onClose() {
                    pendingListener = null;
                    // curMB is passed for both the current and the max fields of the event.
                    sendProgressEvent(progress, curMB, curMB, adInfo,
                            decrypt_string.decrypt(new int[]{42358, 18, 25, 1, 24, 26, 25, 23, 18, 41, 6, 19, 4, 21, 19, 24, 2, 41, 21, 23, 24, 21, 19, 26}),
                            decrypt_string.decrypt(new int[]{21570, 33, 45, 44, 36, 43, 48, 47}));
                }

                @Override
                public void onProceed() {
                    pendingListener = null;
                    sendProgressEvent(progress, curMB, curMB, adInfo,
                            decrypt_string.decrypt(new int[]{8532, 48, 59, 35, 58, 56, 59, 53, 48, 11, 36, 49, 38, 55, 49, 58, 32, 11, 55, 53, 58, 55, 49, 56}),
                            decrypt_string.decrypt(new int[]{631, 20, 22, 25, 20, 18, 27}));
                    // Only proceed resumes the original action; close and delete do not.
                    callback.onContinue(adInfo);
                }
            };

            // The displayed size uses scaled bytes, while the remaining size below subtracts the
            // raw current bytes from the total.
            String currentSize = DownloadUtils.formatSize(DownloadProgressUtils.scaleBytes(adInfo.getDownloadId(), curBytes, totalBytes));
            String message = null;
            // Above the threshold, the format takes two values (current and remaining); otherwise
            // it takes only the current size.
            if (isYellowBarShow) {
                String leftSize = DownloadUtils.formatSize(totalBytes - curBytes);
                message = String.format(decrypt_string.decrypt(new int[]{43052, 74697, 124631, 129677, 128478, 124455, 75601, 9, 95, 87840, 124649, 81708, 9, 95, 129887, 129987, 124455, 75601, 127904, 117308, 87840, 118275, 130058, 120523, 120513, 87859}), currentSize, leftSize);
            } else {
                message = String.format(decrypt_string.decrypt(new int[]{44608, 75173, 123067, 130273, 127922, 122955, 74045, 101, 51, 86348, 130355, 127558, 122955, 74045, 128460, 117840, 86348, 116847, 129638, 118951, 118957, 122955, 74045, 86367}), currentSize);
            }
            if (deleteEvent != null) {
                setDeleteCallback(new AdDeleteCallback() {
                    @Override
                    public void delete() {
                        // Delete clears the pending listener too, then reports before handing off
                        // to the caller's callback.
                        pendingListener = null;
                        sendProgressEvent(progress, curMB, curMB, adInfo,
                                decrypt_string.decrypt(new int[]{39991, 83, 88, 64, 89, 91, 88, 86, 83, 104, 71, 82, 69, 84, 82, 89, 67, 104, 84, 86, 89, 84, 82, 91}),
                                decrypt_string.decrypt(new int[]{58330, 190, 191, 182, 191, 174, 191}));
                        // deleteEvent is the callback captured from this handle call, not the
                        // static field.
                        deleteEvent.delete();

                    }
                });
            }
            TTDelegateActivity.startOptionalDialogAll(adInfo, message, decrypt_string.decrypt(new int[]{38051, 125508, 125518}), decrypt_string.decrypt(new int[]{271, 92045, 86355}), decrypt_string.decrypt(new int[]{23963, 69563, 117759}));

            // Returning true tells the caller the dialog was shown and the click is handled here.
            return true;
        }
        // This is reached when the total size is unknown or the current bytes are negative.
        return false;
    }

    /**
     * Puts the label, the extra data, the progress and both MB values into one JSON object and
     * sends a single event; if a put fails, the exception is printed and the event is still sent
     * with the fields added so far.
     */
    private void sendProgressEvent(int progress, int curMB, int maxMB, AdDownloadInfo adInfo, String label, String extraData) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{48000, 240, 225, 245, 243, 229, 223, 239, 240, 244, 233, 237, 233, 243, 229, 223, 244, 249, 240, 229}), label);
            extra.putOpt(decrypt_string.decrypt(new int[]{60245, 37, 52, 32, 38, 48, 10, 58, 37, 33, 60, 56, 60, 38, 48, 10, 52, 54, 33, 60, 58, 59}), extraData);
            extra.putOpt(decrypt_string.decrypt(new int[]{24882, 86, 93, 69, 92, 94, 93, 83, 86, 109, 66, 87, 64, 81, 87, 92, 70}), progress);
            extra.putOpt(decrypt_string.decrypt(new int[]{65524, 144, 155, 131, 154, 152, 155, 149, 144, 171, 151, 129, 134, 134, 145, 154, 128, 171, 150, 141, 128, 145, 135}), curMB);
            extra.putOpt(decrypt_string.decrypt(new int[]{972, 168, 163, 187, 162, 160, 163, 173, 168, 147, 184, 163, 184, 173, 160, 147, 174, 181, 184, 169, 191}), maxMB);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{33575, 87, 70, 82, 84, 66, 120, 68, 70, 73, 68, 66, 75, 120, 72, 87, 83, 78, 74, 78, 84, 66}), extra, adInfo);
    }

    private int getProgressThreshold(int adId) {
        // The value is a percentage compared against the scaled progress, with a default of 50.
        return DownloadSettings.forDownloadId(adId).getInt(decrypt_string.decrypt(new int[]{61841, 242, 240, 255, 242, 244, 253, 206, 225, 240, 228, 226, 244, 206, 254, 225, 229, 248, 252, 248, 226, 244, 206, 245, 254, 230, 255, 253, 254, 240, 245, 206, 225, 244, 227, 242, 244, 255, 229, 206, 231, 240, 253, 228, 244}), 50);
    }


    private boolean isEligible(AdBaseInfo adBaseInfo) {
        // The config value defaults to 0, so the dialog is disabled unless it is set to 1.
        return (DownloadSettingsHelper.getAdDownloaderConfig(adBaseInfo).getInt(decrypt_string.decrypt(new int[]{59326, 221, 223, 208, 221, 219, 210, 225, 206, 223, 203, 205, 219, 225, 209, 206, 202, 215, 211, 215, 205, 219, 225, 218, 209, 201, 208, 210, 209, 223, 218, 225, 206, 219, 204, 221, 219, 208, 202, 225, 204, 219, 202, 223, 215, 208, 225, 205, 201, 215, 202, 221, 214}), 0) == 1) && adBaseInfo.isCompliant();
    }
}
