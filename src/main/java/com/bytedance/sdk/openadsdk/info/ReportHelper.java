/*
 * Fills caller-supplied JSONObject payloads with location, device identifiers and an app list, and
 * sets up crash capture for the SDK. The put helpers each write one or two keys into the object
 * they are given, skip the write when their source returns null, and swallow or print JSON errors
 * rather than throwing. setupCrashReporting first registers a crash filter, then initializes
 * SdkInit with parameter maps and switches from the settings crash flags, and finally schedules a
 * delayed status report. The filter and the main-thread check both rely on isSdkStackTrace, which
 * matches stack-trace text and tags the shared custom-info map before pushing it to SdkInit.
 */
package com.bytedance.sdk.openadsdk.info;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.init.CrashFilter;
import com.bytedance.init.InitConfig;
import com.bytedance.init.SdkInit;
import com.bytedance.crash.upload.SettingsModel;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.threadpool.PoolManager;
import com.bytedance.sdk.component.lb.log.NetworkUtils;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.DefaultConfigProvider;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.report.ReportDispatcher;
import com.bytedance.sdk.openadsdk.core.thread.ThreadConfig;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AppListReporter;
import com.bytedance.sdk.openadsdk.core.util.CachedLocation;
import com.bytedance.sdk.openadsdk.core.util.CrashLogger;
import com.bytedance.sdk.openadsdk.core.util.LocationProvider;
import com.bytedance.sdk.openadsdk.core.util.RomUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    /**
     * Hash of the device id, computed lazily by loadHashedId and kept for the life of the process
     * once non-empty.
     */
    private static String cachedHash;

    /**
     * Writes two float coordinates under two keys, using 0 for each when the provider returns no
     * location; only JSONException is caught and printed.
     */
    public static void putLocation(Context context, JSONObject jsonObject) {
        try {
            CachedLocation location = LocationProvider.getLocation(context);
            float lat = location == null ? 0F : LocationProvider.getLocation(context).latitude;
            float lng = LocationProvider.getLocation(context) == null ? 0F : LocationProvider.getLocation(context).longitude;
            jsonObject.put(decrypt_string.decrypt(new int[]{5632,108,97,116,105,116,117,100,101}), lat);
            jsonObject.put(decrypt_string.decrypt(new int[]{37487,3,0,1,8,6,27,26,11,10}), lng);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Appends two fixed strings to the list only when the item is enabled, so the list must be
     * mutable; nothing is added otherwise.
     */
    public static void addEnabledEntries(AdInfoItem adInfoItem, List<String> list) {
        if(adInfoItem.isEnabled()){
            list.add(decrypt_string.decrypt(new int[]{22572,77,66,72,94,67,69,72,2,92,73,94,65,69,95,95,69,67,66,2,109,111,111,105,127,127,115,111,99,109,126,127,105,115,96,99,111,109,120,101,99,98}));
            list.add(decrypt_string.decrypt(new int[]{30443,138,133,143,153,132,130,143,197,155,142,153,134,130,152,152,130,132,133,197,170,168,168,174,184,184,180,173,162,165,174,180,167,164,168,170,191,162,164,165}));
        }
    }

    /**
     * Nests the coordinates for the given config id in a child object under a single key; with no
     * location the payload is left untouched, and any failure while building it is silently
     * dropped.
     */
    public static void putAdStats(JSONObject jsonObject, int configId) {
        Context context = AdSdkContext.getContext();
        CachedLocation location = LocationProvider.getLocationByConfig(context, configId);
        if (location != null) {
            try {
                JSONObject geoInfo = new JSONObject();
                geoInfo.put(decrypt_string.decrypt(new int[]{11806,114,127,106,119,106,107,122,123}), location.latitude);
                geoInfo.put(decrypt_string.decrypt(new int[]{36100,104,107,106,99,109,112,113,96,97}), location.longitude);
                jsonObject.put(decrypt_string.decrypt(new int[]{46714,29,31,21}), geoInfo);
            } catch (Exception ignored) {
            }
        }
    }

    public static void putDeviceId(Context context, JSONObject jsonObject) {
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{59357,180,176,184,180}),AppInfo.getDeviceId());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Hashes the device id on first use and reuses the result; while the id is still empty nothing
     * is cached, so a later call tries again.
     */
    private static String loadHashedId() {
        if (TextUtils.isEmpty(cachedHash)) {
            String deviceId = AppInfo.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                cachedHash = CacheFileUtils.hash(deviceId);
            }
        }
        return cachedHash;
    }


    /**
     * Returns null whenever the privacy config disallows it, so callers must treat a null tag as
     * withheld rather than absent.
     */
    public static String getDeviceTagIfAllowed() {
        boolean allowed = SdkManager.getInstance().getPrivacyConfig().isAllowed();
        if (!allowed) {
            return null;
        } else {
            return AppInfo.getDeviceTag();
        }
    }


    /**
     * Puts the primary and secondary ids under two keys; any exception, not just JSON errors, is
     * printed and leaves whatever was already written.
     */
    public static void putDeviceIds(Context context, JSONObject jsonObject) {
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{25370,111,126,115,126}),AppInfo.getDeviceId());
            jsonObject.put(decrypt_string.decrypt(new int[]{58378,103,105}),AppInfo.getSecondaryId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds the list from AppListReporter under one key; a null list leaves the payload unchanged.
     */
    public static void putAdArray(Context context, JSONObject jsonObject) {
        try {
            JSONArray appList = AppListReporter.requestAppList(context);
            if(appList==null){
                return;
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{7009,0,17,17,62,13,8,18,21}),appList);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Delegates straight to the ReportDispatcher singleton's flush.
     */
    public static void flushPendingReports() {
        ReportDispatcher.getInstance().flush();
    }

    /**
     * Result comes entirely from AppListReporter.reportAppStatus for the given string.
     */
    public static boolean isAllowed(String string) {
        return AppListReporter.reportAppStatus(string);
    }

    /**
     * Calls the location provider and discards the returned location.
     */
    public static void prepareAdData(Context context) {
        LocationProvider.getLocation(context);
    }

    /**
     * Returns null for any input, so callers must handle a null Uri.
     */
    public static Uri toUri(String string, String string2) {
        return null;
    }

    /**
     * Steps run in a fixed order: the crash filter is registered before SdkInit.init, and the
     * cache-status check is posted last to run five seconds later.
     */
    public static void setupCrashReporting(Context context) {
        // Crash flags are read as bits: 8 skips all crash setup and only reports a stat, 2 set
        // turns off the third init switch, and 1 set turns off the sampled fourth switch. For
        // example flags 3 pass false and false, while flags 0 pass true and, about one start in
        // ten, true.
        if ((AdSdkContext.getSettings().getCrashFlags() & 8) != 0) {
            StatsReporter2.getInstance().reportInts(decrypt_string.decrypt(new int[]{55945,232,249,228}), 2, 2, 2);
            return;
        }

        SdkInit.registerListener(new CrashFilter() {

            // Returns true only when the trace matches the SDK and the recording task was handed
            // to the pool; any throwable on the way yields false, so the crash is left to other
            // handlers.
            @Override
            public boolean filterCrash(final Throwable throwable, final Thread thread) {
                try {
                    // The pool config is set before the trace check, so it is applied even for
                    // crashes that are not the SDK's.
                    PoolManager.INSTANCE.setConfig(ThreadConfig.DEFAULT);

                    if (!isSdkStackTrace(throwable.getStackTrace())) {
                        return false;
                    }
                } catch (Throwable throwable2) {
                    return false;
                }
                String taskName = decrypt_string.decrypt(new int[]{43362,22,22,61,1,16,3,17,10,61,10,3,12,6,14,7});
                try {
                    // Recording runs on the pool rather than on the crashing thread; the task
                    // keeps the final thread and throwable captured from the callback.
                    PoolConfig.execute(new NamedTask(taskName) {
                        @Override
                        public void run() {
                            CrashLogger.getInstance().recordCrash(thread, throwable);
                        }
                    });
                    return true;
                } catch (Throwable throwable2) {
                    return false;
                }
            }

            // Judges the current main-thread stack with the same matcher, which also tags custom
            // info on a match; any failure reading the stack yields false.
            @Override
            public boolean filterMainThread() {
                try {
                    StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
                    if (isSdkStackTrace(stackTraceElements)) {
                        return true;
                    }
                } catch (Throwable throwable) {
                    return false;
                }
                return false;
            }
        });

        // Only about one start in ten is sampled for the extra capture
        boolean sampled = new SecureRandom().nextInt(10) == 0;

        // 初始化
        SdkInit.init(context.getApplicationContext(), new InitConfig() {

            // Builds a fresh map on each call; several entries are optional and are left out when
            // their source is empty.
            @Override
            public Map<String, Object> getCommonParams() {
                String uidKey = decrypt_string.decrypt(new int[]{9613,248,253,233,236,249,232,210,251,232,255,254,228,226,227,210,238,226,233,232});
                Map<String, Object> args = new HashMap<>();

                // Falls back from the configured device id to the uid; if both are empty the key
                // is omitted entirely.
                String deviceId = DefaultConfigProvider.getInstance().getDeviceId();
                if (TextUtils.isEmpty(deviceId)) deviceId = AppInfo.getUid();
                if (!TextUtils.isEmpty(deviceId)) {
                    args.put(decrypt_string.decrypt(new int[]{20880,244,245,230,249,243,245,207,249,244}), deviceId);
                }

                args.put(decrypt_string.decrypt(new int[]{38315,202,200}), NetworkUtils.getNetworkType(context));
                args.put(decrypt_string.decrypt(new int[]{7693,108,100,105}), DefaultConfigProvider.getInstance().getAppId());
                args.put(decrypt_string.decrypt(new int[]{8463,110,127,127,80,97,110,98,106}), DefaultConfigProvider.getInstance().getAppName());

                String verName = AdRuntimeUtils.getVersionName();
                if (!TextUtils.isEmpty(verName)) {
                    args.put(decrypt_string.decrypt(new int[]{36635,122,107,107,68,109,126,105,104,114,116,117}), verName);
                }

                // Version code is stored twice: as the raw string and, under uidKey, parsed to an
                // Integer. A non-numeric code such as "abc" makes Integer.valueOf throw, so uidKey
                // gets 0 and the message is logged; an empty code writes neither key.
                String verCode = AdRuntimeUtils.getVersionCode();
                if (!TextUtils.isEmpty(verCode)) {
                    args.put(decrypt_string.decrypt(new int[]{50763,61,46,57,56,34,36,37,20,40,36,47,46}), verCode);
                    try {
                        args.put(uidKey, Integer.valueOf(verCode));
                    } catch (Exception e) {
                        args.put(uidKey, 0);
                        String msg = e.getMessage();
                        LogUtils.log(decrypt_string.decrypt(new int[]{40200,70,88,92,64,93,124,97,100,123}), msg);
                    }
                }

                args.put(decrypt_string.decrypt(new int[]{30442,156,143,152,153,131,133,132,181,132,139,135,143}), decrypt_string.decrypt(new int[]{39946,60,36,62,36,60,36,60}));
                String sdkVer = SdkInfo.versionName;
                args.put(decrypt_string.decrypt(new int[]{49203,64,87,88,108,82,67,90,108,69,86,65,64,90,92,93}), sdkVer);

                args.put(decrypt_string.decrypt(new int[]{55100,88,89,74,85,95,89,99,76,80,93,72,90,83,78,81}), decrypt_string.decrypt(new int[]{16105,136,135,141,155,134,128,141}));
                args.put(decrypt_string.decrypt(new int[]{47089,158,130}), decrypt_string.decrypt(new int[]{23770,155,180,190,168,181,179,190}));

                String buildId = AppInfo.getBuildId();
                // The same build id value goes under two different keys.
                args.put(decrypt_string.decrypt(new int[]{5741,9,8,27,4,14,8,50,25,20,29,8}), buildId);
                args.put(decrypt_string.decrypt(new int[]{54472,172,173,190,161,171,173,151,165,167,172,173}), buildId);

                args.put(decrypt_string.decrypt(new int[]{23188,230,251,249}), RomUtils.getBuildInfo());
                args.put(decrypt_string.decrypt(new int[]{777,106,121,124,86,104,107,96}), Build.CPU_ABI);
                args.put(decrypt_string.decrypt(new int[]{31963,191,190,173,178,184,190,132,185,169,186,181,191}), Build.BRAND);

                String sdkInfo = SdkInfo.getVersionCode();
                args.put(decrypt_string.decrypt(new int[]{11159,244,255,246,249,249,242,251}), sdkInfo);
                args.put(decrypt_string.decrypt(new int[]{13517,161,172,163,170,184,172,170,168}), Locale.getDefault().getLanguage());
                args.put(decrypt_string.decrypt(new int[]{14969,22,10,38,24,9,16}), String.valueOf(Build.VERSION.SDK_INT));

                String sysVerKey = decrypt_string.decrypt(new int[]{13799,136,148,184,145,130,149,148,142,136,137});
                try {
                    String sysVer = Build.VERSION.RELEASE;
                    if (sysVer != null && sysVer.length() > 10) {
                        sysVer = sysVer.substring(0, 10);
                    }
                    args.put(sysVerKey, sysVer);
                } catch (Exception ignored) {
                }

                args.put(decrypt_string.decrypt(new int[]{51144,167,184,173,166,189,172,161,172}), AppInfo.getPlatform());
                args.put(decrypt_string.decrypt(new int[]{15125,113,101,124}), String.valueOf(ScreenUtils.getDensityDpi(context)));

                // Joins short side, a decoded separator and long side into one string, so the
                // order does not depend on screen rotation.
                String screenInfo = ScreenUtils.getScreenShortSide(context) + decrypt_string.decrypt(new int[]{39071,181}) + ScreenUtils.getScreenLongSide(context);
                args.put(decrypt_string.decrypt(new int[]{23512,170,189,171,183,180,173,172,177,183,182}), screenInfo);

                return args;
            }

            @Override
            public String getDeviceId() {
                String uid = AppInfo.getUid();
                if (TextUtils.isEmpty(uid)) return decrypt_string.decrypt(new int[]{43986,226});
                return uid;
            }

            @Override
            public String getUserId() {
                return DefaultConfigProvider.getInstance().getUserId();
            }

            @Override
            public Map<String, Object> getCustomParams() {
                Map<String, Object> ct = new HashMap<>();

                String mediaId = SdkManager.getInstance().getMediaId();
                if (TextUtils.isEmpty(mediaId)) mediaId = String.valueOf(DefaultConfigProvider.getInstance().getAppId());
                ct.put(decrypt_string.decrypt(new int[]{36926,86,81,77,74,97,95,78,78,87,90}), mediaId);

                String sdkV = decrypt_string.decrypt(new int[]{55285,134,145,158,170,131,144,135,134,156,154,155});
                String appV = decrypt_string.decrypt(new int[]{2595,21,13,23,13,21,13,21});
                ct.put(sdkV, appV);
                ct.put(decrypt_string.decrypt(new int[]{17725,77,81,72,90,84,83,98,75,88,79,78,84,82,83}), appV);

                String sdkNum = SdkInfo.getVersionCode();
                ct.put(decrypt_string.decrypt(new int[]{61819,24,19,26,21,21,30,23}), sdkNum);
                String sdkProd = SdkInfo.versionName;
                ct.put(decrypt_string.decrypt(new int[]{46446,29,10,5,49,15,30,7,49,24,11,28,29,7,1,0}), sdkProd);

                return ct;
            }

            @Override
            public Map<String, Integer> getIntParams() {
                // The int params, extra info and extra list are all supplied as null.
                return null;
            }

            @Override
            public String getExtraInfo() {
                return null;
            }

            @Override
            public List<String> getExtraList() {
                return null;
            }
        }, (AdSdkContext.getSettings().getCrashFlags() & 2) == 0, sampled && (AdSdkContext.getSettings().getCrashFlags() & 1) == 0);

        // Five seconds after setup, logs whether CacheStatus is ready and reports one of three
        // outcomes through StatsReporter2.
        com.bytedance.sdk.component.utils.HandlerUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean res = com.bytedance.sdk.openadsdk.core.cache2.CacheStatus.isReady();
                String str = decrypt_string.decrypt(new int[]{42678,212,197,223,140}) + res;
                LogUtils.log(decrypt_string.decrypt(new int[]{64640,206,208,212,200,213,244,233,236,243}), str);

                String evT = decrypt_string.decrypt(new int[]{6210,35,50,47});
                // Ready reports (2, 0, 4); not ready with crash settings enabled submits the
                // config and reports from its callback; not ready otherwise reports (1, 1, 32).
                if (res) {
                    StatsReporter2.getInstance().reportInts(evT, 2, 0, 4);
                } else {
                    if (AdSdkContext.getSettings().isCrashSettingsEnabled()) {
                        SdkInit.submitConfig(new SettingsModel() {
                            @Override
                            public void onResult(boolean success) {
                                String q = decrypt_string.decrypt(new int[]{31198,172,187,173,171,178,170,228}) + success;
                                LogUtils.log(decrypt_string.decrypt(new int[]{41032,6,24,28,0,29,60,33,36,59}), q);

                                // The callback reports code 8 on success and 16 on failure under
                                // its own event name.
                                int errCode = success ? 8 : 16;
                                StatsReporter2.getInstance().reportInts(decrypt_string.decrypt(new int[]{33379,2,19,14}), 0, 1, errCode);
                            }
                        });
                    } else {
                        StatsReporter2.getInstance().reportInts(evT, 1, 1, 32);
                    }
                }
            }
        }, 5000L);
    }

    // Returns true when the trace belongs to this SDK; also tags the crash custom info accordingly
    private static boolean isSdkStackTrace(StackTraceElement[] stackTraceElements) {
        // When crash filtering is disabled nothing matches, so custom info is never tagged.
        if (SdkManager.getInstance().isCrashFilterDisabled()) {
            return false;
        }

        // Matching is plain substring search over the joined text of every frame, so a name
        // anywhere in the stack counts, not only the top frame.
        String trace = Arrays.toString(stackTraceElements);

        // First group of five substrings; the tagging block below tests four of them again to pick
        // a value.
        boolean captured = trace.contains(decrypt_string.decrypt(new int[]{11269,102,106,104,43,103,124,113,96,97,100,107,102,96,43,118,97,110,43,106,117,96,107,100,97,118,97,110})) ||
                trace.contains(decrypt_string.decrypt(new int[]{40729,123,96,114,111,116})) ||
                trace.contains(decrypt_string.decrypt(new int[]{10650,249,245,247,180,248,227,238,255,254,251,244,249,255,180,233,254,241,180,245,234,255,244,251,254,233,254,241,180,247,255,254,243,251,238,243,245,244})) ||
                trace.contains(decrypt_string.decrypt(new int[]{49009,18,30,28,95,19,8,5,20,21,16,31,18,20,95,2,21,26,95,22,3,30,28,30,3,20})) ||
                trace.contains(decrypt_string.decrypt(new int[]{11870,61,49,51,112,60,39,42,59,58,63,48,61,59,112,51,45,58,53}));

        // Second group of four substrings only widens the match; it sets captured but has no
        // separate branch when tagging.
        if (captured || trace.contains(decrypt_string.decrypt(new int[]{22084,39,43,41,106,38,61,48,33,32,37,42,39,33,106,55,32,47,106,39,43,41,52,43,42,33,42,48})) ||
                trace.contains(decrypt_string.decrypt(new int[]{22924,239,227,225,162,238,245,231,250,162,250,231})) ||
                trace.contains(decrypt_string.decrypt(new int[]{31109,230,234,232,171,231,252,241,224,225,171,230,246,239,171,224,253,241,218,236,232,245,233})) ||
                trace.contains(decrypt_string.decrypt(new int[]{60444,127,115,113,50,126,101,104,121,120,125,114,127,121,50,125,120,111,120,119}))) {
            captured = true;
        }

        // A match returns true even when the custom-info map is null, in which case no tags are
        // added.
        if (captured) {
            Map<String, String> customInfo = com.bytedance.sdk.openadsdk.core.CustomInfoProvider.getInstance().getCustomInfo();
            if (customInfo != null) {

                // Three independent tags follow; the first two are only added on their own match,
                // while the third is always set to one of two values.
                if (trace.contains(decrypt_string.decrypt(new int[]{16578,161,173,175,236,160,187,182,167,166,163,172,161,167,236,177,166,169,236,173,178,167,172,163,166,177,166,169,236,161,173,176,167,236,172,163,182,171,180,167,167,186,178,176,167,177,177}))) {
                    customInfo.put(decrypt_string.decrypt(new int[]{33299,118,107,99,97,118,96,96}), decrypt_string.decrypt(new int[]{40982,98,100,99,115}));
                }

                // Matches the package of LiveManager itself as well as two decoded package
                // substrings.
                if (trace.contains(LiveManager.class.getPackage().getName()) ||
                        trace.contains(decrypt_string.decrypt(new int[]{17179,120,116,118,53,121,98,111,126,127,122,117,120,126,53,104,127,112,53,116,107,126,117,122,127,104,127,112,53,119,114,109,126})) ||
                        trace.contains(decrypt_string.decrypt(new int[]{4720,19,31,29,94,18,9,27,6,94,6,27,94,31,0,21,30,6,27,94,28,25,6,21}))) {
                    customInfo.put(decrypt_string.decrypt(new int[]{52382,242,247,232,251,193,237,250,245}), decrypt_string.decrypt(new int[]{40982,98,100,99,115}));
                }

                // The first two branches cover four of the first group's substrings and write the
                // same value; only a match on the first group's first substring or the second
                // group alone falls to the else value.
                if (trace.contains(decrypt_string.decrypt(new int[]{11870,61,49,51,112,60,39,42,59,58,63,48,61,59,112,51,45,58,53})) ||
                        trace.contains(decrypt_string.decrypt(new int[]{49009,18,30,28,95,19,8,5,20,21,16,31,18,20,95,2,21,26,95,22,3,30,28,30,3,20}))) {
                    customInfo.put(decrypt_string.decrypt(new int[]{50496,45,37,36,41,33,52,41,47,46}), decrypt_string.decrypt(new int[]{40982,98,100,99,115}));
                } else if (trace.contains(decrypt_string.decrypt(new int[]{10650,249,245,247,180,248,227,238,255,254,251,244,249,255,180,233,254,241,180,245,234,255,244,251,254,233,254,241,180,247,255,254,243,251,238,243,245,244})) ||
                        trace.contains(decrypt_string.decrypt(new int[]{40729,123,96,114,111,116}))) {
                    customInfo.put(decrypt_string.decrypt(new int[]{50496,45,37,36,41,33,52,41,47,46}), decrypt_string.decrypt(new int[]{40982,98,100,99,115}));
                } else {
                    customInfo.put(decrypt_string.decrypt(new int[]{50496,45,37,36,41,33,52,41,47,46}), decrypt_string.decrypt(new int[]{46957,11,12,1,30,8}));
                }

                // Re-reads the custom info from the provider and passes it to SdkInit, so the tags
                // just written take effect for the report.
                SdkInit.addCustomParams(com.bytedance.sdk.openadsdk.core.CustomInfoProvider.getInstance().getCustomInfo());
            }
            return true;
        }
        return false;
    }
}
