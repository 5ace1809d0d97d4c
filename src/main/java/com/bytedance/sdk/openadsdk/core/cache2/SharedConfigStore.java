package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.provider.ProviderUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.DefaultConfigProvider;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局配置（SharedPreferences）读取与存储。
 * <p>
 * 主要职责：
 * <ul>
 *   <li>懒加载方式读写 SharedPreferences</li>
 *   <li>开关启用时改由 ProviderUtils 读写</li>
 *   <li>维护少量内存缓存，减少 I/O</li>
 * </ul>
 */
public class SharedConfigStore {

    /**
     * 单例实例，使用双重校验锁定保证线程安全
     */
    private static volatile SharedConfigStore instance;

    /**
     * Cached string settings, where null means not yet loaded. A getter whose stored value is
     * absent and whose fallback is null keeps the field null, so it reads storage again on every
     * call.
     */
    private volatile String appTag;
    private volatile String gatewayUrl;
    private volatile String bidToken;
    private volatile String region;
    private volatile String endpoint;
    private volatile String extraData;
    /**
     * Parsed form of a stored JSON array string. setJsonArrayCache assigns the caller's own object
     * here.
     */
    private volatile JSONArray jsonArrayCache;
    private volatile String imageUrl;
    private volatile String installChannel;
    private volatile String jsUrl;
    private volatile String keyData;
    private volatile String localeInfo;
    private volatile String landingUrl;
    private volatile String mediaKey;
    private volatile String openEnv;
    private volatile String outerConfig;
    private volatile String pluginUrl;
    private volatile String qualityTag;
    private volatile String qrPayload;
    private volatile String scriptUrl;
    private volatile String statusUrl;
    private volatile String tokenValue;
    /**
     * Public and not volatile, unlike the other caches. Code outside the class can assign it
     * directly, which changes what getUaString returns without writing storage.
     */
    public String uaString;
    private volatile String upgradeUrl;
    private volatile String userMark;
    private volatile String protectedValue;
    private volatile String webViewUrl;
    /**
     * Number caches use -1 as the not-loaded marker. A stored -1 therefore never stays cached, and
     * the getter reads storage again each call. A setter called with -1 while the field is still
     * -1 returns without writing anything.
     */
    private volatile int retryCount = -1;
    private volatile long timeoutMillis = -1;
    private volatile float scaleFactor = -1;
    private volatile int decisionMode = -1;
    private volatile int toggleState = -1;
    private volatile int optionState = -1;
    private volatile int sessionMode = -1;
    private volatile int cacheLimit = -1;
    private volatile int splashMode = -1;
    private volatile int connectTimeout = -1;
    private volatile int revision = -1;
    private volatile int level = -1;
    private volatile int priority = -1;
    private volatile int counter = -1;
    private volatile int delay = -1;
    private volatile int limit = -1;
    /**
     * Starts at 0, not -1. getSampleRate treats any value at or below 0 as not loaded, so
     * setSampleRate(0) on a fresh instance hits the equality check and writes nothing.
     */
    private volatile int sampleRate = 0;

