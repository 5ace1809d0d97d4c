/*
 * Keeps one shared Tracker instance per tracker class and key in a concurrent map, and creates
 * missing instances by reflection the first time they are asked for. getInstance delegates to
 * getOrCreate, which builds the map key through buildKey: a fixed prefix chosen by the class,
 * followed by the caller's key. The prefix is one of three for ClickTracker, ExposureTracker and
 * ConversionTracker, or a fallback for any other class. remove uses the same key scheme, so a
 * later getInstance builds a fresh instance. reportStat sends a stat event that encodes the
 * tracker class and whether the app is in the foreground.
 */
package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.concurrent.ConcurrentHashMap;

public class PluginFactory2 {
    private static final String tag = "com.qq.e.comm.plugin.d0.b.e";
    private static final ConcurrentHashMap<String, Tracker> instances = new ConcurrentHashMap<String, Tracker>();

    public static  <T extends Tracker> T getInstance(String key, Class<T> cls) {
        return getOrCreate(key, cls, true);
    }

    private static <T extends Tracker> T getOrCreate(String key, Class<T> cls, boolean createIfAbsent) {
        String mapKey = buildKey(cls, key);
        Tracker result = instances.get(mapKey);
        // With createIfAbsent false, a miss returns null; getInstance always passes true.
        if (result != null || !createIfAbsent) {
            return (T) result;
        }
        try {
            SdkLogger.log(tag, com.common.decrypt_string.decrypt(new int[]{5857, 168, 163, 147, 136, 133, 134, 132, 193, 85272, 105088, 83194, 83995, 205, 193, 138, 132, 152, 193, 220, 193}) + mapKey);
            // Needs an accessible no-argument constructor. Any failure is caught below and logged,
            // and null is returned.
            result = (Tracker) Class.forName(cls.getName()).newInstance();
            // putIfAbsent followed by get means that threads racing on the same key all return the
            // instance stored first; the other newly built objects are dropped.
            instances.putIfAbsent(mapKey, result);
            return (T) instances.get(mapKey);
        } catch (Throwable t) {
            SdkLogger.log(tag, com.common.decrypt_string.decrypt(new int[]{32722, 181, 183, 166, 144, 160, 187, 182, 181, 183, 242, 183, 160, 160, 189, 160}), t);
        }
        return (T) result;
    }

    private static <T extends Tracker> String buildKey(Class<T> cls, String key) {
        String kind;
        if (ClickTracker.class.equals(cls)) {
            kind = com.common.decrypt_string.decrypt(new int[]{42525, 124, 116});
        } else if (ExposureTracker.class.equals(cls)) {
            kind = com.common.decrypt_string.decrypt(new int[]{43067, 93, 72});
        } else if (ConversionTracker.class.equals(cls)) {
            kind = com.common.decrypt_string.decrypt(new int[]{1340, 84, 69});
        } else {
            // Every class other than the three above shares this prefix, so two such classes given
            // the same key map to one entry.
            kind = com.common.decrypt_string.decrypt(new int[]{1676});
        }
        return kind + key;
    }

    public static <T extends Tracker> void reportStat(Class<T> cls) {
        // An unlisted class reports position code 0; the reason code is 1 in the foreground and 0
        // otherwise.
        int positionCode = 0;
        if (ClickTracker.class.equals(cls)) {
            positionCode = 1;
        } else if (ExposureTracker.class.equals(cls)) {
            positionCode = 2;
        } else if (ConversionTracker.class.equals(cls)) {
            positionCode = 3;
        }
        int reasonCode = ActivityUtil.isForeground() ? 1 : 0;
        ReportManager.report(1130037, null, Integer.valueOf(positionCode), Integer.valueOf(reasonCode), null);
    }

    public static <T extends Tracker> void remove(String key, Class<T> cls) {
        String mapKey = buildKey(cls, key);
        instances.remove(mapKey);
    }
}
