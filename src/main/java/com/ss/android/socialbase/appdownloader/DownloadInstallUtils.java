/*
 * Formats byte counts, decides whether a downloaded package file is installed or its installed app
 * opened, and adds helpers for file names, notification text, JSON flags and display values. The
 * install path runs installDownloadedApk, then an optional interceptor, then installByDefault,
 * then either InstallRequestQueue or installFromFile, which hands installApk to the IO pool and
 * reports the outcome as a monitor event. installApk parses the file's PackageInfo, which
 * getPackageInfoForFile caches on the DownloadInfo. It compares that with the installed package
 * through checkVersion, then either launches the installed app or builds an install intent that
 * listeners may intercept. Shared static state is limited to installResult, written on the
 * interceptor path, and a notification channel kept once created. Integer results use 1 for
 * started or handled, 2 for rejected or intercepted, and 0 when nothing could be started.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.AppFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.ConfirmListener;
import com.ss.android.socialbase.appdownloader.depend.DialogProvider;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.depend.DownloadInterceptor;
import com.ss.android.socialbase.appdownloader.depend.InterceptCallback;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;
import com.ss.android.socialbase.appdownloader.environment.apk.ApkParser;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.ComponentChecker;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields and methods are static, so callers use the class directly and any state is shared
 * across the process.
 */
public class DownloadInstallUtils {

    /**
     * Value handed back by installDownloadedApk when an interceptor exists. It is preset to 1 and
     * overwritten only if the interceptor calls back before intercept returns. Being static,
     * concurrent calls share it.
     */
    private static int installResult;
    /**
     * Channel built by createNotificationChannel2; once set, later calls skip creation and just
     * return the id.
     */
    private static NotificationChannel notificationChannel;

    /**
     * Passes precise as true, so every unit uses the longer decimal pattern in formatSizeUnit.
     */
    public static String formatFileSize(long size) {
        return formatFileSizeWithFlag(size, true);
    }

