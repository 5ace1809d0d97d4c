/*
 * Static helpers for starting an ad-related download and for reading values out of download
 * metadata. startDownload is the main path. It resolves a save path and retry count from the
 * request's settings, attaches handlers and starts the task through AppDownloadController. It then
 * records an AdDownloadInfo with AdDownloadManager, and either runs a configured install action or
 * shows a start message. The other methods test model types and status codes, or pull single
 * fields from JSON stored on a DownloadInfo or DownloadModel.
 */
package com.ss.android.downloadlib.addownload;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo2;
import com.ss.android.downloadlib.handler.AutoSplitHandler;
import com.ss.android.downloadlib.handler.MediaFileHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.DownloadRequest;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.environment.InstallPackageChecker;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    public static boolean isAdDownloadModel(DownloadModel dm) {
        // Requires all three: the ad flag, the AdDownloadModel subtype and model type 1.
        return (dm.isAd() && dm instanceof AdDownloadModel && dm.getModelType() == 1);
    }

    public static boolean isSpecialModelType(DownloadModel dm) {
        // Null-safe; true only for model type 2.
        return (dm != null && dm.getModelType() == 2);
    }

    public static boolean canClickAdButton(DownloadModel url, IDownloadButtonClickListener buttonListen) {
        // True when the model is an ad and a listener is supplied.
        return (url.isAd() && buttonListen != null);

    }

    public static int startDownload(DownloadInfo2 info, boolean backDialog, DownloadRequest downloadReq) {
        // Stays 0 when the request is null, has an empty task key or has no context; in that case
        // nothing is started.
        int downloadId = 0;
        if (downloadReq != null && !TextUtils.isEmpty(downloadReq.getTaskKey()) && downloadReq.getContext() != null) {
            int maxRetry;
            try {
                // The code from resolveSavePath becomes the retry count: -1 when no config
                // applies, 0 after a save path was applied, otherwise a nonzero status code.
                maxRetry = resolveSavePath(downloadReq, downloadReq.getTaskKey());
            } catch (Throwable e) {
                DownloadGlobals.getExceptionListener().onException(e, decrypt_string.decrypt(new int[]{59513, 11, 28, 29, 16, 11, 28, 26, 13, 42, 24, 15, 28, 41, 24, 13, 17, 48, 31, 41, 22, 10, 10, 16, 27, 21, 28}));
                // Any failure while resolving is reported and replaced by 4, so the download still
                // starts.
                maxRetry = 4;
            }
            downloadReq.setMaxRetry(maxRetry);
            // Code 0 means a save path was put on the request, and only then is the media file
            // handler attached.
            if (maxRetry == 0)
                downloadReq.setInstallHandler(new MediaFileHandler());
            if (downloadReq.isAutoSplit())
                downloadReq.addListener(new AutoSplitHandler());
            downloadId = AppDownloadController.getInstance().startDownload(downloadReq);
            // Stores the download id through setSourceType, the current wall-clock milliseconds
            // through setSpeed, and zero through setTotalSize.
            AdDownloadInfo adInfo = createAdDownloadInfo(info, downloadId);
            AdDownloadManager.getInstance().addInfo(adInfo);
            adInfo.setSourceType(downloadId);
            adInfo.setSpeed(System.currentTimeMillis());
            adInfo.setTotalSize(0L);
            DownloadSettings settings = DownloadSettings.forJsonObject(downloadReq.getExtras());
            // A message is shown only when no install action ran and the model allows it. The text
            // is the model's start text first, then a string from settings, then a built-in
            // message picked by backDialog. Every branch uses type 2.
            if (!tryHandleInstallAction(downloadReq, settings, downloadId) && info.model.isShowToast()) {
                String toastStr = info.model.getStartToast();
                if (TextUtils.isEmpty(toastStr))
                    toastStr = settings.optString(decrypt_string.decrypt(new int[]{49358, 170, 161, 185, 160, 162, 161, 175, 170, 145, 189, 186, 175, 188, 186, 145, 186, 161, 175, 189, 186, 145, 186, 171, 182, 186}));
                if (TextUtils.isEmpty(toastStr)) {
                    byte type;
                    String message;
                    if (backDialog) {
                        type = 2;
                        message = decrypt_string.decrypt(new int[]{4188, 85422, 85852, 84375, 89687, 106273, 126800, 82867, 83828, 126, 94797, 91864, 126, 98704, 96185, 91991, 93181, 91226});
                    } else {
                        type = 2;
                        message = decrypt_string.decrypt(new int[]{9895, 97109, 96679, 98156, 92332, 109018});
                    }
                    DownloadGlobals.getDownloadSettings().show(type, downloadReq.getContext(), info.model, message, null, 0);
                } else {
                    DownloadGlobals.getDownloadSettings().show(2, downloadReq.getContext(), info.model, toastStr, null, 0);
                }
            }
            return downloadId;
        }
        return downloadId;
    }

    /**
     * Builds the record from the model, event config and controller. When a per-download setting
     * (default 1) exceeds 1, it also marks whether the model's package is installed. For a package
     * that is not installed, getPackageInfo throws, the catch takes it, and the link-clicked flag
     * is left unset rather than set false.
     */
    private static AdDownloadInfo createAdDownloadInfo(DownloadInfo2 item, int downloadId) {
        AdDownloadInfo adInfo = new AdDownloadInfo(item.model, item.eventConfig, item.controller, downloadId);
        DownloadSettings provider = DownloadSettings.forDownloadId(downloadId);
        if (provider.optInt(decrypt_string.decrypt(new int[]{35746, 198, 205, 213, 204, 206, 205, 195, 198, 253, 199, 212, 199, 204, 214, 253, 205, 210, 214}), 1) > 1) {
            try {
                String pkgName = item.model.getPackageName();
                if (TextUtils.isEmpty(pkgName))
                    return adInfo;
                PackageInfo packageInfo = DownloadGlobals.getContext().getPackageManager().getPackageInfo(pkgName, 0);
                if (packageInfo != null) {
                    adInfo.setLinkClicked(true);
                } else {
                    adInfo.setLinkClicked(false);
                }
            } catch (Throwable e) {

            }
        }

        return adInfo;
    }

    private static boolean tryHandleInstallAction(DownloadRequest downloadReq, DownloadSettings settings, int downloadId) {
        // Returns false at once when the array is missing or empty.
        JSONArray targetItems = settings.optJSONArray(decrypt_string.decrypt(new int[]{45300, 149, 156, 171, 132, 152, 149, 154, 135}));
        if (targetItems != null && targetItems.length() != 0) {
            JSONObject targetJsonObj = null;
            int num = targetItems.length();
            // The scan stops at the first entry that settles the install action
            scan:
            for (int i = 0; i < num; i++) {
                JSONObject target = targetItems.optJSONObject(i);
                if (target != null) {
                    String targetType = target.optString(decrypt_string.decrypt(new int[]{62789, 49, 60, 53, 32}));
                    String storedType = decrypt_string.decrypt(new int[]{9474, 114, 110, 99, 108, 93, 97});
                    // An entry is considered only when its type equals the stored type or
                    // InstallPackageChecker supports it; other entries are skipped.
                    if (storedType.equals(targetType) || InstallPackageChecker.isSupported(target)) {
                        if (targetType.equals(decrypt_string.decrypt(new int[]{26134, 102, 122, 119, 120, 73, 119}))
                                || targetType.equals(decrypt_string.decrypt(new int[]{44841, 89, 69, 72, 71, 118, 75}))
                                || targetType.equals(decrypt_string.decrypt(new int[]{9752, 104, 116, 121, 118, 71, 125}))
                                || targetType.equals(decrypt_string.decrypt(new int[]{58433, 49, 45, 32, 47, 30, 39}))) {
                            // Verification code 0 stops the scan; any other code moves on to the
                            // next entry.
                            if (UnknownSourceInstaller.verifyItem(target, settings).resultCode == 0)
                                break scan;
                        } else if (targetType.equals(storedType)) {
                            // When several entries have the stored type, the last one reached
                            // before the scan stops is kept.
                            targetJsonObj = target;
                        } else if (targetType.equals(decrypt_string.decrypt(new int[]{34460, 236, 240, 253, 242, 195, 248}))
                                || targetType.equals(decrypt_string.decrypt(new int[]{55945, 249, 229, 232, 231, 214, 225}))) {
                            break scan;
                        } else if (targetType.equals(decrypt_string.decrypt(new int[]{25728, 240, 236, 225, 238, 223, 231}))) {
                            if (UnknownSourceInstaller.verifyItem(target, settings).resultCode == 0)
                                break scan;
                        }
                    }
                }
            }
            if (targetJsonObj != null) {
                int installFlag = targetJsonObj.optInt(decrypt_string.decrypt(new int[]{38046, 237, 246, 241, 233, 193, 235, 240, 245, 240, 241, 233, 240, 193, 237, 241, 235, 236, 253, 251, 193, 241, 240, 193, 237, 234, 255, 236, 234, 235, 238}));
                // Only flag value 1 attempts the install, and the result of tryInstallWithPrompt
                // becomes the return value.
                if (installFlag == 1)
                    return UnknownSourceInstaller.tryInstallWithPrompt(DownloadServiceHub.getContext(), null, targetJsonObj, downloadId, new DownloadRecord());
            }

            return false;
        }

        return false;
    }

    /**
     * Returns null for a null info, an empty extra string or extra text that is not valid JSON.
     * Otherwise it returns one string field, which is also null when the key is absent.
     */
    public static String getDownloadInfoExtra(DownloadInfo info) {
        if (info == null)
            return null;
        try {
            String Richtext = info.getExtra();
            if (TextUtils.isEmpty(Richtext))
                return null;
            JSONObject jsonObject = new JSONObject(Richtext);
            String key = decrypt_string.decrypt(new int[]{45639, 41, 40, 51, 46, 33, 46, 36, 38, 51, 46, 40, 41, 24, 45, 50, 42, 55, 24, 50, 53, 43});
            return jsonObject.optString(key, null);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }

    }

    /**
     * Returns -1 when the settings lack the config object or its required string. It returns 0
     * after setting a save path on the request, and the forced-redirect check's nonzero code when
     * that check refuses. Otherwise it returns 8 for an existing download and 9 for a new one.
     */
    private static int resolveSavePath(DownloadRequest downloadReq, String url) {
        DownloadSettings downloadSettings = DownloadSettings.forJsonObject(downloadReq.getExtras());
        JSONObject configJson = downloadSettings.optJSONObject(decrypt_string.decrypt(new int[]{8647, 163, 168, 176, 169, 171, 168, 166, 163, 152, 163, 174, 181}));
        if (configJson == null || TextUtils.isEmpty(configJson.optString(decrypt_string.decrypt(new int[]{32586, 46, 35, 56, 21, 36, 43, 39, 47})))) {
            return -1;
        }

        String rawName = downloadReq.getFileHash();
        String transferName = downloadReq.getDownloadDir();
        if (TextUtils.isEmpty(transferName)) {
            // Used when the request gives no name of its own; the name is derived from the URL,
            // the raw name and the user agent.
            transferName = DownloadInstallUtils.resolveFileName(url, rawName, downloadReq.getUserAgent(), true);
        }

        // Keep only the last 255 characters of an overlong file name
        if (transferName.length() > 255) {
            // Example: a 300-character name keeps characters 45 through 299, so the suffix
            // survives.
            transferName = transferName.substring(transferName.length() - 255);
        }

        if (TextUtils.isEmpty(rawName)) {
            rawName = transferName;
        }

        String savePathFinal = downloadReq.getUrl();
        if (TextUtils.isEmpty(savePathFinal)) {
            savePathFinal = DownloadInstallUtils.getDefaultDownloadPath();
        }

        // The base directory comes from the request, or the default download path when it is
        // empty, with the normalized raw name appended.
        savePathFinal = savePathFinal + File.separator + DownloadInstallUtils.normalizeFileName(rawName, downloadSettings);
        DownloadInfo info = AppDownloadController.getInstance().findDownloadInfo(downloadReq.getContext(), url);
        // An existing download whose save path was redirected keeps that path and its stored
        // settings. A settings string that fails to parse is ignored, and the method still returns
        // 0.
        if (info != null && info.isSavePathRedirected()) {
            downloadReq.setUrl(info.getSavePath());
            try {
                downloadReq.setExtras(new JSONObject(info.getDownloadSettingString()));
            } catch (Throwable ignore) {

            }
            return 0;
        }

        // Only a new download is checked, by comparing its adjusted file type without regard to
        // case against one specific type.
        if (info == null) {
            String fileType = AppDownloadController.getInstance().adjustFileSuffix(transferName, downloadReq.getUserAgent());
            if (decrypt_string.decrypt(new int[]{40941, 140, 157, 157, 129, 132, 142, 140, 153, 132, 130, 131, 194, 155, 131, 137, 195, 140, 131, 137, 159, 130, 132, 137, 195, 157, 140, 142, 134, 140, 138, 136, 192, 140, 159, 142, 133, 132, 155, 136}).equalsIgnoreCase(fileType)) {
                int result = UnknownSourceInstaller.checkForcedRedirect(downloadSettings);
                if (result == 0) {
                    downloadReq.setUrl(savePathFinal);
                    return 0;
                }
                return result;
            }
        }
        return info != null ? 8 : 9;
    }

    /**
     * An empty log extra or invalid JSON gives null, but a missing key gives an empty string,
     * since optString is called without a fallback.
     */
    public static String getLogExtraValue(DownloadModel model) {
        try {
            if (TextUtils.isEmpty(model.getLogExtra()))
                return null;
            JSONObject jsonObject = new JSONObject(model.getLogExtra());
            String key = decrypt_string.decrypt(new int[]{1066, 73, 70, 67, 73, 65, 67, 78});
            return jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same lookup pattern as getLogExtraValue, reading a different key.
     */
    public static String getLogExtraSecondaryValue(DownloadModel model) {
        try {
            if (TextUtils.isEmpty(model.getLogExtra()))
                return null;
            JSONObject jsonObject = new JSONObject(model.getLogExtra());
            String key = decrypt_string.decrypt(new int[]{28021, 28, 27, 1, 16, 27, 1, 42, 16, 13, 1, 7, 20});
            return jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static boolean isInstallableStatus(int status) {
        // Status 1 or 2.
        return (status == 2 || status == 1);
    }

    public static boolean isFinishedOrPendingStatus(int status) {
        // Status 0 or 1; status 1 passes this check and isInstallableStatus.
        return (status == 0 || status == 1);
    }
}