    /**
     * Opened once, in private mode, when the singleton is built, so AdSdkContext.getContext() must
     * return a Context by the time getInstance first runs. Only the SharedPreferences branch of
     * the helpers, and clearPrefs, use this object.
     */
    private volatile SharedPreferences prefs = AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{
            51772, 79, 76, 99, 89, 68, 89, 95, 99, 91, 89, 72, 93, 88, 99, 95, 83, 82, 90, 85, 91
    }), Context.MODE_PRIVATE);

    /**
     * 单例方法，通过双重校验锁定创建实例
     */
    public static SharedConfigStore getInstance() {
        // Double-checked locking. The unsynchronized test skips the lock once the instance exists.
        // The second test inside the lock stops two threads that both saw null from building two
        // instances. The volatile field makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (SharedConfigStore.class) {
                if (instance == null) {
                    instance = new SharedConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * 返回底层 SharedPreferences。
     */
    private SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * 获取超时毫秒数。
     * @return 超时时间（单位：毫秒）。初次读取时从偏好中获取或使用默认值 10000ms。
     */
    public long getTimeoutMillis() {
        // The lazy load runs while the cache still holds -1. A stored -1 is therefore never
        // remembered and sends each call back to storage.
        if (timeoutMillis == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    28523, 15, 30, 25, 10, 31, 2, 4, 5
            });
            timeoutMillis = getLongPref(key, 10000L);
        }
        return timeoutMillis;
    }

    /**
     * 设置超时毫秒数。
     * @param timeoutMillis 新的超时时间（单位：毫秒）。
     * 如果新值等于当前已缓存的值，则不会重复写入偏好。
     */
    public void setTimeoutMillis(long timeoutMillis) {
        // Equal values return before writing. Because the cache starts at -1, a first call with
        // any other value writes, even if storage already holds that number.
        if (this.timeoutMillis == timeoutMillis) {
            return;
        }
        this.timeoutMillis = timeoutMillis;
        String key2 = decrypt_string.decrypt(new int[]{
                44709, 193, 208, 215, 196, 209, 204, 202, 203
        });
        putLongPref(key2, timeoutMillis);
    }

    /**
     * 获取最大重试次数。
     */
    public int getRetryCount() {
        // On a miss the stored int is read with 50 as the fallback. For example, with nothing
        // stored the first call returns 50 and caches it, and later calls return 50 without
        // touching storage.
        if (retryCount == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    5324, 161, 173, 180
            });
            retryCount = getIntPref(key, 50);
        }
        return retryCount;
    }

    /**
     * 设置最大重试次数。
     */
    public void setRetryCount(int retryCount) {
        // Calling with -1 on a fresh instance writes nothing, because -1 is also the not-loaded
        // marker.
        if (this.retryCount == retryCount) {
            return;
        }
        this.retryCount = retryCount;
        String key = decrypt_string.decrypt(new int[]{
                3859, 126, 114, 107
        });
        putIntPref(key, retryCount);
    }

    /**
     * 设置缩放因子。
     */
    public void setScaleFactor(float scaleFactor) {
        // Compares floats exactly. A first call before any read compares against -1, so it writes
        // unless the argument is -1.
        if (this.scaleFactor == scaleFactor) {
            return;
        }
        this.scaleFactor = scaleFactor;
        String key = decrypt_string.decrypt(new int[]{
                4102, 107, 103, 126
        });
        putFloatPref(key, this.scaleFactor);
    }

    /**
     * 获取缩放因子。
     */
    public float getScaleFactor() {
        // The fallback is -1, the same as the marker. When nothing is stored, the cache stays -1
        // and every call reads storage again until a value is set.
        if (scaleFactor == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    21133, 224, 236, 245
            });
            scaleFactor = getFloatPref(key, -1);
        }
        return scaleFactor;
    }

    /**
     * 获取 WebView 目标 URL。
     * 如果缓存为空，则从偏好读取。
     */
    public String getWebViewUrl() {
        // On a miss, reads the stored string with a fallback from decrypt_string.decrypt. Whatever
        // comes back is cached unless it is null, since only null counts as not loaded.
        if (webViewUrl == null) {
            String key = decrypt_string.decrypt(new int[]{
                    28626, 179, 176, 141, 166, 183, 161, 166, 141, 164, 183, 160, 161, 187, 189, 188
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    37175
            });
            webViewUrl = getStringPref(key, encrypted);
        }
        return webViewUrl;
    }

    /**
     * 设置 WebView 目标 URL。
     */
    public void setWebViewUrl(String webViewUrl) {
        // Only a non-null argument equal to the cache short-circuits. A null always goes through
        // and is written. On the SharedPreferences path, Android treats putString with null as
        // removing the entry.
        if (webViewUrl != null && webViewUrl.equals(this.webViewUrl)) {
            return;
        }
        this.webViewUrl = webViewUrl;
        String key = decrypt_string.decrypt(new int[]{
                5137, 112, 115, 78, 101, 116, 98, 101, 78, 103, 116, 99, 98, 120, 126, 127
        });
        putStringPref(key, webViewUrl);
    }

    /**
     * 获取 Landing URL。
     */
    public String getLandingUrl() {
        // Same lazy pattern as getWebViewUrl, with its own key and fallback string.
        if (landingUrl == null) {
            String key = decrypt_string.decrypt(new int[]{
                    42242, 99, 96, 93, 118, 103, 113, 118, 93, 114, 99, 112, 99, 111
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    20288
            });
            landingUrl = getStringPref(key, encrypted);
        }
        return landingUrl;
    }

    /**
     * 设置 Landing URL。
     */
    public void setLandingUrl(String landingUrl) {
        // A null argument is always written, while an equal non-null one is skipped.
        if (landingUrl != null && landingUrl.equals(this.landingUrl)) {
            return;
        }
        this.landingUrl = landingUrl;
        String key = decrypt_string.decrypt(new int[]{
                16870, 135, 132, 185, 146, 131, 149, 146, 185, 150, 135, 148, 135, 139
        });
        putStringPref(key, landingUrl);
    }

    /**
     * 将 landingUrl 与 webViewUrl 重置为同一默认值。
     */
    public void resetUrls() {
        // Both caches and both stored entries get the same string. The writes happen
        // unconditionally, with no comparison against the current values.
        String encrypted = decrypt_string.decrypt(new int[]{
                28450
        });
        String str = encrypted;
        landingUrl = str;
        webViewUrl = str;
        // Writing both entries keeps storage in step with the caches just set. A later process
        // that starts with empty caches therefore loads the same string for both.
        String key1 = decrypt_string.decrypt(new int[]{
                609, 0, 3, 62, 21, 4, 18, 21, 62, 23, 4, 19, 18, 8, 14, 15
        });
        putStringPref(key1, str);
        String key2 = decrypt_string.decrypt(new int[]{
                3016, 169, 170, 151, 188, 173, 187, 188, 151, 184, 169, 186, 169, 165
        });
        putStringPref(key2, str);
    }

    /**
     * 获取决策模式。
     */
    public int getDecisionMode() {
        // When nothing is stored, the fallback 0 is cached on the first read.
        if (decisionMode == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    31250, 126, 123, 100, 119, 77, 115, 118, 77, 113, 126, 121, 77, 113, 124, 102
            });
            decisionMode = getIntPref(key, 0);
        }
        return decisionMode;
    }

    /**
     * 设置决策模式。
     */
    public void setDecisionMode(int decisionMode) {
        // An argument of -1 while the cache is unloaded returns early without writing.
        if (this.decisionMode == decisionMode) {
            return;
        }
        this.decisionMode = decisionMode;
        String key = decrypt_string.decrypt(new int[]{
                32187, 215, 210, 205, 222, 228, 218, 223, 228, 216, 215, 208, 228, 216, 213, 207
        });
        putIntPref(key, decisionMode);
    }

    /**
     * 获取运行环境配置。
     */
    public String getOpenEnv() {
        // Any non-null result, from storage or from the fallback, stays cached until setOpenEnv
        // replaces it.
        if (openEnv == null) {
            String key = decrypt_string.decrypt(new int[]{
                    29786, 59, 42, 42, 5, 51, 62
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    59135
            });
            openEnv = getStringPref(key, encrypted);
        }
        return openEnv;
    }

    /**
     * 设置运行环境配置。
     */
    public void setOpenEnv(String openEnv) {
        // Null bypasses the equality check and is written through.
        if (openEnv != null && openEnv.equals(this.openEnv)) {
            return;
        }
        this.openEnv = openEnv;
        String key = decrypt_string.decrypt(new int[]{
                16700, 93, 76, 76, 99, 85, 88
        });
        putStringPref(key, openEnv);
    }

    /**
     * 获取地域信息配置。
     */
    public String getRegion() {
        // Same cache-on-first-read rule as the other strings that have a fallback.
        if (region == null) {
            String key = decrypt_string.decrypt(new int[]{
                    14775, 214, 199, 199, 232, 217, 214, 218, 210
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    34140
            });
            region = getStringPref(key, encrypted);
        }
        return region;
    }

    /**
     * 设置地域信息配置。
     */
    public void setRegion(String region) {
        // Equal non-null regions are not rewritten; null always is.
        if (region != null && region.equals(this.region)) {
            return;
        }
        this.region = region;
        String key = decrypt_string.decrypt(new int[]{
                45323, 106, 123, 123, 84, 101, 106, 102, 110
        });
        putStringPref(key, region);
    }

    /**
     * 开关是否启用（内部存储 1 表示启用，2 表示关闭）。
     */
    public boolean isToggleEnabled(boolean defaultValue) {
        // Stored as 1 or 2 rather than as a boolean, and defaultValue only matters on the first
        // read with empty storage. For example, isToggleEnabled(false) with nothing stored caches
        // 2, and a later isToggleEnabled(true) still returns false.
        if (toggleState == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    32889, 16, 10, 38, 9, 24, 16, 29
            });
            // Maps the boolean fallback onto the stored encoding: true becomes 1 and false becomes
            // 2.
            int defaultEnumValue = defaultValue ? 1 : 2;
            toggleState = getIntPref(key, defaultEnumValue);
        }
        // Any cached value other than 1, such as 0 or 2, reads as disabled.
        return toggleState == 1;
    }

    /**
     * 设置开关状态。
     */
    public void setToggleEnabled(boolean enabled) {
        // Always assigns and writes with no comparison, so repeated calls with the same flag each
        // write storage.
        toggleState = enabled ? 1 : 2;
        String key = decrypt_string.decrypt(new int[]{
                60864, 169, 179, 159, 176, 161, 169, 164
        });
        putIntPref(key, toggleState);
    }

    /**
     * 获取插件 URL。
     */
    public String getPluginUrl(String defaultValue) {
        // The caller's default is used only while the cache is null, and once a non-null value is
        // cached, later defaults are ignored. If storage has nothing and the default is null, the
        // cache stays null and each call reads storage.
        if (pluginUrl == null) {
            String key = decrypt_string.decrypt(new int[]{
                    33550, 106, 107, 120, 62, 61
            });
            pluginUrl = getStringPref(key, defaultValue);
        }
        return pluginUrl;
    }

    /**
     * 设置插件 URL。
     */
    public void setPluginUrl(String pluginUrl) {
        // Always writes, including null, with no equality check.
        this.pluginUrl = pluginUrl;
        String key = decrypt_string.decrypt(new int[]{
                45371, 95, 94, 77, 11, 8
        });
        putStringPref(key, pluginUrl);
    }

    /**
     * 设置图片基础 URL。
     */
    public void setImageUrl(String imageUrl) {
        // Null skips the comparison and is written; an equal non-null URL is not.
        if (imageUrl != null && imageUrl.equals(this.imageUrl)) {
            return;
        }
        this.imageUrl = imageUrl;
        String key = decrypt_string.decrypt(new int[]{
                11859, 56, 54, 42, 36, 60, 33, 55, 32
        });
        putStringPref(key, imageUrl);
    }

    /**
     * 获取图片基础 URL。
     */
    public String getImageUrl(String defaultValue) {
        // The first non-null result sticks, whatever defaultValue later calls pass.
        if (imageUrl == null) {
            String key = decrypt_string.decrypt(new int[]{
                    41158, 173, 163, 191, 177, 169, 180, 162, 181
            });
            imageUrl = getStringPref(key, defaultValue);
        }
        return imageUrl;
    }

    /**
     * 设置会话模式。
     */
    public void setSessionMode(int sessionMode) {
        // Same -1 rule as the other int setters: an unloaded cache plus an argument of -1 writes
        // nothing.
        if (sessionMode == this.sessionMode) {
            return;
        }
        this.sessionMode = sessionMode;
        String key = decrypt_string.decrypt(new int[]{
                51497, 72, 78, 76, 118, 78, 91, 70, 92, 89
        });
        putIntPref(key, sessionMode);
    }

    /**
     * 获取会话模式。
     * 默认值使用 Integer.MIN_VALUE 表示未设置。
     */
    public int getSessionMode() {
        // The fallback Integer.MIN_VALUE differs from -1. When nothing is stored it is cached and
        // returned later without a storage read.
        if (sessionMode == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    39312, 241, 247, 245, 207, 247, 226, 255, 229, 224
            });
            sessionMode = getIntPref(key, Integer.MIN_VALUE);
        }
        return sessionMode;
    }

    /**
     * 获取带前缀的字符串配置。
     */
    public String getPrefixedString(String key, String defaultValue) {
        // No caching: every call reads storage under this prefix joined directly to the given key.
        // For example, key "a" reads the entry named prefix + "a".
        String prefix = decrypt_string.decrypt(new int[]{
                39074, 193, 205, 198, 199, 253, 197, 208, 205, 215, 210, 253, 208, 203, 214, 253
        });
        return getStringPref(prefix + key, defaultValue);
    }

    /**
     * 设置缓存上限。
     */
    public void setCacheLimit(int cacheLimit) {
        // Skipped when equal to the cached value, including -1 against an unloaded cache.
        if (cacheLimit == this.cacheLimit) {
            return;
        }
        this.cacheLimit = cacheLimit;
        String key = decrypt_string.decrypt(new int[]{
                14317, 158, 137, 134, 178, 153, 133, 136, 128, 136, 178, 158, 153, 140, 153, 152, 158
        });
        putIntPref(key, cacheLimit);
    }

    /**
     * 获取缓存上限。
     */
    public int getCacheLimit(int defaultValue) {
        // The defaultValue of the first call that finds nothing stored is cached. getCacheLimit(5)
        // followed by getCacheLimit(9) returns 5 both times. A default of -1 would leave the cache
        // unloaded and make each call read storage.
        if (cacheLimit == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    2648, 43, 60, 51, 7, 44, 48, 61, 53, 61, 7, 43, 44, 57, 44, 45, 43
            });
            cacheLimit = getIntPref(key, defaultValue);
        }
        return cacheLimit;
    }

    /**
     * 设置出价令牌。
     */
    public void setBidToken(String bidToken) {
        // Null is always written, and an equal non-null token is skipped.
        if (bidToken != null && bidToken.equals(this.bidToken)) {
            return;
        }
        this.bidToken = bidToken;
        String key = decrypt_string.decrypt(new int[]{
                15628, 105, 116, 120, 126, 109, 83, 104, 109, 120, 109
        });
        putStringPref(key, bidToken);
    }

    /**
     * 获取出价令牌。
     */
    public String getBidToken(String defaultValue) {
        // Cached after the first non-null result, and later defaultValue arguments are ignored.
        if (bidToken == null) {
            String key = decrypt_string.decrypt(new int[]{
                    36868, 97, 124, 112, 118, 101, 91, 96, 101, 112, 101
            });
            bidToken = getStringPref(key, defaultValue);
        }
        return bidToken;
    }

    /**
     * 设置认证 token。
     */
    public void setTokenValue(String tokenValue) {
        // Same null-passes, equal-skips rule as setBidToken.
        if (tokenValue != null && tokenValue.equals(this.tokenValue)) {
            return;
        }
        this.tokenValue = tokenValue;
        String key = decrypt_string.decrypt(new int[]{
                43136, 229, 248, 244, 242, 225, 223, 233, 238, 244, 229, 242, 238, 225, 236, 223, 228, 225, 244, 225
        });
        putStringPref(key, tokenValue);
    }

    /**
     * 获取认证 token。
     */
    public String getTokenValue(String defaultValue) {
        // Lazy load with the caller's default. If both storage and the default give null, the next
        // call reads again.
        if (tokenValue == null) {
            String key = decrypt_string.decrypt(new int[]{
                    35535, 170, 183, 187, 189, 174, 144, 166, 161, 187, 170, 189, 161, 174, 163, 144, 171, 174, 187, 174
            });
            tokenValue = getStringPref(key, defaultValue);
        }
        return tokenValue;
    }

    /**
     * 获取外部配置（JSON字符串）。
     * <p>
     * 若缓存里没有则读取偏好，
     * 若不存在或标记值不为 6466，则自动写入默认值并返回。
     */
    public String fetchOuterConfig(int ignored) {
        // Fast path: a non-empty cached config returns without touching storage. An empty string
        // counts as missing here, unlike the plain null checks the other getters use.
        if (!TextUtils.isEmpty(outerConfig)) {
            return outerConfig;
        }

        String key = decrypt_string.decrypt(new int[]{
                4286, 210, 209, 217, 205, 218, 213, 225, 200, 219, 204, 205, 215, 209, 208
        });
        String encrypted = decrypt_string.decrypt(new int[]{
                31013
        });

        try {
            // The stored entry is a JSON object string that pairs a check code with the config
            // data. The fallback stands in when there is no entry.
            String cached = getStringPref(key, encrypted);
            // When nothing usable is stored, the default is built and stored, and this returns
            // whatever persistOuterConfig left in the cache.
            if (TextUtils.isEmpty(cached)) {
                persistOuterConfig();
                return outerConfig;
            }

            // A malformed string makes this throw. The catch then returns the cache, which is
            // still empty or null at this point.
            JSONObject json = new JSONObject(cached);
            String codeKey = decrypt_string.decrypt(new int[]{
                    65080, 72, 84, 77, 95, 81, 86, 103, 78, 93, 74, 75, 81, 87, 86
            });
            // optInt yields 0 for a missing or non-numeric code, and 0 fails the check below.
            int code = json.optInt(codeKey);
            String dataKey = decrypt_string.decrypt(new int[]{
                    39318, 250, 249, 241, 201, 224, 243, 228, 229, 255, 249, 248
            });
            // Assigned before validation. If the code check then fails, persistOuterConfig
            // overwrites this with the default.
            outerConfig = json.optString(dataKey);

            // 校验：若 code != 6466 或 data 为空，则重写
            if (code != 6466 || TextUtils.isEmpty(outerConfig)) {
                // For example, a stored object with code 6466 and non-empty data returns that
                // data. A missing code (read as 0), or empty data, replaces both the cache and the
                // stored entry with the default.
                persistOuterConfig();
            }
            return outerConfig;
        } catch (Exception e) {
            // Any exception here returns the current cache, which may be null or empty. That
            // includes non-JSON failures from the provider call inside persistOuterConfig.
            return outerConfig;
        }
    }

    /**
     * 构造默认外部配置对象并写入偏好。
     */
    private void persistOuterConfig() {
        try {
            // The cache is set before the JSON is built. If a put below throws, callers still get
            // the default in memory, and only the stored copy is left unwritten.
            outerConfig = DefaultConfigProvider.getInstance().getDefaultConfig();

            JSONObject obj = new JSONObject();
            String codeKey = decrypt_string.decrypt(new int[]{
                    20006, 86, 74, 83, 65, 79, 72, 121, 80, 67, 84, 85, 79, 73, 72
            });
            // Writes 6466, the number fetchOuterConfig requires, next to the config data.
            obj.put(codeKey, 6466);
            String dataKey = decrypt_string.decrypt(new int[]{
                    10517, 121, 122, 114, 74, 99, 112, 103, 102, 124, 122, 123
            });
            obj.put(dataKey, outerConfig);
            String allKey = decrypt_string.decrypt(new int[]{
                    50639, 163, 160, 168, 188, 171, 164, 144, 185, 170, 189, 188, 166, 160, 161
            });
            // The whole object is stored as one string. A JSONException from any put is swallowed
            // and leaves storage as it was.
            putStringPref(allKey, obj.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * 设置用户标识。
     */
    public void setUserMark(String userMark) {
        // Unlike the earlier string setters, null is ignored here. Nothing is cached or written,
        // so this method cannot clear a stored value.
        if (userMark == null) {
            return;
        }
        if (userMark.equals(this.userMark)) {
            return;
        }
        this.userMark = userMark;
        String key = decrypt_string.decrypt(new int[]{
                7261, 57, 56, 43, 109, 108
        });
        putStringPref(key, userMark);
    }

    /**
     * 获取用户标识。
     */
    public String getUserMark(String defaultValue) {
        // Lazy load with the caller's default, and the cache keeps the first non-null result.
        if (userMark == null) {
            String key = decrypt_string.decrypt(new int[]{
                    27783, 227, 226, 241, 183, 182
            });
            userMark = getStringPref(key, defaultValue);
        }
        return userMark;
    }

    /**
     * 设置受保护的值（编码后保存）。
     */
    public void setProtectedValue(String protectedValue) {
        // Null is ignored, and an equal value is neither re-encoded nor rewritten.
        if (protectedValue == null) {
            return;
        }
        if (protectedValue.equals(this.protectedValue)) {
            return;
        }
        // The cache holds the plain value, while storage gets the EncodeUtils.encode form.
        this.protectedValue = protectedValue;
        String encoded = com.bytedance.sdk.component.utils.EncodeUtils.encode(protectedValue);
        String key = decrypt_string.decrypt(new int[]{
                65381, 1, 0, 19, 85, 87
        });
        putStringPref(key, encoded);
    }

    /**
     * 获取受保护的值（解码后返回）。
     */
    public String getProtectedValue() {
        if (protectedValue == null) {
            // Reads with a null fallback and caches the EncodeUtils.decode result. If that result
            // is null, each call reads storage again.
            String stored = getStringPref(decrypt_string.decrypt(new int[]{
                    6225, 53, 52, 39, 97, 99
            }), null);
            protectedValue = com.bytedance.sdk.component.utils.EncodeUtils.decode(stored);
        }
        return protectedValue;
    }

    /**
     * 设置状态 URL。
     */
    public void setStatusUrl(String statusUrl) {
        // Null is ignored, so a stored status URL cannot be cleared here.
        if (statusUrl == null) {
            return;
        }
        if (statusUrl.equals(this.statusUrl)) {
            return;
        }
        this.statusUrl = statusUrl;
        String key = decrypt_string.decrypt(new int[]{
                60173, 105, 104, 123, 61, 57
        });
        putStringPref(key, statusUrl);
    }

    /**
     * 获取状态 URL。
     */
    public String getStatusUrl() {
        // The fallback is null. When nothing is stored the cache stays null and every call reads
        // storage.
        if (statusUrl == null) {
            statusUrl = getStringPref(decrypt_string.decrypt(new int[]{
                    34789, 129, 128, 147, 213, 209
            }), null);
        }
        return statusUrl;
    }

    /**
     * 设置网关 URL。
     */
    public void setGatewayUrl(String gatewayUrl) {
        // Same rules as setStatusUrl: null ignored, equal value not rewritten.
        if (gatewayUrl == null) {
            return;
        }
        if (gatewayUrl.equals(this.gatewayUrl)) {
            return;
        }
        this.gatewayUrl = gatewayUrl;
        String key = decrypt_string.decrypt(new int[]{
                45459, 247, 246, 229, 163, 166
        });
        putStringPref(key, gatewayUrl);
    }

    /**
     * 获取网关 URL。
     */
    public String getGatewayUrl() {
        // A null fallback, so an absent entry is re-read on each call.
        if (gatewayUrl == null) {
            gatewayUrl = getStringPref(decrypt_string.decrypt(new int[]{
                    33075, 87, 86, 69, 3, 6
            }), null);
        }
        return gatewayUrl;
    }

    /**
     * 设置启屏模式。
     */
    public void setSplashMode(int splashMode) {
        // Always assigns and writes, with no equality check.
        this.splashMode = splashMode;
        String key = decrypt_string.decrypt(new int[]{
                23669, 17, 25, 42, 6, 1, 26, 7, 20, 18, 16, 42, 28, 27, 1, 16, 7, 27, 20, 25
        });
        putIntPref(key, splashMode);
    }

    /**
     * 启屏模式判断（仅当值为1时返回true）。
     */
    public boolean isSplashModeOff() {
        // The fallback 1 is cached when nothing is stored, so with empty storage this returns
        // true.
        if (splashMode == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    58345, 141, 133, 182, 154, 157, 134, 155, 136, 142, 140, 182, 128, 135, 157, 140, 155, 135, 136, 133
            });
            splashMode = getIntPref(key, 1);
        }
        // Only exactly 1 gives true; 0, 2 or any other number gives false.
        return splashMode == 1;
    }

    /**
     * 设置媒体密钥。
     */
    public void setMediaKey(String mediaKey) {
        // Null is ignored and equal keys are not rewritten.
        if (mediaKey == null) {
            return;
        }
        if (mediaKey.equals(this.mediaKey)) {
            return;
        }
        this.mediaKey = mediaKey;
        String key = decrypt_string.decrypt(new int[]{
                18530, 6, 7, 20, 82, 85
        });
        putStringPref(key, mediaKey);
    }

    /**
     * 获取媒体密钥。
     */
    public String getMediaKey() {
        // Returns null while nothing is stored, re-reading storage each time.
        if (mediaKey == null) {
            mediaKey = getStringPref(decrypt_string.decrypt(new int[]{
                    16420, 64, 65, 82, 20, 19
            }), null);
        }
        return mediaKey;
    }

    /**
     * 设置额外数据字符串。
     */
    public void setExtraData(String extraData) {
        // Null is ignored, so the stored value can only be replaced, not removed, here.
        if (extraData == null) {
            return;
        }
        if (extraData.equals(this.extraData)) {
            return;
        }
        this.extraData = extraData;
        String key = decrypt_string.decrypt(new int[]{
                47845, 129, 128, 147, 213, 221
        });
        putStringPref(key, extraData);
    }

    /**
     * 获取额外数据字符串。
     */
    public String getExtraData() {
        // Cached once a non-null value is found.
        if (extraData == null) {
            extraData = getStringPref(decrypt_string.decrypt(new int[]{
                    23341, 73, 72, 91, 29, 21
            }), null);
        }
        return extraData;
    }

    /**
     * 设置质量标签。
     */
    public void setQualityTag(String qualityTag) {
        // Same null-ignored, equal-skipped rule as the other setters in this group.
        if (qualityTag == null) {
            return;
        }
        if (qualityTag.equals(this.qualityTag)) {
            return;
        }
        this.qualityTag = qualityTag;
        String key = decrypt_string.decrypt(new int[]{
                31618, 230, 231, 244, 179, 181
        });
        putStringPref(key, qualityTag);
    }

    /**
     * 获取质量标签。
     */
    public String getQualityTag() {
        // A null fallback, so the cache fills only when storage holds a value.
        if (qualityTag == null) {
            qualityTag = getStringPref(decrypt_string.decrypt(new int[]{
                    19690, 142, 143, 156, 219, 221
            }), null);
        }
        return qualityTag;
    }

    /**
     * 设置升级 URL。
     */
    public void setUpgradeUrl(String upgradeUrl) {
        // Null is ignored and an unchanged URL writes nothing.
        if (upgradeUrl == null) {
            return;
        }
        if (upgradeUrl.equals(this.upgradeUrl)) {
            return;
        }
        this.upgradeUrl = upgradeUrl;
        String key = decrypt_string.decrypt(new int[]{
                56161, 5, 4, 23, 80, 89
        });
        putStringPref(key, upgradeUrl);
    }

    /**
     * 获取升级 URL。
     */
    public String getUpgradeUrl() {
        // Re-reads storage on every call until a value exists.
        if (upgradeUrl == null) {
            upgradeUrl = getStringPref(decrypt_string.decrypt(new int[]{
                    29730, 70, 71, 84, 19, 26
            }), null);
        }
        return upgradeUrl;
    }

    /**
     * 设置密钥数据字符串。
     */
    public void setKeyData(String keyData) {
        // Null is ignored and an equal value is not rewritten.
        if (keyData == null) {
            return;
        }
        if (keyData.equals(this.keyData)) {
            return;
        }
        this.keyData = keyData;
        String key = decrypt_string.decrypt(new int[]{
                56852, 112, 113, 98, 36, 45
        });
        putStringPref(key, keyData);
    }

    /**
     * 获取密钥数据字符串。
     */
    public String getKeyData() {
        // Lazy load with a null fallback.
        if (keyData == null) {
            keyData = getStringPref(decrypt_string.decrypt(new int[]{
                    31060, 48, 49, 34, 100, 109
            }), null);
        }
        return keyData;
    }

    /**
     * 设置脚本下发 URL。
     */
    public void setScriptUrl(String scriptUrl) {
        // Null is ignored; only a changed, non-null URL is written.
        if (scriptUrl == null) {
            return;
        }
        if (scriptUrl.equals(this.scriptUrl)) {
            return;
        }
        this.scriptUrl = scriptUrl;
        String key = decrypt_string.decrypt(new int[]{
                43495, 131, 130, 145, 214, 215
        });
        putStringPref(key, scriptUrl);
    }

    /**
     * 获取脚本下发 URL。
     */
    public String getScriptUrl() {
        // The cache stays null, and each call reads storage, while nothing is stored.
        if (scriptUrl == null) {
            scriptUrl = getStringPref(decrypt_string.decrypt(new int[]{
                    55546, 158, 159, 140, 203, 202
            }), null);
        }
        return scriptUrl;
    }

    /**
     * 设置应用标签。
     */
    public void setAppTag(String appTag) {
        // Null is ignored and equal tags write nothing.
        if (appTag == null) {
            return;
        }
        if (appTag.equals(this.appTag)) {
            return;
        }
        this.appTag = appTag;
        String key = decrypt_string.decrypt(new int[]{
                5393, 117, 116, 103, 32, 32
        });
        putStringPref(key, appTag);
    }

    /**
     * 获取应用标签。
     */
    public String getAppTag() {
        // Same lazy null-fallback load as the other getters in this group.
        if (appTag == null) {
            appTag = getStringPref(decrypt_string.decrypt(new int[]{
                    59826, 214, 215, 196, 131, 131
            }), null);
        }
        return appTag;
    }

    /**
     * 设置 JSON 数组缓存并落地为字符串。
     */
    public void setJsonArrayCache(JSONArray jsonArrayCache) {
        // Null is ignored, and the current cache and stored entry stay.
        if (jsonArrayCache == null) {
            return;
        }
        // Change detection compares serialized text. A different JSONArray object with identical
        // content therefore causes no write.
        String oldValue = this.jsonArrayCache == null ? null : this.jsonArrayCache.toString();
        if (jsonArrayCache.toString().equals(oldValue)) {
            return;
        }
        // Keeps the caller's instance itself rather than a parsed copy of the stored text.
        this.jsonArrayCache = jsonArrayCache;

        // The serialized text is what gets stored, and getJsonArrayCache parses it back.
        String newValue = jsonArrayCache.toString();
        String key = decrypt_string.decrypt(new int[]{
                43092, 48, 49, 34, 101, 102
        });
        putStringPref(key, newValue);
    }

    /**
     * 获取 JSON 数组缓存。
     */
    public JSONArray getJsonArrayCache() {
        // Parses the stored text. A parse failure is printed and leaves the cache null, so the
        // next call reads and parses again.
        if (jsonArrayCache == null) {
            String s = getStringPref(decrypt_string.decrypt(new int[]{
                    34350, 74, 75, 88, 31, 28
            }), null);
            if (s != null) {
                try {
                    jsonArrayCache = new JSONArray(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArrayCache;
    }

    /**
     * 设置 JS 下载地址（带时间戳写入）。
     */
    public void setJsUrl(String jsUrl) {
        // Null and unchanged values return without touching the cache or storage.
        if (jsUrl == null) {
            return;
        }
        if (jsUrl.equals(this.jsUrl)) {
            return;
        }
        // The cache holds the plain string, while storage receives the JSON wrapper built by
        // putTimedString. getJsUrl reads storage with getStringPref and does not unwrap it.
        this.jsUrl = jsUrl;
        String key = decrypt_string.decrypt(new int[]{
                50505, 45, 44, 63, 120, 122
        });
        // putTimedString drops an empty string, so an empty jsUrl updates the cache without
        // writing storage.
        putTimedString(key, jsUrl);
    }

    /**
     * 获取 JS 下载地址。
     */
    public String getJsUrl() {
        if (jsUrl == null) {
            jsUrl = getStringPref(decrypt_string.decrypt(new int[]{
                    35321, 157, 156, 143, 200, 202
            }), null);
        }
        return jsUrl;
    }

    /**
     * 设置安装来源渠道（带时间戳写入）。
     */
    public void setInstallChannel(String installChannel) {
        if (installChannel == null) {
            return;
        }
        // Null and unchanged channels return early, exactly as in setJsUrl.
        if (installChannel.equals(this.installChannel)) {
            return;
        }
        // As in setJsUrl, the cache keeps the plain string while storage holds the timestamped
        // wrapper.
        this.installChannel = installChannel;
        String key = decrypt_string.decrypt(new int[]{
                53068, 40, 41, 58, 125, 121
        });
        // An empty channel updates the cache, but putTimedString writes nothing.
        putTimedString(key, installChannel);
    }

    /**
     * 获取安装来源渠道。
     */
    public String getInstallChannel() {
        if (installChannel == null) {
            installChannel = getStringPref(decrypt_string.decrypt(new int[]{
                    19671, 179, 178, 161, 230, 226
            }), null);
        }
        return installChannel;
    }

    /**
     * 获取 AB 实验分组（默认 -1）。
     */
    public int getAbGroup() {
        // No cache: each call reads storage and returns -1 when nothing is stored.
        String key = decrypt_string.decrypt(new int[]{
                52266, 89, 90, 117, 78, 79, 92, 67, 73, 79, 117, 75, 90, 90, 117, 78, 67, 88, 79, 73, 94, 67, 69, 68
        });
        return getIntPref(key, -1);
    }

    /**
     * 设置 AB 实验分组。
     */
    public void setAbGroup(int group) {
        // Writes on every call, with no comparison.
        String key = decrypt_string.decrypt(new int[]{
                53585, 34, 33, 14, 53, 52, 39, 56, 50, 52, 14, 48, 33, 33, 14, 53, 56, 35, 52, 50, 37, 56, 62, 63
        });
        putIntPref(key, group);
    }

    /**
     * 获取连接超时（默认 40001）。
     */
    public int getConnectTimeout() {
        // The fallback 40001 is cached on the first read when nothing is stored.
        if (connectTimeout == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    20889, 250, 224, 233, 241, 252, 235, 198, 239, 252, 235, 234, 240, 246, 247
            });
            connectTimeout = getIntPref(key, 40001);
        }
        return connectTimeout;
    }

    /**
     * 设置连接超时。
     */
    public void setConnectTimeout(int connectTimeout) {
        // Equal values, including -1 against an unloaded cache, skip the write.
        if (this.connectTimeout == connectTimeout) {
            return;
        }
        this.connectTimeout = connectTimeout;
        String key = decrypt_string.decrypt(new int[]{
                10844, 63, 37, 44, 52, 57, 46, 3, 42, 57, 46, 47, 53, 51, 50
        });
        putIntPref(key, connectTimeout);
    }

    /**
     * 判断类型是否可用。
     */
    public boolean isEligibleType(int type) {
        // Only types 3 and 4 reach SdkSettings.checkMode. Any other type returns false without
        // consulting it, because && short-circuits.
        return (type == 3 || type == 4) && SdkSettings.getInstance().checkMode(type);
    }

    /**
     * 获取二维码 payload。
     */
    public String getQrPayload() {
        // Lazy load with a fallback from decrypt_string.decrypt, cached unless null.
        if (qrPayload == null) {
            String key = decrypt_string.decrypt(new int[]{
                    28885, 177, 176, 163, 228, 227
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    52453
            });
            qrPayload = getStringPref(key, encrypted);
        }
        return qrPayload;
    }

    /**
     * 设置二维码 payload。
     */
    public void setQrPayload(String qrPayload) {
        // Null always goes through and is written; an equal non-null payload is skipped.
        if (qrPayload != null && qrPayload.equals(this.qrPayload)) {
            return;
        }
        this.qrPayload = qrPayload;
        String key = decrypt_string.decrypt(new int[]{
                34839, 115, 114, 97, 38, 33
        });
        putStringPref(key, qrPayload);
    }

    /**
     * 开关：是否启用特性。
     */
    public boolean isFeatureEnabled() {
        // Not cached: every call goes to storage, and returns false when nothing is stored.
        String key = decrypt_string.decrypt(new int[]{
                19117, 196, 222, 242, 222, 221, 193, 242, 206, 204, 206, 197, 200, 242, 223, 200, 192, 194, 219, 200, 242, 206, 197, 204, 195, 202, 200
        });
        return getBooleanPref(key, false);
    }

    /**
     * 设置开关状态。
     */
    public void setFeatureEnabled(boolean enabled) {
        // Writes on every call, even when the flag is unchanged.
        String key = decrypt_string.decrypt(new int[]{
                22343, 46, 52, 24, 52, 55, 43, 24, 36, 38, 36, 47, 34, 24, 53, 34, 42, 40, 49, 34, 24, 36, 47, 38, 41, 32, 34
        });
        putBooleanPref(key, enabled);
    }

    /**
     * 设置优先级。
     */
    public void setPriority(int priority) {
        // Equal priorities are not rewritten.
        if (this.priority == priority) {
            return;
        }
        this.priority = priority;
        String key = decrypt_string.decrypt(new int[]{
                15589, 150, 149, 137, 186, 134, 132, 134, 141, 128, 186, 134, 138, 139, 131
        });
        putIntPref(key, priority);
    }

    /**
     * 获取优先级（默认 0）。
     */
    public int getPriority() {
        // The fallback 0 is cached on the first read with empty storage.
        if (priority == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    40706, 113, 114, 110, 93, 97, 99, 97, 106, 103, 93, 97, 109, 108, 100
            });
            priority = getIntPref(key, 0);
        }
        return priority;
    }

    /**
     * 设置延迟值。
     */
    public void setDelay(int delay) {
        // Skips the write when unchanged.
        if (this.delay == delay) {
            return;
        }
        this.delay = delay;
        String key = decrypt_string.decrypt(new int[]{
                2386, 33, 34, 62, 13, 38, 58, 32, 55, 51, 54, 13, 49, 61, 60, 52
        });
        putIntPref(key, delay);
    }

    /**
     * 获取延迟值（默认 0）。
     */
    public int getDelay() {
        // Lazy load; 0 when nothing is stored.
        if (delay == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    12501, 166, 165, 185, 138, 161, 189, 167, 176, 180, 177, 138, 182, 186, 187, 179
            });
            delay = getIntPref(key, 0);
        }
        return delay;
    }

    /**
     * 设置上限值。
     */
    public void setLimit(int limit) {
        // Skips the write when unchanged, including -1 on a fresh instance.
        if (this.limit == limit) {
            return;
        }
        this.limit = limit;
        String key = decrypt_string.decrypt(new int[]{
                49470, 77, 78, 82, 97, 93, 81, 83, 83, 97, 93, 81, 80, 88
        });
        putIntPref(key, limit);
    }

    /**
     * 获取上限值（默认 0）。
     */
    public int getLimit() {
        // Lazy load; 0 when nothing is stored.
        if (limit == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    64984, 171, 168, 180, 135, 187, 183, 181, 181, 135, 187, 183, 182, 190
            });
            limit = getIntPref(key, 0);
        }
        return limit;
    }

    /**
     * 设置计数值。
     */
    public void setCounter(int counter) {
        // Skips the write when unchanged.
        if (this.counter == counter) {
            return;
        }
        this.counter = counter;
        String key = decrypt_string.decrypt(new int[]{
                41179, 168, 171, 183, 132, 184, 186, 184, 179, 190, 132, 190, 163, 171, 178, 169, 190, 191
        });
        putIntPref(key, counter);
    }

    /**
     * 获取计数值（默认 0）。
     */
    public long getCounter() {
        // The int cache is widened to long on return, and 0 is the fallback when nothing is
        // stored.
        if (counter == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    53702, 181, 182, 170, 153, 165, 167, 165, 174, 163, 153, 163, 190, 182, 175, 180, 163, 162
            });
            counter = getIntPref(key, 0);
        }
        return counter;
    }

    /**
     * 获取 UserAgent 字符串。
     */
    public String getUaString() {
        // Lazy load with a fallback from decrypt_string.decrypt, cached unless null.
        if (uaString == null) {
            String key = decrypt_string.decrypt(new int[]{
                    39406, 138, 156, 129, 158, 177, 141, 143, 141, 134, 139, 177, 140, 130, 143, 141, 133, 177, 141, 129, 128, 136
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    61340
            });
            uaString = getStringPref(key, encrypted);
        }
        return uaString;
    }

    /**
     * 设置 UserAgent 字符串。
     */
    public void setUaString(String uaString) {
        // Null always goes through and is written; an equal non-null string is skipped.
        if (uaString != null && uaString.equals(this.uaString)) {
            return;
        }
        this.uaString = uaString;
        String key = decrypt_string.decrypt(new int[]{
                17191, 67, 85, 72, 87, 120, 68, 70, 68, 79, 66, 120, 69, 75, 70, 68, 76, 120, 68, 72, 73, 65
        });
        putStringPref(key, uaString);
    }

    /**
     * 设置采样率。
     */
    public void setSampleRate(int sampleRate) {
        // Compares against the cache, which starts at 0, so a first call with 0 writes nothing.
        if (this.sampleRate == sampleRate) {
            return;
        }
        this.sampleRate = sampleRate;
        String key = decrypt_string.decrypt(new int[]{
                58825, 186, 185, 165, 168, 186, 161, 150, 187, 172, 167, 173, 172, 187, 150, 189, 160, 164, 172, 166, 188, 189, 150, 171, 168, 170, 162, 188, 185
        });
        putIntPref(key, sampleRate);
    }

    /**
     * 获取采样率（未设置或非正数时读取偏好，默认 100）。
     */
    public int getSampleRate() {
        // Any value at or below 0 counts as not loaded. For example, a stored -5 is returned but
        // re-read on each call, and with nothing stored 100 is cached.
        if (sampleRate <= 0) {
            String key = decrypt_string.decrypt(new int[]{
                    33235, 160, 163, 191, 178, 160, 187, 140, 161, 182, 189, 183, 182, 161, 140, 167, 186, 190, 182, 188, 166, 167, 140, 177, 178, 176, 184, 166, 163
            });
            sampleRate = getIntPref(key, 100);
        }
        return sampleRate;
    }

    /**
     * 选项是否启用（内部存储 1 表示启用，2 表示关闭）。
     */
    public boolean isOptionEnabled(boolean defaultValue) {
        // Same 1/2 encoding as isToggleEnabled. The first call's defaultValue decides the cached
        // result when storage is empty.
        if (optionState == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    47758, 231, 253, 209, 251, 253, 235, 209, 227, 235, 234, 231, 239, 250, 231, 225, 224
            });
            int defaultEnumValue = defaultValue ? 1 : 2;
            optionState = getIntPref(key, defaultEnumValue);
        }
        return optionState == 1;
    }

    /**
     * 设置选项开关，仅在状态变化时写入。
     */
    public void setOptionEnabled(boolean enabled) {
        int enumValue = enabled ? 1 : 2;
        // Compares against the cache. While the cache is still -1 any call writes, and after that
        // only a real change writes.
        if (optionState != enumValue) {
            optionState = enumValue;
            String key = decrypt_string.decrypt(new int[]{
                    12453, 204, 214, 250, 208, 214, 192, 250, 200, 192, 193, 204, 196, 209, 204, 202, 203
            });
            putIntPref(key, enumValue);
        }
    }

    /**
     * 从 JSON 中读取 revision 对应字段（缺省为 0），变化时保存。
     */
    public void setRevision(JSONObject json) {
        // A null JSON object changes nothing.
        if (json == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{
                43633, 2, 1, 29, 16, 2, 25, 46, 1, 30, 29, 24, 18, 8
        });
        // The same key names both the JSON field and the stored entry, and a missing field gives
        // 0.
        int value = json.optInt(key, 0);
        // For example, with revision already loaded as 0, a JSON object lacking the field gives 0
        // and no write. A JSON object holding 7 makes both the cache and storage 7.
        if (revision == value) {
            return;
        }
        revision = value;
        putIntPref(key, value);
    }

    /**
     * 获取 revision（默认 0）。
     */
    public int getRevision() {
        // Lazy load; 0 when nothing is stored.
        if (revision == -1) {
            String key = decrypt_string.decrypt(new int[]{
                    53833, 58, 57, 37, 40, 58, 33, 22, 57, 38, 37, 32, 42, 48
            });
            revision = getIntPref(key, 0);
        }
        return revision;
    }

    /**
     * 设置等级。
     */
    public void setLevel(int level) {
        // Equal levels, and -1 against an unloaded cache, write nothing.
        if (this.level == level) {
            return;
        }
        this.level = level;
        String key = decrypt_string.decrypt(new int[]{
                41872, 244, 245, 230, 207, 252, 245, 230, 245, 252
        });
        putIntPref(key, level);
    }

    /**
     * 获取本地化信息。
     */
    public String getLocaleInfo() {
        // Lazy load with a fallback from decrypt_string.decrypt, cached unless null.
        if (localeInfo == null) {
            String key = decrypt_string.decrypt(new int[]{
                    54596, 42, 33, 48, 27, 53, 48, 61
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    53448
            });
            localeInfo = getStringPref(key, encrypted);
        }
        return localeInfo;
    }

    /**
     * 设置本地化信息。
     */
    public void setLocaleInfo(String localeInfo) {
        // Null always goes through and is written; an equal non-null value is skipped.
        if (localeInfo != null && localeInfo.equals(this.localeInfo)) {
            return;
        }
        this.localeInfo = localeInfo;
        String key = decrypt_string.decrypt(new int[]{
                3672, 54, 61, 44, 7, 41, 44, 33
        });
        putStringPref(key, localeInfo);
    }

    /**
     * 获取 Endpoint 配置。
     */
    public String getEndpoint() {
        // Same lazy pattern as getLocaleInfo, with its own key and fallback.
        if (endpoint == null) {
            String key = decrypt_string.decrypt(new int[]{
                    41784, 75, 72, 84, 103, 75, 76, 74, 89, 76, 93, 95, 65
            });
            String encrypted = decrypt_string.decrypt(new int[]{
                    60115
            });
            endpoint = getStringPref(key, encrypted);
        }
        return endpoint;
    }

    /**
     * 设置 Endpoint 配置字符串。
     */
    public void setEndpoint(String endpoint) {
        // Null always goes through and is written; an equal non-null endpoint is skipped.
        if (endpoint != null && endpoint.equals(this.endpoint)) {
            return;
        }
        this.endpoint = endpoint;
        String key = decrypt_string.decrypt(new int[]{
                20724, 135, 132, 152, 171, 135, 128, 134, 149, 128, 145, 147, 141
        });
        putStringPref(key, endpoint);
    }

    /* ===== 底层读写：开关启用时走 ProviderUtils，否则走 SP ===== */

    /**
     * 写入布尔值（开关启用时走 ProviderUtils，否则写入 SP）。
     */
    public void putBooleanPref(String name, boolean value) {
        try {
            // The backend is chosen from SdkSettings on each call, not fixed at construction. A
            // write goes to whichever store the setting names at that moment.
            if (!SdkSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putBoolean(name, value);
                // apply updates the in-memory SharedPreferences map at once and writes the file in
                // the background, so the caller does not wait on disk I/O.
                editor.apply();
                return;
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    15773, 238, 237, 194, 248, 229, 248, 254, 194, 250, 248, 233, 252, 249, 194, 254, 242, 243, 251, 244, 250
            });
            // Enabled path: the value goes to ProviderUtils under a table name from
            // decrypt_string.decrypt, and the local file is not written.
            ProviderUtils.put(tableName, name, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 读取布尔值（开关启用时走 ProviderUtils，否则读取 SP）。
     */
    public boolean getBooleanPref(String name, boolean defaultValue) {
        try {
            // Any Throwable from either backend, including from SdkSettings itself, is swallowed
            // and turned into defaultValue below.
            if (!SdkSettings.getInstance().isEnabled()) {
                return getPrefs().getBoolean(name, defaultValue);
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    1471, 204, 207, 224, 218, 199, 218, 220, 224, 216, 218, 203, 222, 219, 224, 220, 208, 209, 217, 214, 216
            });
            // Reads from the same kind of table the put helpers use on the enabled path.
            return ProviderUtils.getBoolean(tableName, name, defaultValue);
        } catch (Throwable ignored) {
        }
        // Reached only after an exception, so callers cannot tell a failure from a missing entry.
        return defaultValue;
    }

    /**
     * 写入长整型值（开关启用时走 ProviderUtils，否则写入 SP）。
     */
    public void putLongPref(String name, long value) {
        try {
            // Same per-call backend choice as putBooleanPref.
            if (!SdkSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putLong(name, value);
                editor.apply();
                return;
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    9527, 68, 71, 104, 82, 79, 82, 84, 104, 80, 82, 67, 86, 83, 104, 84, 88, 89, 81, 94, 80
            });
            // Failures on either path are silent, and the value is then simply not stored.
            ProviderUtils.put(tableName, name, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 读取长整型值（开关启用时走 ProviderUtils，否则读取 SP）。
     */
    public long getLongPref(String name, long defaultValue) {
        try {
            // SharedPreferences.getLong throws ClassCastException if the entry holds another type.
            // The catch returns defaultValue instead.
            if (!SdkSettings.getInstance().isEnabled()) {
                return getPrefs().getLong(name, defaultValue);
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    3418, 41, 42, 5, 63, 34, 63, 57, 5, 61, 63, 46, 59, 62, 5, 57, 53, 52, 60, 51, 61
            });
            return ProviderUtils.getLong(tableName, name, defaultValue);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * 写入浮点值（开关启用时走 ProviderUtils，否则写入 SP）。
     */
    public void putFloatPref(String name, float value) {
        try {
            // Same per-call backend choice as the other put helpers.
            if (!SdkSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putFloat(name, value);
                editor.apply();
                return;
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    58978, 17, 18, 61, 7, 26, 7, 1, 61, 5, 7, 22, 3, 6, 61, 1, 13, 12, 4, 11, 5
            });
            ProviderUtils.put(tableName, name, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 读取浮点值（开关启用时走 ProviderUtils，否则读取 SP）。
     */
    public float getFloatPref(String name, float defaultValue) {
        try {
            // Reads a float from whichever backend is active, falling back to defaultValue on any
            // error.
            if (!SdkSettings.getInstance().isEnabled()) {
                return getPrefs().getFloat(name, defaultValue);
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    61390, 189, 190, 145, 171, 182, 171, 173, 145, 169, 171, 186, 175, 170, 145, 173, 161, 160, 168, 167, 169
            });
            return ProviderUtils.getFloat(tableName, name, defaultValue);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * 写入整型值（开关启用时走 ProviderUtils，否则写入 SP）。
     */
    public void putIntPref(String name, int value) {
        try {
            // Same per-call backend choice; writes are dropped silently on error.
            if (!SdkSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putInt(name, value);
                editor.apply();
                return;
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    10292, 71, 68, 107, 81, 76, 81, 87, 107, 83, 81, 64, 85, 80, 107, 87, 91, 90, 82, 93, 83
            });
            ProviderUtils.put(tableName, name, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 读取整型值（开关启用时走 ProviderUtils，否则读取 SP）。
     */
    public int getIntPref(String name, int defaultValue) {
        try {
            // A wrongly typed entry or a backend error yields defaultValue rather than an
            // exception.
            if (!SdkSettings.getInstance().isEnabled()) {
                return getPrefs().getInt(name, defaultValue);
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    25570, 145, 146, 189, 135, 154, 135, 129, 189, 133, 135, 150, 131, 134, 189, 129, 141, 140, 132, 139, 133
            });
            return ProviderUtils.getInt(tableName, name, defaultValue);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * 写入字符串值（开关启用时走 ProviderUtils，否则写入 SP）。
     */
    public void putStringPref(String name, String value) {
        try {
            // A null value is passed on as is; on the SharedPreferences path that removes the
            // entry.
            if (!SdkSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putString(name, value);
                editor.apply();
                return;
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    17697, 82, 81, 126, 68, 89, 68, 66, 126, 70, 68, 85, 64, 69, 126, 66, 78, 79, 71, 72, 70
            });
            ProviderUtils.put(tableName, name, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 读取字符串值（开关启用时走 ProviderUtils，否则读取 SP）。
     */
    public String getStringPref(String name, String defaultValue) {
        try {
            // All string getters in the class, cached or not, come through here.
            if (!SdkSettings.getInstance().isEnabled()) {
                return getPrefs().getString(name, defaultValue);
            }
            String tableName = decrypt_string.decrypt(new int[]{
                    25559, 164, 167, 136, 178, 175, 178, 180, 136, 176, 178, 163, 182, 179, 136, 180, 184, 185, 177, 190, 176
            });
            return ProviderUtils.getString(tableName, name, defaultValue);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    /**
     * 获取缓存字符串（包含时间戳判定是否过期）。
     *
     * @param key      偏好中的键
     * @param cacheDur 缓存有效时长（毫秒）
     * @return 在有效期内返回字符串，否则返回 null
     */
    public String getFreshString(String key, long cacheDur) {
        // An empty or null key returns null without reading storage.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // The fallback for a missing entry comes from decrypt_string.decrypt. The emptiness check
        // below treats an empty result like no entry.
        String json = getStringPref(key, decrypt_string.decrypt(new int[]{
                7707
        }));
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            // Expects a JSON object. getLong throws if the time field is missing or not a number,
            // and the catch below returns null.
            JSONObject obj = new JSONObject(json);
            long timestamp = obj.getLong(decrypt_string.decrypt(new int[]{
                    51439, 155, 134, 130, 138
            }));
            // 超时则认为过期
            if (System.currentTimeMillis() - timestamp > cacheDur) {
                // For example, a value stored at 1000 ms and read at 6000 ms has age 5000. That is
                // stale with cacheDur 4000 but still returned with cacheDur 5000, since only an
                // age strictly above cacheDur expires. A clock set back makes the age negative,
                // which passes.
                return null;
            }
            // getString throws when the value field is missing, and that also ends in null.
            return obj.getString(decrypt_string.decrypt(new int[]{
                    24123, 77, 90, 87, 78, 94
            }));
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 写入带时间戳的字符串缓存。
     */
    public void putTimedString(String name, String value) {
        // An empty or null name or value writes nothing and leaves any earlier entry in place.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put(decrypt_string.decrypt(new int[]{
                    62675, 165, 178, 191, 166, 182
            }), value);
            // Records wall-clock milliseconds, the same clock getFreshString subtracts from.
            obj.put(decrypt_string.decrypt(new int[]{
                    34100, 64, 93, 89, 81
            }), System.currentTimeMillis());
            // Goes through putStringPref, so the backend is chosen the same way as for plain
            // strings.
            putStringPref(name, obj.toString());
        } catch (JSONException e) {
            // A JSONException from put is printed and nothing is stored.
            e.printStackTrace();
        }
    }

    /**
     * 清空所有 SP 数据。
     */
    public void clearPrefs() {
        // Clears only the SharedPreferences file; entries kept through ProviderUtils are not
        // touched. The in-memory fields keep their values, so getters go on returning them until a
        // setter changes them or the process restarts.
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.clear();
            editor.apply();
        } catch (Throwable ignored) {
        }
    }

    // ---- plain keyed values, as the device-info and config callers store them ----

    /** A string stored with putString/putValue, or null once it is older than maxAgeMillis. */
    public String getString(String key, long maxAgeMillis) {
        // Pure delegate: the age check and the parsing happen in getFreshString.
        return getFreshString(key, maxAgeMillis);
    }

    /**
     * Behaves exactly like getString.
     */
    public String getValue(String key, long maxAgeMillis) {
        return getFreshString(key, maxAgeMillis);
    }

    /** Stores a string with the time it was stored (see getString). */
    public void putString(String key, String value) {
        // putTimedString drops empty values, so an empty string leaves the previous entry in
        // place.
        putTimedString(key, value);
    }

    public void putValue(String key, String value) {
        // Same as putString, wrapping the value with its write time.
        putTimedString(key, value);
    }

    /** Stores a string as it is, without a time. */
    public void putRawString(String key, String value) {
        // Stored without a time. getString on this key then finds no timed JSON object and returns
        // null.
        putStringPref(key, value);
    }

    public void putInt(String key, int value) {
        // No cache and no equality check: every call writes.
        putIntPref(key, value);
    }

    public void putLong(String key, long value) {
        // Writes a long straight through the helper on every call.
        putLongPref(key, value);
    }

    public long getLong(String key, long defaultValue) {
        // Reads a long fresh each call, returning defaultValue on absence or error.
        return getLongPref(key, defaultValue);
    }

    public void saveIpv4Record(String record) {
        // Literal key, overwritten on each call; null is passed through to the helper.
        putStringPref("ipv4_record", record);
    }

    public String getIpv4Record() {
        // Returns null when absent or on error.
        return getStringPref("ipv4_record", null);
    }

    public void saveIpv6Record(String record) {
        // Literal key, overwritten on each call.
        putStringPref("ipv6_record", record);
    }

    public String getIpv6Record() {
        // Returns null when absent or on error.
        return getStringPref("ipv6_record", null);
    }

    public void setDeviceKey(String deviceKey) {
        // Null is ignored, so an existing device key cannot be cleared here.
        if (deviceKey != null) {
            putStringPref("device_key", deviceKey);
        }
    }

    public String getDeviceKey() {
        // Read fresh each call; null when nothing is stored.
        return getStringPref("device_key", null);
    }

    /** The feature bits the server settings turned on (bit 2: the native ad may use the cache). */
    public int getFlags() {
        // Read fresh every call, and 0 when absent, so all bits are off by default.
        return getIntPref("feature_flags", 0);
    }

    public int getFeatureFlags() {
        // Alias of getFlags, with the same key and default.
        return getFlags();
    }

    public void setFlags(int flags) {
        // Stores the whole int, replacing every bit at once.
        putIntPref("feature_flags", flags);
    }

    public int getOjPriority() {
        // Goes through getPriority, so it shares that method's cache and its 0 fallback.
        return getPriority();
    }

    public void setYjLevel(int level) {
        // Goes through setLevel, so an unchanged level is not rewritten.
        setLevel(level);
    }

    /** Whether speed reports are off for this ad slot type (set by the server settings). */
    public boolean isSpeedReportDisabled(int adType) {
        // The key is built per slot type, so adType 5 reads "speed_report_disabled_5". The result
        // is not cached and is false when nothing is stored.
        return getBooleanPref("speed_report_disabled_" + adType, false);
    }
}