    /**
     * Scans units from largest to smallest and uses the first one not above size. Example: 1536
     * fails 2^40, 2^30 and 2^20, then matches 1024 at index 3, giving value 1.5 with unitNames[3].
     * Sizes below 1, zero or negative, return a fixed prefix joined to the byte unit name. Because
     * the last unit is 1, any size of at least 1 matches by index 4 at the latest, so the null
     * assignment is not reached.
     */
    public static String formatFileSizeWithFlag(long size, boolean precise) {
        long[] units = new long[]{1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        String[] unitNames = new String[]{decrypt_string.decrypt(new int[]{7678, 170, 188}), decrypt_string.decrypt(new int[]{28090, 253, 248}), decrypt_string.decrypt(new int[]{53362, 63, 48}), decrypt_string.decrypt(new int[]{25070, 165, 172}), decrypt_string.decrypt(new int[]{7264, 34})};
        if (size < 1L) {
            return decrypt_string.decrypt(new int[]{1651, 67, 83}) + unitNames[4];
        } else {
            int index = 0;

            String result;
            while (true) {
                if (index >= units.length) {
                    result = null;
                    break;
                }

                if (size >= units[index]) {
                    long unit = units[index];
                    String unitName = unitNames[index];
                    result = formatSizeUnit(size, unit, unitName, precise);
                    break;
                }

                ++index;
            }

            return result;
        }
    }

    /**
     * Divides by the unit, except for plain bytes, where the raw count is used unchanged. The
     * shorter pattern applies only when precise is false and unitName differs from two fixed
     * names; every other case uses the longer pattern. Both branches put the same separator
     * between number and unit name.
     */
    private static String formatSizeUnit(long size, long unit, String unitName, boolean precise) {
        double rawValue = (double) size;
        double value;
        if (unit > 1L) {
            value = (double) size / (double) unit;
        } else {
            value = rawValue;
        }

        DecimalFormat format;
        String result;
        StringBuilder preciseBuilder;
        StringBuilder builder;
        if (!precise && !decrypt_string.decrypt(new int[]{29326, 201, 204}).equals(unitName) && !decrypt_string.decrypt(new int[]{54565, 113, 103}).equals(unitName)) {
            format = new DecimalFormat(decrypt_string.decrypt(new int[]{62495, 60}));
            builder = new StringBuilder();
            builder.append(format.format(value));
            builder.append(decrypt_string.decrypt(new int[]{27740, 124}));
            builder.append(unitName);
            result = builder.toString();
        } else {
            format = new DecimalFormat(decrypt_string.decrypt(new int[]{2559, 220, 209, 220, 220}));
            preciseBuilder = new StringBuilder();
            preciseBuilder.append(format.format(value));
            preciseBuilder.append(decrypt_string.decrypt(new int[]{27740, 124}));
            preciseBuilder.append(unitName);
            result = preciseBuilder.toString();
        }
        return result;
    }

    /**
     * Same largest-unit search as formatFileSizeWithFlag, with its own unit names. It delegates to
     * formatSizeValue, which puts no separator between number and unit. Sizes below 1 return a
     * fixed prefix plus the byte unit name.
     */
    public static String formatFileSizeShort(long size) {
        long[] units = new long[]{1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        String[] unitNames = new String[]{decrypt_string.decrypt(new int[]{39785, 61, 43}), decrypt_string.decrypt(new int[]{55764, 147, 150}), decrypt_string.decrypt(new int[]{41339, 54, 57}), decrypt_string.decrypt(new int[]{44544, 75, 66}), decrypt_string.decrypt(new int[]{27096, 154})};
        if (size < 1L) {
            return decrypt_string.decrypt(new int[]{77, 125, 109}) + unitNames[4];
        } else {
            int index = 0;

            String result;
            while (true) {
                if (index >= units.length) {
                    result = null;
                    break;
                }

                if (size >= units[index]) {
                    long unit = units[index];
                    String unitName = unitNames[index];
                    result = formatSizeValue(size, unit, unitName);
                    break;
                }

                ++index;
            }

            return result;
        }
    }

    /**
     * One fixed unit name gets a shorter pattern and all others the longer one. unitName is reused
     * to carry the finished text. Example: 2048 bytes with unit 1024 formats the value 2.0 and
     * appends the name directly.
     */
    private static String formatSizeValue(long size, long unit, String unitName) {
        double rawValue = (double) size;
        double value;
        if (unit > 1L) {
            value = (double) size / (double) unit;
        } else {
            value = rawValue;
        }

        DecimalFormat format;
        StringBuilder builder;
        StringBuilder shortBuilder;
        if (decrypt_string.decrypt(new int[]{57780, 249, 246}).equals(unitName)) {
            format = new DecimalFormat(decrypt_string.decrypt(new int[]{15582, 253}));
            shortBuilder = new StringBuilder();
            shortBuilder.append(format.format(value));
            shortBuilder.append(unitName);
            unitName = shortBuilder.toString();
        } else {
            format = new DecimalFormat(decrypt_string.decrypt(new int[]{41416, 235, 230, 235, 235}));
            builder = new StringBuilder();
            builder.append(format.format(value));
            builder.append(unitName);
            unitName = builder.toString();
        }
        return unitName;
    }

    /**
     * Without an interceptor it installs directly and returns that result. With one, the
     * interceptor decides whether to continue by calling onIntercepted. The value returned is
     * whatever installResult holds when intercept returns, so a callback made later still runs the
     * install, but the caller has already received 1.
     */
    public static int installDownloadedApk(final Context context, final int downloadId, final boolean byUser) {
        DownloadInterceptor interceptor = AppDownloadController.getInstance().getInterceptor();
        if (interceptor == null) {
            return installByDefault(context, downloadId, byUser);
        } else {
            DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
            installResult = 1;
            InterceptCallback callback = new InterceptCallback() {
                @Override
                public void onIntercepted() {
                    installResult = DownloadInstallUtils.installByDefault(context, downloadId, byUser);
                }
            };
            interceptor.intercept(info, callback);
            return installResult;
        }
    }

    /**
     * Two per-download settings steer this. The first, when equal to 1, dismisses the download's
     * notification. The second, defaulting to 0, routes the request through InstallRequestQueue
     * when equal to 1 instead of installing at once. Any activity the queue currently holds is
     * finished before either path runs.
     */
    private static int installByDefault(Context context, int downloadId, boolean byUser) {
        int settingValue = DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{22046, 112, 113, 106, 119, 120, 119, 125, 127, 106, 119, 113, 112, 65, 113, 110, 106, 65, 44}));
        boolean useQueue = false;
        if (settingValue == 1) {
            DownloadNotifier.getInstance().dismissNotification(downloadId);
        }

        Activity activity = InstallRequestQueue.getInstance().getActivity();
        finishActivity(activity);
        settingValue = DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{63527, 78, 73, 84, 83, 70, 75, 75, 120, 86, 82, 66, 82, 66, 120, 66, 73, 70, 69, 75, 66}), 0);
        if (settingValue == 1) {
            useQueue = true;
        }

        if (useQueue) {
            return InstallRequestQueue.getInstance().requestInstall(context, downloadId, byUser);
        } else {
            return installFromFile(context, downloadId, byUser);
        }
    }

    /**
     * Returns 1 as soon as the install work is posted to the IO pool; installApk's real outcome is
     * reported only through sendInstallEvent. It returns and reports 2 when the info is missing,
     * its MIME type differs from the fixed string, the save path or name is empty, or the file
     * does not exist. With a null info the event is skipped.
     */
    public static int installFromFile(final Context context, final int downloadId, final boolean byUser) {
        final Downloader downloader = Downloader.getInstance(context);
        final DownloadInfo info = downloader.getDownloadInfo(downloadId);
        if (info != null) {
            String mimeType = info.getMimeType();
            if (decrypt_string.decrypt(new int[]{61423, 142, 159, 159, 131, 134, 140, 142, 155, 134, 128, 129, 192, 153, 129, 139, 193, 142, 129, 139, 157, 128, 134, 139, 193, 159, 142, 140, 132, 142, 136, 138, 194, 142, 157, 140, 135, 134, 153, 138}).equals(mimeType) && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
                final File apkFile = new File(info.getSavePath(), info.getName());
                if (apkFile.exists()) {
                    DownloadServiceHub.postTaskOnIoPool(new Runnable() {
                        @Override
                        public void run() {
                            AppDownloadController.getInstance().registerDownloadReceiver();
                            int result = DownloadInstallUtils.installApk(context, downloadId, byUser, info, apkFile);
                            // Only a started install (result 1) notifies the chunk strategy, and
                            // it passes null as the second argument.
                            if (result == 1 && AppDownloadController.getInstance().getChunkStrategy() != null) {
                                AppDownloadController.getInstance().getChunkStrategy().onInstallStarted(info, null);
                            }

                            sendInstallEvent(info, byUser, result);
                        }
                    });
                    return 1;
                }
            }
        }

        sendInstallEvent(info, byUser, 2);
        return 2;
    }

    /**
     * Builds a JSON event with the trigger type (1 for user, 2 otherwise), the install result and
     * the parsed package name, then sends it to the default listener's onMonitorEvent under a
     * fixed event name. A null info sends nothing. A JSON failure is printed and the partly filled
     * event is still sent.
     */
    private static void sendInstallEvent(DownloadInfo info, boolean byUser, int result) {
        if (info != null) {
            JSONObject event = new JSONObject();
            int type;
            if (byUser) {
                type = 1;
            } else {
                type = 2;
            }

            try {
                event.put(decrypt_string.decrypt(new int[]{56115, 81, 74, 108, 70, 64, 86, 65}), type);
                event.put(decrypt_string.decrypt(new int[]{5381, 115, 108, 96, 114, 90, 119, 96, 118, 112, 105, 113}), result);
                event.put(decrypt_string.decrypt(new int[]{37069, 191, 168, 172, 161, 146, 189, 172, 174, 166, 172, 170, 168, 146, 163, 172, 160, 168}), info.getFilePackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            DownloadServiceHub.getDefaultDownloadListener().onMonitorEvent(info.getId(), decrypt_string.decrypt(new int[]{272, 121, 126, 99, 100, 113, 124, 124, 79, 102, 121, 117, 103, 79, 98, 117, 99, 101, 124, 100}), event);
        }

    }

    /**
     * Returns 2 when the parsed package differs from the expected one and a listener asks to stop,
     * or when the install intent was intercepted. Returns 1 when the install service or
     * InstallIntentHandler takes over; otherwise it returns tryStartActivity's result. Returns 0
     * when no intent was available without interception. Parsing must come first, because the
     * progress callback, the mismatch check and the version check all read packageInfo.
     */
    public static int installApk(Context context, int downloadId, boolean byUser, DownloadInfo info, File file) {
        // Files in the app's data directory get a shell command run on them before installing
        if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            Process process = null;
            try {
                // The fixed command text is split on whitespace and the file's absolute path is
                // appended as one extra argument, so spaces in the path do not split it. The call
                // blocks until the process exits; any failure is printed and installation
                // continues.
                String[] commandParts = decrypt_string.decrypt(new int[]{25799, 164, 175, 170, 168, 163, 231, 242, 242, 242, 231}).trim().split("\\s+");
                String[] command = Arrays.copyOf(commandParts, commandParts.length + 1);
                command[commandParts.length] = file.getAbsolutePath();
                process = Runtime.getRuntime().exec(command);
                process.waitFor();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        // Parse errors are kept rather than thrown so the progress callback can report them
        // wrapped in a BaseException with code 2001.
        PackageInfo packageInfo = null;
        Throwable parseError = null;
        try {
            packageInfo = getPackageInfoForFile(info, file);
            if (packageInfo != null) {
                info.setFilePackageName(packageInfo.packageName);
            }
        } catch (Throwable e) {
            parseError = e;
        }

        // The progress callback learns the parse outcome: an exception with code 2001 when parsing
        // gave nothing, or result 11 with no exception on success.
        if (AppDownloadController.getInstance().getProgressCallback() != null) {
            if (packageInfo == null) {
                BaseException exception = new BaseException(2001, parseError);
                AppDownloadController.getInstance().getProgressCallback().onDownloadResult(info, exception, exception.getErrorCode());
            } else {
                AppDownloadController.getInstance().getProgressCallback().onDownloadResult(info, null, 11);
            }
        }

        // Stops before any intent is built when the package name inside the file differs from the
        // expected one and a listener asks to stop.
        if (handleInstalledPackageMismatch(context, info, packageInfo)) {
            return 2;
        }

        // When a setting is enabled, the parsed package name and version code are stored in the
        // download's temp cache under fixed keys.
        if (packageInfo != null && DownloadSettings.forDownloadId(info.getId()).isEnabled(decrypt_string.decrypt(new int[]{49342, 215, 208, 205, 202, 223, 210, 210, 225, 221, 223, 210, 210, 220, 223, 221, 213, 225, 219, 204, 204, 209, 204}))) {
            ConcurrentHashMap<String, Object> tempCacheData = info.getTempCacheData();
            tempCacheData.put(decrypt_string.decrypt(new int[]{37869, 136, 149, 153, 159, 140, 178, 140, 157, 134, 178, 157, 140, 142, 134, 140, 138, 136, 178, 131, 140, 128, 136}), packageInfo.packageName);
            tempCacheData.put(decrypt_string.decrypt(new int[]{6395, 158, 131, 143, 137, 154, 164, 154, 139, 144, 164, 141, 158, 137, 136, 146, 148, 149, 164, 152, 148, 159, 158}), packageInfo.versionCode);
        }

        // Set to 1 when a listener intercepted the install
        int[] interceptResult = new int[1];
        Intent intent;
        // If the installed app's version is the same or newer (see checkVersion), the installed
        // package's launch intent is used instead of an install intent. Example: file version 100
        // and installed version 100 opens the app, unless the per-download strict-comparison
        // setting is 1.
        if (isVersionApplicable(context, info, packageInfo)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        } else {
            // Only automatic installs try the install service. When it starts, a flag is set in
            // the temp cache and the method ends with 1.
            if (!byUser && startInstallService(context, downloadId, file)) {
                info.getTempCacheData().put(decrypt_string.decrypt(new int[]{59621, 128, 157, 145, 151, 132, 186, 150, 140, 137, 128, 139, 145, 186, 140, 139, 150, 145, 132, 137, 137, 186, 150, 144, 134, 134, 128, 128, 129}), true);
                return 1;
            }
            intent = buildInstallIntent(context, info, file, byUser, interceptResult);
        }

        // A null intent means either a listener intercepted (2), or no URI or launch intent was
        // available (0).
        if (intent == null) {
            return interceptResult[0] == 1 ? 2 : 0;
        }

        // Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        // A fixed boolean extra is added only when link mode is positive and a per-download
        // setting equals 1.
        if (info.getLinkMode() > 0 && DownloadSettings.forDownloadId(info.getId()).getInt(decrypt_string.decrypt(new int[]{32717, 172, 189, 189, 146, 164, 163, 190, 185, 172, 161, 161, 146, 191, 168, 185, 184, 191, 163, 146, 191, 168, 190, 184, 161, 185}), 0) == 1) {
            intent.putExtra(decrypt_string.decrypt(new int[]{55514, 187, 180, 190, 168, 181, 179, 190, 244, 179, 180, 174, 191, 180, 174, 244, 191, 162, 174, 168, 187, 244, 136, 159, 142, 143, 136, 148, 133, 136, 159, 137, 143, 150, 142}), true);
        }

        // InstallIntentHandler gets the first chance to start the intent, but only when nothing
        // intercepted. A launch intent also passes through here, because interceptResult stays 0
        // on that path.
        if (interceptResult[0] == 0 && InstallIntentHandler.handleInstallIntent(context, info, intent, byUser)) {
            return 1;
        }

        return tryStartActivity(context, intent);
    }

    /**
     * A registered processor may handle the intent itself, which gives 1. Its exceptions are
     * ignored and the normal start is tried. startActivity failing for any reason gives 0 instead
     * of throwing.
     */
    public static int tryStartActivity(Context context, Intent intent) {
        try {
            if (AppDownloadController.getInstance().getProcessor() != null) {
                boolean handled = AppDownloadController.getInstance().getProcessor().handleIntent(intent);
                if (handled) {
                    return 1;
                }
            }
        } catch (Throwable e) {
        }

        int result;
        try {
            context.startActivity(intent);
            result = 1;
        } catch (Throwable e) {
            result = 0;
        }

        return result;
    }

    /**
     * Listeners are consulted only when a parsed package name differs from the expected one; an
     * expected null counts as different. First the download callback is told with code 8, and the
     * install stops when isDownloadEnabled returns true. Next the per-download event listener is
     * told, and a config listener that is a ConfirmListener stops it when isConfirmed returns
     * true. Every other case returns false, including a null packageInfo.
     */
    public static boolean handleInstalledPackageMismatch(Context context, DownloadInfo info, PackageInfo packageInfo) {
        if (packageInfo != null && !packageInfo.packageName.equals(info.getPackageName())) {
            DownloadActionListener actionListener = AppDownloadController.getInstance().getDownloadCallback();
            boolean intercepted;
            if (actionListener != null) {
                actionListener.onPackageNameChanged(info.getId(), 8, info.getPackageName(), packageInfo.packageName, decrypt_string.decrypt(new int[]{8333}));
                intercepted = actionListener.isDownloadEnabled();
                if (intercepted) {
                    return true;
                }
            }

            DownloadChunkInfo eventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
            if (eventListener != null) {
                eventListener.onNotificationEvent(8, info, packageInfo.packageName, decrypt_string.decrypt(new int[]{845}));
                DialogProvider configListener = AppDownloadController.getInstance().getConfigListener();
                if (configListener instanceof ConfirmListener) {
                    intercepted = ((ConfirmListener) configListener).isConfirmed();
                    if (intercepted) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Off by default: the setting defaults to 1, and 1 returns false. Otherwise the device ROM
     * must belong to one of the two families RomUtils checks, and a fixed service component must
     * exist. The service receives the file path, the service package and two fixed integers as
     * extras. The result is true only when startService did not throw.
     */
    public static boolean startInstallService(Context context, int downloadId, File file) {
        boolean started = false;
        int disabled = DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{20321, 3, 0, 2, 10, 62, 12, 8, 20, 8, 62, 18, 8, 13, 4, 15, 21, 62, 8, 15, 18, 21, 0, 13, 13}), 1);
        if (disabled == 1) {
            return false;
        } else if (!RomUtils.isRomFamilyNs() && !RomUtils.isRomFamilyP()) {
            return false;
        } else {
            String servicePackage = decrypt_string.decrypt(new int[]{13365, 86, 90, 88, 27, 88, 92, 64, 92, 27, 70, 80, 86, 64, 71, 92, 65, 76, 86, 90, 71, 80});
            String serviceClass = decrypt_string.decrypt(new int[]{24014, 173, 161, 163, 224, 163, 167, 187, 167, 224, 171, 160, 186, 171, 188, 190, 188, 167, 189, 171, 224, 189, 171, 188, 184, 167, 173, 171, 224, 139, 160, 186, 135, 160, 189, 186, 175, 162, 162, 157, 171, 188, 184, 167, 173, 171});
            if (ComponentChecker.exists(context, servicePackage, serviceClass)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(servicePackage, serviceClass));
                Bundle extras = new Bundle();
                extras.putInt(decrypt_string.decrypt(new int[]{12120, 45, 43, 61, 42, 17, 60}), 0);
                extras.putInt(decrypt_string.decrypt(new int[]{52339, 21, 31, 18, 20}), 256);
                String path = file.getPath();
                extras.putString(decrypt_string.decrypt(new int[]{16630, 151, 134, 157, 166, 151, 130, 158}), path);
                extras.putString(decrypt_string.decrypt(new int[]{20928, 169, 174, 179, 180, 161, 172, 172, 165, 178, 144, 171, 167}), servicePackage);
                intent.putExtras(extras);

                try {
                    context.startService(intent);
                    started = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return started;
        }
    }

    /**
     * Flags used for every PackageManager lookup and archive parse in this class: 16384 when the
     * controller's config flag is enabled, otherwise 0.
     */
    public static int getPackageQueryFlags() {
        int flags;
        if (AppDownloadController.getInstance().isConfigEnabled()) {
            flags = 16384;
        } else {
            flags = 0;
        }

        return flags;
    }

    /**
     * Resolves a content or file URI, then builds an intent with a fixed action and a fixed MIME
     * type before asking listeners whether to intercept. On interception it sets
     * interceptResult[0] to 1 and returns null, so installApk can report 2 rather than 0. A null
     * URI returns null without touching interceptResult.
     */
    private static Intent buildInstallIntent(Context context, DownloadInfo info, File file, boolean byUser, int[] interceptResult) {
        Downloader downloader = Downloader.getInstance(context);
        IDownloadFileUriProvider uriProvider = downloader.getDownloadFileUriProvider(info.getId());
        String authority = AppDownloadController.getInstance().getCustomName();
        Uri uri = getApkUri(info.getId(), uriProvider, context, authority, file);
        if (uri == null) {
            return null;
        } else {
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{28425, 104, 103, 109, 123, 102, 96, 109, 39, 96, 103, 125, 108, 103, 125, 39, 104, 106, 125, 96, 102, 103, 39, 95, 64, 76, 94}));
            // On API 24 and above the receiving installer needs read permission on the content
            // URI.
            if (Build.VERSION.SDK_INT >= 24) {
                // Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.addFlags(1);
            }

            intent.setDataAndType(uri, decrypt_string.decrypt(new int[]{44885, 52, 37, 37, 57, 60, 54, 52, 33, 60, 58, 59, 122, 35, 59, 49, 123, 52, 59, 49, 39, 58, 60, 49, 123, 37, 52, 54, 62, 52, 50, 48, 120, 52, 39, 54, 61, 60, 35, 48}));
            boolean notIntercepted = false;
            DownloadActionListener actionListener = AppDownloadController.getInstance().getDownloadCallback();
            boolean callbackIntercepted = notIntercepted;
            if (actionListener != null) {
                callbackIntercepted = notIntercepted;
                // A true answer from onEnabledChanged marks the install as intercepted.
                if (actionListener.onEnabledChanged(info.getId(), byUser)) {
                    callbackIntercepted = true;
                }
            }

            DownloadChunkInfo eventListener = downloader.getDownloadNotificationEventListener(info.getId());
            boolean intercepted = callbackIntercepted;
            // When a per-download event listener exists, its interceptInstall answer replaces the
            // callback's answer, whichever way either went.
            if (eventListener != null) {
                intercepted = eventListener.interceptInstall(byUser);
                if (intercepted) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
            }

            if (intercepted) {
                interceptResult[0] = 1;
                return null;
            } else {
                return intent;
            }
        }
    }

    /**
     * Tries the per-download provider, or the app-level provider only when there is no
     * per-download one; a provider that throws yields null rather than failing. If neither gives a
     * URI, it falls back to FileProvider, which needs API 24+ and a non-empty authority, or else
     * to a plain file URI. If FileProvider throws, the result stays null.
     */
    public static Uri getApkUri(int downloadId, IDownloadFileUriProvider provider, Context context, String authority, File file) {
        Uri uri = null;
        if (provider != null) {
            try {
                uri = provider.getUriForFile(authority, file.getAbsolutePath());
            } catch (Throwable e) {
                uri = null;
            }
        } else {
            AppFileUriProvider appUriProvider = AppDownloadController.getInstance().getFileUriProvider();
            if (appUriProvider != null) {
                try {
                    uri = appUriProvider.getUriForFile(downloadId, authority, file.getAbsolutePath());
                } catch (Throwable e) {
                    uri = null;
                }
            }
        }

        if (uri == null) {
            try {
                if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(authority)) {
                    uri = FileProvider.getUriForFile(context, authority, file);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return uri;
    }

    /**
     * True for a non-empty name equal to the stored package name. Otherwise, when the download has
     * a file name, it defers to isDownloadedApkValid with the service hub context. An empty
     * packageName is always false.
     */
    public static boolean isSamePackage(DownloadInfo info, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else if (!TextUtils.isEmpty(info.getPackageName()) && packageName.equals(info.getPackageName())) {
            return true;
        } else {
            return TextUtils.isEmpty(info.getName()) ? false : isDownloadedApkValid(DownloadServiceHub.getContext(), info, packageName);
        }
    }

    /**
     * If the file exists, it is parsed, and both its package name and its version code must match
     * the installed app. If the file is gone, a setting must be enabled and the temp cache must
     * hold that package name and a version code equal to the installed one. Any exception gives
     * false.
     */
    public static boolean isDownloadedApkValid(Context context, DownloadInfo info, String packageName) {
        if (context == null) {
            return false;
        } else {
            boolean valid = false;

            boolean result;
            try {
                File file = new File(info.getSavePath(), info.getName());
                if (!file.exists()) {
                    DownloadSettings settings = DownloadSettings.forDownloadId(info.getId());
                    String settingKey = decrypt_string.decrypt(new int[]{61833, 224, 231, 250, 253, 232, 229, 229, 214, 234, 232, 229, 229, 235, 232, 234, 226, 214, 236, 251, 251, 230, 251});
                    if (!settings.isEnabled(settingKey)) {
                        return false;
                    }

                    Object cachedName = info.getTempCacheData().get(decrypt_string.decrypt(new int[]{55701, 240, 237, 225, 231, 244, 202, 244, 229, 254, 202, 229, 244, 246, 254, 244, 242, 240, 202, 251, 244, 248, 240}));
                    String cachedPackageName = IoUtils.optString(cachedName, null);
                    ConcurrentHashMap<String, Object> tempCacheData = info.getTempCacheData();
                    String versionKey = decrypt_string.decrypt(new int[]{57598, 155, 134, 138, 140, 159, 161, 159, 142, 149, 161, 136, 155, 140, 141, 151, 145, 144, 161, 157, 145, 154, 155});
                    // A missing or unreadable cached version code reads as 0, so it matches only
                    // an installed version code of 0.
                    int cachedVersionCode = IoUtils.optInt(tempCacheData.get(versionKey), 0);
                    if (cachedPackageName == null || TextUtils.isEmpty(cachedPackageName)) {
                        return false;
                    }

                    if (cachedPackageName.equals(packageName)) {
                        PackageInfo notFound = null;

                        PackageInfo installedInfo;
                        try {
                            installedInfo = context.getPackageManager().getPackageInfo(packageName, getPackageQueryFlags());
                        } catch (PackageManager.NameNotFoundException e) {
                            installedInfo = notFound;
                        }

                        if (installedInfo != null && cachedVersionCode == installedInfo.versionCode) {
                            valid = true;
                        }

                        return valid;
                    }

                    return false;
                }

                // Logs the file name, its length and the download URL before parsing the file.
                String logTag = decrypt_string.decrypt(new int[]{26376, 73, 120, 120, 76, 103, 127, 102, 100, 103, 105, 108, 93, 124, 97, 100, 123});
                StringBuilder message = new StringBuilder();
                message.append(decrypt_string.decrypt(new int[]{57376, 73, 83, 112, 65, 67, 75, 65, 71, 69, 110, 65, 77, 69, 101, 81, 85, 65, 76, 83, 119, 73, 84, 72, 97, 80, 75, 0, 70, 73, 76, 69, 110, 65, 77, 69, 26}));
                message.append(info.getName());
                message.append(decrypt_string.decrypt(new int[]{9864, 168, 233, 248, 227, 206, 225, 228, 237, 219, 225, 242, 237, 121234}));
                message.append(file.length());
                message.append(decrypt_string.decrypt(new int[]{62366, 190, 248, 247, 242, 251, 203, 236, 242, 68740}));
                message.append(info.getUrl());
                String messageText = message.toString();
                Log.e(logTag, messageText);
                // Goes through getPackageInfoForFile, so a PackageInfo already cached on info is
                // reused instead of reparsing the file.
                PackageInfo archiveInfo = getPackageInfoForFile(info, file);
                if (archiveInfo == null) {
                    return false;
                }

                if (!archiveInfo.packageName.equals(packageName)) {
                    return false;
                }

                int archiveVersionCode = archiveInfo.versionCode;
                PackageInfo notFound = null;

                PackageInfo installedInfo;
                try {
                    installedInfo = context.getPackageManager().getPackageInfo(packageName, getPackageQueryFlags());
                } catch (PackageManager.NameNotFoundException e) {
                    installedInfo = notFound;
                }

                // A package that is not installed counts as invalid.
                if (installedInfo == null) {
                    return false;
                }

                if (archiveVersionCode != installedInfo.versionCode) {
                    return false;
                }

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return result;
        }
    }

    /**
     * Non-strict check; see checkVersion for how a per-download setting changes the result when
     * versions are equal.
     */
    public static boolean isVersionApplicable(Context context, DownloadInfo info, PackageInfo packageInfo) {
        return checkVersion(context, info, packageInfo, false);
    }

    /**
     * Also records the parsed version code on info, even when the app is not installed. A package
     * that is not installed gives false. Strict mode and the per-download setting equal to 1 both
     * require the parsed version to be lower than the installed one; otherwise equal versions pass
     * too. Example: parsed 99 against installed 100 is true in every mode, while 100 against 100
     * is true only in the default mode.
     */
    public static boolean checkVersion(Context context, DownloadInfo info, PackageInfo packageInfo, boolean strict) {
        if (packageInfo == null) {
            return false;
        } else {
            String packageName = packageInfo.packageName;
            int versionCode = packageInfo.versionCode;
            if (info != null) {
                info.setAppVersionCode(versionCode);
            }

            PackageInfo notFound = null;

            PackageInfo installedInfo;
            try {
                installedInfo = context.getPackageManager().getPackageInfo(packageName, getPackageQueryFlags());
            } catch (PackageManager.NameNotFoundException e) {
                installedInfo = notFound;
            }

            if (installedInfo == null) {
                return false;
            } else {
                int installedVersionCode = installedInfo.versionCode;
                boolean result = false;
                if (strict) {
                    if (versionCode < installedVersionCode) {
                        result = true;
                    }

                    return result;
                } else if (info != null && DownloadSettings.forDownloadId(info.getId()).getInt(decrypt_string.decrypt(new int[]{47176, 33, 38, 59, 60, 41, 36, 36, 23, 63, 33, 60, 32, 23, 59, 41, 37, 45, 23, 62, 45, 58, 59, 33, 39, 38, 23, 43, 39, 44, 45}), 0) == 1) {
                    if (versionCode < installedVersionCode) {
                        result = true;
                    }

                    return result;
                } else {
                    if (versionCode <= installedVersionCode) {
                        result = true;
                    }

                    return result;
                }
            }
        }
    }

    /**
     * Passes checkFileIfUnknown as true, so a download with no stored version code is judged by
     * parsing its file.
     */
    public static boolean isAppInstalled(Context context, DownloadInfo info) {
        return isVersionUpToDate(context, info, true);
    }

    /**
     * With no stored version code (0 or less) and checkFileIfUnknown set, it falls back to
     * isApkFileValid. Otherwise the stored code is compared with the installed app's code:
     * strictly lower when the setting is 1, lower or equal otherwise. A package that is not
     * installed gives false.
     */
    public static boolean isVersionUpToDate(Context context, DownloadInfo info, boolean checkFileIfUnknown) {
        boolean result = false;
        if (info == null) {
            return false;
        } else {
            String packageName = info.getPackageName();
            int appVersionCode = info.getAppVersionCode();
            // With checkFileIfUnknown false, a code of 0 goes on to the comparison, so any
            // installed app with a positive version code passes.
            if (appVersionCode <= 0 && checkFileIfUnknown) {
                return isApkFileValid(context, info);
            } else {
                PackageInfo notFound = null;

                PackageInfo installedInfo;
                try {
                    installedInfo = context.getPackageManager().getPackageInfo(packageName, getPackageQueryFlags());
                } catch (PackageManager.NameNotFoundException e) {
                    installedInfo = notFound;
                }

                if (installedInfo == null) {
                    return false;
                } else {
                    if (DownloadSettings.forDownloadId(info.getId()).getInt(decrypt_string.decrypt(new int[]{58141, 116, 115, 110, 105, 124, 113, 113, 66, 106, 116, 105, 117, 66, 110, 124, 112, 120, 66, 107, 120, 111, 110, 116, 114, 115, 66, 126, 114, 121, 120}), 0) == 1) {
                        if (appVersionCode < installedInfo.versionCode) {
                            result = true;
                        }

                        return result;
                    } else {
                        if (appVersionCode <= installedInfo.versionCode) {
                            result = true;
                        }

                        return result;
                    }
                }
            }
        }
    }

    /**
     * Returns the stored version code when it is positive. Otherwise it parses the downloaded
     * file, stores the code on info and returns it. Missing context, info, path or name, a missing
     * file, a failed parse or any exception all give 0.
     */
    public static int getApkVersionCode(Context context, DownloadInfo info) {
        int versionCode;
        resolved:
        {
            int defaultVersionCode = 0;
            if (context != null && info != null && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
                versionCode = info.getAppVersionCode();
                if (versionCode > 0) {
                    return versionCode;
                }

                try {
                    PackageInfo archiveInfo = getArchivePackageInfo(context, info, info.getSavePath(), info.getName());
                    if (archiveInfo != null) {
                        versionCode = archiveInfo.versionCode;
                        info.setAppVersionCode(versionCode);
                        break resolved;
                    }
                } catch (Throwable e) {
                }
            }

            versionCode = defaultVersionCode;
        }

        return versionCode;
    }

    /**
     * True when the downloaded file parses and the installed app is at the same or newer version
     * according to isVersionApplicable. False when inputs are missing or the file does not parse.
     */
    public static boolean isApkFileValid(Context context, DownloadInfo info) {
        boolean result;
        if (context != null && info != null && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
            result = isVersionApplicable(context, info, getArchivePackageInfo(context, info, info.getSavePath(), info.getName()));
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Returns null for an empty path or name or a missing file. Otherwise it logs the path and
     * length and parses through getPackageInfoForFile, so the result is cached on info.
     */
    public static PackageInfo getArchivePackageInfo(Context context, DownloadInfo info, String savePath, String fileName) {
        if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName)) {
            File file = new File(savePath, fileName);
            if (!file.exists()) {
                return null;
            } else {
                StringBuilder message = new StringBuilder();
                message.append(decrypt_string.decrypt(new int[]{17850, 211, 201, 251, 202, 209, 243, 212, 201, 206, 219, 214, 214, 223, 222, 154, 219, 202, 209, 252, 211, 214, 223, 233, 211, 192, 223, 113312, 220, 211, 214, 223, 244, 219, 215, 223, 128}));
                message.append(file.getPath());
                message.append(decrypt_string.decrypt(new int[]{7197, 61, 124, 109, 118, 91, 116, 113, 120, 78, 116, 103, 120}));
                message.append(file.length());
                String messageText = message.toString();
                Log.e(decrypt_string.decrypt(new int[]{10196, 149, 164, 164, 144, 187, 163, 186, 184, 187, 181, 176, 129, 160, 189, 184, 167}), messageText);
                return getPackageInfoForFile(info, file);
            }
        } else {
            return null;
        }
    }

    /**
     * With an info, a parsed PackageInfo is cached on it and reused. A null parse result is stored
     * too, but the null check parses again on the next call. Without an info, every call parses
     * the file.
     */
    public static PackageInfo getPackageInfoForFile(DownloadInfo info, File file) {
        PackageInfo packageInfo;
        if (info == null) {
            packageInfo = ApkParser.parse(DownloadServiceHub.getContext(), file, getPackageQueryFlags());
        } else {
            packageInfo = info.getPackageInfo();
            if (packageInfo == null) {
                packageInfo = ApkParser.parse(DownloadServiceHub.getContext(), file, getPackageQueryFlags());
                info.setPackageInfo(packageInfo);
            }
        }

        return packageInfo;
    }

    /**
     * An empty URL returns a fixed value at once. With keepGivenName, a non-empty fileName is
     * kept; an empty one takes the URL's last path segment unless that segment is empty or
     * contains a fixed substring, in which case a fixed default name is used. Without
     * keepGivenName, a usable URL segment replaces fileName. When isMarketPackage accepts
     * mimeType, a fixed suffix is appended unless the name already ends with it.
     */
    public static String resolveFileName(String url, String fileName, String mimeType, boolean keepGivenName) {
        String emptyName = decrypt_string.decrypt(new int[]{52120});
        if (TextUtils.isEmpty(url)) {
            return emptyName;
        }

        Uri uri = Uri.parse(url);
        String defaultName = decrypt_string.decrypt(new int[]{23357, 89, 88, 91, 92, 72, 81, 73, 19, 92, 77, 86});
        String invalidPart = decrypt_string.decrypt(new int[]{52792, 22, 22});
        if (keepGivenName) {
            if (TextUtils.isEmpty(fileName)) {
                if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(invalidPart)) {
                    fileName = uri.getLastPathSegment();
                } else {
                    fileName = defaultName;
                }
            }
        } else {
            if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(invalidPart)) {
                emptyName = uri.getLastPathSegment();
            }

            if (!TextUtils.isEmpty(emptyName)) {
                fileName = emptyName;
            } else if (TextUtils.isEmpty(fileName)) {
                fileName = defaultName;
            }
        }

        if (isMarketPackage(mimeType)) {
            String suffix = decrypt_string.decrypt(new int[]{46970, 84, 27, 10, 17});
            if (!fileName.endsWith(suffix)) {
                StringBuilder builder = new StringBuilder();
                builder.append(fileName);
                builder.append(suffix);
                fileName = builder.toString();
            }
        }

        return fileName;
    }

    /** The name with the characters that file systems refuse replaced by "_". */
    public static String normalizeFileName(String name, DownloadSettings settings) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // Backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe and
        // whitespace each become one underscore. Example: "a b?c.apk" becomes "a_b_c.apk".
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static String getDefaultDownloadPath() {
        return IoUtils.getDefaultDownloadPath();
    }

    /**
     * Reads a JSON object setting and a string field from it, dropping one fixed leading prefix. A
     * template without a fixed placeholder gets text appended; otherwise String.format inserts
     * text, and the template is kept if formatting throws. Results over 255 characters keep only
     * the last 255, so 300 characters lose the first 45. Without settings or the object, a fixed
     * string is returned; an empty field is returned as it is.
     */
    public static String getNotificationText(String text, DownloadSettings settings) {
        if (settings != null) {
            JSONObject config = settings.getJSONObject(decrypt_string.decrypt(new int[]{21438, 218, 209, 201, 208, 210, 209, 223, 218, 225, 218, 215, 204}));
            if (config != null) {
                String result = config.optString(decrypt_string.decrypt(new int[]{25114, 126, 115, 104, 69, 116, 123, 119, 127}));
                if (!TextUtils.isEmpty(result) && result.startsWith(decrypt_string.decrypt(new int[]{53475, 204}))) {
                    result = result.substring(1);
                }

                if (!TextUtils.isEmpty(result)) {
                    if (!result.contains(decrypt_string.decrypt(new int[]{12006, 195, 149}))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(result);
                        builder.append(text);
                        result = builder.toString();
                    } else {
                        try {
                            result = String.format(result, new Object[]{text});
                        } catch (Throwable e) {
                        }
                    }

                    if (result.length() > 255) {
                        result = result.substring(result.length() - 255);
                    }
                }

                return result;
            }
        }

        return decrypt_string.decrypt(new int[]{46738});
    }

    /**
     * True only when the JSON parses and a fixed key holds true. Empty input or invalid JSON gives
     * false, and the parse error is printed.
     */
    public static boolean parseBooleanFlag(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            try {
                return (new JSONObject(json)).optBoolean(decrypt_string.decrypt(new int[]{10810, 88, 83, 84, 94, 101, 91, 74, 74}), false);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * True when a first fixed key is true. Otherwise it is true only when a second key is present
     * and false, because that key defaults to true. Example: "{}" gives false, as do empty input
     * and invalid JSON.
     */
    public static boolean parseShowFlag(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            try {
                JSONObject object = new JSONObject(json);
                if (!object.optBoolean(decrypt_string.decrypt(new int[]{62083, 225, 234, 237, 231, 220, 226, 243, 243}), false)) {
                    String key = decrypt_string.decrypt(new int[]{37684, 85, 65, 64, 91, 107, 93, 90, 71, 64, 85, 88, 88, 107, 67, 93, 64, 92, 107, 90, 91, 64, 93, 82, 93, 87, 85, 64, 93, 91, 90});
                    boolean flag = object.optBoolean(key, true);
                    if (flag) {
                        return false;
                    }
                }

                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Maps raw statuses: 0 to 0, -2 to 2, 1 to 4, downloading states and 11 to 1, finished states
     * to 3, and everything else to 0. The explicit checks for 0, -2 and 1 run before the
     * DownloadStatus helpers, so those helpers never decide these three values.
     */
    public static int mapDownloadStatus(int status) {
        if (status == 0) {
            return 0;
        } else if (status == -2) {
            return 2;
        } else if (status == 1) {
            return 4;
        } else if (!DownloadStatus.isDownloading(status) && status != 11) {
            return DownloadStatus.isDownloadOver(status) ? 3 : 0;
        } else {
            return 1;
        }
    }

    /**
     * Exact, case-sensitive match against one fixed MIME string; null or empty input gives false.
     */
    public static boolean isMarketPackage(String value) {
        return !TextUtils.isEmpty(value) && value.equals(decrypt_string.decrypt(new int[]{52038, 39, 54, 54, 42, 47, 37, 39, 50, 47, 41, 40, 105, 48, 40, 34, 104, 39, 40, 34, 52, 41, 47, 34, 104, 54, 39, 37, 45, 39, 33, 35, 107, 39, 52, 37, 46, 47, 48, 35}));
    }

    /**
     * Compares the title color resource with the color attribute of the title text style. It is
     * true only on an exact match, on API above 20, with a non-null context. Any error gives
     * false. Once obtained, the TypedArray is recycled on every path: before the early return on a
     * match, otherwise after the try block.
     */
    public static boolean isThemeColorDefault(Context context) {
        if (Build.VERSION.SDK_INT > 20 && context != null) {
            TypedArray array = null;
            try {
                int colorResId = ResourceIdLookup.getTitleColorResId();
                int color = context.getResources().getColor(colorResId);
                int[] attrs = new int[]{ResourceIdLookup.getTextColorAttrId(), ResourceIdLookup.getTextSizeAttrId()};
                array = context.obtainStyledAttributes(ResourceIdLookup.getTitleTextStyleResId(), attrs);
                int themeColor = array.getColor(0, 0);
                if (color == themeColor) {
                    try {
                        array.recycle();
                    } catch (Throwable e) {
                    }
                    return true;
                }
            } catch (Throwable e) {
            }

            if (array != null) {
                try {
                    array.recycle();
                } catch (Throwable e) {
                }
            }
        }

        return false;
    }

    /**
     * Returns the same fixed channel id in every case. Creation is skipped once the static channel
     * is set. The channel uses default importance, no sound and no badge. On platforms without
     * NotificationChannel, the resulting error is caught and printed and the id is still returned.
     */
    public static String createNotificationChannel2(Context context) {
        String channelId = decrypt_string.decrypt(new int[]{3079, 54, 54, 54, 54, 54, 54});

        try {
            if (notificationChannel != null) {
                return channelId;
            }

            String channelName = decrypt_string.decrypt(new int[]{60275, 16, 27, 18, 29, 29, 22, 31, 44, 18, 3, 3, 23, 28, 4, 29, 31, 28, 18, 23, 22, 1});
            // NotificationManager.IMPORTANCE_DEFAULT
            notificationChannel = new NotificationChannel(channelId, channelName, 3);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            NotificationManager manager = (NotificationManager) context.getSystemService(decrypt_string.decrypt(new int[]{25274, 212, 213, 206, 211, 220, 211, 217, 219, 206, 211, 213, 212}));
            manager.createNotificationChannel(notificationChannel);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return channelId;
    }

    /**
     * Builds a new two-element list of fixed permission names on each call, so callers may change
     * their copy freely.
     */
    public static List<String> getRequiredPermissions() {
        List<String> permissions = new ArrayList<>(2);
        permissions.add(decrypt_string.decrypt(new int[]{19753, 72, 89, 89, 69, 64, 74, 72, 93, 64, 70, 71, 6, 95, 71, 77, 7, 72, 71, 77, 91, 70, 64, 77, 7, 89, 72, 74, 66, 72, 78, 76, 4, 72, 91, 74, 65, 64, 95, 76}));
        permissions.add(decrypt_string.decrypt(new int[]{13628, 93, 76, 76, 80, 85, 95, 93, 72, 85, 83, 82, 19, 72, 72, 76, 93, 72, 95, 84}));
        return permissions;
    }

    /**
     * Rebuilds a download task from an existing DownloadInfo, copying its settings and marking it
     * as coming from an existing task, and starts it through the controller. Wi-Fi-only applies if
     * either the stored info or the wifiOnly argument asks for it. forceRestart comes from the
     * caller. The stored settings string is parsed to JSON, giving null when it is empty or
     * invalid.
     */
    public static void enqueueDownload(DownloadInfo info, boolean forceRestart, boolean wifiOnly) {
        DownloadTaskBuilder builder = (new DownloadTaskBuilder(DownloadServiceHub.getContext(), info.getUrl())).title(info.getTitle()).name(info.getName()).savePath(info.getSavePath()).showNotification(info.isShowNotification()).autoInstallWithoutNotification(info.isAutoInstallWithoutNotification());
        boolean onlyWifi;
        if (!info.isOnlyWifi() && !wifiOnly) {
            onlyWifi = false;
        } else {
            onlyWifi = true;
        }

        builder = builder.onlyWifi(onlyWifi).extra(info.getExtra()).mimeType(info.getMimeType()).extraHeaders(info.getExtraHeaders()).fromExistingTask(true).retryCount(info.getRetryCount()).backUpUrlRetryCount(info.getBackUpUrlRetryCount()).backUpUrls(info.getBackUpUrls()).minProgressTimeMsInterval(info.getMinProgressTimeMsInterval()).maxProgressCount(info.getMaxProgressCount()).forceRestart(forceRestart).needHttpsToHttpRetry(info.isNeedHttpsToHttpRetry()).packageName(info.getPackageName()).md5(info.getMd5()).expectFileLength(info.getExpectFileLength()).needDefaultHttpServiceBackUp(info.isNeedDefaultHttpServiceBackUp()).needReuseFirstConnection(info.isNeedReuseFirstConnection()).needIndependentProcess(info.isNeedIndependentProcess()).enqueueType(info.getEnqueueType()).force(info.isForce()).headConnectionAvailable(info.isHeadConnectionAvailable()).needRetryDelay(info.isNeedRetryDelay()).retryDelayTimeArray(info.getRetryDelayTimeArray()).downloadSettings(parseJsonObject(info.getDownloadSettingString())).iconUrl(info.getIconUrl()).executorGroup(info.getExecutorGroup()).autoInstall(info.isAutoInstall());
        AppDownloadController.getInstance().startDownload(builder);
    }

    /**
     * Empty or null text gives null without parsing; parse failures also give null through
     * parseJsonObjectSafely.
     */
    private static JSONObject parseJsonObject(String json) {
        return !TextUtils.isEmpty(json) ? parseJsonObjectSafely(json) : null;
    }

    private static JSONObject parseJsonObjectSafely(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Throwable e) {
            object = null;
        }

        return object;
    }

    /**
     * A null activity or one already finishing is left alone. Exceptions from finish are printed,
     * not thrown.
     */
    public static void finishActivity(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, returned as 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
