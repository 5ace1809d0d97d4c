/*
 * Static helpers that read per-ad-type settings from EdgeAnalyticsManager's cache, using keys
 * built by EdgeAnalyticsFactory. Each reader returns a fixed fallback, usually 0, when the config
 * or field is missing. The expiry and active-hour checks build on these readers. The remaining
 * methods pass straight through to EdgeReportCache.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.ads.comm.plugin.util.TimeRangeUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsConfig2 extends EdgeReportCache {
    public static int getExpireMinutes(AdType adType) {
        JSONObject config = EdgeAnalyticsManager.getInstance().queryCache(EdgeAnalyticsFactory.adTypeKey(adType));
        // A missing config or field gives 0, which isNotExpired treats as never valid.
        return config == null ? 0 : config.optInt(decrypt_string.decrypt(new int[]{51046, 0, 28, 18, 15, 11, 3}), 0);
    }

    public static int getResponseValue(AdType adType, String s, ResponseWrapper response) {
        JSONObject config = EdgeAnalyticsManager.getInstance().queryCache(EdgeAnalyticsFactory.responseKey(adType, s, response));
        return config == null ? 0 : config.optInt(decrypt_string.decrypt(new int[]{10146, 195, 199, 214}), 0);
    }

    public static int getNetworkValue(NetworkType networkType, int defaultValue) {
        JSONObject config = EdgeAnalyticsManager.getInstance().queryCache(EdgeAnalyticsFactory.networkKey());
        // WIFI selects one field; any other type, including null, selects the other. A missing
        // config or field yields defaultValue.
        return config == null ? defaultValue : config.optInt(NetworkType.WIFI.equals(networkType) ? decrypt_string.decrypt(new int[]{43519, 136, 153}) : decrypt_string.decrypt(new int[]{44715, 198, 201}), defaultValue);
    }

    public static Object getValue(String s, String s1) {
        return EdgeReportCache.getCachedValue(s, s1);
    }

    public static String getString(String s) {
        return EdgeReportCache.toStorageKey(s);
    }

    public static JSONArray getArray(JSONObject object) {
        // Null input or a missing array both give null, so callers must check for null.
        return object == null ? null : object.optJSONArray(decrypt_string.decrypt(new int[]{51521, 32, 45, 40, 50, 53}));
    }

    public static JSONObject getConfig(String s, AdType adType) {
        return EdgeReportCache.collectReport(s, adType);
    }

    // The configured value is in minutes; zero or less means never valid
    public static boolean isNotExpired(long timestamp, AdType adType) {
        int minutes = getExpireMinutes(adType);
        // For example, 5 minutes allows 300000 ms: an age of 200000 ms passes, 400000 ms fails. A
        // timestamp in the future gives a negative age and passes.
        return minutes > 0 && System.currentTimeMillis() - timestamp <= minutes * 1000 * 60L;
    }

    public static boolean isAdNotExpired(AdData adData) {
        // The ad's start time is the timestamp, and its request params supply the ad type.
        return isNotExpired(adData.getStartTime(), adData.getRequestParams());
    }

    public static int getThreshold(AdType adType) {
        JSONObject config = EdgeAnalyticsManager.getInstance().queryCache(EdgeAnalyticsFactory.thresholdKey(adType));
        // Shares its config with getSecondaryThreshold but reads a different field; a missing
        // config or field gives 0.
        return config == null ? 0 : config.optInt(decrypt_string.decrypt(new int[]{42378, 233, 249}), 0);
    }

    public static Map<String, Integer> getCounts() {
        return EdgeReportCache.getKeyCounts();
    }

    public static void putValue(String s, String s1) {
        EdgeReportCache.registerReport(s, s1);
    }

    public static int getSecondaryThreshold(AdType adType) {
        JSONObject config = EdgeAnalyticsManager.getInstance().queryCache(EdgeAnalyticsFactory.thresholdKey(adType));
        return config == null ? 0 : config.optInt(decrypt_string.decrypt(new int[]{43863, 35, 56}), 0);
    }

    public static void reset() {
        // Clears everything held by EdgeReportCache, not only one ad type.
        EdgeReportCache.clearAll();
    }

    public static boolean isInActiveTimeRange(AdType adType) {
        JSONObject config = EdgeAnalyticsManager.getInstance().queryCache(EdgeAnalyticsFactory.adTypeKey(adType));
        if (config == null) {
            // With no config, there is no time restriction.
            return true;
        }
        int optInt = config.optInt(decrypt_string.decrypt(new int[]{36962, 17, 22}), 0);
        int optInt2 = config.optInt(decrypt_string.decrypt(new int[]{31521, 68, 69}), 0);
        if (optInt < 0 || optInt2 < 0) {
            // A negative hour marks the ad type as never active.
            return false;
        }
        if (optInt == optInt2) {
            // Equal hours, including both missing and so 0, mean active all day.
            return true;
        }
        int current = TimeRangeUtil.getCurrentHour();
        // A start after the end means the range wraps around
        return optInt < optInt2 ? current >= optInt && current < optInt2 : current >= optInt || current < optInt2;
    }
}
