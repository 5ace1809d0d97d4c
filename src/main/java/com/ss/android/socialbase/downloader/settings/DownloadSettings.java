/*
 * Answers configuration lookups for one download, preferring that download's own settings JSON and
 * falling back to the process-wide extra config from DownloadServiceHub. Typed getters check the
 * local JSON and then getGlobalSettings(). Boolean lookups follow a separate chain: a nested
 * object inside the local JSON, then the static globalSettings object loaded from the config, then
 * the caller's default. Static state set by loadSettings steers both paths: globalOverride makes
 * every factory hand out the shared default instance, and overrideSettings lists keys whose local
 * values are ignored. Instances are reused through an id-keyed cache and through the single
 * lastInst entry checked before it.
 */
package com.ss.android.socialbase.downloader.settings;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.utils.LruMap;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSettings {

    /**
     * Null for the default instance, in which case every typed getter reads the global config.
     */
    private final JSONObject localSettings;

    /**
     * Sub-object of localSettings that only getBoolean reads; it is null when absent or when its
     * key is overridden.
     */
    private final JSONObject nestedSettings;
    /**
     * Null means the nested flag was absent or overridden. getBoolean treats that differently from
     * false: it falls through to the global chain.
     */
    private final Boolean nestedEnabled;

    /**
     * Sub-object of the extra config used only by getBoolean, separate from the full config that
     * getGlobalSettings returns. setGlobalFlag creates it when it is null.
     */
    private static JSONObject globalSettings;
    /**
     * When true, every factory returns the default instance, so no download-specific value is ever
     * read.
     */
    private static boolean globalOverride;
    /**
     * Keys set to 1 here make the getters skip local values for that key; see isOverridden.
     */
    private static JSONObject overrideSettings;
    private static Boolean globalEnabled;

    /**
     * Cache from download id to instance; every access in this class holds its monitor.
     */
    private static final LruMap<Integer, DownloadSettings> settingsCache =
            new LruMap<>(16, 16);
    /**
     * Id this instance was last resolved or bound for; the lastInst fast path compares against it.
     */
    private int id;
    /**
     * One-entry cache that resolve and forJsonObject consult before settingsCache.
     */
    private static DownloadSettings lastInst;

    public static JSONObject getGlobalSettings() {
        return DownloadServiceHub.getExtraConfigJson();
    }

    public static void setGlobalFlag(String key, boolean value) {
        try {
            if (globalSettings == null) globalSettings = new JSONObject();
            // Stored as 1 or 0 because getBoolean reads flags with optInt(...) == 1; a failed put
            // is ignored.
            globalSettings.put(key, value ? 1 : 0);
        } catch (JSONException ignored) {}
    }

    /**
     * Static fields initialize in text order, so this instance is built before the static block
     * calls loadSettings. Its null argument keeps the constructor from reading overrideSettings.
     */
    private static final DownloadSettings defaultInst = new DownloadSettings(null);

    public static void loadSettings() {
        // optInt is called on the config directly, so the config must not be null when the class
        // loads.
        JSONObject config = DownloadServiceHub.getExtraConfigJson();
        globalOverride = config.optInt(decrypt_string.decrypt(new int[]{
                60680, 108, 97, 123, 105, 106, 100, 109,
                87, 124, 105, 123, 99, 87, 123, 109,
                124, 124, 97, 102, 111}), 0) == 1;

        overrideSettings = config.optJSONObject(decrypt_string.decrypt(new int[]{
                25941, 49, 60, 38, 52, 55, 57, 48,
                49, 10, 33, 52, 38, 62, 10, 62,
                48, 44, 38}));
        JSONObject gs = config.optJSONObject(decrypt_string.decrypt(new int[]{
                56945, 19, 4, 22, 23, 24, 9}));
        Boolean ge = null;
        if (gs != null && gs.has(decrypt_string.decrypt(new int[]{
                37427, 87, 86, 85, 82, 70, 95, 71}))) {
            ge = gs.optInt(decrypt_string.decrypt(new int[]{
                    37427, 87, 86, 85, 82, 70, 95, 71}), 0) == 1;
        }
        // Reassigning replaces the object that setGlobalFlag writes into, so flags set before this
        // call no longer apply afterwards.
        globalSettings = gs;
        globalEnabled = ge;
    }

    static {
        loadSettings();
    }

    private DownloadSettings(JSONObject jsonObj) {
        this.localSettings = jsonObj; // 可为 null，表示用全局配置

        JSONObject sub = null;
        Boolean en = null;
        String nestKey = decrypt_string.decrypt(new int[]{
                3476, 246, 225, 243, 242, 253, 236});
        // An overridden nest key discards the whole nested object. The enable flag is read only
        // when it is present and not overridden, and nestedEnabled stays null otherwise.
        if (jsonObj != null && !DownloadSettings.isOverridden(nestKey)) {
            sub = jsonObj.optJSONObject(nestKey);
            if (sub != null) {
                String enKey = decrypt_string.decrypt(new int[]{
                        65470, 218, 219, 216, 223, 203, 210, 202});
                if (sub.has(enKey) && !DownloadSettings.isOverridden(enKey)) {
                    en = sub.optInt(enKey, 0) == 1;
                }
            }
        }
        this.nestedSettings = sub;
        this.nestedEnabled = en;
    }

    public static DownloadSettings getDefault() {
        return defaultInst;
    }


    /**
     * 按 id 获取（已有缓存则复用）
     */
    public static DownloadSettings forDownloadId(int downloadId) {
        return resolve(downloadId, null);
    }

    /**
     * 绑定实体并返回可复用的 DownloadSettings
     */
    public static DownloadSettings forDownloadInfo(DownloadInfo d) {
        if (d == null) return getDefault();
        return resolve(d.getId(), d);
    }

    private static DownloadSettings resolve(int downloadId, DownloadInfo d) {
        // Fast path: repeated lookups of the same id return lastInst without locking.
        DownloadSettings last = lastInst;
        if (last != null && last.id == downloadId) {
            return last;
        }
        DownloadSettings s;
        synchronized (settingsCache) {
            s = settingsCache.get(downloadId);
        }
        // On a miss the instance is built outside the lock, because building it may load the
        // DownloadInfo. Two threads that miss together may both build one, and the later put wins.
        if (s == null) {
            s = (d == null) ? createForId(downloadId)
                    : fromDownloadInfo(d);
            synchronized (settingsCache) {
                settingsCache.put(downloadId, s);
            }
        }
        // The id and the fast path are updated on hits and misses alike, so the next lookup of
        // this id skips the cache.
        s.id = downloadId;
        lastInst = s;
        return s;
    }

    /*—— 针对开关 ——*/
    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    /**
     * Trace: nested {"k":0} with global k=1 returns false. If nested lacks k but its flag is 1,
     * the result is true whatever the global says. With k overridden, the nested object is skipped
     * and global k=1 gives true. With k found nowhere and no global flag, def is returned.
     */
    public boolean getBoolean(String key, boolean def) {
        if (nestedSettings != null && !isOverridden(key)) {
            // 1) nested 有该 key
            if (nestedSettings.has(key)) {
                // A nested value that is not a number gives def; the global settings are not
                // tried.
                return nestedSettings.optInt(key, def ? 1 : 0) == 1;
            }
            // 2) nested 本身的总开关
            if (nestedEnabled != null) {
                return nestedEnabled;
            }
        }
        // 3) 全局
        if (globalSettings != null) {
            if (globalSettings.has(key)) {
                return globalSettings.optInt(key, def ? 1 : 0) == 1;
            }
            // 全局控制
            if (globalEnabled != null) {
                return globalEnabled;
            }
        }
        // 4) default
        return def;
    }

    /*—— opt* names used by callers: same lookups as the get* methods ——*/
    public int optInt(String key) {
        return getInt(key);
    }

    public int optInt(String key, int defValue) {
        return getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean optBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public String optString(String key) {
        return getString(key);
    }

    public String optString(String key, String defValue) {
        return getString(key, defValue);
    }

    public JSONObject optJSONObject(String key) {
        return getJSONObject(key);
    }

    public JSONArray optJSONArray(String key) {
        return getJSONArray(key);
    }

    /*—— 取 int ——*/
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        // The local value is used only when the key is present and not overridden. A present but
        // non-numeric local value yields defValue without consulting the global config.
        if (localSettings != null && localSettings.has(key) && !isOverridden(key)) {
            return localSettings.optInt(key, defValue);
        }
        return getGlobalSettings().optInt(key, defValue);
    }


    public long getLong(String key, long defValue) {
        if (localSettings != null && localSettings.has(key) && !isOverridden(key)) {
            return localSettings.optLong(key, defValue);
        } else {
            return getGlobalSettings().optLong(key, defValue);
        }
    }


    public double getDouble(String key, double defValue) {
        if (localSettings != null && localSettings.has(key) && !isOverridden(key)) {
            return localSettings.optDouble(key, defValue);
        } else {
            return getGlobalSettings().optDouble(key, defValue);
        }
    }

    /*—— 取 String ——*/
    public String getString(String key) {
        return getString(key, decrypt_string.decrypt(new int[]{58786}));
    }

    public String getString(String key, String defValue) {
        if (localSettings != null && localSettings.has(key) && !isOverridden(key)) {
            return localSettings.optString(key, defValue);
        }
        return getGlobalSettings().optString(key, defValue);
    }


    /**
     * When the local key holds something other than an object, null is returned and the global
     * config is not tried.
     */
    public JSONObject getJSONObject(String key) {
        if (localSettings != null && localSettings.has(key) && !isOverridden(key)) {
            return localSettings.optJSONObject(key);
        }
        return getGlobalSettings().optJSONObject(key);
    }

    /*—— 取 JSONArray ——*/
    public JSONArray getJSONArray(String key) {
        if (localSettings != null && localSettings.has(key) && !isOverridden(key)) {
            return localSettings.optJSONArray(key);
        }
        return getGlobalSettings().optJSONArray(key);
    }

    public static boolean isOverridden(String key) {
        // Only keys whose value in the override object is 1 count; without that object nothing is
        // overridden.
        return overrideSettings != null && overrideSettings.optInt(key, 0) == 1;
    }

    public static DownloadSettings forJsonObject(JSONObject json) {
        // Matching is by identity, not by contents. A null object, the global config object itself
        // or an active globalOverride all give the default instance.
        if (json == null || json == getGlobalSettings() || globalOverride) {
            return getDefault();
        }
        DownloadSettings last = lastInst;
        if (last != null && last.localSettings == json) {
            return last;
        }
        // 先从缓存中找
        synchronized (settingsCache) {
            // Linear scan of the cached instances for one that wraps this exact object.
            for (DownloadSettings cached : settingsCache.values()) {
                if (cached.localSettings == json) {
                    lastInst = cached;
                    return cached;
                }
            }
        }
        // 缓存未命中，新建一个非绑定实例
        DownloadSettings s = new DownloadSettings(json);
        // A new instance is only remembered as lastInst and is not put into settingsCache;
        // bindJsonObject is what caches one under an id.
        lastInst = s;
        return s;
    }

    /**
     * Makes resolve(downloadId) return the instance that wraps this object. It reuses one found in
     * lastInst or in the cache, or creates one, and stores it under the id.
     */
    public static void bindJsonObject(int downloadId, JSONObject jsonObject) {
        if (jsonObject == null || jsonObject == getGlobalSettings() || globalOverride) {
            return;
        }
        synchronized (settingsCache) {
            DownloadSettings s = lastInst;
            if (s == null || s.localSettings != jsonObject) { // 检查是否命中快速缓存
                s = null;
                // 遍历查找
                for (DownloadSettings cached : settingsCache.values()) {
                    if (cached.localSettings == jsonObject) {
                        s = cached;
                        s.id = downloadId;
                        break;
                    }
                }
                // 查找失败
                if (s == null) {
                    s = new DownloadSettings(jsonObject);
                    s.id = downloadId;
                }
                lastInst = s;
            } else {
                s.id = downloadId;
            }
            // Caching under downloadId replaces whatever instance the id had before.
            settingsCache.put(downloadId, s); // 更新 downloadId 的缓存
        }
    }


    public static void removeCached(int downloadId) {
        // Clearing lastInst as well keeps the fast path in resolve from returning the removed
        // instance.
        DownloadSettings last = lastInst;
        if (last != null && last.id == downloadId) {
            lastInst = null;
        }
        synchronized (settingsCache) {
            settingsCache.remove(downloadId);
        }
    }

    private static DownloadSettings createForId(int downloadId) {
        // With globalOverride no DownloadInfo is loaded. A missing context or an unknown id also
        // yields the default instance.
        if (globalOverride) {
            return getDefault(); // 直接返回全局默认实例，不查库
        }
        Context c = DownloadServiceHub.getContext();
        if (c != null) {
            Downloader dl = Downloader.getInstance(c);
            DownloadInfo info = dl.getDownloadInfo(downloadId);
            if (info != null) {
                return fromDownloadInfo(info);
            }
        }
        return getDefault();
    }

    private static DownloadSettings fromDownloadInfo(DownloadInfo info) {
        if (globalOverride) {
            return getDefault();
        }
        try {
            String nestedStr = info.getDownloadSettingString();
            // An empty settings string or unparsable JSON gives the default instance; a parse
            // failure is printed.
            if (!TextUtils.isEmpty(nestedStr)) {
                JSONObject json = new JSONObject(nestedStr);
                return new DownloadSettings(json);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return getDefault();
    }
}
