package com.qq.e.comm.plugin.apkmanager.state;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * The states of an APK task and the kinds of download dialog. States: 0 none, 1 installed,
 * 2 installing, 4 downloading, 8 downloaded, 16 failed, 32 paused, 64 cancelled, 128 waiting.
 */
public final class ApkPackageUtils {
    public static final int NONE = 0;
    public static final int INSTALLED = 1;
    public static final int INSTALLING = 2;
    public static final int DOWNLOADING = 4;
    public static final int DOWNLOADED = 8;
    public static final int FAILED = 16;
    public static final int PAUSED = 32;
    public static final int CANCELLED = 64;
    public static final int WAITING = 128;

    /** Dialog kinds: a plain confirmation, and one that shows how many downloads wait. */
    public static final int DIALOG_CONFIRM = 1;
    public static final int DIALOG_COUNT = 2;

    private ApkPackageUtils() {
    }

    public static boolean isInstalled(int state) {
        return state == INSTALLED;
    }

    /** Whether an app with this package name is installed on the device. */
    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PluginRuntime.getInstance().getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalledState(int state) {
        return isInstalled(state);
    }

    public static boolean isInstalledStatus(int state) {
        return isInstalled(state);
    }

    public static boolean isInstalling(int state) {
        return state == INSTALLING;
    }

    public static boolean isDownloading(int state) {
        return state == DOWNLOADING;
    }

    public static boolean isDownloaded(int state) {
        return state == DOWNLOADED;
    }

    public static boolean isPaused(int state) {
        return state == PAUSED;
    }

    /** Downloaded or already installed: nothing is left to fetch. */
    public static boolean isCompleted(int state) {
        return state == DOWNLOADED || state == INSTALLED;
    }

    /** States after which a new download starts from zero. */
    public static boolean resetsProgress(int state) {
        return state == NONE || state == FAILED || state == CANCELLED;
    }

    public static boolean isConfirmDialog(int dialogType) {
        return dialogType == DIALOG_CONFIRM;
    }

    public static boolean isCountDialog(int dialogType) {
        return dialogType == DIALOG_COUNT;
    }

    /** A confirmation for a single app: no count is shown. */
    public static boolean isSilentKind(int count) {
        return count <= 1;
    }

    /** A confirmation that lists several waiting apps. */
    public static boolean isPopupKind(int count) {
        return count > 1;
    }
}
