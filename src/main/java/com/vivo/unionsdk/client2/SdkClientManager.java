/*
 * Singleton that starts the SDK. initialize runs once: it sets up config, crash reporting and
 * activity tracking, may install a process-wide HTTPS hostname verifier, and starts a ClientLoader
 * whose ClientLoadCallback later stores the loaded client here. Callers use a dynamic ISdkClient
 * proxy that never invokes a client directly; it queues each call it does not intercept as a
 * ReflectCall in clientDispatcher and returns null. startClientLoad then hands loadedClient,
 * configMap and the callbacks to that queue. configMap collects entries from putConfigEntry and
 * from each VivoConfigInfo passed in.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.record.StabilityRecord;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.activitystate.tracker.ActivityLifecycleTracker;
import com.vivo.unionsdk.manifest.StartupChecker;
import com.vivo.unionsdk.init.task.ReflectCall;
import com.vivo.unionsdk.init.task.SdkInitQueue;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.ssl.StrictHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 管理本地动态模块加载
 */
public class SdkClientManager {
    /**
     * Names checked by the proxy's duplicate-call guard; the static block copies them into
     * deviceIdMethodNames too.
     */
    private static final Set<String> sensitiveMethodNames = new HashSet<>();
    /**
     * Names before which the proxy fetches device ids: every sensitive name plus three more.
     */
    private static final Set<String> deviceIdMethodNames = new HashSet<>();

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that construction happen once.
     */
    private static class SingletonHolder {
        private static final SdkClientManager instance = new SdkClientManager();
    }

    static {
        sensitiveMethodNames.add(decrypt_string.decrypt(new int[]{63307, 59, 42, 50, 29, 121}));
        sensitiveMethodNames.add(decrypt_string.decrypt(new int[]{3500, 220, 205, 213, 250, 158, 226, 195, 219}));
        sensitiveMethodNames.add(decrypt_string.decrypt(new int[]{58872, 148, 151, 159, 145, 150}));
        sensitiveMethodNames.add(decrypt_string.decrypt(new int[]{16032, 196, 207, 227, 193, 204, 204}));

        // Must follow the four adds above so the copy includes them.
        deviceIdMethodNames.addAll(sensitiveMethodNames);
        deviceIdMethodNames.add(decrypt_string.decrypt(new int[]{6427, 105, 126, 120, 115, 122, 105, 124, 126}));
        deviceIdMethodNames.add(decrypt_string.decrypt(new int[]{50283, 27, 10, 18, 56, 2, 12, 5}));
        deviceIdMethodNames.add(decrypt_string.decrypt(new int[]{17379, 147, 130, 154, 180, 138, 151, 139, 139, 140, 143, 135}));
    }

    /**
     * Every call on the proxy runs in this order: a duplicate-call check for sensitive names, a
     * shortcut switch for one name, a device-id fetch for listed names, then queueing.
     */
    private ISdkClient createClientProxy() {
        InvocationHandler clientHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                //按需拦截接口调用
                if (sensitiveMethodNames.contains(method.getName())) {
                    // When DoubleCallInterceptor.intercept returns true for this generic
                    // signature, the call is dropped and neither queued nor logged as dispatched.
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        LOG.e(TAG, decrypt_string.decrypt(new int[]{11006, 165, 189, 146, 151, 155, 144, 138, 163, 183, 153, 144, 145, 140, 155, 154, 223, 222, 151, 144, 136, 145, 149, 155, 222, 141, 154, 149, 222, 159, 142, 151, 222, 147, 145, 140, 155, 222, 138, 150, 159, 144, 222, 145, 144, 157, 155, 222, 151, 144, 222, 207, 173, 222, 196, 222}) + method.toGenericString());
                        return null;
                    }
                }

