/*
 * Drives one download task for a DownloadInfo2 model, between a UI button and the download engine.
 * initDownloadId loads the model and has to run first, because most other methods dereference
 * downloadModel without a null check. A click goes through tryStartDownload, then
 * checkStorageAndProceed for storage permission, then startDownloadTask. That method picks a save
 * path in resolveSavePath, builds a DownloadRequest and starts it through DownloadHelper.
 * DownloadMessageListener turns engine callbacks into handler messages, and handleDownloadMessage
 * and notifyListeners pass them on to status and info listeners taken from a listener map. The
 * fields downloadId, hasReported and the one-shot infoCallback carry state between these calls and
 * the event reports.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadInfoChangeListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.cleanup.DownloadProgressListener;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo2;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.database.DownloadDbManager;
import com.ss.android.downloadlib.deeplink.DeepLinkHandler;
import com.ss.android.downloadlib.jump.DownloadHandler;
import com.ss.android.downloadlib.utils.WeakHandler;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.EventJsonBuilder;
import com.ss.android.downloadlib.jump.PermissionUtils;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.appdownloader.DownloadRequest;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;
import com.ss.android.socialbase.downloader.depend.DownloadLogListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handleMessage required by HandlerMessageCallback is empty here. Engine messages are
 * processed by handleDownloadMessage, which receives the listener map as an argument instead of
 * keeping it as a field.
 */
public class DownloadTaskController implements DownloadHandler.HandlerMessageCallback {

    /**
     * Null until initDownloadId runs. Its model, controller, eventConfig and id members are read
     * throughout the class, mostly without null checks.
     */
    public DownloadInfo2 downloadModel;
    /**
     * Used only by tryStartDownload, for the button-listener and open-app decisions.
     */
    private AdDownloadController2 interceptor;
    /**
     * Key for every AdEventReporter call and for the DownloadDbManager record lookups in
     * onDownloadStatusChanged.
     */
    private long downloadId;
    /**
     * Stops reportDownloadStart from sending its event more than once. onInfoUpdated clears it,
     * and reportDownloadStart sets it after sending.
     */
    private boolean hasReported = false;
    /**
     * A one-shot callback. notifyInfoCallback and handleDownloadMessage set it back to null right
     * after invoking it. ensureInfoCallback installs it only when none is pending.
     */
    private DownloadInfoCallback infoCallback;

    public interface DownloadInfoCallback {

        void onDownloadInfo(DownloadInfo downloadInfo);
    }

