/*
 * Holds per-ad video cache settings read from a JSON object and answers lookups for them through
 * static methods that take an AdModel. The constructor gives each int field a default, then
 * overrides each one from the JSON by an encoded key and passes the token and placement to
 * ConfigSync. Each static getter fetches the instance attached to the ad through getConfig and
 * returns a fixed fallback when the ad or its config is null. putInto writes all fields back out
 * as a nested JSON object.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCacheConfig {
    /**
     * Stays null when the constructor gets null JSON; otherwise optString gives an empty string if
     * the key is missing.
     */
    private String token;
    private int autoPlay;
    private int batchSize;
    /**
     * The boolean getters treat this and the other flag-like ints as on only when the value is
     * exactly 1, so 0, 2 or -1 all read as off.
     */
    private int cacheEnabled;
    private int concurrency;
    private int errorCount;
    private int failCount;
    private int limit;
    private int loadCount;
    /**
     * Counted in megabytes; getMaxCacheBytes converts it to bytes.
     */
    private int maxCacheMb;
    private int maxRetry;
    private String placement;
    private int preloadCount;
    private int preloadOnly;
    private int priority;
    private int retryInterval;
    private int splashEnabled;
    private int timeoutSeconds;
    private int ttl;
    private int wifiOnly;

    /**
     * Builds the settings from json, which may be null, in which case only the defaults below
     * apply.
     */
    public VideoCacheConfig(JSONObject json) {
        // Defaults are assigned before the null check so an instance built from null still answers
        // with these values.
        this.errorCount = 0;
        this.retryInterval = 1;
        this.maxRetry = 1;
        this.loadCount = 1;
        this.concurrency = 1;
        this.preloadCount = 1;
        this.limit = 0;
        this.wifiOnly = 0;
        this.preloadOnly = 0;
        this.timeoutSeconds = 300;
        this.priority = -1;
        this.splashEnabled = 1;
        this.batchSize = 1;
        this.maxCacheMb = 30;
        this.autoPlay = 0;
        this.cacheEnabled = 0;
        this.ttl = 0;
        this.failCount = 0;
        // With null input the constructor stops here: token and placement stay null and
        // ConfigSync.update is not called.
        if (json == null) {
            return;
        }
        // Each optInt falls back to the same value assigned above, so a missing or non-numeric
        // entry leaves the default in place.
        this.preloadCount = json.optInt(decrypt_string.decrypt(new int[]{5561, 216, 204, 205, 214, 230, 214, 201, 220, 215}), 1);
        this.limit = json.optInt(decrypt_string.decrypt(new int[]{7807, 27, 16, 8, 17, 19, 16, 30, 27, 32, 18, 16, 27, 26}), 0);
        this.wifiOnly = json.optInt(decrypt_string.decrypt(new int[]{8362, 203, 223, 222, 197, 245, 201, 197, 196, 222, 216, 197, 198}), 0);
        this.preloadOnly = json.optInt(decrypt_string.decrypt(new int[]{13345, 64, 84, 85, 78, 126, 66, 78, 79, 85, 83, 78, 77, 126, 66, 73, 78, 78, 82, 68}), 0);
        this.timeoutSeconds = json.optInt(decrypt_string.decrypt(new int[]{61986, 67, 87, 86, 77, 125, 65, 77, 76, 86, 80, 77, 78, 125, 86, 75, 79, 71}), 300);
        this.priority = json.optInt(decrypt_string.decrypt(new int[]{63161, 221, 214, 206, 215, 213, 214, 216, 221, 230, 205, 192, 201, 220}), -1);
        this.splashEnabled = json.optInt(decrypt_string.decrypt(new int[]{51827, 26, 21, 44, 0, 6, 0, 3, 22, 29, 23, 44, 23, 28, 4, 29, 31, 28, 18, 23}), 1);
        this.errorCount = json.optInt(decrypt_string.decrypt(new int[]{29078, 255, 240, 201, 229, 243, 248, 242, 201, 245, 250, 255, 245, 253}), 0);
        this.retryInterval = json.optInt(decrypt_string.decrypt(new int[]{22528, 100, 108, 95, 112, 111, 112, 117, 112}), 1);
        this.maxRetry = json.optInt(decrypt_string.decrypt(new int[]{46099, 126, 114, 97, 120, 118, 103, 76, 99, 124, 99, 102, 99}), 1);
        this.loadCount = json.optInt(decrypt_string.decrypt(new int[]{30127, 198, 201, 240, 223, 192, 223, 240, 195, 223}), 1);
        this.concurrency = json.optInt(decrypt_string.decrypt(new int[]{44175, 255, 224, 255, 208, 250, 255, 208, 252, 251, 246, 227, 234, 208, 230, 235}), 1);
        this.batchSize = json.optInt(decrypt_string.decrypt(new int[]{7465, 77, 69, 118, 71, 76, 93, 94, 70, 91, 66}), 1);
        this.maxCacheMb = json.optInt(decrypt_string.decrypt(new int[]{35586, 102, 110, 93, 113, 107, 120, 103}), 30);
        this.autoPlay = json.optInt(decrypt_string.decrypt(new int[]{43433, 192, 207, 246, 221, 198, 200, 218, 221, 246, 196, 200, 219, 194, 204, 221}), 0);
        this.cacheEnabled = json.optInt(decrypt_string.decrypt(new int[]{14418, 55, 60, 51, 48, 62, 55, 13, 54, 61, 37, 60, 62, 61, 51, 54, 13, 61, 34, 38}), 0);
        this.ttl = json.optInt(decrypt_string.decrypt(new int[]{23885, 41, 33, 18, 62, 56, 62, 61, 40, 35, 41, 18, 61, 34, 61, 56, 61}), 0);
        this.failCount = json.optInt(decrypt_string.decrypt(new int[]{30730, 99, 121, 85, 127, 121, 111, 85, 101, 104, 103, 85, 105, 101, 100, 124, 111, 120, 126}), 0);
        this.token = json.optString(decrypt_string.decrypt(new int[]{47510, 227, 241, 243, 248, 201, 227, 228, 250}));
        this.placement = json.optString(decrypt_string.decrypt(new int[]{31804, 73, 91, 89, 82, 99, 81, 88, 9}));
        // Runs on each non-null construction, only after both token and placement have been read.
        ConfigSync.update(this.token, this.placement);
    }

    /**
     * Requires both a config on the ad and a cacheEnabled value of exactly 1.
     */
    public static boolean isCacheEnabled(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        return cfg != null && cfg.cacheEnabled == 1;
    }

    /**
     * Shared null guard for all static getters; a null ad and an ad without a config both yield
     * null here.
     */
    private static VideoCacheConfig getConfig(AdModel ad) {
        if (ad == null) {
            return null;
        }
        return ad.getVideoCacheConfig();
    }

    /**
     * Returns the config's fail count, or 0 when there is no config.
     */
    public static int getState(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 0;
        }
        return cfg.getFailCount();
    }

    /**
     * Returns one of three encoded results: a fixed string when there is no config, another fixed
     * string when the fail count is 1 and the ad's state tag is non-null, and otherwise a composed
     * string.
     */
    public static String describeState(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return decrypt_string.decrypt(new int[]{34522, 185, 182, 181, 169, 191, 133, 181, 184, 183});
        }
        int fail = cfg.getFailCount();
        // Reached only when getConfig returned non-null, which implies ad itself is not null here.
        String errorKey = ad.getStateTag();
        if (fail == 1 && errorKey != null) {
            return decrypt_string.decrypt(new int[]{39707, 116, 107, 126, 117});
        }
        // For a fail count of 2 and tag t, this yields the prefix, then "2", then the separator,
        // then t; a null tag is concatenated as the text null.
        return decrypt_string.decrypt(new int[]{16701, 94, 81, 82, 78, 88, 98}) + fail + decrypt_string.decrypt(new int[]{50641, 142}) + errorKey;
    }

    /**
     * Returns the preloadCount field, or 1 without a config.
     */
    public static int getLoadRetry(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 1;
        }
        return cfg.preloadCount;
    }

    public static int getLimit(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 0;
        }
        return cfg.limit;
    }

    /**
     * Without a config this returns -1, the same value the constructor uses as its default.
     */
    public static int getPriority(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return -1;
        }
        return cfg.priority;
    }

    public static boolean isWifiOnly(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return false;
        }
        return cfg.wifiOnly == 1;
    }

    public static boolean isPreloadOnly(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return false;
        }
        return cfg.preloadOnly == 1;
    }

    /**
     * The fallback of 300 matches the constructor's default, so a missing config and a missing key
     * give the same answer.
     */
    public static int getTimeoutSeconds(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 300;
        }
        return cfg.timeoutSeconds;
    }

    /**
     * Without a config this answers false, although a parsed config that lacks the key defaults
     * splashEnabled to 1 and so answers true.
     */
    public static boolean isSplashOn(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return false;
        }
        return cfg.splashEnabled == 1;
    }

    public static int getErrorCount(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 0;
        }
        return cfg.errorCount;
    }

    /**
     * Returns the retryInterval field, or 1 without a config.
     */
    public static int getRetryCount(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 1;
        }
        return cfg.retryInterval;
    }

    public static int getMaxRetry(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 1;
        }
        return cfg.maxRetry;
    }

    /**
     * Returns the loadCount field, or 1 without a config.
     */
    public static int getLoadInterval(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 1;
        }
        return cfg.loadCount;
    }

    public static int getBatchSize(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 1;
        }
        return cfg.batchSize;
    }

    /**
     * The fallback 31457280 equals 30 * 1024 * 1024, the byte count of the constructor's 30 MB
     * default; a config with maxCacheMb 10 yields 10485760.
     */
    public static int getMaxCacheBytes(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 31457280;
        }
        return cfg.maxCacheMb * 1024 * 1024;
    }

    /**
     * Like isCacheEnabled, true only with a config whose autoPlay is exactly 1.
     */
    public static boolean isAutoPlay(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        return cfg != null && cfg.autoPlay == 1;
    }

    public static int getConcurrency(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 1;
        }
        return cfg.concurrency;
    }

    public static int getTtl(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return 0;
        }
        return cfg.ttl;
    }

    /**
     * Returns a fixed encoded string without a config; with one, the stored token may be null or
     * empty as set by the constructor.
     */
    public static String getToken(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return decrypt_string.decrypt(new int[]{22370});
        }
        return cfg.token;
    }

    /**
     * Same pattern as getToken: a fixed encoded fallback, else the stored placement, which may be
     * empty.
     */
    public static String getPlacement(AdModel ad) {
        VideoCacheConfig cfg = getConfig(ad);
        if (cfg == null) {
            return decrypt_string.decrypt(new int[]{26446});
        }
        return cfg.placement;
    }

    /**
     * These instance getters read fields directly with no fallbacks, so callers need an instance,
     * typically from the ad.
     */
    public int getRetryInterval() {
        return this.retryInterval;
    }

    public boolean isSplashEnabled() {
        return this.splashEnabled == 1;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public int getTtlSetting() {
        return this.ttl;
    }

    /**
     * Collects every field into a fresh object, then stores that object under one encoded key in
     * json, replacing any earlier value there.
     */
    public void putInto(JSONObject json) {
        try {
            JSONObject obj = new JSONObject();
            // The keys written here are separately encoded literals, not the constants read in the
            // constructor.
            obj.put(decrypt_string.decrypt(new int[]{30860, 237, 249, 248, 227, 211, 227, 252, 233, 226}), this.preloadCount);
            obj.put(decrypt_string.decrypt(new int[]{24717, 233, 226, 250, 227, 225, 226, 236, 233, 210, 224, 226, 233, 232}), this.limit);
            obj.put(decrypt_string.decrypt(new int[]{56477, 249, 242, 234, 243, 241, 242, 252, 249, 194, 233, 228, 237, 248}), this.priority);
            obj.put(decrypt_string.decrypt(new int[]{7713, 64, 84, 85, 78, 126, 66, 78, 79, 85, 83, 78, 77}), this.wifiOnly);
            obj.put(decrypt_string.decrypt(new int[]{64451, 162, 182, 183, 172, 156, 160, 172, 173, 183, 177, 172, 175, 156, 160, 171, 172, 172, 176, 166}), this.preloadOnly);
            obj.put(decrypt_string.decrypt(new int[]{55275, 138, 158, 159, 132, 180, 136, 132, 133, 159, 153, 132, 135, 180, 159, 130, 134, 142}), this.timeoutSeconds);
            obj.put(decrypt_string.decrypt(new int[]{27564, 197, 202, 243, 223, 217, 223, 220, 201, 194, 200, 243, 200, 195, 219, 194, 192, 195, 205, 200}), this.splashEnabled);
            obj.put(decrypt_string.decrypt(new int[]{5958, 47, 32, 25, 53, 35, 40, 34, 25, 37, 42, 47, 37, 45}), this.errorCount);
            obj.put(decrypt_string.decrypt(new int[]{32270, 106, 98, 81, 126, 97, 126, 123, 126}), this.retryInterval);
            obj.put(decrypt_string.decrypt(new int[]{26110, 147, 159, 140, 149, 155, 138, 161, 142, 145, 142, 139, 142}), this.maxRetry);
            obj.put(decrypt_string.decrypt(new int[]{13315, 106, 101, 92, 115, 108, 115, 92, 111, 115}), this.loadCount);
            obj.put(decrypt_string.decrypt(new int[]{23726, 222, 193, 222, 241, 219, 222, 241, 221, 218, 215, 194, 203, 241, 199, 202}), this.concurrency);
            obj.put(decrypt_string.decrypt(new int[]{43392, 228, 236, 223, 238, 229, 244, 247, 239, 242, 235}), this.batchSize);
            obj.put(decrypt_string.decrypt(new int[]{55808, 100, 108, 95, 115, 105, 122, 101}), this.maxCacheMb);
            obj.put(decrypt_string.decrypt(new int[]{64901, 236, 227, 218, 241, 234, 228, 246, 241, 218, 232, 228, 247, 238, 224, 241}), this.autoPlay);
            obj.put(decrypt_string.decrypt(new int[]{51146, 175, 164, 171, 168, 166, 175, 149, 174, 165, 189, 164, 166, 165, 171, 174, 149, 165, 186, 190}), this.cacheEnabled);
            obj.put(decrypt_string.decrypt(new int[]{17592, 220, 212, 231, 203, 205, 203, 200, 221, 214, 220, 231, 200, 215, 200, 205, 200}), this.ttl);
            obj.put(decrypt_string.decrypt(new int[]{33659, 18, 8, 36, 14, 8, 30, 36, 20, 25, 22, 36, 24, 20, 21, 13, 30, 9, 15}), this.failCount);
            // A null token or placement goes to org.json put as null, which removes the key
            // instead of storing it.
            obj.put(decrypt_string.decrypt(new int[]{25144, 77, 95, 93, 86, 103, 77, 74, 84}), this.token);
            obj.put(decrypt_string.decrypt(new int[]{6151, 114, 96, 98, 105, 88, 106, 99, 50}), this.placement);
            // The nested object is attached last, so a JSONException from any earlier put leaves
            // json without the entry.
            json.put(decrypt_string.decrypt(new int[]{40770, 38, 45, 53, 44, 46, 45, 35, 38, 29, 33, 45, 44, 36}), obj);
        } catch (JSONException e) {
            // The failure is only printed; callers get no signal that json was not updated.
            e.printStackTrace();
        }
    }
}
