/*
 * Builds the request objects that the download library needs to start an ad download: a model
 * builder, a controller builder and an event config. The two public model builders choose a
 * download URL, app name and package name, then hand off to fillDownloadModel. That method
 * attaches a bridge-event JSON, a settings JSON drawn from AdConfigManager and VideoCacheConfig, a
 * file location and a DeepLink. The remaining helpers copy an event config with new extra data,
 * resolve the download directory, add a click listener to a parameter map, and launch a deep link
 * through an Intent.
 */
package com.bytedance.sdk.openadsdk.core.oe.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.info.ReportHelper;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdDownloadUtils {
    /**
     * A null model yields an empty builder, so callers always get a non-null builder.
     */
    public static AdDownloadModel.Builder buildDownloadModelFromApp(String tag, AdModel model, JSONObject extra) {
        if (model == null) {
            return new AdDownloadModel.Builder();
        }
        ReportInfo info = model.getReportInfo();
        // One decrypt_string result seeds all three fields, so an ad without ReportInfo gets the
        // same default for URL, app name and package name.
        String downloadUrl = decrypt_string.decrypt(new int[]{45059});
        String packageName = downloadUrl;
        String appName = downloadUrl;
        if (info != null) {
            downloadUrl = info.getDownloadUrl();
            appName = info.getAppName();
            packageName = info.getPackageName();
        }
        return fillDownloadModel(tag, model, extra, downloadUrl, appName, packageName);
    }

    public static AdDownloadModel.Builder buildDownloadModel(String url, String tag, AdModel model, JSONObject extra) {
        if (model == null) {
            return new AdDownloadModel.Builder();
        }
        // An empty or null URL returns an empty builder before any settings or deep link are
        // attached.
        if (TextUtils.isEmpty(url)) {
            return new AdDownloadModel.Builder();
        }
        // Falls back to the app info's name when the model has none of its own
        String appName = model.getFormat();
        if (TextUtils.isEmpty(appName) && model.getAppInfo() != null) {
            appName = model.getAppInfo().getName();
        }
        // Argument order matters here: the fixed decrypt_string value fills fillDownloadModel's
        // appName parameter, and the name chosen above fills its packageName parameter.
        return fillDownloadModel(tag, model, extra, url, decrypt_string.decrypt(new int[]{3313}), appName);
    }

    private static AdDownloadModel.Builder fillDownloadModel(String tag, AdModel model, JSONObject extra, String downloadUrl, String appName, String packageName) {
        // Each of these two keys serves for both reading AdConfigManager settings and writing
        // downloadSettings, so the read key and the written key always match.
        String needConfirmDownloadDialog = decrypt_string.decrypt(new int[]{57367, 115, 120, 96, 121, 123, 120, 118, 115, 72, 100, 99, 118, 101, 99, 72, 99, 120, 118, 100, 99, 72, 99, 114, 111, 99});
        String apiNetTimeOut = decrypt_string.decrypt(new int[]{13357, 67, 66, 89, 68, 75, 68, 78, 76, 89, 68, 66, 67, 114, 66, 93, 89, 114, 31});
        JSONObject extendEventJson = new JSONObject();
        try {
            // Any failure while building the bridge event is swallowed, and the still-empty
            // extendEventJson is attached to the builder anyway.
            BridgeEvent bridgeEvent = BridgeEvent.create().setTag(tag).setExtra(extra).setAdInfo(model);
            extendEventJson.put(decrypt_string.decrypt(new int[]{35963, 20, 11, 30, 21, 36, 26, 31, 36, 8, 31, 16, 36, 31, 20, 12, 21, 23, 20, 26, 31, 36, 30, 3, 15, 9, 26}), bridgeEvent.toJson());
        } catch (Exception e) {
        }
        // The ad id goes through Double and keeps its long part. Both notification options come
        // from one SdkManager flag, in opposite ways: when notifications are on, the notification
        // shows and auto-install-without-notification is off, and the other way round. File URIs
        // are delegated to ReportHelper.toUri.
        AdDownloadModel.Builder downloadModelBuilder = new AdDownloadModel.Builder().setAdId(Double.valueOf(model.getAdId()).longValue()).setAppIcon(model.getIcon() == null ? null : model.getIcon().getUrl()).setIsShowNotification(SdkManager.getInstance().isNotificationEnabled()).setAutoInstallWithoutNotification(!SdkManager.getInstance().isNotificationEnabled()).setLogExtra(model.getLogExtra() == null ? null : model.getLogExtra().toString()).setExtra(extendEventJson).setDistinctDir(true).setIsAd(true).setFileUriProvider(new IDownloadFileUriProvider() {
            @Override
            public Uri getUriForFile(String path, String fileName) {
                return ReportHelper.toUri(path, fileName);
            }
        });
        // If any put throws JSONException, setDownloadSettings below is skipped and the builder
        // keeps no download settings at all.
        try {
            JSONObject adSetting = AdConfigManager.getInstance().getSettings();
            JSONObject downloadSettings = new JSONObject();
            int needConfirmDownloadDialogKey = adSetting.optInt(apiNetTimeOut, 0);
            // Only a stored value of exactly 1 stays 1. The default 0, and values such as 2 or -1,
            // all become 0.
            int needConfirmDownloadDialogKey2 = needConfirmDownloadDialogKey == 1 ? 1 : 0;
            // One value from VideoCacheConfig.getTtl is written under several keys. Lite mode
            // skips the four keys in the block below, but the key after it is always written.
            int needStartVideoPlay = VideoCacheConfig.getTtl(model);
            if (!SdkInfo.isLiteMode()) {
                downloadSettings.put(decrypt_string.decrypt(new int[]{17284, 231, 229, 234, 231, 225, 232, 219, 244, 229, 241, 247, 225, 219, 235, 244, 240, 237, 233, 237, 247, 225, 219, 247, 243, 237, 240, 231, 236}), needStartVideoPlay);
                downloadSettings.put(decrypt_string.decrypt(new int[]{64641, 226, 224, 239, 226, 228, 237, 222, 241, 224, 244, 242, 228, 222, 238, 241, 245, 232, 236, 232, 242, 228, 222, 246, 232, 231, 232, 222, 243, 228, 245, 224, 232, 239, 222, 242, 246, 232, 245, 226, 233}), needStartVideoPlay);
                downloadSettings.put(decrypt_string.decrypt(new int[]{667, 248, 250, 245, 248, 254, 247, 196, 235, 250, 238, 232, 254, 196, 244, 235, 239, 242, 246, 242, 232, 254, 196, 250, 235, 240, 196, 233, 254, 239, 250, 242, 245, 196, 232, 236, 242, 239, 248, 243}), needStartVideoPlay);
                downloadSettings.put(decrypt_string.decrypt(new int[]{60177, 114, 112, 127, 114, 116, 125, 78, 97, 112, 100, 98, 116, 78, 126, 97, 101, 120, 124, 120, 98, 116, 78, 117, 126, 102, 127, 125, 126, 112, 117, 78, 97, 116, 99, 114, 116, 127, 101, 78, 99, 116, 101, 112, 120, 127, 78, 98, 102, 120, 101, 114, 121}), needStartVideoPlay);
            }
            downloadSettings.put(decrypt_string.decrypt(new int[]{17327, 220, 199, 192, 216, 240, 223, 206, 218, 220, 202, 240, 204, 192, 193, 219, 198, 193, 218, 202, 240, 219, 192, 206, 220, 219}), needStartVideoPlay);
            // When the value equals 1, the toast is turned on and the first setting key is copied
            // from AdConfigManager, with a fixed decrypt_string default if it is absent.
            if (needStartVideoPlay == 1) {
                downloadModelBuilder.setIsShowToast(true);
                downloadSettings.put(needConfirmDownloadDialog, adSetting.optString(needConfirmDownloadDialog, decrypt_string.decrypt(new int[]{52455, 102677, 103399, 103724, 99052, 82842, 78827, 105834, 108486, 113758, 105756, 106248, 109157, 105659, 110321, 106289, 106863, 83714, 99052, 82842, 98844, 106054, 130277})));
            }
            downloadSettings.put(apiNetTimeOut, needConfirmDownloadDialogKey2);
            downloadSettings.put(decrypt_string.decrypt(new int[]{20921, 208, 202, 230, 204, 202, 220, 230, 214, 219, 212, 230, 218, 214, 215, 207, 220, 203, 205}), VideoCacheConfig.getState(model));
            downloadModelBuilder.setDownloadSettings(downloadSettings);
        } catch (JSONException e) {
        }
        // Runs after the settings JSON is set and before URL, names and file path are applied.
        applyCustomSettings(downloadModelBuilder);
        // Empty values are skipped, so the builder keeps whatever default it already holds for
        // that field.
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadModelBuilder.setDownloadUrl(downloadUrl);
        }
        if (!TextUtils.isEmpty(appName)) {
            downloadModelBuilder.setAppName(appName);
        }
        if (!TextUtils.isEmpty(packageName)) {
            downloadModelBuilder.setPackageName(packageName);
        }
        if (ProcessUtils.isMultiProcess()) {
            downloadModelBuilder.setNeedIndependentProcess(true);
        }
        // A custom directory is requested only when a download config exists and does not use the
        // default directory. getDownloadDir may return null, and any Throwable here is ignored.
        AdInfoItem info = SdkManager.getInstance().getDownloadConfig();
        if (info != null && !info.usesDefaultDir()) {
            try {
                downloadModelBuilder.setFilePath(getDownloadDir());
            } catch (Throwable ignored) {
            }
        }
        // The web URL is chosen by the open mode of the ad's DownloadInfo (as AdRuntimeUtils.tryOpenLanding
        // reads it). Type 2 without allowed web fallback gets no web URL. Type 1 uses its fallback URL. Anything else uses the ad's target URL. With
        // no deep link, only the web URL is set, with no id or open URL.
        DeepLink deepLink = new DeepLink();
        if (!TextUtils.isEmpty(model.getDeepLink())) {
            deepLink.setId(Long.valueOf(model.getAdId()));
            deepLink.setOpenUrl(model.getDeepLink());
            deepLink.setWebTitle(model.getTitle());
            if (model.getDownloadInfo() != null && model.getDownloadInfo().getOpenMode() == 2 && !AdModel.isWebFallbackAllowed(model)) {
                deepLink.setWebUrl(null);
            } else if (model.getDownloadInfo() != null && model.getDownloadInfo().getOpenMode() == 1) {
                deepLink.setWebUrl(model.getDownloadInfo().getFallbackUrl());
            } else {
                deepLink.setWebUrl(model.getTargetUrl());
            }
        } else {
            deepLink.setWebUrl(model.getTargetUrl());
        }
        downloadModelBuilder.setDeepLink(deepLink);
        return downloadModelBuilder;
    }

    public static void applyCustomSettings(AdDownloadModel.Builder downloadModelBuilder) {
    }

    /**
     * A non-empty download mode hint overrides the VideoCacheConfig limit and forces download mode
     * 2. The back dialog is always enabled, and the download is not added to download management.
     */
    public static AdDownloadController.Builder buildDownloadController(AdModel model) {
        int downloadLinkMode = VideoCacheConfig.getLoadRetry(model);
        int downloadMode = VideoCacheConfig.getLimit(model);
        if (model != null && !TextUtils.isEmpty(model.getDownloadModeHint())) {
            downloadMode = 2;
        }
        AdDownloadController.Builder downloadModelBuilder = new AdDownloadController.Builder().setLinkMode(downloadLinkMode).setDownloadMode(downloadMode).setIsEnableBackDialog(true).setIsAddToDownloadManage(false);
        // The AH and AM flags are copied only when the model and its controller config both exist.
        // Otherwise they keep the builder defaults.
        if (model != null && model.getControllerConfig() != null) {
            downloadModelBuilder.setEnableAH(model.getControllerConfig().isEnableAh());
            downloadModelBuilder.setEnableAM(model.getControllerConfig().isEnableAm());
        }
        return downloadModelBuilder;
    }

    /**
     * One tag serves as both button tag and item tag. The labels are fixed decrypt_string values,
     * click events are enabled and V3 events are disabled.
     */
    public static AdDownloadEventConfig.Builder buildEventConfig(String tag) {
        AdDownloadEventConfig.Builder eventConfigBuilder = new AdDownloadEventConfig.Builder().setClickButtonTag(tag).setClickItemTag(tag).setClickStartLabel(decrypt_string.decrypt(new int[]{59382, 149, 154, 159, 149, 157, 169, 133, 130, 151, 132, 130})).setClickContinueLabel(decrypt_string.decrypt(new int[]{50755, 32, 47, 42, 32, 40, 28, 32, 44, 45, 55, 42, 45, 54, 38})).setClickPauseLabel(decrypt_string.decrypt(new int[]{45574, 101, 106, 111, 101, 109, 89, 118, 103, 115, 117, 99})).setStorageDenyLabel(decrypt_string.decrypt(new int[]{63347, 23, 28, 4, 29, 31, 28, 18, 23, 44, 21, 18, 26, 31, 22, 23})).setClickInstallLabel(decrypt_string.decrypt(new int[]{56221, 254, 241, 244, 254, 246, 194, 244, 243, 238, 233, 252, 241, 241})).setIsEnableClickEvent(true).setIsEnableV3Event(false);
        return eventConfigBuilder;
    }

    /**
     * Rebuilds the config field by field so the new extra object can be attached. If either
     * argument is null, the original config comes back unchanged, which may itself be null.
     */
    public static DownloadEventConfig copyEventConfig(DownloadEventConfig eventConfig, JSONObject extra) {
        if (eventConfig != null && extra != null) {
            AdDownloadEventConfig.Builder eventConfigBuilder = new AdDownloadEventConfig.Builder().setClickButtonTag(eventConfig.getClickButtonTag()).setClickItemTag(eventConfig.getClickItemTag()).setClickStartLabel(eventConfig.getClickStartLabel()).setClickContinueLabel(eventConfig.getClickContinueLabel()).setClickPauseLabel(eventConfig.getClickPauseLabel()).setStorageDenyLabel(eventConfig.getStorageDenyLabel()).setClickInstallLabel(eventConfig.getClickInstallLabel()).setIsEnableClickEvent(eventConfig.isEnableClickEvent()).setIsEnableV3Event(eventConfig.isEnableV3Event()).setExtraEventObject(extra);
            return eventConfigBuilder.build();
        }
        return eventConfig;
    }

    /**
     * Uses the app-specific external downloads directory. The result of mkdirs is ignored, and
     * existence is checked again afterwards. The method returns null when external storage is
     * unavailable or the directory could not be created.
     */
    public static String getDownloadDir() {
        File externalFilesDir = AdSdkContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) {
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            if (externalFilesDir.exists()) {
                return externalFilesDir.getAbsolutePath();
            }
            return null;
        }
        return null;
    }

    /**
     * Does nothing for SDK version codes below 4400: 4399 returns early, while 4400 goes on. An
     * existing listener under the key is never replaced, so the first listener stored wins.
     */
    public static void putClickListener(Map<String, Object> params, IDownloadButtonClickListener clickListener) {
        if (SdkInfo.versionCode < 4400 || params == null || clickListener == null) {
            return;
        }
        String clickListenerKey = decrypt_string.decrypt(new int[]{61417, 141, 134, 158, 135, 133, 134, 136, 141, 171, 156, 157, 157, 134, 135, 170, 133, 128, 138, 130, 165, 128, 154, 157, 140, 135, 140, 155});
        if (params.get(clickListenerKey) != null) {
            return;
        }
        params.put(clickListenerKey, clickListener);
    }

    /**
     * tryOpenLanding runs before the Intent is built, so it is called even when launching the
     * activity later fails.
     */
    public static boolean startDeepLinkActivity(Context context, String link, AdModel model, String logLabel, boolean allowFallback) {
        if (context == null) {
            return false;
        }
        try {
            AdRuntimeUtils.tryOpenLanding(allowFallback, false, model, logLabel);
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{56415, 62, 49, 59, 45, 48, 54, 59, 113, 54, 49, 43, 58, 49, 43, 113, 62, 60, 43, 54, 48, 49, 113, 9, 22, 26, 8}));
            intent.setData(uri);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs when startActivity
            // is called from a context that is not an Activity.
            intent.addFlags(268435456);
            // The raw link string travels as an extra alongside the parsed Uri set as the data.
            intent.putExtra(decrypt_string.decrypt(new int[]{16983, 56, 39, 50, 57, 8, 34, 37, 59}), link);
            context.startActivity(intent);
            // Returns true once startActivity returns without throwing. Any Throwable, such as no
            // activity able to handle the Intent, makes the method return false.
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
