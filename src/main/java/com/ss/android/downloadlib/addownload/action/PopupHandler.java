/*
 * Shows a three-button dialog for a download whose total size is within a configured limit,
 * telling how much is left to download, and reports the user's choice as an event. handle checks
 * the config switch, finds the download record, scales the current bytes, and rejects unknown or
 * oversized totals. It then stores a DialogCallback in a static field and, when a delete callback
 * is supplied, a static pending AdDeleteCallback; getActiveCallback and getPendingCallback expose
 * them. Confirm continues the click, cancel only reports, and the pending callback reports and
 * then runs the delete.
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
import com.ss.android.downloadlib.addownload.records.DialogCallback;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupHandler implements ConditionHandler {

    /**
     * Static, so a newer dialog replaces the callback of an older one; each branch sets it back to
     * null.
     */
    private static DialogCallback action;

    /**
     * Holds the deletion action for the third dialog choice; it is replaced only when handle
     * receives a non-null callback, and otherwise the earlier value is left as it is.
     */
    private static AdDeleteCallback cancelCallback;

    public static DialogCallback getActiveCallback() {
        return action;
    }

    public static AdDeleteCallback getPendingCallback() {
        return cancelCallback;
    }

    public static void setPendingCallback(AdDeleteCallback cancelCallback) {
        PopupHandler.cancelCallback = cancelCallback;
    }

    @Override
    public boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback actionCallback, AdDeleteCallback cancelCallback) {
        if (adInfo == null) {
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

        // The current byte count is adjusted by DownloadProgressUtils.scaleBytes before the
        // checks, so the checks and the size shown use the scaled value.
        curSize = DownloadProgressUtils.scaleBytes(downloadInfo.getId(), curSize, totalSize);

        // Unlike ConfirmHandler, zero current bytes is allowed here; only a negative count or a
        // non-positive total is rejected.
        if (totalSize <= 0 || curSize < 0) {
            return false;
        }

        // With the default limit of 100, this rejects totals above 104,857,600 bytes, so a 150 MB
        // file skips the dialog.
        if (totalSize > getMaxSizeBytes(adInfo.getDownloadId()))
            return false;

        // Whole megabytes by truncation, e.g. 5,767,168 bytes (5.5 MB) becomes 5; it is final so
        // the callbacks can capture it.
        final int cur = (int) (curSize / (1024 * 1024));
        action = new DialogCallback() {
            @Override
            public void onCancel() {
                action = null;
                sendEvent(cur, cur, adInfo, decrypt_string.decrypt(new int[]{15055, 174, 191, 164, 144, 188, 166, 181, 170, 144, 172, 174, 161, 172, 170, 163}), decrypt_string.decrypt(new int[]{21445, 166, 170, 171, 163, 172, 183, 168}));
            }
            @Override
            public void onConfirm() {
                action = null;
                sendEvent(cur, cur, adInfo, decrypt_string.decrypt(new int[]{61836, 237, 252, 231, 211, 255, 229, 246, 233, 211, 239, 237, 226, 239, 233, 224}), decrypt_string.decrypt(new int[]{41151, 220, 222, 209, 220, 218, 211}));
                // Only confirm lets the click proceed through actionCallback.
                actionCallback.onContinue(adInfo);
            }
        };
        // The remaining size, total minus the scaled current bytes, is formatted for the message,
        // e.g. a 100 MB total with 40 MB done gives the size of 60 MB.
        String type = DownloadUtils.formatSize(totalSize - curSize);
        String text = String.format(decrypt_string.decrypt(new int[]{52469, 83728, 99070, 82824, 98830, 106068, 98864, 89077, 208, 134, 78841, 106374, 102643, 99070, 82824, 104313, 110309, 78841, 109274, 104659, 111122, 111128, 99070, 82824, 78826}), type) ;

        // The lambda clears the static dialog callback itself, because this path does not go
        // through onCancel or onConfirm.
        if (cancelCallback != null)
            setPendingCallback(() -> {
                PopupHandler.action = null;
                sendEvent(cur, cur, adInfo, decrypt_string.decrypt(new int[]{25724, 29, 12, 23, 35, 15, 21, 6, 25, 35, 31, 29, 18, 31, 25, 16}), decrypt_string.decrypt(new int[]{22520, 156, 157, 148, 157, 140, 157}));
                // The delete runs only after the event has been sent.
                cancelCallback.delete() ;
            });


        // Three button labels are passed, one each for the confirm, cancel and delete paths above.
        TTDelegateActivity.startDialogWithAll(adInfo, text, decrypt_string.decrypt(new int[]{40862, 123257, 123251}), decrypt_string.decrypt(new int[]{8115, 96561, 85999}), decrypt_string.decrypt(new int[]{55484, 101020, 85720}));
        return true;
    }

    /**
     * The setting is in megabytes, defaults to 100, and is converted to bytes by the two
     * multiplications.
     */
    private int getMaxSizeBytes(int downloadId) {
        return DownloadSettings.forDownloadId(downloadId)
                .getInt(decrypt_string.decrypt(new int[]{22501, 134, 132, 139, 134, 128, 137, 186, 149, 132, 144, 150, 128, 186, 138, 149, 145, 140, 136, 140, 150, 128, 186, 132, 149, 142, 186, 150, 140, 159, 128}), 100) * 1024 * 1024;
    }

    /**
     * Needs the config switch at exactly 1 (default 0) and the ad enabled.
     */
    private boolean isEligible(AdBaseInfo adInfo) {
        return DownloadSettingsHelper.getAdDownloaderConfig(adInfo)
                .getInt(decrypt_string.decrypt(new int[]{15040, 163, 161, 174, 163, 165, 172, 159, 176, 161, 181, 179, 165, 159, 175, 176, 180, 169, 173, 169, 179, 165, 159, 161, 176, 171, 159, 178, 165, 180, 161, 169, 174, 159, 179, 183, 169, 180, 163, 168}), 0) == 1 && adInfo.isEnabled();

    }

    /**
     * Builds a four-field JSON extra from the two choice labels and the two size values and sends
     * it through AdEventReporter for this ad; a JSONException only prints a trace, and the event
     * is still sent with whatever fields were already set.
     */
    private void sendEvent(int curSize, int totalSize, AdDownloadInfo downloadInfo, String click, String cancel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{50564, 244, 229, 241, 247, 225, 219, 235, 244, 240, 237, 233, 237, 247, 225, 219, 240, 253, 244, 225}), click);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{63556, 52, 37, 49, 55, 33, 27, 43, 52, 48, 45, 41, 45, 55, 33, 27, 37, 39, 48, 45, 43, 42}), cancel);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{20859, 31, 20, 12, 21, 23, 20, 26, 31, 36, 24, 14, 9, 9, 30, 21, 15, 36, 25, 2, 15, 30, 8}), curSize);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{59236, 0, 11, 19, 10, 8, 11, 5, 0, 59, 16, 11, 16, 5, 8, 59, 6, 29, 16, 1, 23}), totalSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{43693, 221, 204, 216, 222, 200, 242, 206, 204, 195, 206, 200, 193, 242, 194, 221, 217, 196, 192, 196, 222, 200}), jsonObject, downloadInfo);
    }
}