    public DownloadTaskController(AdDownloadController2 interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * The looked-up model is kept even when isMissing reports true. Only an error message is
     * reported, so later calls still run against that model.
     */
    public void initDownloadId(long downloadId) {
        this.downloadId = downloadId;
        downloadModel = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        if (downloadModel.isMissing()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{56042, 153, 143, 158, 171, 142,
                    163, 142, 202, 167, 133, 142, 143, 134, 168, 133, 146, 202, 132, 133, 158, 188, 139, 134, 131,
                    142}));
        }
    }


    /** The button let go of its download: the engine stops calling this task's listener. */
    void onUnbind(DownloadInfo downloadInfo) {
        // Both guards make the call a no-op instead of a crash. The engine instance needs the
        // global context, and the listener is removed by the engine id of the given info.
        if (downloadInfo != null && DownloadGlobals.getContext() != null) {
            Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
        }
    }

    /** Only the default listener is left on the button: the engine keeps calling it, nothing to detach. */
    void retainDefaultListener(DownloadInfo downloadInfo) {
    }

    /**
     * Clearing hasReported first lets the next reportDownloadStart send its event again. Only then
     * is the pending info callback, if any, given the new info.
     */
    public void onInfoUpdated(DownloadInfo downloadInfo) {
        hasReported = false;
        notifyInfoCallback(downloadInfo);
    }

    /**
     * The callback is dropped after its first call, so it can never fire twice for one install. A
     * later call does nothing until ensureInfoCallback installs a new one.
     */
    public void notifyInfoCallback(DownloadInfo info) {
        if (infoCallback != null) {
            infoCallback.onDownloadInfo(info);
            infoCallback = null;
        }
    }

    /**
     * Returns true when the click was handled without starting a download. A model whose app is
     * installed always returns here, after any notification for its stored download id is dismissed.
     */
    boolean tryStartDownload(Context context, int clickType, boolean autoStart) {
        // The branches are tried in order, and the first that applies decides the result. When
        // isAdModel is true, the deep-link result is returned and no later check runs.
        if (DownloadUtils.isAdModel(downloadModel.model)) {
            AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(downloadModel.id);
            if (info != null) {
                // The stored record is fetched by downloadModel.id. Its own download id selects
                // which notification to dismiss.
                DownloadNotifier.getInstance().dismissNotification(info.getDownloadId());
            }
            return DeepLinkHandler.handleAdClick(downloadModel);
        }
        // This branch applies only in direct-download mode with a non-empty package name, and only
        // while the extra-json flag is anything but 1 (absent reads as 0).
        if (isDirectDownloadMode(clickType) && !TextUtils.isEmpty(downloadModel.model.getPackageName()) && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{42015, 123, 118, 108, 126, 125, 115, 122, 64, 114, 126, 109,
                116, 122, 107})) != 1) {
            // The button listener is consulted only when the deep-link open returns false.
            // handleButtonClickListener runs only if isButtonListenerHandled is true.
            return DeepLinkHandler.handleDeepLinkOpen(downloadModel, clickType) || (interceptor.isButtonListenerHandled() && interceptor.handleButtonClickListener(true));
        }
        // With auto start in download mode 4, and when the interceptor cannot open a quick app,
        // the app is opened and the click counts as handled.
        if (autoStart && downloadModel.controller.getDownloadMode() == 4 && !interceptor.canOpenQuickApp()) {
            interceptor.openApp(true);
            return true;
        }
        return false;
    }

    /**
     * True only in download mode 2. Click type 2 always qualifies. Click type 1 qualifies only
     * when the extra-json flag equals 1. For example, mode 2 with click type 1 and the flag absent
     * gives optInt 0, so the result is false. Any other click type gives false.
     */
    public boolean isDirectDownloadMode(int clickType) {
        if (downloadModel.controller.getDownloadMode() == 2 &&
                clickType == 2) {
            return true;
        }
        if (downloadModel.controller.getDownloadMode() == 2 &&
                clickType == 1 &&
                DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{25588, 144, 157, 135, 149, 150,
                        152, 145, 171, 152, 132, 171, 157, 146, 171, 153, 149, 134, 159, 145, 128}), 0) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Requires the ROM variant check, direct-download mode and an app not installed, all three at once.
     */
    public boolean canDownloadSilently(int clickType, DownloadModel model) {
        // The model argument is only passed to DownloadUtils.isAdModel. The mode check still reads
        // this controller's own downloadModel, not the argument.
        return RomUtils.isRomVariantZ() &&
                isDirectDownloadMode(clickType) &&
                !DownloadUtils.isAdModel(model);
    }

    /**
     * A click always yields false. Only non-click calls in download mode 1 return true.
     */
    boolean shouldStartNow(boolean isClick) {
        return !isClick && downloadModel.controller.getDownloadMode() == 1;
    }

    /**
     * Its result is passed to DownloadHelper.startDownload by startDownloadTask.
     */
    private boolean canStartDownload() {
        return hasValidTarget() && isAddedToManager();
    }

    private boolean hasValidTarget() {
        // A null model gives false instead of an exception. The package name and the download URL
        // must both be non-empty.
        return downloadModel.model != null &&
                !TextUtils.isEmpty(downloadModel.model.getPackageName()) &&
                !TextUtils.isEmpty(downloadModel.model.getDownloadUrl());
    }

    private boolean isAddedToManager() {
        return downloadModel.controller.isAddToDownloadManage();
    }

    /**
     * A file path under the data directory, or under the parent of the external cache directory,
     * is granted at once with no permission check. Every other path, including an empty one, goes
     * to checkNetworkAndProceed. The callback is invoked without a null check here, so callers
     * must pass one.
     */
    void checkStorageAndProceed(final PermissionCallback callback) {
        if (!TextUtils.isEmpty(downloadModel.model.getFilePath())) {
            String filePath = downloadModel.model.getFilePath();
            if (filePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                callback.onGranted();
                return;
            }
            try {
                // getExternalCacheDir can return null when shared storage is unavailable. The
                // resulting exception is swallowed and control falls through to the permission
                // path.
                if (filePath.startsWith(DownloadGlobals.getContext().getExternalCacheDir().getParent())) {
                    callback.onGranted();
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        checkNetworkAndProceed(new PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(String err) {
                // On denial the user is first shown a settings prompt of type 1 and action 1 is
                // reported for downloadId. Only then is the denial passed to the caller.
                DownloadGlobals.getDownloadSettings().show(1, DownloadGlobals.getContext(), downloadModel.model, decrypt_string.decrypt(new int[]{18296, 75728, 72330, 81657, 76826, 67591, 78416, 72736, 71632,
                        73787, 119080, 112756, 117903, 74992, 73787, 70518, 71413, 67955, 116741}), null, 1);
                AdEventReporter.getInstance().reportDownloadActionById(downloadId, 1);
                callback.onDenied(err);
            }
        });
    }

    private void checkNetworkAndProceed(final PermissionCallback callback) {
        // If the first permission is already granted, the callback succeeds at once and nothing is
        // requested.
        if (PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{13464, 249, 246, 252, 234, 247, 241,
                252, 182, 232, 253, 234, 245, 241, 235, 235, 241, 247, 246, 182, 207, 202, 209, 204, 221, 199, 221,
                192, 204, 221, 202, 214, 217, 212, 199, 203, 204, 215, 202, 217, 223, 221}))) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // Under scoped storage, any one of three permissions counts as granted. Otherwise the
        // permission to request is replaced by another name before the request.
        boolean isScopedStorage = DownloadUtils.isScopedStorage();
        String permission = decrypt_string.decrypt(new int[]{14353, 112, 127, 117, 99, 126, 120, 117, 63, 97, 116, 99,
                124, 120, 98, 98, 120, 126, 127, 63, 67, 84, 80, 85, 78, 92, 84, 85, 88, 80, 78, 88, 92, 80, 86, 84,
                66});
        if (isScopedStorage) {
            if (PermissionUtils.isPermissionGranted(permission) ||
                    PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{4027, 218, 213, 223, 201, 212,
                            210, 223, 149, 203, 222, 201, 214, 210, 200, 200, 210, 212, 213, 149, 233, 254, 250, 255,
                            228, 246, 254, 255, 242, 250, 228, 250, 238, 255, 242, 244})) ||
                    PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{11622, 7, 8, 2, 20, 9, 15, 2,
                            72, 22, 3, 20, 11, 15, 21, 21, 15, 9, 8, 72, 52, 35, 39, 34, 57, 43, 35, 34, 47, 39, 57, 48,
                            47, 34, 35, 41}))) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
        } else {
            permission = decrypt_string.decrypt(new int[]{46120, 73, 70, 76, 90, 71, 65, 76, 6, 88, 77, 90, 69, 65, 91,
                    91, 65, 71, 70, 6, 122, 109, 105, 108, 119, 109, 112, 124, 109, 122, 102, 105, 100, 119, 123, 124,
                    103, 122, 105, 111, 109});
        }

        // Only one permission is requested: under scoped storage the first of the three checked,
        // otherwise the replacement. The result goes to the callback, which may be null here.
        PermissionUtils.requestPermissions(new String[]{permission}, new PermissionUtils.ResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onFailure(String err) {
                if (callback != null) {
                    callback.onDenied(err);
                }
            }
        });
    }

    void handleDownloadMessage(Message msg, DownloadShortInfo downloadShortInfo, Map<Integer, Object> listenerCache) {
        // Only messages with what 3, the shape DownloadMessageListener sends, are handled. msg.obj
        // must then be a non-null DownloadInfo, because it is dereferenced without a check.
        if (msg == null || msg.what != 3) {
            return;
        }
        DownloadInfo info = (DownloadInfo) msg.obj;
        // Fires only for arg1 2 with the first-download flag set. Clearing the flag keeps later
        // start messages for the same info from notifying DownloadTaskManager again.
        if (msg.arg1 != 1 && msg.arg1 != 6 && msg.arg1 == 2 && info.getIsFirstDownload()) {
            DownloadTaskManager.getInstance()
                    .notifyDownloadEvent(downloadModel.model, downloadModel.controller, downloadModel.eventConfig);
            info.setFirstDownload(false);
        }
        if (msg.arg1 == 2) {
            AdEventReporter.getInstance().reportDownloadStatus(info);
        }
        // The short info is refreshed and then scaled before any listener sees it, so every
        // listener gets the same adjusted values.
        downloadShortInfo.updateFromNewDownloadInfo(info);
        DownloadProgressUtils.scaleShortInfo(downloadShortInfo);
        // Listeners are chosen by this mapped status, with 1, 2 and 3 handled below. Any other
        // mapped value notifies no status listener, though the callback and report steps above
        // still run.
        int status = DownloadInstallUtils.mapDownloadStatus(info.getStatus());
        long totalBytes = info.getTotalBytes();
        // Percent is computed in long arithmetic. For example, 250 of 1000 bytes gives 25. A total
        // of zero or less gives 0 and avoids dividing by zero.
        int progress = totalBytes > 0 ? (int) ((info.getCurBytes() * 100) / totalBytes) : 0;
        // A pending infoCallback fires only once the total size is known, unless a setting allows
        // it earlier. It is cleared after that single call.
        boolean shouldNotify =
                totalBytes > 0 || DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{10939, 221,
                        210, 195, 228, 216, 215, 210, 216, 208, 228, 200, 207, 218, 201, 207}));
        if (shouldNotify && infoCallback != null) {
            infoCallback.onDownloadInfo(info);
            infoCallback = null;
        }
        List<DownloadStatusChangeListener> statusListeners = getStatusListeners(listenerCache);
        if (status == 1 && info.getStatus() == 11) {
            List<DownloadInfoChangeListener> infoListeners = getInfoListeners(listenerCache);
            for (DownloadInfoChangeListener infoListener : infoListeners) {
                infoListener.onDownloadInfoChanged(info);
            }
        }
        for (DownloadStatusChangeListener listener : statusListeners) {
            switch (status) {
                case 1:
                    // Raw status 11 is an info change rather than progress. It went to the info
                    // listeners in the same cache above instead of onDownloadActive.
                    if (info.getStatus() != 11) {
                        listener.onDownloadActive(downloadShortInfo, DownloadProgressUtils.scaleProgress(info.getId(), progress));
                    }
                    break;
                case 2:
                    listener.onDownloadPaused(downloadShortInfo, DownloadProgressUtils.scaleProgress(info.getId(), progress));
                    break;
                // Within mapped status 3, raw -4 means idle, -1 means failed and -3 means finished
                // or installed. Any other raw status in this group notifies nothing.
                case 3:
                    if (info.getStatus() == -4) {
                        listener.onIdle();
                    } else if (info.getStatus() == -1) {
                        listener.onDownloadFailed(downloadShortInfo);
                    } else if (info.getStatus() == -3) {
                        // A finished download whose app is installed is reported as installed.
                        if (DownloadUtils.isAdModel(downloadModel.model)) {
                            listener.onInstalled(downloadShortInfo);
                        } else {
                            listener.onDownloadFinished(downloadShortInfo);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only models accepted by DownloadHelper.isAdDownloadModel report, once until onInfoUpdated
     * resets the flag. The code is 1 when the target file exists on disk and 2 otherwise,
     * including when the info is null.
     */
    void reportDownloadStart(DownloadInfo downloadInfo) {
        if (!DownloadHelper.isAdDownloadModel(downloadModel.model) || hasReported) {
            return;
        }
        int downloadStatus = (downloadInfo != null && DownloadUtils.fileExists(downloadInfo.getTargetFilePath()))
                ? 1
                : 2;
        AdEventReporter.getInstance().sendEventWithCode(decrypt_string.decrypt(new int[]{42811, 93, 82, 87, 94, 100,
                72, 79, 90, 79, 78, 72}), downloadStatus, downloadModel);
        hasReported = true;
    }

    void ensureInfoCallback() {
        // An existing pending callback is kept rather than replaced. The one installed here
        // reports action 2 with the info it receives, on its single call.
        if (infoCallback == null) {
            infoCallback = new DownloadInfoCallback() {
                @Override
                public void onDownloadInfo(DownloadInfo downloadInfo) {
                    AdEventReporter.getInstance().reportDownloadAction(downloadId, 2, downloadInfo);
                }
            };
        }
    }

    /**
     * With the app installed this depends on the link mode. Otherwise it requires a finished
     * download, status -3, whose file is complete on disk.
     */
    boolean isResumable(DownloadInfo downloadInfo) {
        return isLinkDownload() || isDownloadResumable(downloadInfo);
    }

    private boolean isDownloadResumable(DownloadInfo downloadInfo) {
        return !DownloadUtils.isAdModel(downloadModel.model) && isCompletedFileExists(downloadInfo);
    }

    /**
     * Only models for which isAdModel is true reach the link-mode check, so at most one of the two
     * branches in isResumable can be true.
     */
    private boolean isLinkDownload() {
        return DownloadUtils.isAdModel(downloadModel.model) &&
                DownloadHelper.isFinishedOrPendingStatus(downloadModel.controller.getLinkMode());
    }

    /**
     * The completeness check uses the save path and file name, not the target file path used by
     * reportDownloadStart.
     */
    private boolean isCompletedFileExists(DownloadInfo downloadInfo) {
        return downloadInfo != null &&
                downloadInfo.getStatus() == -3 &&
                IoUtils.isFileComplete(downloadInfo.getSavePath(), downloadInfo.getName());
    }

    int startDownloadTask(Context context, IDownloadListener listener) {
        // With no context, nothing is built or started and 0 is returned as the downloader id.
        if (context == null) {
            return 0;
        }
        Map<String, String> headers = downloadModel.model.getHeaders();
        List<NamedValue> downloadItems = new ArrayList<>();
        // The flag defaults to 1, so when it is absent the log-extra item is added. It always
        // comes before the header items. Header entries that are null are skipped.
        if (DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{10611, 22, 29, 18, 17, 31, 22, 44, 0, 22, 29, 23, 44, 16, 31, 26, 16,
                        24, 44, 26, 23, 44, 26, 29, 44, 18, 3, 24}),
                1) == 1
                && !TextUtils.isEmpty(downloadModel.model.getLogExtra())) {
            NamedValue extra = parseLogExtra(downloadModel.model.getLogExtra());
            if (extra != null) {
                downloadItems.add(extra);
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry == null) {
                    continue;
                }
                downloadItems.add(new NamedValue(entry.getKey(), entry.getValue()));
            }
        }

        // The event JSON built from the model id, jump URL, toast flag and model type is what the
        // request receives through setTitle.
        String eventJson = EventJsonBuilder.buildEventJson(
                String.valueOf(downloadModel.model.getId()),
                downloadModel.model.getNotificationJumpUrl(),
                downloadModel.model.isShowToast(),
                String.valueOf(downloadModel.model.getModelType()));

        DownloadSettings downloadSettings = DownloadSettingsHelper.getDownloaderConfig(downloadModel.model);
        JSONObject extraJson = DownloadSettingsHelper.getModelSettings(downloadModel.model);

        // When enableAH is false, common fields are appended to the model settings and a key is
        // set to an empty array before the settings go into setExtras.
        if (!downloadModel.controller.enableAH()) {
            extraJson = DownloadUtils.appendCommonFields(extraJson);
            JSONArray emptyArray = new JSONArray();
            DownloadUtils.putSafely(extraJson, decrypt_string.decrypt(new int[]{5699, 34, 43, 28, 51, 47, 34, 45,
                    48}), emptyArray);
        }

        // The executor group sets the priority unless the model is an ad or a special type. Either
        // of those forces 4.
        int priority = downloadModel.model.getExecutorGroup();
        if (downloadModel.model.isAd() || DownloadHelper.isSpecialModelType(downloadModel.model)) {
            priority = 4;
        }

        // Holds the save path from resolveSavePath, which may be null. It is used both as the
        // second half of the engine key and in setUrl.
        String downloadUrl = resolveSavePath(downloadSettings);

        int compatDownloadId = DownloadServiceHub.getDownloadIdByKey(downloadModel.model.getDownloadUrl(), downloadUrl);
        DownloadInfo existingInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(compatDownloadId);
        // For model type 3, an engine record already stored under this key gets its first-download
        // flag set again. The next start message then reaches notifyDownloadEvent in
        // handleDownloadMessage once more.
        if (existingInfo != null && 3 == downloadModel.model.getModelType()) {
            existingInfo.setFirstDownload(true);
        }

        // Settings are read with a default of 0, except the connection count, which defaults to 5,
        // and the auto-open flag, which defaults to 1. Integer flags become booleans only when
        // equal to 1.
        DownloadRequest request = new DownloadRequest(context, downloadModel.model.getDownloadUrl())
                .setHeaders(downloadModel.model.getBackupUrls())
                .setFileHash(downloadModel.model.getName())
                .setTitle(eventJson)
                .setDownloadItems(downloadItems)
                .setNeedsNotify(downloadModel.model.isShowNotification())
                .setEnableVerbose(downloadModel.model.isNeedWifi())
                .setDownloadDir(downloadModel.model.getFileName())
                .setUrl(downloadUrl)
                .setReferer(downloadModel.model.getAppIcon())
                .setVersionName(downloadModel.model.getMd5())
                .setDescription(downloadModel.model.getSdkMonitorScene())
                .setTotalBytes(downloadModel.model.getExpectFileLength())
                .setListener(listener)
                .setNotifyComplete(
                        downloadModel.model.needIndependentProcess() ||
                                downloadSettings.getInt(decrypt_string.decrypt(new int[]{21379, 237, 230, 230, 231, 220,
                                        234, 237, 231, 230, 243, 230, 237, 231, 230, 237, 247, 220, 243, 241, 236, 224,
                                        230, 240, 240}), 0) == 1)
                .setUriProvider(downloadModel.model.getDownloadFileUriProvider())
                .setAllowSelfRetry(downloadModel.model.autoInstallWithoutNotification())
                .setExtraInfo(downloadModel.model.getPackageName())
                .setBufferSize(1000)
                .setIconResId(100)
                .setExtras(extraJson)
                .setBackground(true)
                .setWifiOnly(true)
                .setMaxConnections(downloadSettings.getInt(decrypt_string.decrypt(new int[]{10452, 166, 177, 160, 166,
                        173, 139, 183, 187, 161, 186, 160}), 5))
                .setVersionCode(downloadSettings.getInt(decrypt_string.decrypt(new int[]{61183, 157, 158, 156, 148,
                        138, 143, 160, 138, 141, 147, 160, 141, 154, 139, 141, 134, 160, 156, 144, 138, 145, 139}), 0))
                .setWifiOnly(true)
                .setEnableSegment(downloadSettings.getInt(decrypt_string.decrypt(new int[]{55659, 5, 14, 14, 15, 52, 3,
                        14, 10, 15, 52, 8, 4, 5, 5, 14, 8, 31, 2, 4, 5}), 0) == 1)
                .setKeepAlive(downloadSettings.getInt(decrypt_string.decrypt(new int[]{4731, 21, 30, 30, 31, 36, 19, 15,
                        15, 11, 8, 36, 15, 20, 36, 19, 15, 15, 11, 36, 9, 30, 15, 9, 2}), 0) == 1)
                .setAutoOpen(downloadSettings.getInt(decrypt_string.decrypt(new int[]{13324, 98, 105, 105, 104, 83, 111,
                        100, 121, 98, 103, 83, 104, 99, 123, 98, 107, 126, 109, 104, 105, 83, 126, 105, 120, 126, 117}),
                        1) == 1)
                .setAllowOverwrite(downloadSettings.getInt(decrypt_string.decrypt(new int[]{65501, 179, 184, 184, 185,
                        130, 175, 184, 169, 175, 164, 130, 185, 184, 177, 188, 164}), 0) == 1)
                .setExpectedMd5(downloadSettings.getString(decrypt_string.decrypt(new int[]{60413, 143, 152, 137, 143,
                        132, 162, 153, 152, 145, 156, 132, 162, 137, 148, 144, 152, 162, 156, 143, 143, 156, 132})))
                .setAllowMobile(downloadSettings.getInt(decrypt_string.decrypt(new int[]{58114, 108, 103, 103, 102, 93,
                        112, 103, 119, 113, 103, 93, 112, 119, 108, 108, 99, 96, 110, 103}), 0) == 1)
                .setPriority(priority)
                .setAutoSplit(downloadModel.model.isAutoInstall())
                .setSilent(downloadModel.model.distinctDir());

        // A non-empty mime type from the model is used as the user agent. Otherwise a fixed string
        // is used.
        if (!TextUtils.isEmpty(downloadModel.model.getMimeType())) {
            request.setUserAgent(downloadModel.model.getMimeType());
        } else {
            request.setUserAgent(decrypt_string.decrypt(new int[]{22192, 209, 192, 192, 220, 217, 211, 209, 196, 217,
                    223, 222, 159, 198, 222, 212, 158, 209, 222, 212, 194, 223, 217, 212, 158, 192, 209, 211, 219, 209,
                    215, 213, 157, 209, 194, 211, 216, 217, 198, 213}));
        }
        // This override has to come after the builder chain, because it replaces the notify and
        // self-retry values set there with false and true.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{13460, 250, 251, 224, 253, 242, 253, 247, 245, 224,
                253, 251, 250, 203, 251, 228, 224, 203, 166}), 0) == 1) {
            request.setNeedsNotify(false);
            request.setAllowSelfRetry(true);
        }
        // The progress listener can learn its id only after DownloadHelper.startDownload returns
        // one. So it is attached first and given the id afterwards.
        DownloadProgressListener progressListener = null;
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{6519, 20, 27, 18, 22, 5, 40, 4, 7, 22, 20, 18, 40,
                2, 4, 18, 40, 19, 30, 4, 28, 40, 31, 22, 25, 19, 27, 18, 5}), 0) == 1) {
            progressListener = new DownloadProgressListener();
            request.addListener(progressListener);
        }
        // Only AdDownloadModel instances with a non-empty task key set a package name on the
        // request.
        if (downloadModel.model instanceof AdDownloadModel && !TextUtils.isEmpty(((AdDownloadModel) downloadModel.model).getTaskKey())) {
            request.setPackageName(((AdDownloadModel) downloadModel.model).getTaskKey());
        }
        int downloaderId = DownloadHelper.startDownload(downloadModel, canStartDownload(), request);
        if (progressListener != null) {
            progressListener.setDownloadId(downloaderId);
        }
        return downloaderId;
    }

    /**
     * An explicit file path on the model wins outright. Next, a path already recorded by the
     * engine for the same URL is kept if external permission is held, or if it lies under the data
     * directory or the app download directory. Otherwise that record is cancelled, a permission
     * event is reported, and the download mode picks the path.
     */
    private String resolveSavePath(DownloadSettings settings) {
        if (!TextUtils.isEmpty(downloadModel.model.getFilePath())) {
            return downloadModel.model.getFilePath();
        }
        DownloadInfo existingInfo = AppDownloadController.getInstance().findDownloadInfo(DownloadGlobals.getContext(), downloadModel.model.getDownloadUrl());
        boolean hasExternalPermission;
        // Without scoped storage, one permission decides. With scoped storage, any one of three
        // permissions sets the flag.
        if (!DownloadUtils.isScopedStorage()) {
            hasExternalPermission = PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{49698, 67, 76,
                    70, 80, 77, 75, 70, 12, 82, 71, 80, 79, 75, 81, 81, 75, 77, 76, 12, 117, 112, 107, 118, 103, 125,
                    103, 122, 118, 103, 112, 108, 99, 110, 125, 113, 118, 109, 112, 99, 101, 103}));
        } else if (!PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{8411, 186, 181, 191, 169, 180,
                178, 191, 245, 171, 190, 169, 182, 178, 168, 168, 178, 180, 181, 245, 137, 158, 154, 159, 132, 150, 158,
                159, 146, 154, 132, 146, 150, 154, 156, 158, 136})) &&
                !PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{4035, 162, 173, 167, 177, 172,
                        170, 167, 237, 179, 166, 177, 174, 170, 176, 176, 170, 172, 173, 237, 145, 134, 130, 135, 156,
                        142, 134, 135, 138, 130, 156, 130, 150, 135, 138, 140})) &&
                !PermissionUtils.isPermissionGranted(decrypt_string.decrypt(new int[]{30242, 67, 76, 70, 80, 77, 75,
                        70, 12, 82, 71, 80, 79, 75, 81, 81, 75, 77, 76, 12, 112, 103, 99, 102, 125, 111, 103, 102, 107,
                        99, 125, 116, 107, 102, 103, 109}))) {
            hasExternalPermission = false;
        } else {
            hasExternalPermission = true;
        }

        String baseDownloadPath = getDownloadDirectory();
        if (existingInfo != null && !TextUtils.isEmpty(existingInfo.getSavePath())) {
            String existingPath = existingInfo.getSavePath();
            if (hasExternalPermission) {
                return existingPath;
            }
            if (existingPath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                return existingPath;
            }
            try {
                if (!TextUtils.isEmpty(baseDownloadPath) && existingPath.startsWith(baseDownloadPath)) {
                    return existingPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A recorded path that fails every check above is abandoned, and its engine task is
            // cancelled, before a new path is chosen.
            Downloader.getInstance(DownloadServiceHub.getContext()).cancel(existingInfo.getId());
        }
        JSONObject extra = new JSONObject();
        String eventKey = decrypt_string.decrypt(new int[]{27644, 136, 136, 152, 147, 139, 146, 144, 147, 157, 152, 153,
                142, 163, 159, 147, 152, 153});
        // The reported value is 1 with external permission and 2 without.
        int eventValue = hasExternalPermission ? 1 : 2;
        try {
            extra.putOpt(eventKey, eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{41331, 31, 18, 17, 22, 31, 44,
                22, 11, 7, 22, 1, 29, 18, 31, 44, 3, 22, 1, 30, 26, 0, 0, 26, 28, 29}), extra, downloadModel);
        String downloadPath = null;
        // If the default path cannot be read, it stays null. It is then the return value whenever
        // the mode rules below pick nothing.
        try {
            downloadPath = DownloadInstallUtils.getDefaultDownloadPath();
        } catch (Exception ignored) {
        }
        // Worked cases: mode 2 without permission gives the files directory. Mode 1 with
        // permission gives the default path. Mode 3 with no app download directory also gives the
        // default path. So does mode 0.
        int downloadMode = DownloadSettingsHelper.getConfigInt(settings);
        // Mode 4, or mode 2 without external permission, uses internal storage; mode 3, or mode 1 without
        // external permission, uses the app's external download directory; otherwise the default path.
        if (downloadMode != 0) {
            if (downloadMode != 4 && (hasExternalPermission || downloadMode != 2)) {
                if ((downloadMode == 3 || !hasExternalPermission && downloadMode == 1)
                        && !TextUtils.isEmpty(baseDownloadPath)) {
                    return baseDownloadPath;
                }
            } else {
                File internalDir = DownloadGlobals.getContext().getFilesDir();
                // If the files directory still does not exist after mkdirs, the method falls
                // through to the default path.
                if (!internalDir.exists()) {
                    internalDir.mkdirs();
                }
                if (internalDir.exists()) {
                    return internalDir.getAbsolutePath();
                }
            }
        }
        return downloadPath;
    }

    /**
     * Returns the app-specific external Downloads directory, creating it if needed. It returns
     * null when getExternalFilesDir returns null or the directory cannot be created.
     */
    public String getDownloadDirectory() {
        File appDownloadDir = DownloadGlobals.getContext()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (appDownloadDir != null) {
            if (!appDownloadDir.exists()) {
                appDownloadDir.mkdirs();
            }
            if (appDownloadDir.exists()) {
                return appDownloadDir.getAbsolutePath();
            }
        }
        return null;
    }

    void onDownloadStatusChanged(DownloadInfo downloadInfo, boolean isAd) {
        // A null model, a null info or an engine id of 0 ends the method with nothing reported.
        if (downloadModel.model == null ||
                downloadInfo == null ||
                downloadInfo.getId() == 0) {
            return;
        }
        int status = downloadInfo.getStatus();
        // These click reports are checked apart from the switch below. The switch can send another
        // click event for the same status, so one call may report more than once.
        if ((status == -1 || status == -4)) {
            AdEventReporter.getInstance().reportClickEvent(downloadId, 2);
        } else if (DownloadHelper.isAdDownloadModel(downloadModel.model)) {
            AdEventReporter.getInstance().reportClickEvent(downloadId, 2);
        } else if (isAd && DownloadDbManager.getInstance().isLimitedMode() &&
                (status == -2 || status == -3)) {
            AdEventReporter.getInstance().reportClickEvent(downloadId, 2);
        }
        switch (status) {
            case -3:
                // With the app installed a success only logs a warning. Otherwise action 5 is
                // reported, plus a click event when the cache has no record for this log extra.
                if (DownloadUtils.isAdModel(downloadModel.model)) {
                    ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{6261, 38, 32, 54, 54, 48,
                            38, 38, 48, 49, 85, 28, 6, 60, 27, 6, 1, 20, 25, 25, 16, 17, 52, 5, 5}));
                } else {
                    AdEventReporter.getInstance().reportDownloadAction(downloadId, 5, downloadInfo);
                    if (isAd && DownloadDbManager.getInstance().isCacheEnabled() &&
                            !DownloadDbManager.getInstance().hasRecord(downloadId, downloadModel.model.getLogExtra())) {
                        AdEventReporter.getInstance().reportClickEvent(downloadId, 2);
                    }
                }
                break;
            // A failed or cancelled download installs the reporting info callback. It also
            // registers a fresh AdDownloadInfo under the engine id, so the task can be found again
            // later.
            case -1:
            case -4:
                ensureInfoCallback();
                AdDownloadInfo adInfo = new AdDownloadInfo(downloadModel.model, downloadModel.eventConfig,
                        downloadModel.controller, downloadInfo.getId());
                AdDownloadManager.getInstance().addInfo(adInfo);
                break;
            case -2:
                AdEventReporter.getInstance().reportDownloadAction(downloadId, 4, downloadInfo);
                if (isAd && DownloadDbManager.getInstance().isCacheEnabled() &&
                        !DownloadDbManager.getInstance().hasRecord(downloadId, downloadModel.model.getLogExtra())) {
                    AdEventReporter.getInstance().reportClickEvent(downloadId, 2);
                }
                break;
            // Every running status reports action 3. Statuses that the switch does not list, such
            // as 0 or 11, report no action.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                AdEventReporter.getInstance().reportDownloadAction(downloadId, 3, downloadInfo);
                break;
        }
    }

    /**
     * An empty listener list returns at once. A null info or short info sends onIdle to every
     * listener, without touching the short info.
     */
    void notifyListeners(DownloadInfo info, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners, boolean isAd) {
        if (listeners.isEmpty()) {
            return;
        }
        if (info == null || shortInfo == null) {
            for (DownloadStatusChangeListener listener : listeners) {
                listener.onIdle();
            }
            return;
        }
        int progress;
        try {
            progress = info.getTotalBytes() > 0
                    ? (int) ((info.getCurBytes() * 100) / info.getTotalBytes()) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            progress = 0;
        }
        // A negative percent, for example from a negative current byte count, is clamped to 0
        // before scaling.
        if (progress < 0) {
            progress = 0;
        }
        shortInfo.updateFromNewDownloadInfo(info);
        DownloadProgressUtils.scaleShortInfo(shortInfo);
        for (DownloadStatusChangeListener listener : listeners) {
            // This switch uses the raw engine status, unlike handleDownloadMessage, which maps it
            // first. Statuses not listed here, such as 6, notify nothing.
            switch (info.getStatus()) {
                case -4:
                case 0:
                    // With the app installed, a cancelled or zero status is shown as installed,
                    // with the short info status forced to -3 first.
                    if (DownloadUtils.isAdModel(downloadModel.model)) {
                        shortInfo.status = -3;
                        listener.onInstalled(shortInfo);
                    } else {
                        listener.onIdle();
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    listener.onDownloadActive(shortInfo,
                            DownloadProgressUtils.scaleProgress(info.getId(), progress));
                    break;
                // Listeners that also implement DownloadInfoChangeListener get the full info for
                // status 11. Other listeners see it as progress.
                case 11:
                    if (listener instanceof DownloadInfoChangeListener) {
                        ((DownloadInfoChangeListener) listener).onDownloadInfoChanged(info);
                    } else {
                        listener.onDownloadActive(shortInfo,
                                DownloadProgressUtils.scaleProgress(info.getId(), progress));
                    }
                    break;
                case -3:
                    // Here the isAd argument, not isAdModel, chooses between installed and
                    // finished.
                    if (isAd) {
                        listener.onInstalled(shortInfo);
                    } else {
                        listener.onDownloadFinished(shortInfo);
                    }
                    break;
                case -1:
                    listener.onDownloadFailed(shortInfo);
                    break;
                case -2:
                    listener.onDownloadPaused(shortInfo,
                            DownloadProgressUtils.scaleProgress(info.getId(), progress));
                    break;
            }
        }
    }

    /**
     * Each map value contributes at most one listener. It can be the listener itself or the target
     * of a soft or weak reference. Cleared references and other values are skipped. A null or
     * empty map gives an empty list.
     */
    public static List<DownloadStatusChangeListener> getStatusListeners(
            Map<Integer, Object> listeners) {
        List<DownloadStatusChangeListener> progressListeners = new ArrayList<>();
        if (listeners != null && !listeners.isEmpty()) {
            for (Object listener : listeners.values()) {
                if (listener instanceof DownloadStatusChangeListener) {
                    progressListeners.add((DownloadStatusChangeListener) listener);
                } else if (listener instanceof SoftReference &&
                        ((SoftReference) listener).get() instanceof DownloadStatusChangeListener) {
                    progressListeners.add((DownloadStatusChangeListener) ((SoftReference) listener).get());
                } else if (listener instanceof WeakReference &&
                        ((WeakReference) listener).get() instanceof DownloadStatusChangeListener) {
                    progressListeners.add((DownloadStatusChangeListener) ((WeakReference) listener).get());
                }
            }
        }
        return progressListeners;
    }

    /**
     * Works like getStatusListeners. A value that implements both interfaces appears in both
     * lists.
     */
    public static List<DownloadInfoChangeListener> getInfoListeners(
            Map<Integer, Object> listeners) {
        List<DownloadInfoChangeListener> infoListeners = new ArrayList<>();
        if (listeners != null && !listeners.isEmpty()) {
            for (Object listener : listeners.values()) {
                if (listener instanceof DownloadInfoChangeListener) {
                    infoListeners.add((DownloadInfoChangeListener) listener);
                } else if (listener instanceof SoftReference &&
                        ((SoftReference) listener).get() instanceof DownloadInfoChangeListener) {
                    infoListeners.add((DownloadInfoChangeListener) ((SoftReference) listener).get());
                } else if (listener instanceof WeakReference &&
                        ((WeakReference) listener).get() instanceof DownloadInfoChangeListener) {
                    infoListeners.add((DownloadInfoChangeListener) ((WeakReference) listener).get());
                }
            }
        }
        return infoListeners;
    }

    /**
     * The item's value is the field with the same key inside the log-extra JSON, and is empty when
     * that field is missing. Malformed JSON is passed to the global exception listener and gives
     * null, as does empty input.
     */
    private NamedValue parseLogExtra(String logExtra) {
        String logExtraKey = decrypt_string.decrypt(new int[]{53368, 27, 20, 17, 27, 19, 17, 28});
        try {
            if (!TextUtils.isEmpty(logExtra)) {
                return new NamedValue(logExtraKey, new JSONObject(logExtra).optString(logExtraKey));
            }
        } catch (JSONException e) {
            DownloadGlobals.getExceptionListener().onException(e, decrypt_string.decrypt(new int[]{35240, 216, 201,
                    218, 219, 205, 228, 199, 207, 237, 208, 220, 218, 201, 136, 237, 218, 218, 199, 218}));
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Maps each engine callback to a status code carried in arg1: prepare 1, start 2, progress 4,
     * pause -2, success -3, failure -1, cancel -4 and info change 11. The failure's exception is
     * dropped, and only the info travels.
     */
    static class DownloadMessageListener extends DownloadLogListener {

        /**
         * Receives every message built in sendMessage. Delivery happens on that handler's thread
         * rather than the engine callback thread.
         */
        private WeakHandler messageHandler;

        DownloadMessageListener(WeakHandler handler) {
            messageHandler = handler;
        }

        @Override
        public void onPrepare(DownloadInfo downloadInfo) {
            sendMessage(downloadInfo, 1);
        }

        @Override
        public void onDownloadStart(DownloadInfo downloadInfo) {
            sendMessage(downloadInfo, 2);
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            sendMessage(downloadInfo, 4);
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            sendMessage(downloadInfo, -2);
        }

        @Override
        public void onSuccessed(DownloadInfo downloadInfo) {
            sendMessage(downloadInfo, -3);
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, BaseException e) {
            sendMessage(downloadInfo, -1);
        }

        @Override
        public void onCanceled(DownloadInfo downloadInfo) {
            sendMessage(downloadInfo, -4);
        }

        @Override
        public void onInfoChanged(DownloadInfo downloadInfo) {
            sendMessage(downloadInfo, 11);
        }

        private void sendMessage(DownloadInfo info, int status) {
            // Message.obtain reuses a pooled message. The what value 3 is the one
            // handleDownloadMessage accepts, and the info rides in obj.
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = info;
            msg.arg1 = status;
            messageHandler.sendMessage(msg);
        }
    }
}
