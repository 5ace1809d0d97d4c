/*
 * Starts the SDK in two stages. init sets up the runtime, plugin checks, network callback, stored
 * data, device info, and lifecycle and activity tracking; it calls start itself only when
 * DeviceUtil.getSdkVersion() is below 560, and otherwise a separate start call is needed. start is
 * guarded by an AtomicBoolean, so its body runs once per process. It initialises managers on the
 * calling thread, hands runDelayedInit to a background pool, and queues onIdle on the main
 * thread's idle queue. runDelayedInit refreshes config, sets the user agent, applies platform
 * settings, starts reporting services, and calls runDailyTasks, which sends a batch of reports at
 * most once per 24 hours.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicEngine;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.receiver.ActionReceiver;
import com.qq.e.comm.plugin.report.AdLoadManager;
import com.qq.e.comm.plugin.adload.AdLoadStats;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.e.comm.plugin.apkmanager.ApkInstallReceiver;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkinstall.ApkTaskUtil;
import com.qq.e.comm.plugin.cache6.ClientInfo;
import com.qq.e.comm.plugin.feature.config.ConfigFlag;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.cache3.DeviceInfoCache;
import com.qq.e.comm.plugin.identity.provider.DeviceInfoProvider;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;

import com.qq.e.comm.plugin.edgereport.EdgeReporter;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsReporter;
import com.qq.e.comm.plugin.adrequest.RequestFrequencyLimiter;
import com.qq.e.comm.plugin.pluginstatus.PluginEnableChecker;
import com.qq.e.comm.plugin.cache2.NetworkProbe;
import com.qq.e.comm.plugin.network.NetworkSelector;
import com.qq.e.comm.plugin.preload.AdPreloader;
import com.qq.e.comm.plugin.cache5.LocalProxyServer;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.e.comm.plugin.util.checker.SettingsManager;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SdkInitializer {
    /**
     * Set by the first start call and never reset, so any later start call does nothing.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Set only once the synchronous part of start has finished; the background and idle tasks may
     * still be running at that point.
     */
    private static final AtomicBoolean initDone = new AtomicBoolean(false);
    /**
     * Zero until start runs, then an elapsedRealtime value counted from boot, so compare it only
     * with other elapsedRealtime readings.
     */
    private static volatile long startTimeMillis = 0;

    public static long getStartTime() {
        return startTimeMillis;
    }

    public static void init(Context context, JSONObject jSONObject) {
        PluginRuntime.getInstance().start(context, jSONObject);
        PluginEnableChecker.getInstance().load(context, decrypt_string.decrypt(new int[]{4850, 151, 173, 131, 131, 173, 145, 157, 159, 173, 150, 157, 149}));
        NetworkUtil.registerNetworkCallback(context);
        PluginRuntime.getInstance().getDataStore().refresh();
        DeviceInfoStore.getInstance().refreshDeviceInfo();
        registerLifecycle(context);
        ActivityTracker.getInstance().register(context);
        // On SDK versions under 560, start runs here at once with null config; newer versions wait
        // for a separate start call.
        if (DeviceUtil.getSdkVersion() < 560) {
            start(null);
        }
    }

    private static void reportDeviceInfo(final Context context, final boolean force) {
        // Runs when force is true or when the stored flag equals 1; a missing key reads as 0,
        // which leaves it off.
        boolean deviceInfoEnable = force || PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{6581, 197, 220, 194, 195}), 0) == 1;
        if (deviceInfoEnable) {
            // The WebView work is deferred through DelayedTasks.runLater, and any Throwable inside
            // it is swallowed, so a failure here cannot break startup.
            DelayedTasks.runLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A temporary WebView context is built only to read its user agent, which
                        // is stored only when force is set; the context is released afterwards.
                        ActionContext build = new WebViewBuilder(context).build();
                        if (force) {
                            PluginRuntime.getInstance().getPrefs().setUserAgent(build.getUserAgent());
                        }
                        build.release();
                    } catch (Throwable th) {
                    }
                }
            });
        }
    }

    public static void start(JSONObject jSONObject) {
        // compareAndSet lets only the first caller, across all threads, run the body.
        if (initStarted.compareAndSet(false, true)) {
            startTimeMillis = SystemClock.elapsedRealtime();
            // jSONObject may be null here, as it is when init calls start(null).
            PluginRuntime.getInstance().updateConfig(jSONObject);
            final Context appContext = PluginRuntime.getInstance().getAppContext();
            PluginEnableChecker.getInstance().init(appContext);
            AdLoadManager.getInstance().init(appContext);
            TuringDidManager.init(appContext);
            NetworkSelector.getInstance().start();
            NetworkProbe.getInstance().start();
            DynamicComponentManager.getInstance();
            DynamicEngine.getInstance().init(true);
            AdRequestConfig.getInstance().init(true);
            CrashReporter.scheduleCrashCheck();
            EdgeAnalyticsManager.getInstance().start();
            ApkInstallReceiver.getInstance().registerIfEnabled();
            SessionManager.getInstance().init(true);
            ActionReceiver.register();
            // runDelayedInit runs on a background thread, so start returns without waiting for it;
            // any exception it throws is dropped.
            ThreadPools.BACKGROUND.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        runDelayedInit(appContext);
                    } catch (Throwable th) {
                    }
                }
            });
            DelayedTasks.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The handler is added from the main thread, so Looper.myQueue() is the main
                    // queue. Returning false removes the handler after its single call.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            try {
                                onIdle(appContext);
                            } catch (Throwable th) {
                            }
                            return false;
                        }
                    });
                }
            });
            ReportManager.init();
            initDone.set(true);
        }
    }

    /**
     * Returns true as soon as start has begun, even while its body is still running.
     */
    public static boolean isStarted() {
        return initStarted.get();
    }

    private static void refreshConfig() {
        NetworkSelector.getInstance().pingServer();
    }

    private static void onIdle(Context context) {
    }

    private static void setUserAgent(Context context) {
        String str = null;
        boolean isUserAgentEnable = SettingHelper.isSettingTypeB();
        // The user agent is read from WebSettings only when setting type B holds and the API level
        // is 17 or higher, where getDefaultUserAgent is available.
        if (isUserAgentEnable && Build.VERSION.SDK_INT >= 17) {
            str = WebSettings.getDefaultUserAgent(context);
        }
        if (!TextUtils.isEmpty(str)) {
            PluginRuntime.getInstance().getPrefs().setUserAgent(str);
            // Once a user agent is stored, force is cleared, so reportDeviceInfo then depends only
            // on its stored flag and does not overwrite the agent.
            isUserAgentEnable = false;
        }
        // If type B is on but no agent was found, force stays true, and the WebView path in
        // reportDeviceInfo sets the agent instead.
        reportDeviceInfo(context, isUserAgentEnable);
    }

    private static void initPlatformSettings(Context context) {
        if (SettingHelper.isSettingTypeA()) {
            PluginRuntime.getInstance().getPrefs().refresh();
        }
        ConfigFlag.init();
        initPrivacyPlugin(context);
    }

    private static void checkDeferred(Context context) {
        // Cache trimming runs only in the main process.
        if (AppInfoUtil.isMainProcess()) {
            new CacheCleaner().trimCacheIfNeeded();
        }
    }

    private static void initPrivacyPlugin(Context context) {
        // The cache is refreshed only if the user agreed to the privacy strategy and a stored flag
        // is 1; that flag defaults to 1, so a missing key enables the refresh.
        if (GlobalSetting.isAgreePrivacyStrategy() && PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{15045, 164, 161, 182, 170, 171}), 1) == 1) {
            ((DeviceInfoCache) DeviceInfoProvider.getInstance()).refreshCache();
        }
    }

    private static void registerLifecycle(Context context) {
        if (context != null) {
            // The stored flag defaults to 0, so lifecycle callbacks are registered only when the
            // key is present and nonzero, and only when the application context is an Application.
            if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{27138, 96, 101, 99, 97}), 0) != 0) {
                if (context.getApplicationContext() instanceof Application) {
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStackTracker.getInstance());
                }
            }
        }
    }

    /**
     * Runs on the background thread submitted by start. refreshConfig and setUserAgent go first,
     * and runDailyTasks comes near the end.
     */
    private static void runDelayedInit(Context context) {
        refreshConfig();
        setUserAgent(context);
        initPlatformSettings(context);
        checkDeferred(context);
        ApkTaskUtil.cleanUp();
        SettingsManager.getInstance().load();
        LocalProxyServer.getInstance().startServer();
        EdgeReporter.getInstance().start();
        EdgeReporter.getInstance().init(context);
        ReportQueue.start();
        runDailyTasks(context);
        AdPreloader.getInstance().setAppId(PluginRuntime.getInstance().getPluginStore().getAppId());
        RequestFrequencyLimiter.getInstance();
        EdgeAnalyticsReporter.report(1);
        ApkDownloadManager.getInstance().resume();
    }

    private static void runDailyTasks(Context context) {
        String str = decrypt_string.decrypt(new int[]{17988, 45, 54, 33, 48});
        // A missing key reads as 0, so the very first run always passes the 24-hour check.
        long j = PrefsStore.getLong(str, 0L);
        // Runs at most once per 24 hours
        if (System.currentTimeMillis() - j < 86400000) {
            return;
        }
        // The timestamp is written before any report runs. If a report throws, the exception is
        // caught in start's runnable, but the batch is still skipped for the next 24 hours.
        PrefsStore.putLong(str, System.currentTimeMillis());
        ClientInfo.reset();
        StorageAccessHelper.reportStorageState();
        EdgeReporter.getInstance().stop();
        ApkReporter.reportSnapshot();
        // Report 9130003 is sent only for SDK version 460 or higher. Its values are the cached
        // setting and 1 or 0 for whether the permission is granted.
        if (DeviceUtil.getSdkVersion() >= 460) {
            ReportManager.report(9130003, null, Integer.valueOf(SettingHelper.getCachedSetting()), Integer.valueOf(PluginRuntime.getInstance().getPrefs().checkPermissionGranted() ? 1 : 0), null);
        }
        reportClassCheck(context);
        // Sends 1 for a large device and 2 otherwise, together with the device type.
        ReportManager.report(9200007, null, Integer.valueOf(DeviceInfo.isLargeDevice() ? 1 : 2), Integer.valueOf(DeviceInfo.getDeviceType()), null);
        ConfigFlag.report();
        // Report 1130124 is sent only when video download caching is turned off.
        if (!GlobalSetting.isEnableVideoDownloadingCache()) {
            ReportManager.report(1130124, null);
        }
        StorageAccessHelper.reportStorageAccess(context);
        AdLoadStats.report();
    }

    private static void reportClassCheck(Context context) {
        String className = decrypt_string.decrypt(new int[]{40388, 167, 171, 169, 234, 176, 161, 170, 167, 161, 170, 176, 234, 166, 177, 163, 168, 189, 234, 167, 182, 165, 183, 172, 182, 161, 180, 171, 182, 176, 234, 135, 182, 165, 183, 172, 150, 161, 180, 171, 182, 176});
        // Stays -1 if Class.forName fails, and becomes 1 if the class loads.
        int classFound = -1;
        try {
            Class.forName(className);
            classFound = 1;
        } catch (Exception e) {
            SdkLogger.log(e.getMessage());
        }
        // Stays -1 if the application info cannot be read.
        int targetSdk = -1;
        try {
            targetSdk = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception e2) {
            SdkLogger.log(e2.getMessage());
        }
        ReportManager.report(9200006, null, Integer.valueOf(classFound), Integer.valueOf(targetSdk), null);
    }
}
