/*
 * Builds a JSONObject of device, app and runtime properties for a request type, and
 * SdkSettings.checkMode(type) chooses between two paths. The basic path reads its values straight
 * from the AppInfo, DeviceInfo, RomUtils and AdRuntimeUtils helpers. The extended path does the
 * same, but during the first minute after recordStartTime it reuses values held in
 * SharedConfigStore and writes freshly queried ones back. That one-minute window lives in static
 * fields: recordStartTime sets the start once, and isExpired latches to true once the window has
 * passed. appendCachedInfo adds scheme lists derived from AdFlagCache, either computed on the spot
 * or taken from a cached JSONArray that a single background task refreshes.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.DefaultConfigProvider;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.remote.RemoteSettings;
import com.bytedance.sdk.openadsdk.core.util.AdFlagCache;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.RomUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkConstants;
import com.bytedance.sdk.openadsdk.core.util.SecurityProbe;
import com.bytedance.sdk.openadsdk.core.util.ValueCache;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.common.decrypt_string;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the time window, the identifier cache and the refresh guard are
 * shared by every caller in the process.
 */
public class DeviceInfoCollector {

    /**
     * Filled lazily by getCachedIdentifier from SharedConfigStore; a null or empty value counts as
     * not cached, so the store is read again on the next call.
     */
    private static volatile String cachedIdentifier;
    /**
     * Once isExpired sets this, later checks return at once without reading the clock.
     */
    private static boolean expired = false;             // 是否已过期，当前进程生命周期内为单调递增，不会从true变为false
    /**
     * -1 means not started; elapsedRealtime counts milliseconds since boot, so a recorded value is
     * never negative, which is why the guard tests > -1.
     */
    private static long startRealtime = -1;             // 统计起始时间，仅记录一次
    /**
     * Guards appendCachedInfo so that at most one background appendSchemes(null) refresh is queued
     * or running; the task itself clears it when done.
     */
    private static AtomicBoolean reportInProgress = new AtomicBoolean(false);

    /**
     * Only the first call stores a time, so later calls never restart the window; until some
     * caller runs it, isExpired stays false and the extended path keeps preferring cached values.
     */
    public static void recordStartTime() {
        if (startRealtime > -1) {
            return;
        }
        startRealtime = SystemClock.elapsedRealtime();
    }

    /**
     * Example: with a start of 10,000 ms, a reading of 70,001 gives 60,001 > 60,000, so the method
     * returns true and latches; at exactly 70,000 the difference equals 60,000 and it is still
     * false. Because elapsedRealtime is used, changes to the wall clock do not move the window.
     */
    public static boolean isExpired() {
        if (expired) {
            return true;
        }
        if (startRealtime == -1) {
            return false;
        }
        final long expiredTime = SystemClock.elapsedRealtime() - startRealtime;
        expired = expiredTime > (60 * 1000L);
        return expired;
    }

    /**
     * The same checkMode test also decides how appendCachedInfo, getPairInfo and resolveValue
     * behave for this type.
     */
    public static JSONObject buildInfo(Context context, int type) {
        boolean customConfigType = SdkSettings.getInstance().checkMode(type);
        if (customConfigType) {
            return buildExtendedInfo(context, type);
        }
        return buildBasicInfo(context);
    }

