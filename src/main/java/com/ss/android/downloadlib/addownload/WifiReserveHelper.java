/*
 * Decides whether to ask the user to hold a download until Wi-Fi is available, shows that prompt,
 * and keeps the answer handlers in static slots read through the getters. reserveOnWifi checks its
 * inputs and reports an event recording a setting's state. It returns true only after storing a
 * result callback and starting a dialog, so any false return means no prompt was shown. The stored
 * callback updates the download's Wi-Fi reservation state, reports the answer and then resumes the
 * caller's action on both answers. The slots are shared across calls, so a new prompt replaces the
 * stored result callback.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.records.ActionCallback;
import com.ss.android.downloadlib.addownload.records.AdDeleteCallback;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.IoUtils;

import org.json.JSONObject;

public class WifiReserveHelper {

    /**
     * Holds the handler for the pending prompt; the handler sets it back to null when either
     * answer runs.
     */
    private static ActionCallback wifiCallback;
    /**
     * Set only for ad prompts that were given a listener, and not cleared here, so it keeps the
     * last such wrapper.
     */
    private static AdDeleteCallback wifiListener;

    public static ActionCallback getWifiCallback() {
        return wifiCallback;
    }

    public static void setWifiCallback(ActionCallback wifiCallback) {
        WifiReserveHelper.wifiCallback = wifiCallback;
    }

    public static AdDeleteCallback getWifiListener() {
        return wifiListener;
    }

    public static void setWifiListener(AdDeleteCallback wifiListener) {
        WifiReserveHelper.wifiListener = wifiListener;
    }

    /**
     * Returning true tells the caller a dialog is up and actionDisposable.onContinue will run once
     * the user answers; isAd selects the setting, the event names, the reservation check and the
     * dialog style.
     */
    public static boolean reserveOnWifi(final AdDownloadInfo adInfo, DownloadInfo info, int status, com.ss.android.downloadlib.addownload.action.ActionCallback actionDisposable, boolean isAd, AdDeleteCallback listener) {
        if (adInfo == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{59153, 101, 99, 104, 67, 116, 103, 116, 99, 98, 116, 70, 120, 119, 120, 49, 127, 112, 101, 120, 103, 116, 92, 126, 117, 116, 125, 49, 127, 100, 125, 125}));
            return false;
        }
        if (info == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{55789, 153, 159, 148, 191, 136, 155, 136, 159, 158, 136, 186, 132, 139, 132, 205, 132, 131, 139, 130, 205, 131, 152, 129, 129}));
            return false;
        }
        // Only the id is captured, so each answer looks the download up again and acts on the
        // downloader's current record rather than on this possibly stale info.
        final int id = info.getId();
        // Ads read the secondary-feature setting and other downloads read the ad downloader config
        // flag; both are keyed by adInfo.
        boolean flag = isAd ? DownloadSettingsHelper.isSecondaryFeatureEnabled((AdBaseInfo) adInfo) : DownloadSettingsHelper.isConfigFlagOn(DownloadSettingsHelper.getAdDownloaderConfig((AdBaseInfo) adInfo));

        JSONObject extra = new JSONObject();
        try {
            // Stores the flag as 1 or 0; a failed put only prints the stack trace, and the event
            // below is still sent.
            extra.putOpt(decrypt_string.decrypt(new int[]{2420, 7, 3, 29, 0, 23, 28, 43, 7, 0, 21, 0, 1, 7}), flag ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This event goes out before any gating, so it is sent on every call with non-null inputs,
        // even when no prompt follows.
        if (isAd) {
            AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{13794, 129, 131, 140, 129, 135, 142, 189, 146, 131, 151, 145, 135, 189, 144, 135, 145, 135, 144, 148, 135, 189, 149, 139, 132, 139, 189, 145, 149, 139, 150, 129, 138, 189, 145, 150, 131, 150, 151, 145}), extra, adInfo);
        } else {
            AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{32831, 79, 94, 74, 76, 90, 96, 77, 90, 76, 90, 77, 73, 90, 96, 72, 86, 89, 86, 96, 76, 72, 86, 75, 92, 87, 96, 76, 75, 94, 75, 74, 76}), extra, adInfo);
        }

        if (!flag) {
            return false;
        }

        if (!isReservableStatus(status)) {
            return false;
        }

        // No prompt when Wi-Fi is already connected.
        if (IoUtils.isWifiConnected(DownloadGlobals.getContext())) {
            return false;
        }

        // Only non-ad downloads skip a prompt when already reserved; an ad download is prompted
        // again.
        if (!isAd && info.hasPauseReservedOnWifi()) {
            return false;
        }

        //进行弹出条件之后，设置弹窗之后的结果回调监听

        setWifiCallback(new ActionCallback() {
            @Override
            public void onAccept() {

                // Cleared first, so the slot is empty as soon as an answer is handled.
                setWifiCallback(null);

                // If the download no longer exists, no reservation or event happens, but the
                // caller is still resumed below.
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                if (downloadInfo != null) {
                    downloadInfo.startPauseReserveOnWifi();
                    // The retry manager receives the info after its reservation state has changed.
                    DownloadRetryManager.getInstance().handleDownloadInfo(downloadInfo);
                    if (isAd) {
                        AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{51068, 31, 29, 18, 31, 25, 16, 35, 12, 29, 9, 15, 25, 35, 14, 25, 15, 25, 14, 10, 25, 35, 11, 21, 26, 21, 35, 31, 19, 18, 26, 21, 14, 17}), adInfo);
                    } else {
                        AdEventReporter.getInstance().sendEventForTag(decrypt_string.decrypt(new int[]{36266, 218, 203, 223, 217, 207, 245, 216, 207, 217, 207, 216, 220, 207, 245, 221, 195, 204, 195, 245, 201, 197, 196, 204, 195, 216, 199}), adInfo);
                    }
                }
                actionDisposable.onContinue(adInfo);
            }

            @Override
            public void onCancel() {

                setWifiCallback(null);

                // Unlike onAccept, the cancel event is reported even when the download is gone.
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                if (downloadInfo != null) {
                    downloadInfo.stopPauseReserveOnWifi();
                }
                if (isAd) {
                    AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{3674, 57, 59, 52, 57, 63, 54, 5, 42, 59, 47, 41, 63, 5, 40, 63, 41, 63, 40, 44, 63, 5, 45, 51, 60, 51, 5, 57, 59, 52, 57, 63, 54}), adInfo);
                } else {
                    AdEventReporter.getInstance().sendEventForTag(decrypt_string.decrypt(new int[]{7932, 140, 157, 137, 143, 153, 163, 142, 153, 143, 153, 142, 138, 153, 163, 139, 149, 154, 149, 163, 159, 157, 146, 159, 153, 144}), adInfo);
                }
                actionDisposable.onContinue(adInfo);
            }
        });

        if (isAd && listener != null) {
            // The wrapper reports its event before delegating to the caller's listener.
            setWifiListener(new AdDeleteCallback() {
                @Override
                public void delete() {
                    AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{2005, 182, 180, 187, 182, 176, 185, 138, 165, 180, 160, 166, 176, 138, 167, 176, 166, 176, 167, 163, 176, 138, 162, 188, 179, 188, 138, 177, 176, 185, 176, 161, 176}), adInfo);
                    listener.delete();
                }
            });
        }

        if (isAd) {
            // Ads get a dialog with a title; other downloads use the default dialog.
            TTDelegateActivity.startDialogWithTitle(adInfo, decrypt_string.decrypt(new int[]{40996, 127492, 79424}));
        } else {
            TTDelegateActivity.startDefaultDialog(adInfo);
        }
        return true;
    }

    /** The download is on its way (DownloadStatus.isDownloading). */
    public static boolean isDownloadingStatus(int status) {
        return com.ss.android.socialbase.downloader.constants.DownloadStatus.isDownloading(status);
    }

    /**
     * Only statuses 1, 2, 3, 4, 5, 7 and 8 pass; for example 6, 0, negative values and anything
     * above 8 return false, so reserveOnWifi shows no prompt for them.
     */
    public static boolean isReservableStatus(int currentStatus) {
        return currentStatus == 1 || currentStatus == 2 || currentStatus == 3 || currentStatus == 4 || currentStatus == 5 || currentStatus == 7 || currentStatus == 8;
    }
}
