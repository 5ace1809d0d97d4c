/*
 * Reads install-related tuning values from the plugin runtime's data store; when a stored number
 * is above a small bound, it is used as a key into the config center instead of as the setting
 * itself. getLevel keeps its result in a static field, and on the config-center path it also sets
 * a display name from a lazily built table; getLevelName returns that name, which stays null until
 * such a lookup happens. The mode flag and strategy value are private and reach callers only
 * through the boolean helpers.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.HashMap;
import java.util.Map;

public class ApkConfig {
    /**
     * Below any valid level, so the first getLevel call always reads the store.
     */
    private static int cachedValue = Integer.MIN_VALUE;
    private static String levelName;
    private static Map<Integer, String> levelNames;

    /**
     * Values up to 10, including negatives, are returned as they are; a larger value such as 42
     * becomes the string "42" and is looked up in the config center with default 0.
     */
    public static int getRetryLimit() {
        int value = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{15655, 85, 78, 70, 67, 68}), 0);
        if (value <= 10) {
            return value;
        }
        return ConfigCenter.getInstance().getInt(String.valueOf(value), 0);
    }

    public static int getPollInterval(AdData2 adData) {
        // Clamped so a stored 0 or negative value becomes 1; the default when nothing is stored is
        // 3.
        return Math.max(1, PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{19878, 199, 194, 199, 197, 210}), adData.getTraceId(), 3));
    }

    public static final int getMaxAttempts() {
        int value = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{11826, 88, 71, 65, 95, 81}), 0);
        if (value <= 10) {
            return value;
        }
        return ConfigCenter.getInstance().getInt(String.valueOf(value), 0);
    }

    public static int getLevel(AdData2 adData) {
        int value = cachedValue;
        // Only results of 1 or more short-circuit; a 0 or negative value is still written to
        // cachedValue but fails this test, so the next call reads the store again.
        if (value >= 1) {
            return value;
        }
        value = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{18150, 135, 130, 133, 130, 146}), adData.getTraceId(), 4);
        // Above 10000 the stored number is a config key; the config center's answer, default 4,
        // replaces it and selects the name, and a value outside 1..4 leaves levelName null.
        if (value > 10000) {
            value = ConfigCenter.getInstance().getInt(adData.getAdData(), String.valueOf(value), 4);
            if (levelNames == null) {
                levelNames = new HashMap();
                levelNames.put(Integer.valueOf(1), decrypt_string.decrypt(new int[]{18190, 79, 79}));
                levelNames.put(Integer.valueOf(2), decrypt_string.decrypt(new int[]{3365, 100, 103}));
                levelNames.put(Integer.valueOf(3), decrypt_string.decrypt(new int[]{575, 126, 124}));
                levelNames.put(Integer.valueOf(4), decrypt_string.decrypt(new int[]{49206, 119, 114}));
            }
            levelName = levelNames.get(Integer.valueOf(value));
        }
        cachedValue = value;
        return value;
    }

    private static int getModeFlag() {
        int value = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{59653, 119, 113, 108, 100, 102}), 0);
        // The bound is 3 here, so only 0..3 are taken directly.
        if (value <= 3) {
            return value;
        }
        return ConfigCenter.getInstance().getInt(String.valueOf(value), 0);
    }

    private static int getStrategy() {
        int value = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{32147, 225, 247, 246, 240}), 2);
        if (value <= 3) {
            return value;
        }
        return ConfigCenter.getInstance().getInt(String.valueOf(value), 2);
    }

    public static String getLevelName() {
        return levelName;
    }

    /**
     * Flag 1 or 3 means preload and 2 or 3 means prompt, so 3 turns on both, while 0 or any other
     * value turns on neither.
     */
    public static final boolean shouldPreload() {
        int flag = getModeFlag();
        return flag == 1 || flag == 3;
    }

    public static final boolean shouldPrompt() {
        int flag = getModeFlag();
        return flag == 2 || flag == 3;
    }

    /**
     * The strategy defaults to 2, so with nothing stored both this and isFullStrategy are true;
     * only 1 disables it.
     */
    public static boolean isStrategyEnabled() {
        return getStrategy() != 1;
    }

    public static boolean isFullStrategy() {
        return getStrategy() == 2;
    }
}
