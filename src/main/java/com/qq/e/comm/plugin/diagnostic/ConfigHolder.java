/*
 * Keeps one lazily built MonitorConfig whose thresholds and flag come from the plugin data store,
 * and starts or stops it on request. start builds and starts the config only when the active value
 * is non-zero. stop stops it and clears the holder, so a later start rereads the store and builds
 * a fresh config. Creation and teardown both lock on MonitorConfig.class, so they never
 * interleave.
 */
package com.qq.e.comm.plugin.diagnostic;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class ConfigHolder {
    private static final String TAG = "i";
    /**
     * volatile so the unlocked null checks in createInstance and stop see a fully built object.
     */
    private static volatile MonitorConfig instance;

    private static MonitorConfig createInstance() {
        if (instance == null) {
            synchronized (MonitorConfig.class) {
                if (instance == null) {
                    /**
                     * 获取配置
                     */
                    MonitorConfig monitorConfig = new MonitorConfig();
                    // Never null: any parse failure falls back to the default pair.
                    Pair<Integer, Integer> pair = readConfigPair();
                    monitorConfig.setThresholds(pair.first, pair.second).setFlagEnabled(isFlagEnabled());
                    instance = monitorConfig;
                }
            }
        }
        return instance;
    }

    /**
     * The stored text is split on the separator, and its first two parts are parsed as integers. A
     * missing value, fewer than two parts or a non-number all throw and land in the catch, which
     * gives 700 and 100.
     */
    private static Pair<Integer, Integer> readConfigPair() {
        String config = PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{64043,78,70,95,79}), decrypt_string.decrypt(new int[]{34281,222,217,217,197,216,217,217}));
        String separator = decrypt_string.decrypt(new int[]{26947,111});
        try {
            String[] thresholds = config.split(separator);
            return new Pair<>(Integer.parseInt(thresholds[0]), Integer.parseInt(thresholds[1]));
        } catch (Exception e) {
            //default used
        }
        return new Pair<>(700, 100);
    }

    private static boolean isFlagEnabled() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{57148,89,81,72,79}), 0) == 1;
    }

    private static boolean isActive() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{38772,17,25,0,7}), 0) != 0;
    }

    /**
     * A missing value reads as 1, so the feature counts as on unless the store holds another
     * value.
     */
    public static boolean isFeatureOn() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{55330,68,82,81,125,71,76,67,64,78,71}), 1) == 1;
    }

    public static void start() {
        if (isActive()) {
            createInstance().start();
        } else {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14651,72,79,90,73,79,126,77,82,87,118,94,79,83,84,95,118,84,85,82,79,84,73,1,27,93,90,82,87,94,95}));
        }
    }

    public static void stop() {
        if (instance != null) {
            synchronized (MonitorConfig.class) {
                if (instance != null) {
                    instance.stop();
                    instance = null;
                }
            }
        }
    }

}
