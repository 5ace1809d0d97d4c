package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ss.android.socialbase.appdownloader.intent.JsonIntentBuilder;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * The "install unknown apps" guide: whether this app may install APKs, the settings page that
 * grants it, and the events of the guide (sent to the engine's monitor listener).
 */
public class UnknownSourceInstaller {

    /** Told what was installed from a download (the APK's name and version). */
    public interface InstallResultListener {
        void onResult(DownloadInfo downloadInfo, DownloadRecord scanResult);
    }

    /** The outcome of checking an installer entry of the settings: 0 means usable. */
    public static class VerifyResult {
        public final int resultCode;

        VerifyResult(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    private static InstallResultListener installListener;

    /** True from the moment the guide is shown until the user answered it. */
    private static volatile boolean delayInstallActive;

    public static void setInstallListener(InstallResultListener listener) {
        installListener = listener;
    }


    public static boolean canInstallUnknownSources(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        try {
            return context.getPackageManager().canRequestPackageInstalls();
        } catch (Throwable e) {
            return true;
        }
    }

    public static boolean isDelayInstallActive() {
        return delayInstallActive;
    }

    static void setDelayInstallActive(boolean active) {
        delayInstallActive = active;
    }

    /** Opens this app's "install unknown apps" settings page; false when there is none. */
    public static boolean tryInstallCompat(Activity activity, Intent targetIntent, int downloadId, JSONObject params) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        return startActivityChecked(activity, settings, false);
    }

    /** Starts the intent; false when no activity takes it. */
    public static boolean startActivityChecked(Context context, Intent intent, boolean newTask) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (newTask || !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The user went to the settings page. */
    public static void reportInstallCheck(int downloadId, JSONObject params) {
        report(downloadId, "guide_open_setting", params);
    }

    /** The user confirmed the guide. */
    public static void reportInstallResult(int downloadId, JSONObject params) {
        delayInstallActive = false;
        report(downloadId, "guide_confirm", params);
    }

    /** The user dismissed the guide; the system installer asks on its own. */
    public static void reportSilentResult(int downloadId, JSONObject params) {
        delayInstallActive = false;
        report(downloadId, "guide_cancel", params);
    }

    /** The entry's installer intent (as JsonIntentBuilder reads it) can be started here. */
    public static VerifyResult verifyItem(JSONObject item, DownloadSettings settings) {
        Context context = DownloadServiceHub.getContext();
        Intent intent = context == null || item == null ? null
                : new JsonIntentBuilder(context, settings, "", item).createIntent();
        if (intent == null) {
            return new VerifyResult(1);
        }
        try {
            return new VerifyResult(context.getPackageManager().queryIntentActivities(intent, 0).isEmpty() ? 2 : 0);
        } catch (Throwable e) {
            return new VerifyResult(3);
        }
    }

    /**
     * Starts the entry's installer intent for the download's file; true when it started. The
     * record gets the file's path.
     */
    public static boolean tryInstallWithPrompt(Context context, Activity activity, JSONObject item, int downloadId, DownloadRecord record) {
        if (context == null || item == null) {
            return false;
        }
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        String filePath = info == null ? "" : info.getTargetFilePath();
        if (record != null) {
            record.filePath = filePath;
        }
        Intent intent = new JsonIntentBuilder(context, DownloadSettings.forDownloadId(downloadId), filePath, item).createIntent();
        return startActivityChecked(activity != null ? activity : context, intent, activity == null);
    }

    /** 0 when this app may install the APK it downloads; 1 when the user must allow it first. */
    public static int checkForcedRedirect(DownloadSettings settings) {
        return canInstallUnknownSources(DownloadServiceHub.getContext()) ? 0 : 1;
    }

    private static void report(int downloadId, String event, JSONObject params) {
        DownloadServiceHub.getDefaultDownloadListener().onMonitorEvent(downloadId, event,
                params == null ? new JSONObject() : params);
    }
}
