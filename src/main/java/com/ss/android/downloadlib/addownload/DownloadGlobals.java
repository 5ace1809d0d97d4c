/*
 * Process-wide static registry of the download library's hook objects and the application Context.
 * Callers install hooks through the setters. Some getters return whatever was stored, possibly
 * null; others create a no-op or default instance on first request and keep it. init or
 * initIfAbsent must run before getContext, which throws otherwise. getExtraJson hands remote
 * switches to the rest of the library and never returns null.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.ss.android.download.api.config.AdEventConfigs;
import com.ss.android.download.api.config.AppInfo;
import com.ss.android.download.api.config.DialogConfig;
import com.ss.android.download.api.config.DialogInterceptor;
import com.ss.android.download.api.config.DialogShower;
import com.ss.android.download.api.config.DownloadCallbacks;
import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.config.EventConfig;
import com.ss.android.download.api.config.EventListener;
import com.ss.android.download.api.config.EventLogger;
import com.ss.android.download.api.config.ExtraJsonConfig;
import com.ss.android.download.api.config.HeaderConfig;
import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.download.api.config.NetworkConfig;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.UiConfig;
import com.ss.android.download.api.config.WebUrlHandler;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.impl.DefaultAdEventConfigs;
import com.ss.android.download.api.impl.DefaultDialogShower;
import com.ss.android.download.api.listener.ExceptionListener;
import com.ss.android.download.api.model.DownloadConfig2;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.callback.DownloadFailListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadGlobals {
    private static DialogConfig dialogConfig = null;
    private static DialogInterceptor dialogInterceptor = null;
    private static DialogShower downloadSettings = null;
    private static NetworkClient buttonClickConfig = null;
    private static AdEventConfigs adEventConfigs = null;
    private static DownloadFailListener downloadListener = null;
    private static EventListener eventListener = null;
    private static NetworkConfig networkConfig = null;
    private static HeaderConfig headerConfig = null;
    private static ExtraJsonConfig extraJsonConfig = null;
    private static EventLogger eventLogger = null;
    private static PermissionConfig permissionConfig = null;
    private static DownloadCallbacks downloadCallbacks = null;
    private static ExceptionListener exceptionListener = null;
    private static UiConfig uiConfig = null;
    private static WebUrlHandler webUrlHandler = null;
    private static DownloadConfig2 adConfigs = null;
    private static DownloadConfig downloadConfig = null;
    private static EventConfig eventConfig = null;
    private static AppInfo appInfo = null;
    /**
     * Holds the application context, never the Context passed in, so no activity is kept alive by
     * this field.
     */
    private static Context appContext = null;
    /**
     * Shared fallback that getExtraJson returns whenever no usable config JSON exists.
     */
    public static final JSONObject emptyJson = new JSONObject();

    /**
     * Always replaces any stored context, and throws when the Context or its application context
     * is null.
     */
    public static void init(Context context) {
        if (context == null || context.getApplicationContext() == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{7811, 192, 236, 237, 247, 230, 251, 247, 163, 234, 240, 163, 237, 246, 239, 239}));
        appContext = context.getApplicationContext();

    }

    /**
     * Unlike init, keeps a context that is already stored, and returns silently on null input
     * instead of throwing.
     */
    public static void initIfAbsent(Context context) {
        if (appContext == null) {
            if (context == null || context.getApplicationContext() == null)
                return;
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Throws IllegalArgumentException until init or initIfAbsent has stored a context.
     */
    public static Context getContext() {
        if (appContext == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33867, 8, 36, 37, 63, 46, 51, 63, 107, 34, 56, 107, 37, 62, 39, 39}));
        return appContext;
    }

    public static void setPermissionConfig(PermissionConfig permissionConfig) {
        DownloadGlobals.permissionConfig = permissionConfig;
    }

    public static void setDownloadConfig(DownloadConfig downloadConfig) {
        DownloadGlobals.downloadConfig = downloadConfig;
    }

    public static void setDownloadSettings(DialogShower downloadSettings) {
        DownloadGlobals.downloadSettings = downloadSettings;
    }

    public static void setButtonClickConfig(NetworkClient buttonClickConfig) {
        DownloadGlobals.buttonClickConfig = buttonClickConfig;
    }

    public static void setAdEventConfigs(AdEventConfigs adEventConfigs) {
        DownloadGlobals.adEventConfigs = adEventConfigs;
    }

    public static void setExtraJsonConfig(ExtraJsonConfig extraJsonConfig) {
        DownloadGlobals.extraJsonConfig = extraJsonConfig;
    }

    public static void setNetworkConfig(NetworkConfig networkConfig) {
        DownloadGlobals.networkConfig = networkConfig;
    }

    /**
     * Stores into the adConfigs field, which getAppInfo reads back.
     */
    public static void setAppInfo(DownloadConfig2 appInfo) {
        DownloadGlobals.adConfigs = appInfo;
    }

    public static PermissionConfig getPermissionConfig() {
        return DownloadGlobals.permissionConfig;
    }

    /**
     * Created on first request as a listener whose two callbacks do nothing, and the same instance
     * is returned afterwards.
     */
    public static EventListener getEventListener() {
        if (DownloadGlobals.eventListener == null)
            DownloadGlobals.eventListener = new EventListener() {
                @Override
                public void onEvent(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig) {}

                @Override
                public void onEvent(Context context, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, String first, String second) {}
            };
        return DownloadGlobals.eventListener;
    }

    /**
     * When nothing was set, or null was set, a DefaultDialogShower is created and kept for later
     * calls.
     */
    public static DialogShower getDownloadSettings() {
        if (DownloadGlobals.downloadSettings == null)
            DownloadGlobals.downloadSettings = new DefaultDialogShower();
        return DownloadGlobals.downloadSettings;
    }

    /**
     * May return null; this getter has no default.
     */
    public static NetworkClient getButtonClickConfig() {
        return DownloadGlobals.buttonClickConfig;
    }

    /**
     * Falls back to a DefaultAdEventConfigs created once and cached.
     */
    public static AdEventConfigs getAdEventConfigs() {
        if (DownloadGlobals.adEventConfigs == null)
            DownloadGlobals.adEventConfigs = new DefaultAdEventConfigs();
        return DownloadGlobals.adEventConfigs;
    }

    /**
     * The fallback ignores every failure callback.
     */
    public static DownloadFailListener getDownloadListener() {
        if (DownloadGlobals.downloadListener == null)
            DownloadGlobals.downloadListener = new DownloadFailListener() {
                @Override
                public void onDownloadFailed(DownloadInfo downloadInfo, BaseException exception, int status) {}
            };
        return DownloadGlobals.downloadListener;
    }

    public static HeaderConfig getHeaderConfig() {
        return DownloadGlobals.headerConfig;
    }

    public static EventLogger getEventLogger() {
        if (DownloadGlobals.eventLogger == null)
            DownloadGlobals.eventLogger = new EventLogger() {
                @Override
                public void logEvent(String event, int code, JSONObject params) {}
            };
        return DownloadGlobals.eventLogger;
    }

    /**
     * When the hook is absent or its getConfigJson returns null, the shared empty object is
     * returned. Callers can therefore call optInt or optString directly and receive their default
     * values.
     */
    public static JSONObject getExtraJson() {
        return (DownloadGlobals.extraJsonConfig != null && DownloadGlobals.extraJsonConfig.getConfigJson() != null) ? DownloadGlobals.extraJsonConfig.getConfigJson() : emptyJson;
    }

    public static DownloadConfig2 getAppInfo() {
        // A DownloadConfig2 built with only the Builder's defaults.
        if (DownloadGlobals.adConfigs == null)
            DownloadGlobals.adConfigs = (new DownloadConfig2.Builder()).build();
        return DownloadGlobals.adConfigs;
    }

    public static DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public static NetworkConfig getNetworkConfig() {
        return DownloadGlobals.networkConfig;
    }

    /**
     * Returns the AppInfo field, with no default.
     */
    public static AppInfo getEventConfig() {
        return appInfo;
    }

    public static EventConfig getUiConfig() {
        return eventConfig;
    }

    public static DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public static DialogInterceptor getDialogInterceptor() {
        return dialogInterceptor;
    }

    public static void setWebUrlHandler(WebUrlHandler webUrlHandler) {
        DownloadGlobals.webUrlHandler = webUrlHandler;
    }

    public static WebUrlHandler getWebUrlHandler() {
        return DownloadGlobals.webUrlHandler;
    }

    public static UiConfig getFlowHandler() {
        return uiConfig;
    }

    public static void setExceptionListener(ExceptionListener exceptionListener) {
        DownloadGlobals.exceptionListener = exceptionListener;
    }

    public static ExceptionListener getExceptionListener() {
        // The fallback swallows every reported exception, so exception reports made before a
        // listener is installed are dropped.
        if (DownloadGlobals.exceptionListener == null)
            DownloadGlobals.exceptionListener = new ExceptionListener() {
                @Override
                public void onException(Throwable throwable, String s) {

                }
            };
        return exceptionListener;
    }

    public static DownloadCallbacks getDownloadCallbacks() {
        // The fallback ignores every download action.
        if (DownloadGlobals.downloadCallbacks == null)
            DownloadGlobals.downloadCallbacks = new DownloadCallbacks() {
                @Override
                public void onDownloadAction(Context context, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, String s, int i) {}
            };
        return downloadCallbacks;
    }

    // Scoped storage (targetSdk 29 without legacy storage, or above) uses the app's own downloads folder
    public static String getDownloadDirectory() {
        // Any Throwable in this block, including getContext throwing or getExternalFilesDir
        // returning null, makes the method return null.
        try {
            int targetSdk = getContext().getApplicationInfo().targetSdkVersion;
            // Example: an API 30 device with targetSdk 30 takes this branch, and so does an API 29
            // device with targetSdk 29 when legacy storage is off. The same API 29 device with
            // legacy storage on falls through to the public path.
            if (Build.VERSION.SDK_INT >= 29 && ((targetSdk == 29 && !Environment.isExternalStorageLegacy()) || targetSdk > 29))
                return getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // The public path is the external storage root, a separator, then a folder name read
            // from the extra JSON, with a built-in name when the key is absent.
            StringBuilder stringBuilder = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).append(File.separator);
            JSONObject extraJson = getExtraJson();
            String key = decrypt_string.decrypt(new int[]{31442, 182, 183, 180, 179, 167, 190, 166, 141, 161, 179, 164, 183, 141, 182, 187, 160, 141, 188, 179, 191, 183});
            String defaultName = decrypt_string.decrypt(new int[]{41072, 50, 9, 4, 21, 52, 31, 7, 30, 28, 31, 17, 20});
            return stringBuilder.append(extraJson.optString(key, defaultName)).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isInitialized() {
        // Checks just these five hooks; the ones with lazy defaults do not count toward
        // initialization.
        return DownloadGlobals.permissionConfig != null && DownloadGlobals.buttonClickConfig != null && DownloadGlobals.extraJsonConfig != null && DownloadGlobals.networkConfig != null
                && DownloadGlobals.webUrlHandler != null;
    }

    public static String getProviderKey() {
        return decrypt_string.decrypt(new int[]{27193, 8, 23, 14, 23, 9});
    }

    public static void cancelDownload(String url) {
        // Only forwards the URL to AppDownloadController's setCustomName.
        AppDownloadController.getInstance().setCustomName(url);
    }
}
