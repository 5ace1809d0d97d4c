/*
 * Keeps a local store of express-ad templates in step with the template info it is handed, through
 * the NativeExpressCache singleton. fetchTemplate builds a composite key from type and name and
 * hands the work to a pooled background task, where checkAndFetch either rewrites the cached
 * record from the info itself or, when the info carries no description value, downloads the body
 * from the info's URL. Readers call getTemplateContent, which looks a record up and re-stamps its
 * update time on another task. Each save made by saveEntry or by a successful download is followed
 * by trimCache, which deletes the oldest-stamped records once the count passes the configured
 * limit.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.ActionInfo;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressCacheLoader {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile ExpressCacheLoader instance;

    public static ExpressCacheLoader getInstance() {
        if (instance == null) {
            synchronized (ExpressCacheLoader.class) {
                if (instance == null) {
                    instance = new ExpressCacheLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the outcome of requestRemote. The code is 1 for missing arguments, 2 when the body
     * is not valid JSON, and 3 for an empty body, a non-success response or an I/O failure.
     */
    public interface LoadCallback {
        void onSuccess(JSONObject json, String source);

        void onError(int code, String msg, String source);
    }

    /**
     * Checks the cached template for the given info on a background task and stores or downloads it.
     */
    public void fetchTemplate(ActionInfo actionInfo, final String templateKey, String type) {
        // A null info returns silently, while an empty name only logs a warning before returning.
        if (actionInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(actionInfo.getName())) {
            LogUtils.w(decrypt_string.decrypt(new int[]{4346, 175, 189, 174, 159, 151, 138, 150, 155, 142, 159, 183, 155, 148, 155, 157, 159, 136}), decrypt_string.decrypt(new int[]{20516, 87, 69, 82, 65, 4, 81, 67, 65, 74, 4, 80, 65, 73, 84, 72, 69, 80, 65, 4, 65, 86, 86, 75, 86, 4, 30, 4, 80, 73, 84, 109, 64, 4, 77, 87, 4, 65, 73, 84, 80, 93}));
            return;
        }
        // The same type-plus-name pattern is rebuilt in getTemplateContent, so both methods
        // address the same record.
        final String entryKey = type + decrypt_string.decrypt(new int[]{8828, 35}) + actionInfo.getName();
        // The info's value supplies the URL, its type the MD5 and its description the hash used
        // below.
        final String templateUrl = actionInfo.getValue();
        final String expectedMd5 = actionInfo.getType();
        final String expectedHash = actionInfo.getDesc();
        // An empty templateKey is replaced by the SDK default only for one specific type value;
        // for any other type it passes through empty.
        final String key = (TextUtils.isEmpty(templateKey) && type.equals(decrypt_string.decrypt(new int[]{58771, 242, 247}))) ? SdkManager.getInstance().getDefaultTemplateKey() : templateKey;

        // All cache reads, writes and downloads happen off the caller's thread, using only the
        // final copies captured above.
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{4365, 126, 108, 123, 104, 88, 74, 104, 99, 89, 104, 96, 125, 97, 108, 121, 104})) {
            @Override
            public void run() {
                checkAndFetch(entryKey, templateUrl, expectedMd5, expectedHash, key);
            }
        }, 10);
    }

    private void checkAndFetch(String entryKey, String templateUrl, String expectedMd5, String expectedHash, String templateKey) {
        CacheEntry entry = getEntry(entryKey, expectedMd5);
        if (entry != null) {
            // An existing record is rewritten, which refreshes its update time, only when both
            // hash and MD5 are present; otherwise it is left as is.
            if (TextUtils.isEmpty(expectedHash) || TextUtils.isEmpty(expectedMd5)) {
                return;
            }
            // Here the record is looked up by its MD5, whereas getTemplateContent looks up by its
            // hash argument.
            saveEntry(templateUrl, expectedMd5, templateKey, expectedHash, entryKey);
            return;
        }
        // With no record, an empty hash triggers a download with no callback; a present hash is
        // itself stored as the record's data.
        if (TextUtils.isEmpty(expectedHash)) {
            requestRemote(templateUrl, entryKey, expectedMd5, templateKey, null);
        } else {
            saveEntry(templateUrl, expectedMd5, templateKey, expectedHash, entryKey);
        }
    }

    private void requestRemote(final String templateUrl, final String entryKey, final String expectedMd5, final String templateKey, final LoadCallback callback) {
        // URL, key and MD5 are all required; with any of them empty, nothing is requested and only
        // the callback, if any, hears of it.
        if (TextUtils.isEmpty(templateUrl) || TextUtils.isEmpty(entryKey) || TextUtils.isEmpty(expectedMd5)) {
            if (callback != null) {
                callback.onError(1, decrypt_string.decrypt(new int[]{33640, 28, 13, 5, 24, 4, 9, 28, 13, 72, 29, 26, 4, 72, 7, 26, 72, 1, 12, 72, 72, 7, 26, 72, 5, 12, 93, 72, 1, 27, 72, 13, 5, 24, 28, 17}), decrypt_string.decrypt(new int[]{33706, 196, 207, 222}));
            }
            return;
        }
        GetLoader loader = NetworkManager.getInstance().getClient().newGetLoader();
        loader.setUrl(templateUrl);
        loader.enqueue(new Callback2() {
            @Override
            public void onSuccess(AbstractRequest request, DownloadResponse response) {
                // A null response ends the request without calling the callback at all.
                if (response == null) {
                    return;
                }
                final String source = decrypt_string.decrypt(new int[]{43521, 111, 100, 117});
                if (response.isSuccess()) {
                    String content = response.getBody();
                    if (TextUtils.isEmpty(content)) {
                        if (callback != null) {
                            callback.onError(3, decrypt_string.decrypt(new int[]{44518, 136, 131, 146, 198, 130, 135, 146, 135, 198, 143, 149, 198, 136, 147, 138, 138}), source);
                        }
                        return;
                    }
                    // The raw body is saved before it is parsed, so a body that fails JSON parsing
                    // still stays in the cache.
                    CacheEntry entry = new CacheEntry()
                            .setId(entryKey)
                            .setMd5(expectedMd5)
                            .setUrl(templateUrl)
                            .setTemplateKey(templateKey)
                            .setData(content)
                            .setUpdateTime(Long.valueOf(System.currentTimeMillis()));
                    NativeExpressCache.getInstance().saveTemplate(entry, false);
                    // Trimming runs after every successful save, so the new record counts toward
                    // the limit.
                    trimCache();
                    if (callback != null) {
                        try {
                            JSONObject json = new JSONObject(content);
                            callback.onSuccess(json, source);
                        } catch (JSONException e) {
                            callback.onError(2, decrypt_string.decrypt(new int[]{30646, 198, 215, 196, 197, 211, 150, 220, 197, 217, 216, 150, 211, 206, 213, 211, 198, 194, 223, 217, 216, 150, 210, 215, 194, 215, 150, 223, 197}) + content, source);
                        }
                    }
                } else if (callback != null) {
                    callback.onError(3, decrypt_string.decrypt(new int[]{30557, 51, 56, 41, 125, 62, 50, 57, 56, 125, 56, 47, 47, 50, 47, 125, 62, 50, 57, 56, 125, 52, 46, 125}) + response.getCode() + decrypt_string.decrypt(new int[]{19458, 34, 111, 103, 113, 113, 99, 101, 103, 34, 107, 113, 34}) + response.getMessage(), source);
                }
            }

            @Override
            public void onError(AbstractRequest request, IOException e) {
                if (callback != null) {
                    callback.onError(3, decrypt_string.decrypt(new int[]{19571, 29, 22, 7, 83, 22, 1, 1, 28, 1, 83}) + e.getMessage(), decrypt_string.decrypt(new int[]{44169, 231, 236, 253}));
                }
            }
        });
    }

    /**
     * Get all cached entries by type.
     */
    public Set<CacheEntry> getCachedEntries(String type) {
        // Empty type yields null rather than an empty set.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return NativeExpressCache.getInstance().queryTemplatesByGroup(type);
    }

    /**
     * Get the cached template content and refresh its update time.
     * Returns null if not found.
     */
    public String getTemplateContent(String type, String key, String expectedHash) {
        // Built exactly like the key in fetchTemplate so that a fetched record can be found here.
        String entryKey = type + decrypt_string.decrypt(new int[]{34263, 136}) + key;
        CacheEntry entry = getEntry(entryKey, expectedHash);
        if (entry == null) {
            return null;
        }
        // The update time changes on the returned object right away, while the store is written
        // later on a background task.
        persistEntry(entry);
        return entry.getData();
    }

    /**
     * Get the cache entry matching the key and the second lookup value.
     */
    private CacheEntry getEntry(String entryKey, String expectedHash) {
        // Both the key and the second lookup value are required; an empty one short-circuits to
        // null without touching the store.
        if (TextUtils.isEmpty(entryKey) || TextUtils.isEmpty(expectedHash)) {
            return null;
        }
        return NativeExpressCache.getInstance().queryTemplate(entryKey, expectedHash);
    }

    /**
     * Save cache entry.
     */
    private void saveEntry(String templateUrl, String expectedMd5, String source, String expectedHash, String entryKey) {
        // The hash is stored as the data, and the argument named source becomes the template key.
        final CacheEntry entry = new CacheEntry();
        entry.setUrl(templateUrl)
                .setTemplateKey(source)
                .setData(expectedHash)
                .setMd5(expectedMd5)
                .setId(entryKey)
                .setUpdateTime(Long.valueOf(System.currentTimeMillis()));
        NativeExpressCache.getInstance().saveTemplate(entry, false);
        trimCache();
    }

    /**
     * Update the entry's time and persist it async.
     */
    private void persistEntry(final CacheEntry entry) {
        // Stamping happens on the caller's thread, so the entry already carries the new time
        // before the background write runs.
        entry.setUpdateTime(Long.valueOf(System.currentTimeMillis()));
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{54931, 230, 227, 247, 242, 231, 246, 199, 254, 227, 255, 199, 250, 254, 246})) {
            @Override
            public void run() {
                NativeExpressCache.getInstance().saveTemplate(entry, true);
            }
        }, 10);
    }

    /**
     * Once the cache holds more entries than allowed, removes entries in update-time order
     * until about three quarters of the limit remain.
     */
    private void trimCache() {
        // A zero or negative setting falls back to a limit of 100.
        int maxCacheCount = AdSdkContext.getSettings().getTemplateCacheMax();
        if (maxCacheCount <= 0) {
            maxCacheCount = 100;
        }
        List<CacheEntry> entries = NativeExpressCache.getInstance().loadAllTemplates();
        // At or under the limit, and for an empty or null list, nothing is deleted and the limit
        // and count are only logged.
        if (entries == null || entries.isEmpty() || maxCacheCount >= entries.size()) {
            int totalCount = entries != null ? entries.size() : 0;
            LogUtils.d(decrypt_string.decrypt(new int[]{11912, 221, 207, 220, 237, 229, 248, 228, 233, 252, 237, 197, 233, 230, 233, 239, 237, 250}), new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{31243, 110, 101, 111, 43, 111, 100, 72, 99, 110, 104, 96, 74, 101, 111, 79, 110, 103, 110, 127, 110, 95, 106, 120, 96, 43, 102, 106, 115, 95, 123, 103, 72, 101, 127, 39, 103, 100, 104, 106, 103, 43, 120, 98, 113, 110}))
                    .append(maxCacheCount)
                    .append(decrypt_string.decrypt(new int[]{5663, 51, 63, 81, 106, 114, 125, 122, 109, 63, 112, 121, 63, 107, 122, 114, 111, 115, 126, 107, 122, 108, 63, 124, 106, 109, 109, 122, 113, 107, 115, 102, 63, 108, 107, 112, 109, 122, 123})).append(totalCount).toString());
            return;
        }
        // Trims down to three quarters of the limit, for example 120 entries with a limit of 100
        // gives (int)(120 - 75.0) = 45 deletions, leaving 75.
        int deleteCount = (int) (entries.size() - (maxCacheCount * 0.75f));
        if (deleteCount <= 0) {
            return;
        }
        // The TreeMap iterates in ascending update time, so the oldest entries come first; entries
        // sharing a time keep only the last one put, so fewer ids than deleteCount may be
        // gathered.
        Map<Long, CacheEntry> entryMap = new TreeMap<>();
        for (CacheEntry entry : entries) {
            entryMap.put(entry.getUpdateTime(), entry);
        }
        HashSet<String> keysToDelete = new HashSet<>();
        int count = 0;
        for (Map.Entry<Long, CacheEntry> entry : entryMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            // The counter is incremented before the null-value check, so a null value still uses
            // up one deletion slot.
            if (count < deleteCount) {
                count++;
                CacheEntry cacheEntry = entry.getValue();
                if (cacheEntry == null) {
                    continue;
                }
                keysToDelete.add(cacheEntry.getId());
            } else {
                break;
            }
        }
        removeEntries(keysToDelete);
    }

    /**
     * Any Throwable from the delete is caught and logged, so the caller never sees a failure.
     */
    public void removeEntries(Set<String> ids) {
        try {
            NativeExpressCache.getInstance().deleteTemplates(ids);
        } catch (Throwable t) {
            LogUtils.d(decrypt_string.decrypt(new int[]{4380, 73, 91, 72, 121, 113, 108, 112, 125, 104, 121, 81, 125, 114, 125, 123, 121, 110}), t.getMessage());
        }
    }
}
