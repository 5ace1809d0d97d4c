/*
 * Opens an ad's target app and reports each step as tracking events. It tries a deep link first
 * and, when that resolves to type 2, falls back to launching the app by its package name. The
 * entry points handleAdClick, handleDownloadEvent, handleDownloadStatus and tryStartDownload each
 * build one JSONObject of base ad fields and send a click event. They then switch on the resolved
 * DownloadResult type and call the send helpers, which add fields to that same object before
 * sending it. openApp records the open on the AdDownloadManager entry for the package and hands it
 * to DownloadClickHandler. handleOpenResult and handleDeepLinkOpen route type-5 results into
 * openApp, so the open path can start there as well as from the entry points.
 */
package com.ss.android.downloadlib.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadClickHandler;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadModelHolder;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.database.DownloadDbManager;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.DownloadLogger;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.ResultResolver;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DeepLinkHandler {

    /**
     * Passed as the first argument to every DownloadLogger.log call in openApp.
     */
    private static final String TAG = "u";

    /**
     * Returns true only when the final result type is 1 or 3. A type-2 deep-link result is
     * replaced by the package-launch result before the switch, so only that second result decides
     * the return value.
     */
    public static boolean handleAdClick(final DownloadModelHolder downloadInfo) {
        boolean shouldHandled = false;
        String deepLink = null;

        // downloadInfo.model must be non-null. A missing DeepLink leaves deepLink null, and that
        // null is passed on to openDeepLink.
        DeepLink deepLinkModel = downloadInfo.model.getDeepLink();

        if (deepLinkModel != null) {
            deepLink = deepLinkModel.getOpenUrl();
        }

        // putAdBaseExtra's return value is kept, so the base fields and the marker added on the
        // next line live in one object. Every later event in this method adds to that object and
        // sends it.
        final JSONObject clickEventExtra = DownloadJsonHelper.putAdBaseExtra(new JSONObject(), downloadInfo);
        DownloadUtils.putSafely(clickEventExtra, decrypt_string.decrypt(new int[]{65098, 43, 58, 58, 38, 35, 36, 33, 21, 57, 37, 63, 56, 41, 47}), decrypt_string.decrypt(new int[]{45799, 132, 139, 142, 132, 140, 184, 133, 158, 184, 148, 131, 140}));
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{56754, 211, 194, 194, 222, 219, 220, 217, 237, 209, 222, 219, 209, 217}), clickEventExtra, downloadInfo);
        DownloadResult openUrlResult = ResultResolver.openDeepLink(deepLink, downloadInfo);

        // When set, this flag stops the open state 2 from being recorded at the end, because open
        // state 0 has already been recorded for this id.
        boolean isAppUsable = false;
        // Type 2 triggers the package-launch fallback. The deep-link failure event is sent only
        // when a link string existed, so an ad without a link falls back without reporting a
        // failure.
        if (openUrlResult.getType() == 2) {
            if (!TextUtils.isEmpty(deepLink)) {
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{46124, 78, 85, 115, 89, 94, 64}), openUrlResult, clickEventExtra, downloadInfo);
            }
            // Overwrites the result, so the switch below reports the launch outcome rather than
            // the deep-link outcome.
            openUrlResult = ResultResolver.launchByPackage(DownloadGlobals.getContext(), downloadInfo.model.getPackageName(), downloadInfo);
        }

        // Runs whatever the open outcome. It applies when AdDownloadManager holds no info for this
        // id and the global extra JSON flag is exactly 1; optInt yields 0 for a missing key, so
        // the branch is then skipped.
        if (isDownloadIdUnused(downloadInfo.id) && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{17782, 26, 31, 24, 29, 41, 23, 18, 41, 21, 26, 31, 21, 29, 41, 19, 0, 19, 24, 2})) == 1) {
            isAppUsable = true;
            if (downloadInfo.model instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadInfo.model).setFunnelType(4);
            }
            AdEventReporter.getInstance().recordOpenState(downloadInfo.id, 0);
        }

        // Types 1 and 3 count as handled. Type 4 is reported but not handled. Any other type,
        // including a type 2 returned by the fallback, goes to the error report.
        switch (openUrlResult.getType()) {
            case 1: {
                sendOpenEvent(decrypt_string.decrypt(new int[]{46124, 78, 85, 115, 89, 94, 64}), clickEventExtra, downloadInfo);
                shouldHandled = true;
                break;
            }
            case 3: {
                sendLaunchEvent(decrypt_string.decrypt(new int[]{40154, 184, 163, 133, 170, 187, 185, 177, 187, 189, 191}), clickEventExtra, downloadInfo);
                shouldHandled = true;
                break;
            }
            case 4: {
                sendFunnelEvent(decrypt_string.decrypt(new int[]{40154, 184, 163, 133, 170, 187, 185, 177, 187, 189, 191}), openUrlResult, clickEventExtra, downloadInfo);
                break;
            }
            default:
                ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{37243, 58, 11, 11, 55, 18, 21, 16, 56, 23, 18, 24, 16, 91, 31, 30, 29, 26, 14, 23, 15}));
        }

        // Because && binds tighter than ||, this reads as handled && !isAppUsable &&
        // ((cacheEnabled && !hasRecord) || limitedMode). Example: handled, flag unset, cache
        // disabled, limited mode on gives true, so open state 2 is recorded.
        if (shouldHandled && !isAppUsable && (DownloadDbManager.getInstance().isCacheEnabled() && !DownloadDbManager.getInstance().hasRecord(downloadInfo.id, downloadInfo.model.getLogExtra()) || DownloadDbManager.getInstance().isLimitedMode())) {
            AdEventReporter.getInstance().recordOpenState(downloadInfo.id, 2);
        }
        return shouldHandled;
    }

    /**
     * Follows the same flow as handleAdClick for an AdDownloadInfo. It returns nothing and never
     * records an open state, so callers cannot see whether the app opened.
     */
    public static void handleDownloadEvent(final AdDownloadInfo downloadInfo) {
        String deepLink = downloadInfo.getOpenUrl();

        JSONObject clickEventExtra = DownloadJsonHelper.putAdBaseExtra(new JSONObject(), downloadInfo);
        DownloadUtils.putSafely(clickEventExtra, decrypt_string.decrypt(new int[]{15658, 75, 90, 90, 70, 67, 68, 65, 117, 89, 69, 95, 88, 73, 79}), decrypt_string.decrypt(new int[]{42612, 26, 27, 0, 29, 18, 13, 43, 23, 24, 29, 23, 31, 43, 22, 13, 43, 7, 16, 31}));
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{64646, 231, 246, 246, 234, 239, 232, 237, 217, 229, 234, 239, 229, 237}), clickEventExtra, downloadInfo);

        // The open URL comes straight from the stored info. An empty URL still goes through
        // openDeepLink, and the type-2 branch below then skips the failure event.
        DownloadResult openUrlResult = ResultResolver.openDeepLink(deepLink, downloadInfo);

        if (openUrlResult.getType() == 2) {
            if (!TextUtils.isEmpty(deepLink)) {
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{52365, 227, 226, 249, 228, 235, 244, 210, 239, 244, 210, 248, 255, 225}), openUrlResult, clickEventExtra, downloadInfo);
            }
            openUrlResult = ResultResolver.launchByPackage(DownloadGlobals.getContext(), downloadInfo.getPackageName(), downloadInfo);
        }

        // Same dispatch as in handleAdClick. A package-launch result of type 2 ends in the default
        // error report.
        switch (openUrlResult.getType()) {
            case 1: {
                sendOpenEvent(decrypt_string.decrypt(new int[]{52365, 227, 226, 249, 228, 235, 244, 210, 239, 244, 210, 248, 255, 225}), clickEventExtra, downloadInfo);
                break;
            }
            case 3: {
                sendLaunchEvent(decrypt_string.decrypt(new int[]{24276, 186, 187, 160, 189, 178, 173, 139, 182, 173, 139, 164, 181, 183, 191, 181, 179, 177}), clickEventExtra, downloadInfo);
                break;
            }
            case 4: {
                sendFunnelEvent(decrypt_string.decrypt(new int[]{24276, 186, 187, 160, 189, 178, 173, 139, 182, 173, 139, 164, 181, 183, 191, 181, 179, 177}), openUrlResult, clickEventExtra, downloadInfo);
                break;
            }
            default:
                ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{2979, 226, 211, 211, 239, 202, 205, 200, 224, 207, 202, 192, 200, 237, 204, 215, 202, 197, 202, 192, 194, 215, 202, 204, 205, 131, 199, 198, 197, 194, 214, 207, 215}));
        }
    }

    /**
     * The null check comes first because every later step reads downloadInfo.
     */
    public static void handleDownloadStatus(final AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        String deepLink = null;

        // The stored open URL is used only when this setting equals 1. Otherwise deepLink stays
        // null and the type-2 branch never sends a deep-link failure event, so the method behaves
        // as a package launch with reporting.
        if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{10915, 194, 211, 211, 252, 207, 202, 205, 200, 252, 204, 211, 215})) == 1) {
            deepLink = downloadInfo.getOpenUrl();
        }

        JSONObject clickEventExtra = DownloadJsonHelper.putAdBaseExtra(new JSONObject(), downloadInfo);
        DownloadUtils.putSafely(clickEventExtra, decrypt_string.decrypt(new int[]{33073, 80, 65, 65, 93, 88, 95, 90, 110, 66, 94, 68, 67, 82, 84}), decrypt_string.decrypt(new int[]{27408, 116, 121, 113, 124, 127, 119, 79, 115, 124, 121, 115, 123, 79, 114, 105, 79, 99, 116, 123}));
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{20894, 255, 238, 238, 242, 247, 240, 245, 193, 253, 242, 247, 253, 245}), clickEventExtra, downloadInfo);
        DownloadResult openUrlResult = ResultResolver.openDeepLink(deepLink, downloadInfo);

        // The fallback has the same shape as in handleDownloadEvent, but the event labels differ
        // so the reports can be told apart.
        if (openUrlResult.getType() == 2) {

            if (!TextUtils.isEmpty(deepLink)) {
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{53567, 91, 86, 94, 83, 80, 88, 96, 93, 70, 96, 74, 77, 83}), openUrlResult, clickEventExtra, downloadInfo);
            }

            openUrlResult = ResultResolver.launchByPackage(DownloadGlobals.getContext(), downloadInfo.getPackageName(), downloadInfo);
        }

        switch (openUrlResult.getType()) {
            case 1: {
                sendOpenEvent(decrypt_string.decrypt(new int[]{53567, 91, 86, 94, 83, 80, 88, 96, 93, 70, 96, 74, 77, 83}), clickEventExtra, downloadInfo);
                break;
            }
            case 3: {
                sendLaunchEvent(decrypt_string.decrypt(new int[]{15461, 1, 12, 4, 9, 10, 2, 58, 7, 28, 58, 21, 4, 6, 14, 4, 2, 0}), clickEventExtra, downloadInfo);
                break;
            }
            case 4: {
                sendFunnelEvent(decrypt_string.decrypt(new int[]{15461, 1, 12, 4, 9, 10, 2, 58, 7, 28, 58, 21, 4, 6, 14, 4, 2, 0}), openUrlResult, clickEventExtra, downloadInfo);
                break;
            }
            default:
                ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{16903, 70, 119, 119, 75, 110, 105, 108, 68, 107, 110, 100, 108, 67, 110, 102, 107, 104, 96, 39, 99, 98, 97, 102, 114, 107, 115}));
        }
    }

    /**
     * Returns true only when the combined open call yields type 1 or 3. Types 2 and 4 send their
     * events and return false, and any other type returns false without an event.
     */
    public static boolean tryStartDownload(String from, AdDownloadInfo downloadInfo) {
        // Stops unless the stored state counts as installable by DownloadHelper.
        if (!DownloadHelper.isInstallableStatus(downloadInfo.getState())) {
            return false;
        }

        // from is used only here: it lets an info with an empty open URL go on. Example: open URL
        // "" and from "x" passes this check; both empty returns false.
        if (TextUtils.isEmpty(downloadInfo.getOpenUrl()) && TextUtils.isEmpty(from)) {
            return false;
        }

        // The notification for this download id is dismissed before any open attempt, even if the
        // attempt later fails.
        DownloadNotifier.getInstance().dismissNotification(downloadInfo.getDownloadId());
        final JSONObject clickEventExtra = new JSONObject();
        DownloadJsonHelper.putAdBaseExtra(clickEventExtra, downloadInfo);
        DownloadUtils.putSafely(clickEventExtra, decrypt_string.decrypt(new int[]{51951, 142, 159, 159, 131, 134, 129, 132, 176, 156, 128, 154, 157, 140, 138}), decrypt_string.decrypt(new int[]{43007, 158, 138, 139, 144, 160, 156, 147, 150, 156, 148}));

        // The click event is sent with sendEventWithTag and without clickEventExtra, so the marker
        // put into the extra reaches only the events sent from the switch below.
        AdEventReporter.getInstance().sendEventWithTag(decrypt_string.decrypt(new int[]{33456, 209, 192, 192, 220, 217, 222, 219, 239, 211, 220, 217, 211, 219}), downloadInfo);
        // A single call covers both the deep link and the package, so this method has no separate
        // fallback step like the other entry points.
        DownloadResult openUrlResult = ResultResolver.openAppOrDeepLink(downloadInfo, downloadInfo.getOpenUrl(), downloadInfo.getPackageName());

        switch (openUrlResult.getType()) {
            case 1: {
                sendOpenEvent(decrypt_string.decrypt(new int[]{44672, 225, 245, 244, 239, 223, 226, 249, 223, 245, 242, 236}), clickEventExtra, downloadInfo);
                return true;
            }
            case 3: {
                sendLaunchEvent(decrypt_string.decrypt(new int[]{31380, 245, 225, 224, 251, 203, 246, 237, 203, 228, 245, 247, 255, 245, 243, 241}), clickEventExtra, downloadInfo);
                return true;
            }
            case 4: {
                sendFunnelEvent(decrypt_string.decrypt(new int[]{31380, 245, 225, 224, 251, 203, 246, 237, 203, 228, 245, 247, 255, 245, 243, 241}), openUrlResult, clickEventExtra, downloadInfo);
                break;
            }
            case 2: {
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{44672, 225, 245, 244, 239, 223, 226, 249, 223, 245, 242, 236}), openUrlResult, clickEventExtra, downloadInfo);
                break;
            }
        }
        return false;
    }


    /**
     * Mutates the caller's extraObject by adding the label and the link mode, so the caller's
     * later events also carry these fields. Then it sends the launch event.
     */
    public static void sendLaunchEvent(final String label, final JSONObject extraObject, final AdBaseInfo adBaseInfo) {
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{40031, 62, 47, 47, 51, 54, 49, 52, 0, 44, 48, 42, 45, 60, 58}), label);
        Integer openType = adBaseInfo.getLinkMode();
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{18117, 161, 170, 178, 171, 169, 170, 164, 161, 154, 182, 166, 160, 171, 160}), openType);
        // This event is sent for every label. Only the block below depends on the label.
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{59651, 103, 102, 102, 115, 111, 106, 109, 104, 92, 98, 115, 115, 92, 108, 115, 102, 109}), extraObject, adBaseInfo);

        // Only these labels are passed on; any other label ends here
        if (label.equals(decrypt_string.decrypt(new int[]{22385, 31, 30, 5, 24, 23, 8, 46, 19, 8, 46, 1, 16, 18, 26, 16, 22, 20}))
                || label.equals(decrypt_string.decrypt(new int[]{33145, 24, 12, 13, 22, 38, 27, 0, 38, 9, 24, 26, 18, 24, 30, 28}))
                || label.equals(decrypt_string.decrypt(new int[]{7599, 205, 214, 240, 223, 206, 204, 196, 206, 200, 202}))
                || label.equals(decrypt_string.decrypt(new int[]{62339, 231, 234, 226, 239, 236, 228, 220, 225, 250, 220, 243, 226, 224, 232, 226, 228, 230}))) {
            // Bit 1 of this global flag chooses between a foreground check and a direct listener
            // call. Example: 3 & 1 = 1 takes the check path, while 2 & 1 = 0, or a missing key
            // (optInt gives 0), calls the event listener.
            int autoOpenFlag = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{36854, 149, 158, 147, 149, 157, 169, 151, 134, 134, 154, 159, 152, 157, 169, 155, 153, 146, 147}));
            boolean checkFocus = (autoOpenFlag & 1) != 0;
            if (checkFocus) {
                // The marker 1 is added before scheduling, so the success or failure event sent by
                // the callback carries it.
                DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{48937, 74, 65, 76, 74, 66, 118, 72, 89, 89, 69, 64, 71, 66, 118, 91, 76, 90, 92, 69, 93, 118, 75, 80, 118, 90, 77, 66}), 1);

                // The callback captures the shared extraObject by reference. Fields added to it
                // after scheduling are present when the callback sends its event.
                ForegroundTimer.getInstance().scheduleCheck(new ForegroundCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // One of two events is sent depending on the check result. Only success
                        // goes on to onDownloadAction, with action code 0 here, compared with 2 in
                        // openApp.
                        AdEventReporter.getInstance().sendEventWithExtra(success ? decrypt_string.decrypt(new int[]{57622, 114, 115, 115, 102, 122, 127, 120, 125, 73, 101, 99, 117, 117, 115, 101, 101}) : decrypt_string.decrypt(new int[]{18576, 244, 245, 245, 224, 252, 249, 254, 251, 207, 246, 241, 249, 252, 245, 244}), extraObject, adBaseInfo);
                        if (success) {
                            DownloadGlobals.getDownloadCallbacks().onDownloadAction(
                                    DownloadGlobals.getContext(), adBaseInfo.getModel(), adBaseInfo.getEventConfig(),
                                    adBaseInfo.getController(), adBaseInfo.getPackageName(), 0);
                        }
                    }
                });

                // Returning here means the event listener is skipped whenever the foreground check
                // is scheduled; the two paths never both run.
                return;
            }
            // Reached only when bit 1 is clear. The label is passed on as the listener's last
            // argument.
            DownloadGlobals.getEventListener().onEvent(DownloadGlobals.getContext(), adBaseInfo.getModel(), adBaseInfo.getEventConfig(), adBaseInfo.getController(), adBaseInfo.getPackageName(), label);
        }
    }

    /**
     * Has the same structure as sendLaunchEvent, with a different event name and a different set
     * of forwarded labels. Those labels include the ones the entry points pass for type-1 results.
     */
    public static void sendOpenEvent(final String label, final JSONObject extraObject, final AdBaseInfo adBaseInfo) {
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{57267, 210, 195, 195, 223, 218, 221, 216, 236, 192, 220, 198, 193, 208, 214}), label);
        Integer openType = adBaseInfo.getLinkMode();
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{7561, 237, 230, 254, 231, 229, 230, 232, 237, 214, 250, 234, 236, 231, 236}), openType);
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{6535, 227, 226, 226, 247, 235, 238, 233, 236, 216, 242, 245, 235, 216, 232, 247, 226, 233}), extraObject, adBaseInfo);

        // Only these labels are passed on; any other label ends here
        if (label.equals(decrypt_string.decrypt(new int[]{23848, 73, 93, 92, 71, 119, 74, 81, 119, 93, 90, 68}))
                || label.equals(decrypt_string.decrypt(new int[]{28411, 153, 130, 164, 142, 137, 151}))
                || label.equals(decrypt_string.decrypt(new int[]{47309, 163, 162, 185, 164, 171, 180, 146, 175, 180, 146, 184, 191, 161}))
                || label.equals(decrypt_string.decrypt(new int[]{1950, 250, 247, 255, 242, 241, 249, 193, 252, 231, 193, 235, 236, 242}))) {
            // Same bit-1 test on the same global flag as in sendLaunchEvent, so one setting
            // controls both helpers.
            int autoOpenFlag = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{22186, 201, 194, 207, 201, 193, 245, 203, 218, 218, 198, 195, 196, 193, 245, 199, 197, 206, 207}));
            boolean checkFocus = (autoOpenFlag & 1) != 0;
            if (checkFocus) {
                DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{10554, 89, 82, 95, 89, 81, 101, 91, 74, 74, 86, 83, 84, 81, 101, 72, 95, 73, 79, 86, 78, 101, 88, 67, 101, 73, 94, 81}), 1);

                // On success the callback fires onDownloadAction with code 0. On failure it only
                // sends the failure event and makes no other attempt.
                ForegroundTimer.getInstance().scheduleCheck(new ForegroundCallback() {
                    @Override
                    public void onResult(boolean success) {
                        AdEventReporter.getInstance().sendEventWithExtra(success ? decrypt_string.decrypt(new int[]{30611, 247, 246, 246, 227, 255, 250, 253, 248, 204, 224, 230, 240, 240, 246, 224, 224}) : decrypt_string.decrypt(new int[]{25496, 252, 253, 253, 232, 244, 241, 246, 243, 199, 254, 249, 241, 244, 253, 252}), extraObject, adBaseInfo);
                        if (success) {
                            DownloadGlobals.getDownloadCallbacks().onDownloadAction(
                                    DownloadGlobals.getContext(), adBaseInfo.getModel(), adBaseInfo.getEventConfig(),
                                    adBaseInfo.getController(), adBaseInfo.getPackageName(), 0);
                        }
                    }
                });
                return;
            }
            // Reached only for the listed labels when bit 1 is clear.
            DownloadGlobals.getEventListener().onEvent(DownloadGlobals.getContext(), adBaseInfo.getModel(), adBaseInfo.getEventConfig(), adBaseInfo.getController(), adBaseInfo.getPackageName(), label);
        }
    }

    /**
     * Reports a type-4 result. It adds the label, the result code and the link mode to the shared
     * extra and sends one event. It never calls the event listener or the foreground timer.
     */
    public static void sendFunnelEvent(final String label, final DownloadResult result, final JSONObject extraObject, final AdBaseInfo adBaseInfo) {
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{7358, 223, 206, 206, 210, 215, 208, 213, 225, 205, 209, 203, 204, 221, 219}), label);
        // The result code is written under a key of its own, next to the link mode, so both the
        // result code and the link mode reach the sent event.
        Integer openType = result.getCode();
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{272, 117, 98, 98, 127, 98, 79, 115, 127, 116, 117}), openType);
        Integer openUrlType = adBaseInfo.getLinkMode();

        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{65057, 69, 78, 86, 79, 77, 78, 64, 69, 126, 82, 66, 68, 79, 68}), openUrlType);
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{11697, 213, 212, 212, 193, 221, 216, 223, 218, 238, 208, 193, 193, 238, 222, 193, 212, 223, 238, 215, 208, 216, 221}), extraObject, adBaseInfo);
    }

    /**
     * Same shape as sendFunnelEvent but with its own event name. It is used for type-2 results,
     * both before the package fallback and directly in tryStartDownload.
     */
    public static void sendDeepLinkEvent(final String label, final DownloadResult result, final JSONObject extraObject, final AdBaseInfo adBaseInfo) {
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{1726, 223, 206, 206, 210, 215, 208, 213, 225, 205, 209, 203, 204, 221, 219}), label);
        Integer openType = result.getCode();
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{18429, 152, 143, 143, 146, 143, 162, 158, 146, 153, 152}), openType);
        Integer openUrlType = adBaseInfo.getLinkMode();
        DownloadUtils.putSafely(extraObject, decrypt_string.decrypt(new int[]{57902, 74, 65, 89, 64, 66, 65, 79, 74, 113, 93, 77, 75, 64, 75}), openUrlType);
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{57757, 249, 248, 248, 237, 241, 244, 243, 246, 194, 232, 239, 241, 194, 242, 237, 248, 243, 194, 251, 252, 244, 241}), extraObject, adBaseInfo);
    }

    /**
     * Records an app open for the ad and starts the click handling. Every step inside the try,
     * including the record update, is skipped once any call throws.
     */
    public static void openApp(String deepLink, JSONObject jsonObject, final DownloadModelHolder downloadInfo, boolean isAd) {
        String tag = decrypt_string.decrypt(new int[]{16312, 215, 214, 245, 217, 202, 211, 221, 204, 235, 205, 219, 219, 221, 203, 203});

        try {
            // A null jsonObject is replaced here, so callers may pass null. A caller's own object
            // is mutated, not copied.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

            DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{3653, 36, 53, 53, 41, 44, 43, 46, 26, 54, 42, 48, 55, 38, 32}), deepLink);
            DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{4997, 225, 234, 242, 235, 233, 234, 228, 225, 218, 246, 230, 224, 235, 224}), Integer.valueOf(downloadInfo.getLinkMode()));

            // isAd decides only whether this first event is sent. Every later step runs either
            // way.
            if (isAd) {
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{48044, 193, 205, 222, 199, 201, 216, 243, 195, 220, 201, 194, 243, 223, 217, 207, 207, 201, 223, 223}), jsonObject, downloadInfo);
            }

            JSONObject extraJson = DownloadGlobals.getExtraJson();
            final JSONObject finalJsonObject = jsonObject;
            // Bit 4 of the same global flag used by the send helpers (which test bit 1) selects a
            // deferred foreground check. When bit 4 is clear, the event listener is called at once
            // with deepLink as its label.
            if ((extraJson.optInt(decrypt_string.decrypt(new int[]{44513, 130, 137, 132, 130, 138, 190, 128, 145, 145, 141, 136, 143, 138, 190, 140, 142, 133, 132})) & 4) != 0) {
                final String finalDeepLink = deepLink;
                ForegroundTimer.getInstance().scheduleCheck(new ForegroundCallback() {
                    @Override
                    public void onResult(boolean status) {
                        // On a failed check, and only when the deep link differs from this fixed
                        // string, a URI built from a fixed prefix plus the package name is opened.
                        // Its result goes to handleOpenResult with isAd false.
                        if (!status && !decrypt_string.decrypt(new int[]{57200, 31, 0, 21, 30, 47, 29, 17, 2, 27, 21, 4}).equals(finalDeepLink)) {
                            DownloadResult marketResult = ResultResolver.openUri(DownloadGlobals.getContext(), Uri.parse(decrypt_string.decrypt(new int[]{35657, 36, 40, 59, 34, 44, 61, 115, 102, 102, 45, 44, 61, 40, 32, 37, 58, 118, 32, 45, 116}) + downloadInfo.getPackageName()));
                            // If that result has type 5, handleOpenResult calls openApp again with
                            // isAd false, so with bit 4 set another foreground check is scheduled.
                            handleOpenResult(marketResult, downloadInfo, false);
                        }
                        AdEventReporter.getInstance().sendEventWithExtra(status ? decrypt_string.decrypt(new int[]{22915, 238, 226, 241, 232, 230, 247, 220, 231, 230, 239, 226, 250, 220, 240, 246, 224, 224, 230, 240, 240}) : decrypt_string.decrypt(new int[]{63828, 57, 53, 38, 63, 49, 32, 11, 48, 49, 56, 53, 45, 11, 50, 53, 61, 56, 49, 48}), finalJsonObject, downloadInfo);

                        if (status) {
                            // Action code 2 marks success on this path; the send helpers pass 0.
                            DownloadGlobals.getDownloadCallbacks().onDownloadAction(
                                    DownloadGlobals.getContext(), downloadInfo.model, downloadInfo.eventConfig,
                                    downloadInfo.controller, downloadInfo.model.getPackageName(), 2);
                        }
                    }
                });
            } else {
                DownloadGlobals.getEventListener().onEvent(DownloadGlobals.getContext(), downloadInfo.model, downloadInfo.eventConfig, downloadInfo.controller, downloadInfo.model.getPackageName(), deepLink);
            }

            // Uses the entry stored for the package when there is one. Otherwise a new
            // AdDownloadInfo is built from the holder's model, event config and controller, and
            // the two branches log different messages.
            AdDownloadInfo downloadInfoModel = AdDownloadManager.getInstance().findByPackage(downloadInfo.model.getPackageName());
            if (downloadInfoModel == null) {
                DownloadLogger.getInstance().log(TAG, tag, decrypt_string.decrypt(new int[]{65296, 109142, 106887, 108586, 104831, 60, 98307, 107592, 110909, 103345, 104473, 100840, 106884, 100756, 94, 113, 100, 121, 102, 117, 84, 127, 103, 126, 124, 127, 113, 116, 93, 127, 116, 117, 124, 60, 92176, 95889, 105120, 106986}));
                downloadInfoModel = new AdDownloadInfo(downloadInfo.model, downloadInfo.eventConfig, downloadInfo.controller);
            } else {
                DownloadLogger.getInstance().log(TAG, tag, decrypt_string.decrypt(new int[]{2376, 89102, 88031, 89714, 93991, 100, 95835, 86544, 83813, 87226, 93761, 6, 41, 60, 33, 62, 45, 12, 39, 63, 38, 36, 39, 41, 44, 5, 39, 44, 45, 36, 99064, 87581, 100, 99987, 98564, 86085, 97376}));
            }
            // Open scene 2, the current time, state 4 and open state 2 are set before addInfo, so
            // the stored entry already carries them when DownloadClickHandler receives it.
            downloadInfoModel.setOpenScene(2);
            downloadInfoModel.setOpenTime(System.currentTimeMillis());
            downloadInfoModel.setState(4);
            downloadInfoModel.setOpenState(2);
            AdDownloadManager.getInstance().addInfo(downloadInfoModel);
            DownloadLogger.getInstance().log(TAG, tag, decrypt_string.decrypt(new int[]{20825, 80281, 80914, 66409, 122026, 66591, 69582, 78665, 66502, 73682, 73647, 117, 65695, 67678, 69209, 67730, 80281, 80914, 68304, 121244, 121109, 73571}));
            DownloadClickHandler.getInstance().handleDownloadClick(downloadInfo, downloadInfoModel);
        } catch (Exception e) {
            ErrorReporter.getInstance().monitorException(e, tag);
        }
    }


    /**
     * Only types 5 and 6 are acted on; any other result type is ignored without an event.
     */
    public static void handleOpenResult(final DownloadResult downloadResult, final DownloadModelHolder info, boolean isAd) {
        // The result message is passed to DownloadUtils.firstNonEmpty together with a fixed
        // string, and the string returned is what openApp receives as its deep link.
        String deepLink = DownloadUtils.firstNonEmpty(new String[]{downloadResult.getMessage(), decrypt_string.decrypt(new int[]{63179, 164, 187, 174, 165, 148, 166, 170, 185, 160, 174, 191})});
        JSONObject jsonObject = new JSONObject();
        // This marker is written before the switch, so it appears in both the openApp events and
        // the type-6 event.
        DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{34333, 105, 105, 121, 114, 106, 115, 113, 114, 124, 121, 120, 111, 66, 105, 100, 109, 120}), decrypt_string.decrypt(new int[]{47884, 110, 109, 111, 103, 121, 124}));
        switch (downloadResult.getType()) {
            case 5: {
                // The isAd argument is passed through unchanged. From the foreground callback in
                // openApp it is false, so the first openApp event is not sent again.
                openApp(deepLink, jsonObject, info, isAd);
                break;
            }
            case 6: {
                // For type 6, the result code and the link mode are added before the failure event
                // is sent.
                Integer openType = downloadResult.getCode();
                DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{64044, 73, 94, 94, 67, 94, 115, 79, 67, 72, 73}), openType);
                Integer openUrlType = info.getLinkMode();
                DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{56213, 241, 250, 226, 251, 249, 250, 244, 241, 202, 230, 246, 240, 251, 240}), openUrlType);
                AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{6855, 170, 166, 181, 172, 162, 179, 152, 168, 183, 162, 169, 152, 161, 166, 174, 171, 162, 163}), jsonObject, info);
                break;
            }
        }
    }

    /**
     * Returns true only for result types 5 and 7. In both cases recordOpenState receives delayTime
     * as its second argument; the other calls in this code pass 0 or 2 there.
     */
    public static boolean handleDeepLinkOpen(final DownloadModelHolder downloadInfo, int delayTime) {
        JSONObject jsonObject = new JSONObject();
        Integer openType = downloadInfo.getLinkMode();
        // This string is used as a JSON key, not an event label. The type-6 branch writes the link
        // mode under it again.
        String label = decrypt_string.decrypt(new int[]{2834, 118, 125, 101, 124, 126, 125, 115, 118, 77, 97, 113, 119, 124, 119});
        DownloadUtils.putSafely(jsonObject, label, openType);
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{3779, 174, 162, 177, 168, 166, 183, 156, 160, 175, 170, 160, 168, 156, 172, 179, 166, 173}), jsonObject, downloadInfo);

        // The installed app is launched by the model's package name. The result type decides the
        // branch below.
        DownloadResult downloadResult = ResultResolver.launchInstalledApp(DownloadGlobals.getContext(), downloadInfo, downloadInfo.model.getPackageName());

        boolean handled;
        String marketUrl = DownloadUtils.firstNonEmpty(new String[]{downloadResult.getMessage(), decrypt_string.decrypt(new int[]{22995, 188, 163, 182, 189, 140, 190, 178, 161, 184, 182, 167})});
        int resultType = downloadResult.getType();
        handled = false;

        // Only type 5 goes through openApp, with isAd true, so openApp sends its first event.
        if (resultType == 5) {
            handled = true;
            openApp(marketUrl, jsonObject, downloadInfo, true);
        } else if (resultType == 6) {
            Integer openTypeFunnel = downloadResult.getCode();
            DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{10630, 227, 244, 244, 233, 244, 217, 229, 233, 226, 227}), openTypeFunnel);
            DownloadUtils.putSafely(jsonObject, label, downloadInfo.getLinkMode());
            AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{61269, 56, 52, 39, 62, 48, 33, 10, 58, 37, 48, 59, 10, 51, 52, 60, 57, 48, 49}), jsonObject, downloadInfo);
        } else if (resultType == 7) {
            handled = true;
        }
        if (handled) {
            AdEventReporter.getInstance().recordOpenState(downloadInfo.id, delayTime);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns true when AdDownloadManager holds no info for the id; handleAdClick uses this as one
     * of its two conditions for recording open state 0.
     */
    public static boolean isDownloadIdUnused(long downloadId) {
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadId);
        return adDownloadInfo == null;
    }
}
