/*
 * Hands a downloaded APK to the system installer and reports each step. tryInstall checks a
 * blocker and a config switch, then installByStrategy picks a path. In the foreground it calls
 * promptInstall at once. In the background it brings the app to the front, prompts, and if the app
 * is still in the background it either schedules a timed retry (Android 11 and up) or waits for
 * the next foreground event. promptInstall may show a confirm dialog before doInstall, which
 * starts an intent built from the task's description URL or falls back to the package's launch
 * intent. The static lastRetryTime is shared by every scheduled retry.
 */
package com.qq.e.comm.plugin.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.dialog2.ConfirmDialog;
import com.qq.e.comm.plugin.report.FeatureBlocker;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.track.TrackReporter;
import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringMatcher;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.UrlTrigger;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstaller {

    /**
     * URL patterns checked in addFlagsIfAllowed; a URL matching either one counts as matched.
     */
    private static final String[] urlPatterns = {
            decrypt_string.decrypt(new int[]{49634, 150, 128, 141, 146, 135, 140, 216, 205, 205, 143, 204, 150, 131, 141, 128, 131, 141, 204, 129, 141, 143}),
            decrypt_string.decrypt(new int[]{49400, 140, 153, 151, 154, 153, 151, 194, 215, 215, 149, 214, 140, 153, 151, 154, 153, 151, 214, 155, 151, 149})};

    /**
     * Wall-clock time of the last scheduled retry that actually ran; read and written only inside
     * scheduleRetry's delayed task.
     */
    private static long lastRetryTime;

    /**
     * Returns null for an empty package name, or when the stored integer (default 1) is anything
     * but 1, or when the package has no launchable activity. NEW_TASK is added so the intent can
     * be started from a non-Activity context.
     */
    public static Intent getLaunchIntent(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        int launchConfig = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{14312, 141, 139, 143, 132, 129, 142, 152}), 1);
        if (launchConfig != 1) {
            return null;
        }

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return launchIntent;
    }

    /**
     * Prefers a view intent for url, used only if url passes isValidUri and an activity resolves
     * it. Otherwise it falls back to getLaunchIntent, so the result can still be null.
     */
    public static Intent getInstallIntent(Context context, String pkgName, String url) {
        Intent viewIntent = StringUtil.isValidUri(url)
                ? buildViewIntent(context, url) : null;

        Intent intent = null;
        if (resolveIntentActivity(context, viewIntent) != null) {
            intent = viewIntent;
        }

        if (intent == null) {
            intent = getLaunchIntent(context, pkgName);
        }

        return intent;
    }

    /**
     * Null when either argument is null or no activity matches under MATCH_DEFAULT_ONLY.
     */
    static ResolveInfo resolveIntentActivity(Context context, Intent intent) {
        ResolveInfo resolveInfo = null;
        if (context != null && intent != null) {
            resolveInfo = context.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }
        return resolveInfo;
    }

    public static void addFlagsIfAllowed(Intent intent, String pkgName, String url, boolean autoInstallAllow) {
        if (intent == null) {
            return;
        }

        // Does nothing when both pkgName and url are empty. The remote integer defaults to 0,
        // which disables every flag.
        if (!TextUtils.isEmpty(pkgName) || !TextUtils.isEmpty(url)) {
            ResponseWrapper config = ConfigCenter.getInstance().getConfig();
            int conf = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{22693, 202, 196, 202, 204, 196, 195, 198}), decrypt_string.decrypt(new int[]{23842}), 0, config);

            if (conf == 0) {
                return;
            }

            // Ones digit applies when auto install is allowed, tens digit otherwise:
            // 2 = always, 1 = only for a matching package or url.
            int autoSilent = conf % 10;
            // Example: conf 21 gives autoSilent 1 and silent 2. Flags are then added for a matched
            // target when autoInstallAllow is true, and for any target when it is false. Any other
            // digit value adds nothing.
            int silent = conf / 10;
            // matched is true when pkgName equals one fixed name or url matches a urlPatterns
            // entry.
            boolean matched = TextUtils.equals(decrypt_string.decrypt(new int[]{57469,30,18,16,83,9,28,18,31,28,18,83,9,28,18,31,28,18}), pkgName) || StringMatcher.matchesAny(url, urlPatterns);

            if ((autoInstallAllow && (autoSilent == 2 || autoSilent == 1 && matched)) || (!autoInstallAllow && (silent == 2 || silent == 1 && matched))) {
                // CLEAR_TASK takes effect only together with NEW_TASK, which is why both are set
                // here.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SdkLogger.log(decrypt_string.decrypt(new int[]{15128,81,118,108,125,118,108,88328,92551,87779,92600,94,116,121,127}), new Object[0]);
            }
        }
    }

    /**
     * A null task and a disabled install both return quietly, with no report.
     */
    public static void tryInstall(ApkDownloadTask task) {
        if (task == null) {
            return;
        }

        if (!isInstallEnabled()) {
            return;
        }

        installByStrategy(task);
    }

    /**
     * Returns true for an empty name, on Android 11 and up, and on any exception. That includes a
     * package that is not installed, since getPackageInfo then throws. It returns false when the
     * file is missing, or when the check is enabled and the package was updated no earlier than
     * the file was modified.
     */
    public static boolean isInstallFileOutdated(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return true;
        }
        PluginRuntime pluginRuntime = PluginRuntime.getInstance();
        Context context = pluginRuntime.getAppContext();
        int appTargetSdk = context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        File file;
        try {
            // Before Q, or when the app targets below Q, the file sits under the external storage
            // root with a fixed prefix. Otherwise it is a sibling of the app's own external data
            // folder. For example, .../Android/data/<app>/files resolves to
            // .../Android/data/<pkgName>.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || appTargetSdk < Build.VERSION_CODES.Q) {
                file = new File(Environment.getExternalStorageDirectory().getPath(), decrypt_string.decrypt(new int[]{61324,237,226,232,254,227,229,232,163,232,237,248,237,163}) + pkgName);
            } else {
                File dir = context.getExternalFilesDir(null).getParentFile();
                String fileName = dir != null ? dir.getParent() : null;
                fileName = fileName + File.separator + pkgName;
                file = new File(fileName);
            }

            if (!file.exists()) {
                return false;
            }

            long ti = file.lastModified();

            // When this config check is off, any existing file counts as outdated without
            // comparing times.
            if (AppInfoUtil.isEnabledByConfig()) {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
                return info != null && info.lastUpdateTime < ti;
            } else {
                return true;
            }
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{25537,174,177,164,175,225,174,177,181,225,164,179,179,174,179}), e);
        }
        return true;
    }

    /**
     * Null for a null context or an empty url. NEW_TASK is added only when the context is not an
     * Activity, as starting from a plain Context requires.
     */
    public static Intent buildViewIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(decrypt_string.decrypt(new int[]{7524,5,10,0,22,11,13,0,74,13,10,16,1,10,16,74,5,7,16,13,11,10,74,50,45,33,51}));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * from tags the caller path in every report here: 1 foreground, 2 background after bringing to
     * front, 3 later foreground event, 4 timed retry. When installPerm is true, a dialog naming
     * the download path (or a fixed fallback) is shown. doInstall then runs only on confirm, and
     * cancel and confirm each report a distinct code.
     */
    private static void promptInstall(final Context context, final ApkDownloadTask task, boolean installPerm, final int from) {
        ReportManager.report(1100925, null, from);

        if (installPerm) {
            ReportManager.report(1100915, null, from);
            String path = TextUtils.isEmpty(task.getDownloadPath()) ? decrypt_string.decrypt(new int[]{63128,108556,99248}) : task.getDownloadPath();
            ConfirmDialog.show(String.format(decrypt_string.decrypt(new int[]{40276,113,39,114854,116445,71057,116440,130884,90712,129915,117106,124831,118311,130823,115284,90699}), path), new ConfirmDialog.Callback() {
                @Override
                public void onCancel() {
                    ReportManager.report(1100917, null, from);
                }

                @Override
                public void onConfirm() {
                    ReportManager.report(1100916, null, from);
                    doInstall(context, task);
                }
            });
        } else {
            doInstall(context, task);
        }
    }

    /**
     * Skips isInstallEnabled and any dialog, using the application context.
     */
    public static void installTask(ApkDownloadTask task) {
        Context context = PluginRuntime.getInstance().getAppContext();
        doInstall(context, task);
    }

    /**
     * Returns false for null arguments. A thrown start is reported with the exception text and
     * also yields false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ReportEvent event = new ReportEvent(9120011);
            ReportParams2 params2 = new ReportParams2();
            params2.put(decrypt_string.decrypt(new int[]{33452,195,216}), e.toString());
            event.setParams(params2);
            ReportManager.report(event);
            return false;
        }
    }

    /**
     * Returns whether an activity was started. isDL2 is true when the task description is a valid
     * URI, and it selects one of two report schemes at each step below.
     */
    private static boolean doInstall(Context context, ApkDownloadTask task) {
        final String url = task.getDescription();
        final boolean isDL2 = StringUtil.isValidUri(url);

        final ReportParams reportParams = ReportParams.from(task.getAdInfo());

        if (isDL2) {
            ReportBase.report(4002014, task, 0L);
        } else {
            ReportManager.report(1100515, reportParams);
        }

        // Set after the listener is registered but before the start. A background callback
        // therefore reports the start time, or 0 if it fires first.
        final AtomicLong timestamp = new AtomicLong(0);
        if (!ActivityTracker.getInstance().addListener(new ActivityTracker.InstallStateListener() {
            @Override
            public void onTimeout() {
                ReportManager.report(1100921, null, 3);
            }

            @Override
            public boolean onEnterForeground() {
                return true;
            }

            @Override
            public boolean onEnterBackground() {
                if (isDL2) {
                    ReportBase.report(4002016, task, timestamp.get());
                }
                ReportManager.report(1100921, null, 1);
                return true;
            }
        })) {
            // Listener outcomes are reported under one code: 1 for background, 3 for timeout, 2
            // when the tracker refuses the listener.
            ReportManager.report(1100921, null, 2);
        }
        timestamp.set(System.currentTimeMillis());

        // The task's file name is used as the package name for both intents.
        Intent intent = getInstallIntent(context, task.getFileName(), url);
        boolean success = startActivitySafely(context, intent);
        // If the first start fails, the launch intent is tried. This can repeat the same intent
        // when getInstallIntent had already fallen back to it.
        if (!success) {
            intent = getLaunchIntent(context, task.getFileName());
            success = startActivitySafely(context, intent);
        }

        if (success) {
            ApkReporter.reportAutoFlag(task, true);
            if (isDL2) {
                ReportBase.report(4002015, task, 0L);
            } else {
                ReportManager.report(1100516, reportParams);
            }
            // The icon URL is sent to TrackReporter only when no cached entry for key 4 was fired.
            if (isDL2 && !consumeCachedValue(task, 4)) {
                TrackReporter.report(task.getIconUrl());
            }
            return true;
        } else {
            ApkReporter.reportAutoFlag(task, false);
            if (isDL2) {
                ReportBase.report(4002024, task, 0L);
            } else {
                ReportManager.report(1100517, reportParams);
            }
            return false;
        }
    }

    /**
     * The delay is a stored number of seconds, default 0, and nothing is scheduled at 0. Example:
     * 30 gives 30000 ms, and a retry within 10000 ms of the last one is dropped.
     */
    private static void scheduleRetry(final Context context, final ApkDownloadTask task) {
        PluginRuntime pluginRuntime = PluginRuntime.getInstance();
        final long delay = pluginRuntime.getDataStore().getInt(decrypt_string.decrypt(new int[]{36431,32,46,63,63,43,59}), 0) * 1000L;

        if (delay > 0) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{26091,132,155,142,133,203,132,155,159,203,152,159,138,153,159,203,143,142,135,138,146,209}) + delay, new Object[0]);
            DelayedTasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{41096,231,248,237,230,168,231,248,252,168,236,237,228,233,241,168,231,248,237,230,168,233,248,248,178}) + delay, new Object[0]);
                    // Skip when the previous retry ran less than a third of the delay ago.
                    if (System.currentTimeMillis() - lastRetryTime < delay / 3) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{36470,25,6,19,24,86,25,6,2,86,18,19,26,23,15,86,4,19,2,3,4,24,76}) + lastRetryTime, new Object[0]);
                        return;
                    }
                    lastRetryTime = System.currentTimeMillis();
                    // Marks scene 6, then prompts with the dialog under caller tag 4.
                    ReportBase.get(task.getFileName()).scene = 6;
                    promptInstall(context, task, true, 4);
                }
            }, delay);
        }
    }

    /**
     * Uses the application context for every path, so install intents get NEW_TASK where they are
     * built.
     */
    private static void installByStrategy(ApkDownloadTask task) {
        Context context = PluginRuntime.getInstance().getAppContext();
        if (ActivityTracker.getInstance().isForeground()) {
            boolean auto = isAutoInstallEnabled();
            SdkLogger.log(decrypt_string.decrypt(new int[]{14352,127,96,117,126,48,127,96,100,48,118,127,98,117,119,98,127,101,126,116,48,121,99,48,99,120,127,103,48,116,121,113,124,127,119,42}) + auto, new Object[0]);
            promptInstall(context, task, auto, 1);
            return;
        }

        // Background path: the app is brought forward and prompted. If the tracker then reports
        // foreground, no later attempt is set up.
        ActivityUtil.bringAppToFront();
        boolean promptEnabled = isDirectInstallEnabled();
        promptInstall(context, task, promptEnabled, 2);

        boolean foreground = ActivityTracker.getInstance()
                .isForeground();
        SdkLogger.log(decrypt_string.decrypt(new int[]{29415,136,151,130,137,199,136,151,147,199,133,134,132,140,128,149,136,146,137,131,199,142,148,199,148,143,136,144,199,131,142,134,139,136,128,221}) + promptEnabled
                + decrypt_string.decrypt(new int[]{33778,210,148,157,128,151,149,128,157,135,156,150,200}) + foreground, new Object[0]);
        if (foreground) {
            return;
        }

        // Still in the background: Android 11 and up retries on a timer, while older versions wait
        // for the next foreground event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            scheduleRetry(context, task);
        } else {
            waitAndInstall(context, task);
        }
    }

    /**
     * True only when the feature is not blocked and the config integer, default 1, equals 1.
     */
    private static boolean isInstallEnabled() {
        boolean notBlocked = !FeatureBlocker.isBlocked(decrypt_string.decrypt(new int[]{37125,118,106,100,113,96}));
        return notBlocked && ConfigStore.getInt(decrypt_string.decrypt(new int[]{8991,126,115,126,126,118}), decrypt_string.decrypt(new int[]{35789,140,157,157}), decrypt_string.decrypt(new int[]{60038}), 1) == 1;
    }

    /**
     * On the next foreground event, it prompts only if isInstallFileOutdated returns false for the
     * task's package. This marks the attempt as scene 3 with caller tag 3.
     */
    private static void waitAndInstall(final Context context, final ApkDownloadTask task) {
        ActivityTracker.getInstance().addListener(new ActivityTracker.AppStateListener() {
            @Override
            public boolean onEnterForeground() {
                boolean installFileOutDate = isInstallFileOutdated(task.getFileName());
                SdkLogger.log(decrypt_string.decrypt(new int[]{25640,71,88,77,70,8,71,88,92,8,71,70,110,71,90,77,79,90,71,93,70,76,8,65,91,18}) + task.getFileName() + decrypt_string.decrypt(new int[]{23394,66,14,3,23,12,1,10,7,6,88}) + installFileOutDate, new Object[0]);
                if (!installFileOutDate) {
                    boolean promptEnabled = isFallbackInstallEnabled();
                    SdkLogger.log(decrypt_string.decrypt(new int[]{39211,68,91,78,69,11,68,91,95,11,73,74,72,64,76,89,68,94,69,79,11,95,68,11,77,68,89,78,76,89,68,94,69,79,11,79,66,74,71,68,76,17}) + promptEnabled, new Object[0]);
                    ReportBase.get(task.getFileName()).scene = 3;
                    promptInstall(context, task, promptEnabled, 3);
                }
                return true;
            }

            @Override
            public boolean onEnterBackground() {
                return true;
            }
        });
    }

    /**
     * Reads a config integer with default 0 and is true only at 1. It decides whether the
     * background path shows the dialog.
     */
    private static boolean isDirectInstallEnabled() {
        int value = ConfigStore.getInt(decrypt_string.decrypt(new int[]{8265,38,40,43,45}), decrypt_string.decrypt(new int[]{26838,151,134,134}), decrypt_string.decrypt(new int[]{53593}), 0);
        return value == 1;
    }

    /**
     * Same rule as above. It decides whether the later foreground prompt in waitAndInstall shows
     * the dialog.
     */
    private static boolean isFallbackInstallEnabled() {
        int value = ConfigStore.getInt(decrypt_string.decrypt(new int[]{40336,255,241,242,246,244}), decrypt_string.decrypt(new int[]{44060,93,76,76}), decrypt_string.decrypt(new int[]{29690}), 0);
        return value == 1;
    }

    /**
     * Same rule as above. It decides whether the immediate foreground prompt shows the dialog.
     */
    private static boolean isAutoInstallEnabled() {
        int value = ConfigStore.getInt(decrypt_string.decrypt(new int[]{62044,51,61,58,56}), decrypt_string.decrypt(new int[]{39485,124,109,109}), decrypt_string.decrypt(new int[]{32459}), 0);
        return value == 1;
    }

    /**
     * Parses a JSON string stored on the task and looks up a nested object. It removes the entry
     * keyed by arg as a decimal string ("4" for 4), fires that value as a URL and returns true.
     * Removal only changes this freshly parsed object, not the string held by the task.
     */
    public static boolean consumeCachedValue(ApkDownloadTask task, int arg) {
        if (task == null) {
            return false;
        }
        String json = task.getString(decrypt_string.decrypt(new int[]{62498,78,67,87,76,65,74,114,67,80,67,79}));
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject entries = root.optJSONObject(decrypt_string.decrypt(new int[]{3195,9,30,11,20,9,15,46,9,23}));
            if (entries == null) {
                return false;
            }
            Object urlObj = entries.remove(String.valueOf(arg));
            if (urlObj != null) {
                String url = urlObj.toString();
                UrlTrigger.fire(url);
                return true;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and yields false.
            SdkLogger.log(e.getMessage(), e);
        }
        return false;
    }
}
