/*
 * Keeps small JSON index arrays in one of two SharedPreferences files, or in ProviderUtils storage
 * under a matching config name when SdkSettings is enabled. getValue and saveValue are the only
 * paths to storage. delete, update and the loaders each read the whole array, change it in memory
 * and write the whole array back. The two load methods answer from what is already stored, then
 * rebuild the array on a pool thread from the live template or native cache so the next call sees
 * fresh data. Errors are swallowed throughout and show up as null results or skipped writes.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCleaner;
import com.bytedance.sdk.component.adexpress.model.TemplateEntry;
import com.bytedance.sdk.component.adexpress.model.TemplateMeta;
import com.bytedance.sdk.component.provider.ProviderUtils;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.CacheEntry;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.ExpressCacheLoader;
import com.common.decrypt_string;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores, per key, a JSON array of objects holding an id and a value. isEncrypt picks one of two
 * preference files. When SdkSettings is enabled, reads and writes go through ProviderUtils by
 * config name instead of the local preferences. The SDK's start sets it as the express templates'
 * meta index (update on save, delete on removal).
 */
public class AdCacheStore implements DatabaseManager.MetaCache {

    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private static volatile AdCacheStore instance;

    /**
     * Both preference files are opened in the constructor with mode 0 (MODE_PRIVATE), so
     * AdSdkContext must already hold a context when getInstance is first called.
     */
    private volatile SharedPreferences prefs = AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt (new int[]{17834, 217, 218, 245, 206, 211, 196, 203, 199, 195, 201, 245, 222, 199, 218, 198, 245, 201, 197, 196, 204, 195, 205}), 0);
    private volatile SharedPreferences encryptedPrefs = AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt (new int[]{35655, 52, 55, 24, 35, 62, 41, 38, 42, 46, 36, 24, 51, 42, 55, 43, 24, 36, 40, 41, 33, 46, 32, 24, 49, 116}), 0);

    public static AdCacheStore getInstance() {
        if (instance == null) {
            synchronized (AdCacheStore.class) {
                if (instance == null) {
                    instance = new AdCacheStore();
                }
            }
        }
        return instance;
    }

    /**
     * MetaCache entry point; it always works on the unencrypted file.
     */
    @Override
    public void delete(String key, String id) {
       delete(key,id,false);
    }

    public void delete(String key, String id,boolean isEncrypt){
        // Does nothing when the key or the id is empty.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String cachedValue = getValue(key, null,isEncrypt);
            if (TextUtils.isEmpty(cachedValue)) return;
            JSONArray cachedEntries = new JSONArray(cachedValue);
            if (cachedEntries.length() <= 0) {
                return;
            }
            int entityIndex = -1;
            for (int i = 0; i < cachedEntries.length(); i++) {
                JSONObject json = cachedEntries.optJSONObject(i);
                if (json == null) continue;
                // Stops at the first object whose id field matches, so only one of several repeats
                // is removed. getString throws for an object that lacks the field, which ends the
                // whole delete in the catch with nothing written.
                if (id.equals(json.getString(decrypt_string.decrypt (new int[]{44167, 238, 227})))) {
                    entityIndex = i;
                    break;
                }
            }
            // Writes back only when a match was found; removing "b" from entries a, b, c saves a,
            // c.
            if (entityIndex != -1) {
                cachedEntries.remove(entityIndex);
                saveValue(key,cachedEntries.toString(),isEncrypt);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * MetaCache entry point; it always uses the unencrypted file.
     */
    @Override
    public void update(String key, TemplateMeta entry) {
       update(key,entry,false);
    }

    public void update(String key,TemplateMeta entry,boolean isEncrypt){
        if (entry == null || entry.getId() == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String oldValue = getValue(key, null,isEncrypt);
            JSONArray array;
            // Only a null read starts a new array. A stored empty string makes the JSONArray
            // constructor throw, and the update is then dropped in the catch.
            if (oldValue == null) {
                array = new JSONArray();
            } else {
                array = new JSONArray(oldValue);
            }
            JSONObject entryJson = new JSONObject();
            entryJson.put(decrypt_string.decrypt (new int[]{32369, 24, 21}), entry.getId());
            entryJson.put(decrypt_string.decrypt (new int[]{47596, 129, 136, 217}), entry.getValue());
            // Appends without checking for an existing entry with the same id, so updating id "a"
            // twice leaves two objects for it.
            array.put(entryJson);
            saveValue(key, array.toString(),isEncrypt);
        } catch (Exception ignored) {

        }

    }

    /**
     * When checkMode fails for the given flag, the settings supply the entries and this store is
     * not touched. Otherwise the key is read now and a background rebuild is queued. The value
     * read before that rebuild is what gets returned.
     */
    public JSONArray loadExpressEntries(String acceptableStaleIds, int SDKSettingsKeys) {
        if (!SdkSettings.getInstance().checkMode(SDKSettingsKeys)) {
            return AdSdkContext.getSettings().getTemplateEntries(acceptableStaleIds);
        }
        String cachedValue;
        try {
            // A failed read returns null before any refresh is queued.
            cachedValue = getValue(acceptableStaleIds, null,false);
        } catch (Exception e) {
            return null;
        }
        try {
            // update cache.
            PoolConfig.submit(new NamedTask(decrypt_string.decrypt (new int[]{33991, 179, 170, 183, 171, 152, 178, 183, 163, 166, 179, 162, 179, 174, 170, 162})) {
                public void run() {
                    try {
                        // Each template entry becomes an object holding its id and md5, stored
                        // under the same key that was read.
                        Set<TemplateEntry> entries = TemplateCleaner.findEntries(acceptableStaleIds, false);
                        JSONArray jsonArray = new JSONArray();
                        boolean hasData = false;
                        if (entries != null && entries.size() > 0) {
                            hasData = true;
                            for (TemplateEntry entry : entries) {
                                if (entry == null) continue;
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(decrypt_string.decrypt (new int[]{20276, 93, 80}), entry.getId());
                                jsonObject.put(decrypt_string.decrypt (new int[]{19664, 189, 180, 229}), entry.getMd5());
                                jsonArray.put(jsonObject);
                            }
                        }
                        // cachedValue is captured from the caller, so this compares against the
                        // value from before the refresh. With nothing stored and no entries the
                        // first test fails, but "[]".equals(null) is false, so "[]" is still saved
                        // and the next call returns an empty array instead of null.
                        if (cachedValue == null && hasData) {
                            saveValue(acceptableStaleIds, jsonArray.toString(), false);
                        } else if (!jsonArray.toString().equals(cachedValue)) {
                            saveValue(acceptableStaleIds, jsonArray.toString(), false);
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
            // Null or empty stored text gives null; text that is not an array makes the
            // constructor throw and also ends in null.
            if (TextUtils.isEmpty(cachedValue)) {
                return null;
            }
            return new JSONArray(cachedValue);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same flow as loadExpressEntries, but on the encrypted file, with ExpressCacheLoader as the
     * source and queryNativeEntries as the path when checkMode fails.
     */
    public JSONArray loadNativeExpressEntries(String acceptableStaleIds, int SDKSettingsKeys) {
        if (!SdkSettings.getInstance().checkMode(SDKSettingsKeys)) {
            return queryNativeEntries(acceptableStaleIds);
        }
        String cachedValue;
        try {
            cachedValue = getValue(acceptableStaleIds, null, true);
        } catch (Exception e) {
            return null;
        }
        try {
            // update cache.
            PoolConfig.submit(new NamedTask(decrypt_string.decrypt (new int[]{13504, 180, 173, 176, 172, 159, 181, 176, 164, 161, 180, 165, 180, 169, 173, 165})) {
                public void run() {
                    try {
                        Set<CacheEntry> entries = ExpressCacheLoader.getInstance().getCachedEntries(acceptableStaleIds);
                        JSONArray jsonArray = new JSONArray();
                        boolean hasData = false;
                        if (entries != null && entries.size() > 0) {
                            hasData = true;
                            for (CacheEntry entry : entries) {
                                if (entry == null) continue;
                                JSONObject jsonObject = new JSONObject();
                                String json = entry.getId();
                                // An id must split into exactly two parts on a built-in separator.
                                // Only the second part is stored, and ids with any other number of
                                // parts are skipped.
                                String[] split = json.split(decrypt_string.decrypt (new int[]{23179, 212}));
                                if (split.length == 2) {
                                    jsonObject.put(decrypt_string.decrypt (new int[]{38005, 28, 17}), split[1]);
                                    jsonObject.put(decrypt_string.decrypt (new int[]{8510, 83, 90, 11}), entry.getMd5());
                                    jsonArray.put(jsonObject);
                                } else continue;

                            }
                        }
                        // As in loadExpressEntries, an empty source still writes "[]" when nothing
                        // was stored before.
                        if (cachedValue == null && hasData) {
                            saveValue(acceptableStaleIds, jsonArray.toString(), true);
                        } else if (!jsonArray.toString().equals(cachedValue)) {
                            saveValue(acceptableStaleIds, jsonArray.toString(), true);
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
            if (TextUtils.isEmpty(cachedValue)) {
                return null;
            }
            return new JSONArray(cachedValue);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds the same id/md5 array straight from ExpressCacheLoader with no storage access. It
     * returns null when the loader has no entries, or when anything throws, which is logged. An id
     * with two parts keeps its second part next to the entry's md5, while a three-part id is
     * dropped.
     */
    public JSONArray queryNativeEntries(String acceptableStaleIds) {
        try {
            JSONArray loadedEntries;
            Set<CacheEntry> entries = ExpressCacheLoader.getInstance().getCachedEntries(acceptableStaleIds);
            if (entries == null || entries.size() == 0) return null;
            loadedEntries = new JSONArray();
            for (CacheEntry entry : entries) {
                if (entry == null) continue;
                JSONObject jsonObject = new JSONObject();

                String json = entry.getId();
                String[] split = json.split(decrypt_string.decrypt (new int[]{26438, 25}));
                if (split.length == 2) {
                    jsonObject.put(decrypt_string.decrypt (new int[]{47707, 50, 63}), split[1]);
                    jsonObject.put(decrypt_string.decrypt (new int[]{60272, 29, 20, 69}), entry.getMd5());
                    loadedEntries.put(jsonObject);
                } else continue;

            }
            return loadedEntries;

        } catch (Exception e) {
            LogUtils.errorWithTag(decrypt_string.decrypt (new int[]{13071, 77, 102, 107, 64, 127, 123, 91, 98, 127, 99, 66, 110, 97, 110, 104, 106, 125}),
                    decrypt_string.decrypt (new int[]{33276, 155, 153, 136, 169, 155, 153, 146, 172, 157, 142, 153, 146, 136, 168, 140, 144, 181, 152, 143, 198, 220}), e);
        }

        return null;
    }


    /**
     * isEncrypt picks both the preferences file and the config name. On the local path apply()
     * queues the disk write but updates memory at once, so a getValue right after sees the new
     * value; every failure is ignored.
     */
    public void saveValue(String key, String value,boolean isEncrypt) {
        SharedPreferences sharedPreferences = null;
        String configName = null;
        if (isEncrypt){
            sharedPreferences = encryptedPrefs;
            configName = decrypt_string.decrypt (new int[]{58825, 186, 185, 150, 173, 176, 167, 168, 164, 160, 170, 150, 189, 164, 185, 165, 150, 170, 166, 167, 175, 160, 174, 150, 191, 250});
        }else {
            sharedPreferences = prefs;
            configName = decrypt_string.decrypt (new int[]{7369, 186, 185, 150, 173, 176, 167, 168, 164, 160, 170, 150, 189, 164, 185, 165, 150, 170, 166, 167, 175, 160, 174});
        }
        try {
            if (SdkSettings.getInstance().isEnabled()) {
                ProviderUtils.putString(configName, key, value);
            } else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns defaultResult when the key is absent or any read throws, including the
     * ClassCastException raised when the stored value is not a string.
     */
    public String getValue(String key, String defaultResult,boolean isEncrypt) {
        SharedPreferences sharedPreferences = null;
        String configName = null;
        if (isEncrypt){
            sharedPreferences = encryptedPrefs;
            configName = decrypt_string.decrypt (new int[]{29234, 65, 66, 109, 86, 75, 92, 83, 95, 91, 81, 109, 70, 95, 66, 94, 109, 81, 93, 92, 84, 91, 85, 109, 68, 1});
        }else {
            sharedPreferences = prefs;
            configName = decrypt_string.decrypt (new int[]{10956, 191, 188, 147, 168, 181, 162, 173, 161, 165, 175, 147, 184, 161, 188, 160, 147, 175, 163, 162, 170, 165, 171});
        }
        try {
            if (SdkSettings.getInstance().isEnabled()) {
                defaultResult = ProviderUtils.getString(configName, key, defaultResult);
            } else {
                defaultResult = sharedPreferences.getString(key, defaultResult);
            }
        } catch (Throwable ignored) {
        }
        return defaultResult;
    }
}