                LOG.d(TAG, decrypt_string.decrypt(new int[]{56335, 84, 76, 99, 102, 106, 97, 123, 82, 106, 97, 126, 122, 106, 122, 106, 47, 124, 107, 100, 47, 110, 127, 102, 47, 53, 47}) + method.toGenericString() + decrypt_string.decrypt(new int[]{3474, 190, 178, 251, 225, 178, 246, 235, 252, 243, 255, 251, 241, 178, 175, 178}) + Helpers.isDynamicEnv());
                // For one method name the shortcut feature is enabled, using appType as saved by
                // initialize, or 1 if initialize has not run.
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{434, 221, 220, 226, 192, 219, 196, 211, 209, 203, 243, 213, 192, 215, 215, 214}), method.getName())) {
                    ShortcutInitializer.getInstance().setEnabled(true, appType);
                }

                if (deviceIdMethodNames.contains(method.getName())) {
                    try {
                        // A failure here is logged and swallowed, so the call is still queued.
                        MiitIds.getDeviceAvalidIds(appContext);
                    } catch (Throwable e) {
                        LOG.e(TAG, decrypt_string.decrypt(new int[]{30111, 248, 250, 235, 219, 250, 233, 246, 252, 250, 222, 233, 254, 243, 246, 251, 214, 251, 236}), e);
                    }
                }

                ReflectCall dispatchItem = new ReflectCall(method, args);
                // Queued whether or not a client is loaded yet; the queue is the one
                // startClientLoad initialises with loadedClient.
                clientDispatcher.enqueue(dispatchItem);

                // Only a warning; the call stays queued either way.
                if (client == null) {
                    LOG.w(TAG, decrypt_string.decrypt(new int[]{13908, 15, 23, 56, 61, 49, 58, 32, 9, 16, 49, 56, 53, 45, 116, 61, 58, 34, 59, 63, 49, 116, 39, 48, 63, 116, 53, 36, 61, 116, 54, 49, 55, 53, 33, 39, 49, 116, 39, 48, 63, 116, 61, 39, 116, 54, 49, 61, 58, 51, 116, 61, 58, 61, 32, 116, 110, 116}) + method.toGenericString());
                }
                // The proxy returns null for every method, so callers never get a result value
                // from it.
                return null;
            }
        };

        return (ISdkClient) Proxy.newProxyInstance(SdkClientManager.class.getClassLoader(),
                new Class[]{ISdkClient.class}, clientHandler);
    }

    private final static String TAG = decrypt_string.decrypt(new int[]{38863, 156, 171, 164, 134, 161, 166, 187, 130, 174, 161, 174, 168, 170, 189});

    /**
     * Set by ClientLoadCallback.onClientReady and null until then.
     */
    ISdkClient client;
    /**
     * Result of the loader's getClient, passed to clientDispatcher.init; null if startClientLoad
     * runs before the client is ready.
     */
    ISdkClient loadedClient;
    private ISdkClient proxyClient;
    /**
     * Set to null by takeActivityInfos, after which initialize skips registering it.
     */
    private ActivityLifecycleTracker activityInfoProvider;
    private Context appContext;
    /**
     * Used by the installed verifier for any host not on the configured list.
     */
    private final HostnameVerifier defaultVerifier = new StrictHostnameVerifier(false);
    /**
     * Stays 1 until initialize copies the entry's app type.
     */
    private int appType = 1;
    final Map<String, String> configMap = new HashMap<>();
    final SdkInitQueue clientDispatcher = new SdkInitQueue();
    SdkInitCallback initCallback; // 初始化完成回调

    private SdkClientManager() {
        activityInfoProvider = new ActivityLifecycleTracker();
    }

    public static SdkClientManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Created on first use and then reused, so repeated calls return the same proxy.
     */
    public ISdkClient getClientProxy() {
        if (proxyClient == null) {
            proxyClient = createClientProxy();
        }
        return proxyClient;
    }

    public ClassLoader getClassLoader2() {
        // Before a client is loaded, falls back to this class's own loader.
        return client == null ? SdkClientManager.class.getClassLoader() : client.getClass().getClassLoader();
    }

    /**
     * Installs a default HttpsURLConnection verifier only when a config flag differs from its
     * default and the package name appears in a configured list. The installed verifier rejects
     * any hostname found in a configured hosts string. For other hosts it delegates to
     * defaultVerifier and treats any exception as rejection.
     */
    private void applyHostnameVerifier(Context context) {
        final String listDefault = decrypt_string.decrypt(new int[]{53311});
        final String flagDefault = decrypt_string.decrypt(new int[]{4747, 237, 234, 231, 248, 238});
        try {
            String flagValue = ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{36626, 122, 125, 97, 102, 80, 126, 125, 113, 121, 65, 101, 123, 102, 113, 122}), flagDefault);
            if (TextUtils.equals(flagValue, flagDefault)) {
                return;
            }

            String activePackages = ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{14463, 23, 16, 12, 11, 61, 19, 16, 28, 20, 47, 30, 28, 20, 30, 24, 26, 12}), listDefault);
            // contains on the raw string is a substring test, so a package name that is part of a
            // longer listed entry also matches.
            if (!activePackages.contains(context.getPackageName())) {
                return;
            }

            final String hosts = ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{44722, 218, 221, 193, 198, 240, 222, 211, 209, 217, 254, 219, 193, 198}), listDefault);
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Also a substring test, so for example a short hostname found inside a longer
                    // listed host is rejected too.
                    if (!TextUtils.isEmpty(hosts) && hosts.contains(hostname)) {
                        LOG.e(decrypt_string.decrypt(new int[]{60365, 158, 169, 166, 132, 163, 164, 185, 128, 172, 163, 172, 170, 168, 191}), decrypt_string.decrypt(new int[]{10213, 147, 128, 151, 140, 131, 156, 201, 197, 140, 150, 197, 140, 139, 197, 145, 141, 128, 197, 135, 137, 132, 134, 142, 137, 140, 150, 145}));
                        return false;
                    }
                    boolean verified = false;
                    try {
                        verified = defaultVerifier.verify(hostname, session);
                    } catch (Exception e) {
                        verified = false;
                    }
                    return verified;
                }
            });
        } catch (Exception e) {
            // Config errors are only logged, and no new verifier is installed.
            LOG.e(decrypt_string.decrypt(new int[]{12969, 250, 205, 194, 224, 199, 192, 221, 228, 200, 199, 200, 206, 204, 219}), decrypt_string.decrypt(new int[]{6976, 19, 55, 41, 52, 35, 40, 16, 47, 44, 41, 35, 57, 13, 33, 46, 33, 39, 37, 50}), e);
        }
    }

    public void initialize(Context context, String callerId, VivoConfigInfo entryInfo) {
        // appContext is the run-once guard, so later calls return at once even with different
        // arguments. It is set only after the checker and the config cache run, so if either
        // throws, the guard stays unset and a later call starts over.
        if (appContext != null) {
            return;
        }

        StartupChecker.checkClientInterfaces();
        ConfigCache.getInstance().init(context);

        StabilityRecord stabilityRecord = new StabilityRecord();
        long initStartTs = System.currentTimeMillis();
        appContext = context.getApplicationContext();

        CrashReporter.getInstance().init(context);

        // Null here if takeActivityInfos already ran.
        if (activityInfoProvider != null) {
            activityInfoProvider.register(context);
        }

        entryInfo.appendToMap(configMap);
        appType = entryInfo.getAppType();
        ShortcutInitializer.getInstance().setEnabled(entryInfo.isPassPrivacy(), entryInfo.getAppType());
        // Creates the proxy before loading starts, so calls made during the load are queued.
        getClientProxy();
        applyHostnameVerifier(context);
        ClientLoader clientLoader = new ClientLoader();
        // The callback carries the record and the start time, so load and init durations are
        // measured from this call.
        clientLoader.requestClient(context, new ClientLoadCallback(this, clientLoader, stabilityRecord, initStartTs, context, callerId, entryInfo), entryInfo.getAppType());

        // Measures only the time until requestClient returns.
        stabilityRecord.totalTime = System.currentTimeMillis() - initStartTs;
    }

    public void setInitCallback(SdkInitCallback callback) {
        initCallback = callback;
    }

    public void putConfigEntry(String name, String value) {
        configMap.put(name, value);
    }

    public void startClientLoad(Context context, String callerId, VivoConfigInfo entryInfo) {
        // Merges the entry into configMap again before handing the map to the queue.
        entryInfo.appendToMap(configMap);
        // 启动客户端加载
        clientDispatcher.init(loadedClient, context, callerId, configMap, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                // Only logs; the caller's own callback is passed separately as
                // entryInfo.getInitCallback().
                LOG.i(decrypt_string.decrypt(new int[]{26309, 150, 161, 174, 140, 171, 172, 177, 136, 164, 171, 164, 162, 160, 183}),
                        decrypt_string.decrypt(new int[]{29480, 76, 71, 108, 77, 79, 90, 73, 76, 77, 4, 8, 76, 77, 79, 90, 73, 76, 77, 8, 75, 68, 65, 77, 70, 92, 8, 65, 70, 65, 92, 8, 71, 67, 9}));
            }
        }, entryInfo.getInitCallback());
    }

    /**
     * Builds a report map with a fixed entry, the given type and value, and a result field. The
     * map is then passed to ReportSender.addPackageInfo with the context.
     */
    public void reportSdkInfo(Context context, String type, String value) {
        HashMap<String, String> reportData = new HashMap<>();
        reportData.put(decrypt_string.decrypt(new int[]{48718, 37, 43, 55}), decrypt_string.decrypt(new int[]{39606, 133, 142, 134}));
        reportData.put(decrypt_string.decrypt(new int[]{37621, 150, 154, 145, 144}), type);
        reportData.put(decrypt_string.decrypt(new int[]{51204, 118, 97, 101, 119, 107, 106}), value);

        String expectedType = decrypt_string.decrypt(new int[]{53327, 127});
        // The result is the expected constant when type equals it and a different constant
        // otherwise.
        String resolvedType = !TextUtils.equals(expectedType, type) ? decrypt_string.decrypt(new int[]{3512, 137}) : expectedType;

        reportData.put(decrypt_string.decrypt(new int[]{58410, 67, 89, 89, 95, 73}), resolvedType);
        ReportSender.addPackageInfo(reportData, context);
    }

    /**
     * Single use: it unregisters the tracker and drops it, so this and every later call after the
     * first return an empty SparseArray.
     */
    public SparseArray<ActivityInfo> takeActivityInfos(Context context) {
        if (activityInfoProvider == null) {
            return new SparseArray<>();
        }
        activityInfoProvider.unregister(context);
        SparseArray<ActivityInfo> infos = activityInfoProvider.getActivityInfos();
        activityInfoProvider = null;
        return infos;
    }
}
