/*
 * Builds analytics events for ad-linked downloads and hands them to a globally configured handler.
 * Entry points either look up per-download state in AdDownloadManager (a DownloadInfo2 or an
 * AdDownloadInfo, by id or by DownloadInfo) or receive it, then assemble a JSONObject of extras
 * and choose a tag and label. Every sending path ends in sendAdEvent. sendAdEvent rejects null or
 * invalid state, merges buildExtraJson's device and model fields with the caller's extras, builds
 * a DownloadEvent, and lets dispatchDownloadModel route it by its valid flag. Several methods also
 * update an AdDownloadInfo (open state, resume time, error state, action count) and persist it
 * through DownloadModelStore.
 */
package com.ss.android.downloadlib.database;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEvent;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadController2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo2;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {

    /**
     * Initialization-on-demand holder: INSTANCE is created the first time getInstance touches
     * InstanceHolder, and JVM class initialization makes that happen once even across threads.
     */
    private static class InstanceHolder {
        private static AdEventReporter INSTANCE = new AdEventReporter();
    }

    /**
     * Private so that the holder's field is the only instance.
     */
    private AdEventReporter() {

    }

    public static AdEventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sends a click event for a known download. clickPosition chooses the tag and is also copied
     * into the extras. Afterwards it may save a record keyed by downloadId when the default click
     * label was used.
     */
    public void reportClickEvent(long downloadId, int clickPosition) {
        final DownloadInfo2 downloadInfo = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        // The looked-up object is dereferenced without a null check; validity is judged only by
        // isInvalid, and an invalid one is reported to ErrorReporter and dropped.
        if (downloadInfo.isInvalid()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{6299, 232, 254, 245, 255, 216, 247, 242, 248, 240, 222, 237, 254, 245, 239, 187, 214, 244, 255, 254, 247, 217, 244, 227, 187, 245, 244, 239, 205, 250, 247, 242, 255}));
            return;
        }
        // The event config can switch click reporting off entirely, in which case nothing is sent
        // or saved.
        if (!downloadInfo.eventConfig.isEnableClickEvent()) { // 点击事件不上报
            return;
        }

        String eventTag = downloadInfo.eventConfig.getClickButtonTag();
        // Only clickPosition 1 selects the item tag; 0, 2 or any other value keeps the button tag.
        if (clickPosition == 1) {
            eventTag = downloadInfo.eventConfig.getClickItemTag();
        }

        String defaultLabel = decrypt_string.decrypt(new int[]{51808, 3, 12, 9, 3, 11});
        // The configured click label is chosen against defaultLabel by
        // DownloadUtils.firstNonEmpty; the result is compared with defaultLabel below.
        String label = DownloadUtils.firstNonEmpty(downloadInfo.eventConfig.getClickLabel(), defaultLabel);

        final JSONObject webJson = new JSONObject();
        try {
            webJson.putOpt(decrypt_string.decrypt(new int[]{17044, 240, 251, 227, 250, 248, 251, 245, 240, 203, 247, 248, 253, 247, 255, 203, 224, 237, 228, 241}), clickPosition);
            // Booleans are encoded as 1 for true and 2 for false, the same encoding used for every
            // flag in this class.
            webJson.putOpt(decrypt_string.decrypt(new int[]{13572, 116, 97, 118, 105, 109, 119, 119, 109, 107, 106, 91, 106, 107, 112, 109, 98, 109, 103, 101, 112, 109, 107, 106}), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            webJson.putOpt(decrypt_string.decrypt(new int[]{4341, 155, 144, 129, 130, 154, 135, 158, 170, 148, 131, 148, 156, 153, 148, 151, 153, 144}), IoUtils.isEnabled(DownloadGlobals.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            // A JSONException is only printed; the event still goes out with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        // This path hands clickPosition 0 to sendAdEvent, so the built event's own click position
        // becomes 2; the real position survives only inside webJson.
        sendEventWithLabelAndExtra(eventTag, label, webJson, downloadInfo);

        // Runs after the event is sent. The check is string equality, so a configured label equal
        // to the default also triggers the save; a null model skips it.
        if (defaultLabel.equals(label) && downloadInfo.model != null) {
            // 只有上述事件是默认点击事件时才拦截
            DownloadDbManager.getInstance().saveRecord(downloadId, downloadInfo.model.getLogExtra());
        }
    }

    /**
     * Maps eventType to a label and a set of download details: 1 storage denial, 2 start, 3 pause,
     * 4 continue, 5 install. Any other value leaves eventTag null, and the event is still sent
     * with that null label.
     */
    public void reportDownloadAction(long downloadId, int eventType, DownloadInfo downloadInfo) {
        DownloadInfo2 downloadInfo2 = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        if (downloadInfo2.isInvalid()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{14187, 24, 14, 5, 15, 46, 29, 14, 5, 31, 75, 38, 4, 15, 14, 7, 41, 4, 19, 75, 5, 4, 31, 61, 10, 7, 2, 15}));
            return;
        }

        String eventTag = null;
        JSONObject extraJson = new JSONObject();
        // The model id always goes into the extras, whatever the eventType.
        Integer codeExtra = downloadInfo2.getModelId();
        DownloadUtils.putSafely(extraJson, decrypt_string.decrypt(new int[]{24664, 60, 55, 47, 54, 52, 55, 57, 60, 7, 43, 59, 61, 54, 61}), codeExtra);

        switch (eventType) {
            case 2:
                eventTag = DownloadUtils.firstNonEmpty(downloadInfo2.eventConfig.getClickStartLabel(), decrypt_string.decrypt(new int[]{55557, 102, 105, 108, 102, 110, 90, 118, 113, 100, 119, 113}));
                // Each case adds a different slice of the DownloadInfo to the extras; the helpers
                // are chosen per case rather than shared.
                DownloadJsonHelper.putAdDownloadInfo(downloadInfo, extraJson);
                break;
            case 3:
                eventTag = DownloadUtils.firstNonEmpty(downloadInfo2.eventConfig.getClickPauseLabel(), decrypt_string.decrypt(new int[]{58062, 173, 162, 167, 173, 165, 145, 190, 175, 187, 189, 171}));
                DownloadJsonHelper.putDownloadProgressInfo(downloadInfo, extraJson);
                break;
            case 4:
                eventTag = DownloadUtils.firstNonEmpty(downloadInfo2.eventConfig.getClickContinueLabel(), decrypt_string.decrypt(new int[]{59388, 159, 144, 149, 159, 151, 163, 159, 147, 146, 136, 149, 146, 137, 153}));
                DownloadJsonHelper.putBasicDownloadInfo(downloadInfo, extraJson);
                break;
            case 5:
                eventTag = DownloadUtils.firstNonEmpty(downloadInfo2.eventConfig.getClickInstallLabel(), decrypt_string.decrypt(new int[]{24618, 73, 70, 67, 73, 65, 117, 67, 68, 89, 94, 75, 70, 70}));

                // Install extras are optional. A null DownloadInfo skips them, and any Throwable
                // from the helpers is swallowed so the event is still sent.
                try {
                    if (downloadInfo != null) {
                        DownloadJsonHelper.putInstallEnvInfo(extraJson, downloadInfo.getId());
                        AdDownloadController2.putSpeedJson(extraJson, downloadInfo);
                    }
                } catch (Throwable ignore) {
                }
                break;
            case 1:
                eventTag = DownloadUtils.firstNonEmpty(downloadInfo2.eventConfig.getStorageDenyLabel(), decrypt_string.decrypt(new int[]{28759, 36, 35, 56, 37, 54, 48, 50, 8, 51, 50, 57, 46}));
                break;
            default:
                break;
        }
        // The tag argument is null, so sendAdEvent labels the event with the package name or its
        // default. eventTag travels in the label slot. fileSize 0 falls back to the total size,
        // and clickPosition 1 is kept as is.
        sendAdEvent(null, eventTag, extraJson, 0, 1, downloadInfo2);
    }


    // 操作事件 通过downloadId
    public void reportDownloadActionById(long downloadId, int eventType) {
        // Passes a null DownloadInfo, so only the model id and the chosen label reach the event,
        // plus whatever the per-case helpers add from null.
        reportDownloadAction(downloadId, eventType, null);
    }

    // 通过下载code
    public void sendEventWithCode(String eventTag, int code, DownloadInfo2 downloadInfo2) {
        // code is passed in the fileSize slot: a positive code replaces baseInfo.getTotalSize() in
        // the event, while 0 or a negative code falls back to it. For example, code 3 makes the
        // event's file size 3.
        sendAdEvent(null, eventTag, null, code, 0, downloadInfo2);
    }

    /** Stores how the ad's app was opened (state) and when, on the ad's record. */
    public void recordOpenState(long adId, int state) {
        // Returns silently when no ad record exists. No event is sent here; the state and
        // timestamp are only persisted.
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(adId);
        if (adDownloadInfo == null) {
            return;
        }
        adDownloadInfo.setOpenState(state);
        adDownloadInfo.setOpenTime(System.currentTimeMillis());
        DownloadModelStore.getInstance().save(adDownloadInfo);
    }

    /**
     * Reports opening, or failing to open, the download's quick-app form; it only applies when the
     * model carries a quick-app model.
     */
    public void reportQuickAppEvent(long downloadId, boolean isOpen, int eventPlace) {
        DownloadInfo2 downloadInfo = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        if (downloadInfo.isInvalid()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{8258, 49, 39, 44, 38, 19, 55, 43, 33, 41, 3, 50, 50, 7, 52, 39, 44, 54, 98, 15, 45, 38, 39, 46, 0, 45, 58, 98, 44, 45, 54, 20, 35, 46, 43, 38}));
            return;
        }

        // model is dereferenced here, so an entry that passed isInvalid is assumed to carry a
        // non-null model.
        if (downloadInfo.model.getQuickAppModel() == null) {
            return;
        }

        // Sets funnel type 3 on the shared model before sending, so later events built from the
        // same model see the change.
        if (downloadInfo.model instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadInfo.model).setFunnelType(3);
        }

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{40856, 252, 247, 239, 246, 244, 247, 249, 252, 199, 251, 244, 241, 251, 243, 199, 236, 225, 232, 253}), eventPlace);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String label;
        // isOpen only picks between two fixed labels; eventPlace is the sole caller-supplied value
        // in the extras.
        if (isOpen) {
            label = decrypt_string.decrypt(new int[]{575, 91, 90, 90, 79, 83, 86, 81, 84, 96, 78, 74, 86, 92, 84, 94, 79, 79, 96, 76, 74, 92, 92, 90, 76, 76});
        } else {
            label = decrypt_string.decrypt(new int[]{59096, 188, 189, 189, 168, 180, 177, 182, 179, 135, 169, 173, 177, 187, 179, 185, 168, 168, 135, 190, 185, 177, 180, 189, 188});
        }
        sendEventWithObject(label, extraJson, downloadInfo);
    }

    /**
     * There is no validity check here: a null or invalid DownloadInfo2 is caught by sendAdEvent,
     * which reports it and drops the event.
     */
    public void reportFailedById(long downloadId, BaseException ex) {
        DownloadInfo2 downloadInfo2 = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{58244, 224, 235, 243, 234, 232, 235, 229, 224, 219, 240, 237, 233, 225}), 0);
            // The error code and message are added only when an exception is supplied; the first
            // key is always written as 0.
            if (ex != null) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{37025, 199, 192, 200, 205, 254, 210, 213, 192, 213, 212, 210}), ex.getErrorCode());
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{48956, 90, 93, 85, 80, 99, 81, 79, 91}), ex.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithObject(decrypt_string.decrypt(new int[]{14983, 227, 232, 240, 233, 235, 232, 230, 227, 216, 225, 230, 238, 235, 226, 227}), jsonObject, downloadInfo2);
    }

    public void reportDownloadStatus(DownloadInfo info) {
        // Stamps the resume time, sends the event, then persists. reportDownloadProgress later
        // subtracts this stamp from the current time.
        final AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(info);
        if (adDownloadInfo == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            DownloadJsonHelper.putBasicDownloadInfo(info, json);
            adDownloadInfo.setResumeTime(System.currentTimeMillis());
            String tag = adDownloadInfo.getPackageName();
            String label = decrypt_string.decrypt(new int[]{47435, 47, 36, 60, 37, 39, 36, 42, 47, 20, 57, 46, 56, 62, 38, 46});
            sendEventWithLabelAndExtra(tag, label, json, adDownloadInfo);
            DownloadModelStore.getInstance().save(adDownloadInfo);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void reportEventWithModel(JSONObject json, final AdDownloadInfo adDownloadInfo) {
        // adDownloadInfo is dereferenced immediately, so it must be non-null. The caller's json is
        // sent as extras without additions.
        String tag = adDownloadInfo.getPackageName();
        String label = decrypt_string.decrypt(new int[]{35911, 46, 41, 52, 51, 38, 43, 43, 24, 33, 46, 41, 46, 52, 47});
        sendEventWithLabelAndExtra(tag, label, json, adDownloadInfo);
    }

    /**
     * Sends a progress snapshot for an ad download. It returns early on a null info, a missing ad
     * record, or while the installing flag is set.
     */
    public void reportDownloadProgress(DownloadInfo info, BaseException baseException) {
        if (info == null) {
            return;
        }

        final AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(info);
        if (adDownloadInfo == null) {
            return;
        }

        if (adDownloadInfo.installing.get()) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            AdDownloadController2.putDownloadInfoJson(json, info);
            // State and file path are the values reportDownloadError copies in from the last
            // exception's code and message.
            json.putOpt(decrypt_string.decrypt(new int[]{28313, 255, 248, 240, 245, 198, 234, 237, 248, 237, 236, 234}), adDownloadInfo.getState());
            json.putOpt(decrypt_string.decrypt(new int[]{33897, 15, 8, 0, 5, 54, 4, 26, 14}), adDownloadInfo.getFilePath());
            json.put(decrypt_string.decrypt(new int[]{45371, 95, 84, 76, 85, 87, 84, 90, 95, 100, 93, 90, 82, 87, 94, 95, 100, 79, 82, 86, 94, 72}), adDownloadInfo.getActionCount());
            // The ratio is skipped when the total is 0 or unknown, because the double division
            // would give NaN or Infinity and JSONObject rejects non-finite numbers. Example: 25 of
            // 100 bytes gives 0.25.
            if (info.getTotalBytes() > 0) {
                json.put(decrypt_string.decrypt(new int[]{57838, 138, 129, 153, 128, 130, 129, 143, 138, 177, 158, 139, 156, 141, 139, 128, 154}), (double) info.getCurBytes() / info.getTotalBytes());
            }
            json.put(decrypt_string.decrypt(new int[]{4725, 17, 26, 2, 27, 25, 26, 20, 17, 42, 6, 1, 20, 1, 0, 6}), info.getRealStatus());

            long currentTime = System.currentTimeMillis();

            // Elapsed times are added only when the stamp was set (greater than 0). Example:
            // created at 1000 with now at 61000 gives 60000 ms.
            if (adDownloadInfo.getCreateTime() > 0) {
                json.put(decrypt_string.decrypt(new int[]{30362, 238, 243, 247, 255, 197, 252, 232, 245, 247, 197, 233, 238, 251, 232, 238, 197, 254, 245, 237, 244, 246, 245, 251, 254}), currentTime - adDownloadInfo.getCreateTime());
            }

            if (adDownloadInfo.getResumeTime() > 0) {
                json.put(decrypt_string.decrypt(new int[]{15319, 163, 190, 186, 178, 136, 177, 165, 184, 186, 136, 179, 184, 160, 185, 187, 184, 182, 179, 136, 165, 178, 164, 162, 186, 178}), currentTime - adDownloadInfo.getResumeTime());
            }

            json.put(decrypt_string.decrypt(new int[]{38860, 165, 191, 147, 185, 188, 168, 173, 184, 169, 147, 168, 163, 187, 162, 160, 163, 173, 168}), adDownloadInfo.getLinkClicked() ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{41711, 140, 142, 129, 176, 156, 135, 128, 152, 176, 129, 128, 155, 134, 137, 134, 140, 142, 155, 134, 128, 129}), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{36811, 163, 170, 184, 148, 184, 174, 165, 175, 148, 175, 164, 188, 165, 167, 164, 170, 175, 148, 173, 170, 162, 167, 174, 175, 148, 173, 162, 165, 170, 167, 167, 178}), adDownloadInfo.opened.get() ? 1 : 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendEventWithLabelAndExtra(adDownloadInfo.getPackageName(), decrypt_string.decrypt(new int[]{18912, 132, 143, 151, 142, 140, 143, 129, 132, 191, 131, 129, 142, 131, 133, 140}), json, adDownloadInfo);
    }


    /**
     * Sends an error event, records the error on the ad record, increments its action count, and
     * persists the record even when building the JSON failed.
     */
    public void reportDownloadError(DownloadInfo info, BaseException baseException) {
        if (info == null) {
            return;
        }
        final AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(info);
        if (adDownloadInfo == null) {
            // Unlike reportDownloadProgress, a missing ad record here is reported to ErrorReporter
            // before returning.
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{19830, 5, 19, 24, 18, 50, 25, 1, 24, 26, 25, 23, 18, 48, 23, 31, 26, 19, 18, 51, 0, 19, 24, 2, 86, 24, 23, 2, 31, 0, 19, 59, 25, 18, 19, 26, 86, 24, 3, 26, 26}));
            return;
        }

        if (adDownloadInfo.installing.get()) {
            return;
        }


        JSONObject json = new JSONObject();
        try {
            DownloadJsonHelper.putBasicDownloadInfo(info, json);
            AdDownloadController2.putDownloadInfoJson(json, info);
            if (baseException != null) {
                json.putOpt(decrypt_string.decrypt(new int[]{44485, 163, 164, 172, 169, 154, 182, 177, 164, 177, 176, 182}), baseException.getErrorCode());
                json.putOpt(decrypt_string.decrypt(new int[]{38717, 91, 92, 84, 81, 98, 80, 78, 90}), baseException.getErrorMessage());
                // The error code and message are stored through setState and setFilePath, which
                // reportDownloadProgress later reads back into its JSON.
                adDownloadInfo.setState(baseException.getErrorCode());
                adDownloadInfo.setFilePath(baseException.getErrorMessage());
            }
            // The increment comes before the read, so the reported count includes this error.
            adDownloadInfo.incrementActionCount();
            json.put(decrypt_string.decrypt(new int[]{22778, 158, 149, 141, 148, 150, 149, 155, 158, 165, 156, 155, 147, 150, 159, 158, 165, 142, 147, 151, 159, 137}), adDownloadInfo.getActionCount());
            if (info.getTotalBytes() > 0) {
                json.put(decrypt_string.decrypt(new int[]{33738, 174, 165, 189, 164, 166, 165, 171, 174, 149, 186, 175, 184, 169, 175, 164, 190}), (double) info.getCurBytes() / info.getTotalBytes());
            }
            json.put(decrypt_string.decrypt(new int[]{9561, 49, 56, 42, 6, 42, 60, 55, 61, 6, 61, 54, 46, 55, 53, 54, 56, 61, 6, 63, 56, 48, 53, 60, 61, 6, 63, 48, 55, 56, 53, 53, 32}), adDownloadInfo.opened.get() ? 1 : 2);
            DownloadJsonHelper.putAdExtraInfo(adDownloadInfo, json);
            json.put(decrypt_string.decrypt(new int[]{52321, 8, 18, 62, 20, 17, 5, 0, 21, 4, 62, 5, 14, 22, 15, 13, 14, 0, 5}), adDownloadInfo.getLinkClicked() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithLabelAndExtra(adDownloadInfo.getPackageName(), decrypt_string.decrypt(new int[]{33521, 149, 158, 134, 159, 157, 158, 144, 149, 174, 151, 144, 152, 157, 148, 149}), json, adDownloadInfo);

        // Runs after the catch, so the incremented count and any copied error details are saved
        // even if a JSON key failed.
        DownloadModelStore.getInstance().save(adDownloadInfo);
    }

    public void sendEventWithTag(String tag, AdBaseInfo baseInfo) {
        // Sends with no caller extras; the tag becomes an extras field through sendEventWithExtra.
        sendEventWithExtra(tag, null, baseInfo);
    }

    public void sendEventById(String tag, JSONObject extraJson, long downloadId) {
        // Prefers the ad record for this id and falls back to the DownloadInfo2 only when there is
        // none.
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadId);
        if (adDownloadInfo != null) {
            sendEventWithExtra(tag, extraJson, adDownloadInfo);
            return;
        }

        DownloadInfo2 downloadInfo = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        if (downloadInfo.isInvalid()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{57350, 117, 99, 104, 98, 83, 104, 111, 114, 127, 67, 112, 99, 104, 114, 38, 75, 105, 98, 99, 106, 68, 105, 126, 38, 104, 105, 114, 80, 103, 106, 111, 98}));
            return;
        }
        sendEventWithExtra(tag, extraJson, downloadInfo);
    }

    /**
     * Puts the caller's tag inside the extras under a fixed key. The event itself gets two fixed
     * strings, in the tag and label slots of sendEventWithLabelAndExtra.
     */
    public void sendEventWithExtra(String tag, JSONObject extraJson, AdBaseInfo baseInfo) {
        JSONObject tagJson = new JSONObject();
        DownloadUtils.putSafely(tagJson, decrypt_string.decrypt(new int[]{52628, 225, 250, 253, 224, 237, 203, 248, 245, 246, 241, 248}), tag);
        extraJson = DownloadUtils.mergeJson(extraJson, tagJson);

        String label = decrypt_string.decrypt(new int[]{40153, 188, 180, 187, 188, 189, 188, 189, 134, 184, 189});
        String logName = decrypt_string.decrypt(new int[]{51887, 219, 219, 203, 192, 216, 193, 195, 192, 206, 203, 202, 221, 240, 218, 193, 198, 219, 214});
        sendEventWithLabelAndExtra(label, logName, extraJson, baseInfo);
    }

    public void sendEventForModel(String tag, DownloadModel model, DownloadEventConfig eventModel, DownloadController controller) {
        // Wraps the supplied parts in a new DownloadInfo2 keyed by model.getId(), so model must be
        // non-null; nothing is registered with AdDownloadManager.
        sendEventForTag(tag, new DownloadInfo2(model.getId(), model, eventModel, controller));
    }

    public void sendEventForId(String tag, long downloadId) {
        DownloadInfo2 downloadInfo;
        // Same lookup order as sendEventById, but with no invalid check here; sendAdEvent rejects
        // an invalid DownloadInfo2.
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadId);
        if (adDownloadInfo != null) {
            sendEventForTag(tag, adDownloadInfo);
        } else {
            downloadInfo = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
            sendEventForTag(tag, downloadInfo);
        }
    }

    public void sendEventForTag(String tag, AdBaseInfo baseInfo) {
        // tag is passed in the label slot with a null tag, so the event label falls back to the
        // package name.
        sendEventWithLabel(null, tag, baseInfo);
    }

    public void sendEventWithObject(String label, JSONObject jsonObject, AdBaseInfo baseInfo) {
        // A null tag means the event label comes from the package name or the default.
        sendEventWithLabelAndExtra(null, label, jsonObject, baseInfo);
    }

    public void sendEventWithLabel(String tag, String label, AdBaseInfo baseInfo) {
        sendEventWithLabelAndExtra(tag, label, null, baseInfo);
    }

    public void sendEventWithLabelAndExtra(String tag, String label, JSONObject extraJson, AdBaseInfo baseInfo) {
        // Zero fileSize and clickPosition make sendAdEvent use the base info's total size and
        // click position 2.
        sendAdEvent(tag, label, extraJson, 0, 0, baseInfo);
    }

    /**
     * tag becomes the event's label, via the chain tag, package name, fixed default, while label
     * goes into setUrl. fileSize at or below 0 means the total size, and clickPosition at or below
     * 0 means 2. Builder failures go to ErrorReporter.monitorException and never reach the caller.
     */
    private void sendAdEvent(String tag, String label, JSONObject extraJson, long fileSize, int clickPosition, AdBaseInfo baseInfo) {
        if (baseInfo == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{44420, 235, 234, 193, 242, 225, 234, 240, 164, 224, 229, 240, 229, 164, 234, 241, 232, 232}));
            return;
        }
        // 如果是无效的下载task，不记录操作事件
        if (baseInfo instanceof DownloadInfo2 && ((DownloadInfo2) baseInfo).isInvalid()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{15028, 219, 218, 241, 194, 209, 218, 192, 148, 249, 219, 208, 209, 216, 246, 219, 204, 148, 218, 219, 192, 226, 213, 216, 221, 208}));
            return;
        }

        try {
            DownloadEvent.Builder builder = new DownloadEvent.Builder();
            String downloadTag = DownloadUtils.firstNonEmpty(tag, baseInfo.getPackageName(), decrypt_string.decrypt(new int[]{41500, 121, 113, 126, 121, 120, 121, 120, 67, 125, 120}));
            DownloadEvent event = builder.setLabel(downloadTag)
                    .setUrl(label)
                    .setWrapInJson(baseInfo.isWrapInJson())
                    .setLogExtra(baseInfo.getLogExtra())
                    .setSessionId(baseInfo.getSessionId())
                    .setFileSize(fileSize <= 0 ? baseInfo.getTotalSize() : fileSize)
                    .setExtraValue(baseInfo.getExtraValue())
                    .setPayload(baseInfo.getPayload())
                    .setExtJson(DownloadUtils.mergeJson(new JSONObject[]{buildExtraJson(baseInfo), extraJson}))
                    .setVersionCode(baseInfo.getVersionCode())
                    .setRaw(baseInfo.isRaw())
                    .setClickPosition(clickPosition <= 0 ? 2 : clickPosition)
                    .setValid(baseInfo.isValid())
                    .build();
            dispatchDownloadModel(event);
        } catch (Exception ex) {
            ErrorReporter.getInstance().monitorException(ex, decrypt_string.decrypt(new int[]{37260, 227, 226, 201, 250, 233, 226, 248}));
        }
    }

    /**
     * Collects the common extras: the info's props and extras copied in that order, then tag,
     * timestamp, SDK level, ROM name and property, a constant 1, and model type. An exception goes
     * to the global exception listener, and the JSON built so far is still returned.
     */
    private JSONObject buildExtraJson(AdBaseInfo baseInfo) {
        JSONObject json = new JSONObject();
        try {
            DownloadUtils.copyFields(baseInfo.getProps(), json);
            DownloadUtils.copyFields(baseInfo.getExtras(), json);
            json.putOpt(decrypt_string.decrypt(new int[]{40497, 85, 94, 70, 95, 93, 94, 80, 85, 110, 68, 67, 93}), baseInfo.getTag());
            json.putOpt(decrypt_string.decrypt(new int[]{19644, 204, 221, 223, 215, 221, 219, 217, 227, 210, 221, 209, 217}), baseInfo.getTimestamp());
            json.putOpt(decrypt_string.decrypt(new int[]{50601, 200, 199, 205, 219, 198, 192, 205, 246, 192, 199, 221}), Build.VERSION.SDK_INT);
            json.putOpt(decrypt_string.decrypt(new int[]{16399, 125, 96, 98, 80, 97, 110, 98, 106}), RomUtils.getRomName());
            json.putOpt(decrypt_string.decrypt(new int[]{33063, 85, 72, 74, 120, 81, 66, 85, 84, 78, 72, 73}), RomUtils.getRomPropValue());
            json.putOpt(decrypt_string.decrypt(new int[]{55159, 3, 3, 19, 24, 0, 25, 27, 24, 22, 19, 18, 5}), 1);
            json.putOpt(decrypt_string.decrypt(new int[]{38177, 71, 84, 79, 79, 68, 77, 126, 85, 88, 81, 68}), baseInfo.getModelType());
            // Market version details are added only for model type 2.
            if (baseInfo.getModelType() == 2) {
                DownloadJsonHelper.putMarketVersionInfo(json, baseInfo);
            }

            // Device security details depend on the ROM flag that RomUtils has cached.
            if (RomUtils.isCachedRomFlag()) {
                DownloadJsonHelper.putDeviceSecurityInfo(json);
            }
        } catch (Exception ex) {
            DownloadGlobals.getExceptionListener().onException(ex, decrypt_string.decrypt(new int[]{47905, 70, 68, 85, 99, 64, 82, 68, 107, 82, 78, 79}));
        }
        return json;
    }

    private void dispatchDownloadModel(DownloadEvent downloadEvent) {
        // Without a configured permission config the event is silently dropped.
        if (DownloadGlobals.getPermissionConfig() == null) {
            return;
        }
        // The valid flag was copied from baseInfo.isValid() in sendAdEvent and decides which
        // handler receives the event.
        if (downloadEvent.isValid()) {
            DownloadGlobals.getPermissionConfig().handleValid(downloadEvent);
        } else {
            DownloadGlobals.getPermissionConfig().handleInvalid(downloadEvent);
        }
    }
}
