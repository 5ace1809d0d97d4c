/*
 * Reads splash-ad settings from the plugin data store (`ConfigManager`, often scoped to a position
 * id) and from `ConfigStore`, and turns them into thresholds, timeouts, priorities and on/off
 * flags. Each getter falls back to a fixed default when a value is missing or out of range.
 * `setCloseDelay` is the only writer of shared state: it records the requested delay in
 * `sSkipMode`, which `getWaitTime` later reads. `reportFrequency` fills `MinIntervalHolder`, which
 * `getMinInterval` reads back.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.GDTLogger;

public class SplashConfig {
    /**
     * Lower bound for the close delay, read from the data store on the first positive
     * `setCloseDelay` call and reused afterwards; zero means not yet read.
     */
    private static int sCachedTimeout = 0;

    /**
     * Splash ad-type value as a string, passed as the type key to every `ConfigStore` lookup and
     * edit in this class.
     */
    private static final String sDeviceKey = String.valueOf(AdType.SPLASH.getValue());

    /**
     * Last delay given to `setCloseDelay`, stored before clamping; any non-zero value sets bit 2
     * in the `getWaitTime` mask.
     */
    static int sSkipMode = 0;

    static double getThreshold(boolean preload, boolean smartRefresh) {
        // Picks one of four keys from the two flags, with `smartRefresh` deciding first and
        // `preload` second.
        String configKey = smartRefresh ? preload ? decrypt_string.decrypt(new int[]{40313,26,17,11,31,31,10,21}) : decrypt_string.decrypt(new int[]{21136,243,248,226,252}) : (preload ? decrypt_string.decrypt(new int[]{31245,110,101,127,107,107,126}) : decrypt_string.decrypt(new int[]{3933,62,53,47}));
        int configValue = PluginRuntime.getInstance().getDataStore().getInt(configKey, 0);
        // The stored value is a percentage, so 80 becomes 0.80; zero or negative means unset and
        // falls through to the defaults.
        if (configValue > 0) {
            double ret = (double) configValue;
            Double.isNaN(ret);
            Double.isNaN(ret);
            return ret / 100.0d;
        } else if (preload) {
            return 0.95d;
        } else {
            return smartRefresh ? 0.85d : 0.75d;
        }
    }

    public static int getAdPriority(AdData adData) {
        // Missing or prefetched ads always get priority 0, whatever is configured.
        if (adData == null || adData.isPrefetched()) {
            return 0;
        }

        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        String posId = adData.getPosId();
        int priority = dataStore.getPosInt(decrypt_string.decrypt(new int[]{9620,231,228,248,245,231,252,199,255,253,228,196,251,231}), posId, 3);
        // Valid range is 0 to 4; for example a stored 7 or -1 becomes the default 3.
        return (priority < 0 || priority > 4) ? 3 : priority;
    }

    static int getFetchTimeout(AdData2 adData) {
        String posId = adData.getPosId();
        // The remote value is in seconds and defaults to 5.
        int remoteTimeout = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{4365,126,125,97,82,104,117,125,121,100,96,104,82,104,117,125}), posId, 5, adData.getAdData());
        // Any remote value other than 5 wins, for example 8 gives 8000 ms; exactly 5 falls through
        // to the data-store value, which is already in milliseconds (default 5000).
        if (remoteTimeout != 5) {
            return remoteTimeout * 1000;
        }
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        return dataStore.getPosInt(decrypt_string.decrypt(new int[]{52295,52,55,43,24,34,63,55,51,46,42,34}), posId, 5000);
    }

    static boolean isPreloadEnabled() {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{24300,159,156,128,141,159,132,160,131,141,136,137,136,169,130,157,153,137,153,137,164,137,141,136}), 0) == 1;
    }

    static int getTimeoutConfig(String posId) {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        // Per-position value with a default of 7200; the unit is set by the callers.
        return dataStore.getPosInt(decrypt_string.decrypt(new int[]{41658,202,211,201}), posId, 7200);
    }

    static int getWaitTime(boolean preload, String posId) {
        int waitTime;
        int waitType;
        // The per-position zone config holds two integers: a wait type, then a wait time.
        String zoneConfig = ConfigStore.getString5(decrypt_string.decrypt(new int[]{10271,108,112,121,107,124}), sDeviceKey, posId, decrypt_string.decrypt(new int[]{11554}));
        if (!TextUtils.isEmpty(zoneConfig)) {
            try {
                // A value that splits into fewer than two parts or holds non-numbers throws inside
                // this try; both fields then become -1, which forces the default below.
                String[] config = zoneConfig.split(decrypt_string.decrypt(new int[]{32172,128}));
                waitType = Integer.parseInt(config[0]);
                waitTime = Integer.parseInt(config[1]);
            } catch (Exception e) {
                SdkLogger.logException(e.getMessage(), e);
                waitType = -1;
                waitTime = -1;
            }
        } else {
            waitType = -1;
            waitTime = -1;
        }
        // waitType is a bit mask: bit 1 for preload, bit 2 for a set close delay; a matching bit falls back to the default
        if (waitTime <= 0 || waitType < 0 || (waitType & ((preload ? 1 : 0) + (sSkipMode != 0 ? 2 : 0))) != 0) {
            return PluginRuntime.getInstance().getDataStore().getPosInt(decrypt_string.decrypt(new int[]{57612,127,124,96,83,96,120,101,97,105}), posId, 3000);
        }
        return waitTime;
    }

    private static int getMaxWaitTime(String posId) {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        // Zero (the default) makes `isLoadable` return false for that position.
        return dataStore.getPosInt(decrypt_string.decrypt(new int[]{50854,213,214,202,199,213,206,245,205,207,214,245,206,201,209,226,195,202,199,223}), posId, 0);
    }

    static boolean isAutoCloseEnabled() {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        // Enabled unless the stored value is something other than 1; a missing key counts as
        // enabled. `isCacheValid` in the loader also reads this flag.
        return dataStore.getInt(decrypt_string.decrypt(new int[]{64339,32,35,63,50,32,59,5,58,55,54,60,30,55,102,16,59,54,48,56}), 1) == 1;
    }

    static void setCloseDelay(int delay) {
        sSkipMode = delay;
        // A zero or negative delay is kept in `sSkipMode` but is neither clamped nor written to
        // the store.
        if (delay <= 0) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{12045,94221,95042,107144,84731,84731,113266,94975,107699,90423,111061,107689,98097}), new Object[0]);
            return;
        }
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        if (sCachedTimeout <= 0) {
            int val = dataStore.getInt(decrypt_string.decrypt(new int[]{40604,239,236,240,195,240,232,245,241,249,195,241,245,242}), 1500);
            // A stored lower bound outside 1..5000 is replaced by 1500.
            sCachedTimeout = (val > 5000 || val <= 0) ? 1500 : val;
        }
        int limit = sCachedTimeout;
        String warnPrefix = decrypt_string.decrypt(new int[]{15250,91282,92125,112151,89700,89700,110317,92228,93102,112785,93542,95656,201});
        // Clamps the delay into [lower bound, 5000]; for example, with bound 1500 a request of 800
        // becomes 1500 and 7000 becomes 5000, each with a warning.
        if (delay < limit) {
            int limit2 = sCachedTimeout;
            GDTLogger.w(warnPrefix + limit2 + decrypt_string.decrypt(new int[]{18239,19,31,10,15,15,15,98,112691,72397,72505,117434,74441,74441,119360,117889,67845}) + sCachedTimeout + decrypt_string.decrypt(new int[]{61705,100,122,114955}), null);
            delay = limit2;
        } else if (delay > 5000) {
            int limit3 = sCachedTimeout;
            GDTLogger.w(warnPrefix + limit3 + decrypt_string.decrypt(new int[]{59859,255,243,230,227,227,227,142,71391,111649,112085,91222,101413,101413,97452,90733,108521,230,227,227,227,190,160,121297}), null);
            delay = 5000;
        }
        // Only the clamped value is written to the store; `sSkipMode` still holds the raw request.
        dataStore.putValue(decrypt_string.decrypt(new int[]{52506,105,106,118,69,118,110,115,119,127}), (Object)delay);
    }

    public static boolean isSplashEnabled() {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        return dataStore.getInt(decrypt_string.decrypt(new int[]{5002,249,233,249,228,254}), 1) == 1;
    }

    public static boolean hasValidAdInfo(AdData2 adData) {
        if (adData == null || adData.getTrackInfo() == null || adData.getTrackInfo().getResourceInfo() == null) {
            return false;
        }
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        String posId = adData.getPosId();
        return dataStore.getPosInt(decrypt_string.decrypt(new int[]{20499,96,96,126,122}), posId, 0) == 1;
    }

    public static boolean isLoadable(AdData adData) {
        // True only for a present, non-prefetched ad whose position has a non-zero max wait time.
        return adData != null && !adData.isPrefetched() && getMaxWaitTime(adData.getPosId()) != 0;
    }

    static int getCacheValue(String posId) {
        return ConfigStore.getInt4(decrypt_string.decrypt(new int[]{27818,217,218,217,201}), sDeviceKey, posId, 0, null);
    }

    public static boolean isVerified(String posId) {
        return ConfigStore.getInt5(decrypt_string.decrypt(new int[]{42817,50,50,42,49,41,36}), sDeviceKey, posId, 0) == 1;
    }

    public static boolean isSameUnit(AdRequestInfo requestInfo) {
        // Compares the request's refresh interval with the splash ad-type value.
        return requestInfo != null && requestInfo.getRefreshInterval() == AdType.SPLASH.getValue();
    }

    static boolean isRuleMatched(String posId) {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        return dataStore.getPosInt(decrypt_string.decrypt(new int[]{54842,94,95,95,74,118,83,84,81,101,89,85,84,92,83,72,87}), posId, 0) == 1;
    }

    public static boolean isDisabled() {
        // True when the key is missing (default -1) or explicitly stored as -1.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{61559,4,28,4,25,18,19}), -1) == -1;
    }

    static void reportSplashEvents(AdData2 adData) {
        if (adData == null) {
            return;
        }
        // Runs the frequency step first, then resets four per-ad `ConfigStore` entries in one edit
        // that is committed by `apply`.
        reportFrequency(adData);
        ConfigStore.beginEdit()
                .putInt(adData, sDeviceKey, decrypt_string.decrypt(new int[]{37136,99,96,99,115}), 0)
                .putInt(adData, sDeviceKey, decrypt_string.decrypt(new int[]{40834,241,238,228,247,242}), 0)
                .putString(adData, sDeviceKey, decrypt_string.decrypt(new int[]{1279,140,144,153,139,156}), decrypt_string.decrypt(new int[]{44719}))
                .putInt(adData, sDeviceKey, decrypt_string.decrypt(new int[]{16109,158,158,134,157,133,136}), 0)
                .apply();
    }

    static void reportFrequency(AdData2 adData) {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        String posId = adData.getPosId();
        int freqInSeconds = dataStore.getPosInt(decrypt_string.decrypt(new int[]{40672,147,144,140,191,140,144,148,137,141,133}), posId, 5);
        // Values above 10000 are not used directly: the number is passed as a string to
        // `ConfigCenter.resolveInt` (default 5), and the result is stored in `MinIntervalHolder`
        // for `getMinInterval`.
        if (freqInSeconds > 10000) {
            MinIntervalHolder.set(ConfigCenter.getInstance().resolveInt(adData.getAdData(), String.valueOf(freqInSeconds), 5));
        }
    }

    static int getMinInterval(String posId) {
        int val = PluginRuntime.getInstance().getDataStore().getPosInt(decrypt_string.decrypt(new int[]{3884,95,92,64,115,64,92,88,69,65,73}), posId, 5);
        // Uses the same above-10000 rule as `reportFrequency`, taking the value that call last
        // stored.
        if (val > 10000) {
            val = MinIntervalHolder.get();
        }
        if (val <= -1) {
            return -1;
        }
        // The result is scaled by 100, so the default 5 gives 500; -1 or less always returns -1.
        return val * 100;
    }

    static boolean isBlocked(String posId) {
        return ConfigStore.getInt4(decrypt_string.decrypt(new int[]{3561,154,133,143,156,153}), sDeviceKey, posId, 0, null) == 1;
    }
}