    /**
     * Every value is read directly from the helpers, and the only caching involved is
     * getCachedIdentifier. Appending suffix to a number turns the value into a String before it is
     * put.
     */
    public static JSONObject buildBasicInfo(Context context) {
        String suffix = decrypt_string.decrypt(new int[]{3760});
        JSONObject jsonObject = new JSONObject();

        try {
            // The three permissions default to true when SdkManager has no AdInfoItem; otherwise
            // the item's flags are passed into the matching AppInfo getters.
            boolean isCanUseOaid = true;
            boolean isCanUseUserMark = true;
            boolean isCanUseStatusUrl = true;

            AdInfoItem adInfoItem = SdkManager.getInstance().getAdInfoItem();
            if (adInfoItem != null) {
                isCanUseOaid = adInfoItem.isCanUseOaid();
                isCanUseUserMark = adInfoItem.isCanUseUserMark();
                isCanUseStatusUrl = adInfoItem.isCanUseStatusUrl();
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{20830, 55, 51, 59, 55}), AppInfo.getUserMark(isCanUseOaid));
            jsonObject.put(decrypt_string.decrypt(new int[]{37041, 208, 223, 213, 195, 222, 216, 213, 238, 216, 213}), AppInfo.getDeviceKey());
            jsonObject.put(decrypt_string.decrypt(new int[]{56164, 17, 17, 13, 0}), getCachedIdentifier());
            jsonObject.put(decrypt_string.decrypt(new int[]{21861, 22, 22, 12, 1}), AppInfo.getStatusUrl(isCanUseUserMark, isCanUseStatusUrl));
            jsonObject.put(decrypt_string.decrypt(new int[]{63163, 204, 210, 221, 210, 228, 214, 218, 216}), AppInfo.getExtInfo(isCanUseUserMark, isCanUseStatusUrl));
            jsonObject.put(decrypt_string.decrypt(new int[]{53274, 115, 119, 105, 115}), AppInfo.getGatewayUrl(isCanUseOaid));

            // currentTimeMillis minus elapsedRealtime gives the wall-clock time at boot, e.g. a
            // now of 1,000,000 ms with 400,000 ms since boot yields 600,000.
            jsonObject.put(decrypt_string.decrypt(new int[]{40572, 30, 19, 19, 8}), System.currentTimeMillis() - SystemClock.elapsedRealtime() + suffix);
            jsonObject.put(decrypt_string.decrypt(new int[]{52204, 156, 131, 155, 137, 158, 179, 131, 130, 179, 152, 133, 129, 137}), SystemClock.elapsedRealtime() + suffix);

            jsonObject.put(decrypt_string.decrypt(new int[]{47810, 176, 173, 175, 157, 180, 167, 176, 177, 171, 173, 172}), RomUtils.getBuildInfo());
            jsonObject.put(decrypt_string.decrypt(new int[]{16397, 127, 98, 96, 82, 99, 104, 122, 82, 123, 104, 127, 126, 100, 98, 99}), RomUtils.getRomVersion());
            jsonObject.put(decrypt_string.decrypt(new int[]{54435, 208, 218, 208, 252, 192, 204, 206, 211, 202, 207, 202, 205, 196, 252, 215, 202, 206, 198}), AppInfo.getRuntimeInfo());
            // The basic path always passes false here, while the extended path passes fromCache.
            jsonObject.put(decrypt_string.decrypt(new int[]{30417, 165, 168, 161, 180}), DeviceInfo.getScreenSizeLevel(context, false));
            jsonObject.put(decrypt_string.decrypt(new int[]{13328, 127, 99}), 1);

            jsonObject.put(decrypt_string.decrypt(new int[]{13071, 96, 124, 80, 110, 127, 102}), android.os.Build.VERSION.SDK_INT);
            jsonObject.put(decrypt_string.decrypt(new int[]{2434, 237, 241, 221, 244, 231, 240, 241, 235, 237, 236}), Build.VERSION.RELEASE + suffix);
            jsonObject.put(decrypt_string.decrypt(new int[]{22502, 144, 131, 136, 130, 137, 148}), android.os.Build.MANUFACTURER);
            jsonObject.put(decrypt_string.decrypt(new int[]{42020, 73, 75, 64, 65, 72}), AppInfo.getHardwareInfo());

            jsonObject.put(decrypt_string.decrypt(new int[]{38757, 9, 4, 11, 2, 16, 4, 2, 0}), Locale.getDefault().getLanguage());
            jsonObject.put(decrypt_string.decrypt(new int[]{16748, 15, 3, 2, 2, 51, 24, 21, 28, 9}), DeviceInfo.getNetworkType());
            jsonObject.put(decrypt_string.decrypt(new int[]{1002, 135, 139, 137}), AppInfo.getAppTag(isCanUseUserMark));

            // The two entries of the returned array are written under separate keys in index
            // order.
            int[] sideSize = ScreenUtils.getShortAndLongSide(context);
            jsonObject.put(decrypt_string.decrypt(new int[]{36787, 192, 208, 193, 214, 214, 221, 236, 196, 218, 215, 199, 219}), sideSize[0]);
            jsonObject.put(decrypt_string.decrypt(new int[]{8187, 136, 152, 137, 158, 158, 149, 164, 147, 158, 146, 156, 147, 143}), sideSize[1]);
            jsonObject.put(decrypt_string.decrypt(new int[]{54315, 68, 74, 66, 79}), ValueCache.getCachedId());
            jsonObject.put(decrypt_string.decrypt(new int[]{43262, 152, 140, 155, 155, 161, 141, 142, 159, 157, 155}), SdkConstants.REPORT_VALUE);
            jsonObject.put(decrypt_string.decrypt(new int[]{10227, 159, 156, 144, 146, 159, 150, 172, 159, 146, 157, 148, 134, 146, 148, 150}), DeviceInfo.getLanguage2());
            // Rounds up to one decimal place: 0.42 becomes 4.2, ceil gives 5.0, and dividing by 10
            // gives 0.5.
            jsonObject.put(decrypt_string.decrypt(new int[]{29086, 237, 253, 236, 251, 251, 240, 193, 252, 236, 247, 249, 246, 234}), Math.ceil(DeviceInfo.getBrightness() * 10) / 10);
            // Inverted flag: a screen that is on is reported as 0 and a screen that is off as 1.
            jsonObject.put(decrypt_string.decrypt(new int[]{27210, 35, 57, 21, 57, 41, 56, 47, 47, 36, 21, 37, 44, 44}), DeviceInfo.isScreenOn() ? 0 : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{45531, 184, 171, 174, 132, 181, 174, 182}), AdRuntimeUtils.getRetryLimit());
            jsonObject.put(decrypt_string.decrypt(new int[]{27270, 229, 246, 243, 217, 235, 231, 254, 217, 224, 244, 227, 247}), AdRuntimeUtils.getPreloadLimit());
            jsonObject.put(decrypt_string.decrypt(new int[]{28109, 174, 189, 184, 146, 160, 164, 163, 146, 171, 191, 168, 188}), AdRuntimeUtils.getCacheLimit());
            // The cast drops any fraction, so a level of 57.9 is reported as 57.
            jsonObject.put(decrypt_string.decrypt(new int[]{57939, 49, 50, 39, 39, 54, 33, 42, 12, 33, 54, 62, 50, 58, 61, 58, 61, 52, 12, 35, 48, 39}), (int) DeviceInfo.BatteryState.getBatteryLevel(context));
            jsonObject.put(decrypt_string.decrypt(new int[]{41571, 10, 16, 60, 0, 11, 2, 17, 4, 10, 13, 4}), DeviceInfo.BatteryState.getChargeState(context));

            final String settings = AdRuntimeUtils.getSettingString();
            // The setting is parsed as a long and multiplied by 1024, so "512" becomes "524288".
            // Text that is not a number throws NumberFormatException, which the outer catch takes,
            // so this key and every key after it are left out. A very large value wraps silently
            // in the multiplication.
            jsonObject.put(decrypt_string.decrypt(new int[]{31079, 19, 8, 19, 6, 11, 56, 10, 2, 10}), String.valueOf(Long.parseLong(settings) * 1024));
            jsonObject.put(decrypt_string.decrypt(new int[]{49125, 145, 138, 145, 132, 137, 186, 150, 149, 132, 134, 128}), String.valueOf(AdRuntimeUtils.getMaxDiskCache(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{31412, 210, 198, 209, 209, 235, 199, 196, 213, 215, 209, 235, 221, 218}), String.valueOf(AdRuntimeUtils.getCachedLongB(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{9142, 197, 210, 213, 215, 196, 210, 233, 197, 223, 204, 211}), String.valueOf(AdRuntimeUtils.getCachedLongC(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{53174, 196, 217, 217, 194, 211, 210}), AdRuntimeUtils.getCachedIntB(context));

            jsonObject.put(decrypt_string.decrypt(new int[]{23062, 115, 120, 119, 116, 122, 115, 73, 119, 101, 101, 127, 101, 98, 115, 114, 73, 117, 122, 127, 117, 125, 127, 120, 113}), DeviceInfo.getAccessibilityEnabled());

            jsonObject.put(decrypt_string.decrypt(new int[]{36495, 226, 225, 236}), AppInfo.getMediaKey());
            jsonObject.put(decrypt_string.decrypt(new int[]{17093, 168, 166, 166}), AppInfo.getExtraData());
            jsonObject.put(decrypt_string.decrypt(new int[]{30531, 46, 45, 32, 28, 113}), AppInfo.getQualityTag());
            jsonObject.put(decrypt_string.decrypt(new int[]{41162, 167, 169, 169, 149, 248}), AppInfo.getUpgradeUrl());

            jsonObject.put(decrypt_string.decrypt(new int[]{29323, 239, 228, 252, 229, 231, 228, 234, 239, 212, 232, 227, 234, 229, 229, 238, 231}), com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils.getMetaData(context));
            jsonObject.put(decrypt_string.decrypt(new int[]{42790, 79, 85, 121, 71, 86, 86, 121, 74, 73, 65, 121, 69, 73, 72}), com.bytedance.sdk.component.stats2.StatsReporter.getLastResult());
            jsonObject.put(decrypt_string.decrypt(new int[]{35548, 189, 172, 172, 176, 179, 187, 131, 184, 181, 184}), DefaultConfigProvider.getInstance().getScriptUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{43090, 33, 55, 49, 13, 54, 59, 54}), com.bytedance.sdk.openadsdk.security.token.SecurityTokenManager.getToken());
            final long cachedTimestamp = DeviceInfo.getCachedTimestamp();
            // -1 means no timestamp is available, and in that case the key is left out instead of
            // being written as -1.
            if (cachedTimestamp != -1) {
                jsonObject.put(decrypt_string.decrypt(new int[]{65233, 178, 189, 184, 180, 191, 165, 142, 182, 189, 190, 179, 176, 189, 142, 181, 184, 181}), cachedTimestamp);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{14211, 240, 250, 240, 220, 245, 236, 239}), DeviceInfo.getStreamVolume());
            final String appInfo = SecurityProbe.getAppInfo();
            // A null result leaves the key out.
            if (appInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{61097, 220, 205}), appInfo);
            }

            // Runs only if no earlier step threw, since any exception above jumps straight to the
            // catch.
            DeviceInfo.putDeviceInfo(jsonObject);

        } catch (Throwable t) {
            // Any failure is logged and the keys put so far are returned, so callers never get an
            // exception or null from this method.
            t.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Covers the same keys as buildBasicInfo, but while fromCache is true most string values come
     * from SharedConfigStore, and a freshly queried value is written back whenever the cache is
     * skipped or has no entry. Some keys differ: the accessibility flag is conditional, and a
     * remote numeric setting is added under parsedValueKey.
     */
    public static JSONObject buildExtendedInfo(Context context, int type) {
        String parsedValueKey = decrypt_string.decrypt(new int[]{42167, 211, 210, 193, 222, 212, 210, 232, 196, 212, 216, 197, 210});
        // A null query result is stored as placeholder, so the store holds a non-null entry and
        // the next cached read skips the query. It is also appended to numbers below to turn them
        // into Strings.
        String placeholder = decrypt_string.decrypt(new int[]{22340});
        JSONObject jsonObject = new JSONObject();
        try {
            // One checker instance is shared by every AppInfo query that needs permission
            // information in this build.
            com.bytedance.sdk.openadsdk.core.permission.PermissionChecker permission = new com.bytedance.sdk.openadsdk.core.permission.PermissionChecker();
            // 未过期时优先使用缓存值，缓存缺失时重新获取并写回
            boolean fromCache = !isExpired();

            String value = null;
            final SharedConfigStore store = SharedConfigStore.getInstance();
            // The store is read only inside the window. After expiry value stays null, so the
            // query branch always runs and refreshes the store.
            if (fromCache) {
                value = store.getUserMark(null);
            }
            if (value != null) {
                // An empty stored value is put as null, and Android's JSONObject.put with a null
                // value removes the key, so it is omitted.
                jsonObject.put(decrypt_string.decrypt(new int[]{918, 255, 251, 243, 255}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.queryUserMark(permission);
                jsonObject.put(decrypt_string.decrypt(new int[]{918, 255, 251, 243, 255}), value);
                // The raw value, possibly null, goes into the JSON, while only the store receives
                // the placeholder in its place.
                store.setUserMark(value == null ? placeholder : value);
            }

            // The assignment inside the condition runs only when fromCache is true, because &&
            // short-circuits. Once expired, the store is never read and the value is re-queried
            // and rewritten on every call.
            if (fromCache && (value = store.getDeviceKey()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{28938, 107, 100, 110, 120, 101, 99, 110, 85, 99, 110}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.getDeviceKey();
                jsonObject.put(decrypt_string.decrypt(new int[]{28938, 107, 100, 110, 120, 101, 99, 110, 85, 99, 110}), value);
                store.setDeviceKey(value == null ? placeholder : value);
            }

            // This uses the same identifier cache as the basic path and is not governed by the
            // one-minute window.
            jsonObject.put(decrypt_string.decrypt(new int[]{7938, 119, 119, 107, 102}), getCachedIdentifier());
            if (fromCache && (value = store.getStatusUrl()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{53833, 58, 58, 32, 45}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.queryStatusUrl(permission);
                jsonObject.put(decrypt_string.decrypt(new int[]{53833, 58, 58, 32, 45}), value);
                store.setStatusUrl(value == null ? placeholder : value);
            }

            // This value is never cached: eligible types get the default, and others run a
            // permission-checked query on every call.
            if (store.isEligibleType(type)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{21940, 195, 221, 210, 221, 235, 217, 213, 215}), AppInfo.getDefaultExtInfo());
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{21940, 195, 221, 210, 221, 235, 217, 213, 215}), AppInfo.queryExtInfo(permission));
            }

            if (fromCache && (value = store.getGatewayUrl()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{51910, 175, 171, 181, 175}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.queryGatewayUrl(permission);
                jsonObject.put(decrypt_string.decrypt(new int[]{51910, 175, 171, 181, 175}), value);
                store.setGatewayUrl(value == null ? placeholder : value);
            }

            //时钟偏移量
            jsonObject.put(decrypt_string.decrypt(new int[]{26606, 140, 129, 129, 154}), System.currentTimeMillis() - SystemClock.elapsedRealtime() + placeholder);
            // Like the clock offset above, this is turned into a String by appending placeholder.
            jsonObject.put(decrypt_string.decrypt(new int[]{50505, 57, 38, 62, 44, 59, 22, 38, 39, 22, 61, 32, 36, 44}), SystemClock.elapsedRealtime() + placeholder);

            jsonObject.put(decrypt_string.decrypt(new int[]{53277, 111, 114, 112, 66, 107, 120, 111, 110, 116, 114, 115}), RomUtils.getBuildInfo());
            jsonObject.put(decrypt_string.decrypt(new int[]{51664, 162, 191, 189, 143, 190, 181, 167, 143, 166, 181, 162, 163, 185, 191, 190}), RomUtils.getRomVersion());
            jsonObject.put(decrypt_string.decrypt(new int[]{40881, 194, 200, 194, 238, 210, 222, 220, 193, 216, 221, 216, 223, 214, 238, 197, 216, 220, 212}), AppInfo.getRuntimeInfo());
            // Unlike the basic path, the cache flag is forwarded so the helper can reuse its own
            // stored result inside the window.
            jsonObject.put(decrypt_string.decrypt(new int[]{54079, 75, 70, 79, 90}), DeviceInfo.getScreenSizeLevel(context, fromCache));
            jsonObject.put(decrypt_string.decrypt(new int[]{40733, 114, 110}), 1);

            jsonObject.put(decrypt_string.decrypt(new int[]{63610, 21, 9, 37, 27, 10, 19}), android.os.Build.VERSION.SDK_INT);
            jsonObject.put(decrypt_string.decrypt(new int[]{27489, 14, 18, 62, 23, 4, 19, 18, 8, 14, 15}), Build.VERSION.RELEASE + placeholder);
            jsonObject.put(decrypt_string.decrypt(new int[]{56890, 76, 95, 84, 94, 85, 72}), android.os.Build.MANUFACTURER);
            jsonObject.put(decrypt_string.decrypt(new int[]{2067, 126, 124, 119, 118, 127}), AppInfo.getHardwareInfo());
            jsonObject.put(decrypt_string.decrypt(new int[]{26344, 132, 137, 134, 143, 157, 137, 143, 141}), Locale.getDefault().getLanguage());

            // The basic path calls getNetworkType, whereas this path uses the Fresh variant.
            jsonObject.put(decrypt_string.decrypt(new int[]{34164, 23, 27, 26, 26, 43, 0, 13, 4, 17}), DeviceInfo.getNetworkTypeFresh());

            if (fromCache && (value = store.getAppTag()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{27677, 112, 124, 126}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.queryAppTag(permission);
                jsonObject.put(decrypt_string.decrypt(new int[]{27677, 112, 124, 126}), value);
                store.setAppTag(value == null ? placeholder : value);
            }

            int[] sideSize = ScreenUtils.getShortAndLongSide(context);
            jsonObject.put(decrypt_string.decrypt(new int[]{13620, 71, 87, 70, 81, 81, 90, 107, 67, 93, 80, 64, 92}), sideSize[0]);
            jsonObject.put(decrypt_string.decrypt(new int[]{24823, 132, 148, 133, 146, 146, 153, 168, 159, 146, 158, 144, 159, 131}), sideSize[1]);
            // The window flag is forwarded here in the same way as for the screen size level.
            jsonObject.put(decrypt_string.decrypt(new int[]{58435, 44, 34, 42, 39}), ValueCache.getCachedIdFresh(fromCache));
            jsonObject.put(decrypt_string.decrypt(new int[]{29961, 111, 123, 108, 108, 86, 122, 121, 104, 106, 108}), SdkConstants.REPORT_VALUE);
            jsonObject.put(decrypt_string.decrypt(new int[]{6111, 179, 176, 188, 190, 179, 186, 128, 179, 190, 177, 184, 170, 190, 184, 186}), DeviceInfo.getLanguage2());
            jsonObject.put(decrypt_string.decrypt(new int[]{16055, 196, 212, 197, 210, 210, 217, 232, 213, 197, 222, 208, 223, 195}), Math.ceil(DeviceInfo.getBrightness() * 10) / 10);
            jsonObject.put(decrypt_string.decrypt(new int[]{7183, 102, 124, 80, 124, 108, 125, 106, 106, 97, 80, 96, 105, 105}), DeviceInfo.isScreenOn() ? 0 : 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{53052, 95, 76, 73, 99, 82, 73, 81}), AdRuntimeUtils.getRetryLimit());
            jsonObject.put(decrypt_string.decrypt(new int[]{41142, 213, 198, 195, 233, 219, 215, 206, 233, 208, 196, 211, 199}), AdRuntimeUtils.getPreloadLimit());
            jsonObject.put(decrypt_string.decrypt(new int[]{29015, 52, 39, 34, 8, 58, 62, 57, 8, 49, 37, 50, 38}), AdRuntimeUtils.getCacheLimit());
            jsonObject.put(decrypt_string.decrypt(new int[]{7290, 24, 27, 14, 14, 31, 8, 3, 37, 8, 31, 23, 27, 19, 20, 19, 20, 29, 37, 10, 25, 14}),  (int) DeviceInfo.BatteryState.getBatteryLevel(context));
            jsonObject.put(decrypt_string.decrypt(new int[]{58031, 198, 220, 240, 204, 199, 206, 221, 200, 198, 193, 200}), DeviceInfo.BatteryState.getChargeState(context));

            final String settings = AdRuntimeUtils.getSettingString();
            jsonObject.put(decrypt_string.decrypt(new int[]{49336, 204, 215, 204, 217, 212, 231, 213, 221, 213}), String.valueOf(Long.parseLong(settings) * 1024));
            jsonObject.put(decrypt_string.decrypt(new int[]{35797, 161, 186, 161, 180, 185, 138, 166, 165, 180, 182, 176}), String.valueOf(AdRuntimeUtils.getMaxDiskCache(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{2885, 35, 55, 32, 32, 26, 54, 53, 36, 38, 32, 26, 44, 43}), String.valueOf(AdRuntimeUtils.getCachedLongB(context)));
            jsonObject.put(decrypt_string.decrypt(new int[]{42, 89, 78, 73, 75, 88, 78, 117, 89, 67, 80, 79}), String.valueOf(AdRuntimeUtils.getCachedLongC(context)));

            jsonObject.put(decrypt_string.decrypt(new int[]{35086, 124, 97, 97, 122, 107, 106}), AdRuntimeUtils.getCachedIntB(context));

            // The basic path always writes this key, but here it is written only for types that
            // SharedConfigStore does not mark as eligible.
            if (!SharedConfigStore.getInstance().isEligibleType(type)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{47587, 134, 141, 130, 129, 143, 134, 188, 130, 144, 144, 138, 144, 151, 134, 135, 188, 128, 143, 138, 128, 136, 138, 141, 132}), DeviceInfo.getAccessibilityEnabled());
            }

            // This block and the three after it repeat the read-store-else-query-and-write-back
            // pattern with plain AppInfo getters that take no permission checker.
            if (fromCache && (value = store.getMediaKey()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{25258, 199, 196, 201}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.getMediaKey();
                jsonObject.put(decrypt_string.decrypt(new int[]{25258, 199, 196, 201}), value);
                store.setMediaKey(value == null ? placeholder : value);
            }

            if (fromCache && (value = store.getExtraData()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{38583, 218, 212, 212}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.getExtraData();
                jsonObject.put(decrypt_string.decrypt(new int[]{38583, 218, 212, 212}), value);
                store.setExtraData(value == null ? placeholder : value);
            }

            if (fromCache && (value = store.getQualityTag()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{54771, 158, 157, 144, 172, 193}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.getQualityTag();
                jsonObject.put(decrypt_string.decrypt(new int[]{54771, 158, 157, 144, 172, 193}), value);
                store.setQualityTag(value == null ? placeholder : value);
            }

            if (fromCache && (value = store.getUpgradeUrl()) != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{18694, 107, 101, 101, 89, 52}), TextUtils.isEmpty(value) ? null : value);
            } else {
                value = AppInfo.getUpgradeUrl();
                jsonObject.put(decrypt_string.decrypt(new int[]{18694, 107, 101, 101, 89, 52}), value);
                store.setUpgradeUrl(value == null ? placeholder : value);
            }

            if (fromCache && (value = store.getKeyData()) != null) {
                // Unlike the other cached keys, the stored value is put as-is, so an empty entry
                // is written as an empty string instead of being omitted.
                jsonObject.put(decrypt_string.decrypt(new int[]{23636, 48, 59, 35, 58, 56, 59, 53, 48, 11, 55, 60, 53, 58, 58, 49, 56}), value);
            } else {
                value = com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils.getMetaData(context);
                jsonObject.put(decrypt_string.decrypt(new int[]{23636, 48, 59, 35, 58, 56, 59, 53, 48, 11, 55, 60, 53, 58, 58, 49, 56}), value);
                store.setKeyData(value == null ? placeholder : value);
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{5391, 102, 124, 80, 110, 127, 127, 80, 99, 96, 104, 80, 108, 96, 97}), com.bytedance.sdk.component.stats2.StatsReporter.getLastResult());
            // The cached script URL is used only when it is non-empty. Otherwise the
            // DefaultConfigProvider value is put, and unlike the blocks above nothing is written
            // back to the store.
            if (fromCache && !TextUtils.isEmpty(value = store.getScriptUrl())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{3574, 151, 134, 134, 154, 153, 145, 169, 146, 159, 146}), value);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{3574, 151, 134, 134, 154, 153, 145, 169, 146, 159, 146}), DefaultConfigProvider.getInstance().getScriptUrl());
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{22639, 28, 10, 12, 48, 11, 6, 11}), com.bytedance.sdk.openadsdk.security.token.SecurityTokenManager.getToken());

            final long cachedTimestamp = DeviceInfo.getCachedTimestamp();
            if (cachedTimestamp != -1) {
                jsonObject.put(decrypt_string.decrypt(new int[]{24729, 250, 245, 240, 252, 247, 237, 198, 254, 245, 246, 251, 248, 245, 198, 253, 240, 253}), cachedTimestamp);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{13093, 86, 92, 86, 122, 83, 74, 73}), DeviceInfo.getStreamVolume());

            final String appInfo = SecurityProbe.getAppInfo();
            if (appInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{35514, 207, 222}), appInfo);
            }

            try {
                final String opt = RemoteSettings.getInstance()
                        .getString(decrypt_string.decrypt(new int[]{20846, 42, 11, 24, 7, 13, 11, 60, 15, 26, 11}),
                                decrypt_string.decrypt(new int[]{44407, 21, 14, 3, 18, 21, 18, 25, 20, 31, 40, 27, 18, 1, 18, 27}));
                // A setting that is not a number is written as -1. A null string makes parseDouble
                // throw NullPointerException, which this inner catch does not take, so the outer
                // catch ends the build there.
                jsonObject.put(parsedValueKey, Double.parseDouble(opt));
            } catch (NumberFormatException e) {
                jsonObject.put(parsedValueKey, -1);
            }

            // Runs only if every step above succeeded.
            DeviceInfo.putDeviceInfo(jsonObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Outside the mode, schemes are computed into info synchronously. In the mode, a cached array
     * is copied in if it is non-empty and a background refresh recomputes the cache for later
     * calls, so info reflects the previous computation. With no cache at all, the method falls
     * back to the synchronous path, which also stores the new result.
     */
    public static void appendCachedInfo(JSONObject info, int type) throws JSONException {
        if (!SdkSettings.getInstance().checkMode(type)) {
            appendSchemes(info);
            return;
        }

        final JSONArray cache = SharedConfigStore.getInstance().getJsonArrayCache();
        if (cache != null) {
            if (cache.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{10433, 178, 162, 169, 164, 172, 164, 158, 178, 180, 162, 162, 164, 178, 178, 158, 173, 168, 178, 181}), cache);
            }
            // If another refresh already holds the flag, this call returns without queueing a
            // second task.
            if (!reportInProgress.compareAndSet(false, true)) {
                return;
            }
            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{14433, 21, 21, 76, 18, 2, 9, 4, 12, 4})) {
                @Override
                public void run() {
                    try {
                        // A null info makes appendSchemes store its result in the cache instead of
                        // writing into a JSON object.
                        appendSchemes(null);
                    } catch (Exception ignored) {
                    }
                    // The flag is cleared after the try, so an Exception thrown by the refresh
                    // does not block later refreshes.
                    reportInProgress.set(false);
                }
            });
        } else {
            appendSchemes(info);
        }
    }

    /**
     * Keeps only the AdFlagCache entries whose key appears in the scheme set from AdSdkContext,
     * and splits their URI schemes by flag value: true goes to data and false to data2. Two URLs
     * with the same scheme produce two equal entries. When the scheme set is null or empty,
     * nothing is added and the stored cache is left unchanged.
     */
    private static void appendSchemes(JSONObject info) throws JSONException {
        Set<String> schemesFromSp = AdSdkContext.getInstance().getSchemeSet();
        if (schemesFromSp != null && schemesFromSp.size() > 0) {
            // The argument is a 72-hour span in milliseconds: 72 × 3,600,000 = 259,200,000.
            Map<String, Boolean> newFlags = AdFlagCache.getAllFlags(72 * 60 * 60 * 1000L);
            final JSONArray data = new JSONArray();
            JSONArray data2 = new JSONArray();
            for (Map.Entry<String, Boolean> entry : newFlags.entrySet()) {
                String url = entry.getKey();
                if (!schemesFromSp.contains(url)) {
                    continue;
                }
                String scheme = Uri.parse(url).getScheme();
                if (entry.getValue()) {
                    data.put(scheme);
                } else {
                    data2.put(scheme);
                }
            }

            // Empty arrays are not put, so a missing key means no matching flags of that kind.
            if (info != null && data.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{43810, 81, 65, 74, 71, 79, 71, 125, 81, 87, 65, 65, 71, 81, 81, 125, 78, 75, 81, 86}), data);
            }
            if (info != null && data2.length() > 0) {
                info.put(decrypt_string.decrypt(new int[]{13022, 173, 189, 182, 187, 179, 187, 129, 184, 191, 183, 178, 129, 178, 183, 173, 170}), data2);
            }

            // Only data is cached, so the cached path in appendCachedInfo restores the true-flag
            // list but never data2. With no info the caller is already on a background task and
            // writes directly; otherwise the write is handed to the pool so the caller does not
            // wait on the store.
            if (info == null) {
                SharedConfigStore.getInstance().setJsonArrayCache(data);
            } else {
                PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{4736, 244, 244, 173, 243, 227, 232, 229, 237, 229, 173, 243, 225, 246, 229})) {
                    @Override
                    public void run() {
                        SharedConfigStore.getInstance().setJsonArrayCache(data);
                    }
                });
            }
        }
    }

    /**
     * In the mode, the window decides whether the helper may use stored addresses. Any exception
     * yields a two-element array holding the same fallback string twice.
     */
    public static String[] getPairInfo(int type) {
        try {
            if (SdkSettings.getInstance().checkMode(type)) {
                return DeviceInfo.loadIpAddresses(!isExpired());
            }
            return DeviceInfo.getIpAddresses();
        } catch (Exception e) {
            final String value = decrypt_string.decrypt(new int[]{15019});
            return new String[]{value, value};
        }
    }

    public static String resolveValue(String ip, int type) {
        // The given ip is passed through only in the mode; otherwise the helper receives null.
        return DeviceInfo.getIpAddress(SdkSettings.getInstance().checkMode(type) ? ip : null);
    }

    /**
     * No lock is taken, so threads calling before the value is set may each read the store, and
     * the last write wins. A null or empty store result is returned as-is and retried on the next
     * call.
     */
    public static String getCachedIdentifier() {
        if (!TextUtils.isEmpty(cachedIdentifier)) {
            return cachedIdentifier;
        }
        cachedIdentifier = SharedConfigStore.getInstance().getPluginUrl(null);
        return cachedIdentifier;
    }
}
