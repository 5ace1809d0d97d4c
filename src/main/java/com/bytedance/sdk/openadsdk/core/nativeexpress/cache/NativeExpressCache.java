/*
 * Keeps rendering-template records in three layers: a small in-memory LRU keyed by template id, a
 * content-provider table reached through ProviderClient, and a lazily created map of TemplateMeta
 * objects mirrored into AdCacheStore. Lookups try memory first, then query the provider and refill
 * the LRU from the rows they read. Saves write the provider row (update if one with the id exists,
 * insert otherwise), then memory, then optionally the meta map and the store. Deletes clear
 * memory, then the provider row, then the meta entry and its store record. Every LRU read or write
 * except the size check in evictFromMemory runs under one lock object, which also guards the
 * double-checked creation of the meta map.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.model.TemplateMeta;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.AdCacheStore;
import com.bytedance.sdk.openadsdk.core.multipro.provider.ProviderClient;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeExpressCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile NativeExpressCache instance;
    /**
     * Read only when the LRU field is initialised, so changing it after the singleton exists
     * leaves the existing cache capacity unchanged.
     */
    public static int cacheSize = 20;
    private final Object lock = new Object();
    /**
     * Each entry counts as size 1, so the capacity is an entry count: with cacheSize 20, the 21st
     * distinct id put evicts the least recently used one.
     */
    private final LruCache<String, CacheEntry> lruCache = new LruCache<String, CacheEntry>(cacheSize) {
        @Override
        protected int sizeOf(String key, CacheEntry value) {
            return entrySize(key, value);
        }

        protected int entrySize(String key, CacheEntry cacheEntry) {
            return 1;
        }
    };
    /**
     * Stays null until the first save that reaches the meta step or the first loadAllTemplates
     * call; both create it with the same double-checked pattern under lock.
     */
    private volatile ConcurrentHashMap<String, TemplateMeta> templateMap;
    /**
     * Switched to true by the first loadAllTemplates call, after which loads no longer fill
     * templateMap.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private NativeExpressCache() {
    }

    /**
     * The first null check avoids taking the class lock once the instance exists; the second stops
     * two racing threads from each creating one.
     */
    public static NativeExpressCache getInstance() {
        if (instance == null) {
            synchronized (NativeExpressCache.class) {
                if (instance == null) {
                    instance = new NativeExpressCache();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the table-creation statement by concatenating decoded fragments in a fixed order; the
     * shared separator value is placed after segment7 and between the next two pieces, so
     * reordering the pieces changes the statement.
     */
    public static String buildTableSql() {
        String segment0 = decrypt_string.decrypt(new int[]{31618, 193, 208, 199, 195, 214, 199, 162, 214, 195, 192, 206, 199, 162, 203, 196, 162, 204, 205, 214, 162, 199, 218, 203, 209, 214, 209, 162});
        String segment1 = decrypt_string.decrypt(new int[]{62356, 225, 243, 241, 250, 203, 224, 241, 249, 228, 248, 245, 224, 241});
        String segment2 = decrypt_string.decrypt(new int[]{48927, 63, 55, 64, 118, 123, 63, 86, 81, 75, 90, 88, 90, 77, 63, 79, 77, 86, 82, 94, 77, 70, 63, 84, 90, 70, 63, 94, 74, 75, 80, 86, 81, 92, 77, 90, 82, 90, 81, 75, 51});
        String segment3 = decrypt_string.decrypt(new int[]{58154, 67, 78});
        String segment4 = decrypt_string.decrypt(new int[]{22779, 219, 175, 190, 163, 175, 219, 174, 181, 178, 170, 174, 190, 215});
        String segment5 = decrypt_string.decrypt(new int[]{15266, 207, 198, 151});
        String segment6 = decrypt_string.decrypt(new int[]{35665, 113, 5, 20, 9, 5, 113, 125});
        String segment7 = decrypt_string.decrypt(new int[]{18426, 143, 136, 150});
        String separator = decrypt_string.decrypt(new int[]{39182, 46, 90, 75, 86, 90, 46, 34, 46});
        return segment0 + segment1 + segment2 + segment3 + segment4 + segment5 + segment6 + segment7 + separator
                + decrypt_string.decrypt(new int[]{18586, 254, 251, 238, 251})
                + separator + decrypt_string.decrypt(new int[]{19299, 17, 10, 23}) + separator
                + decrypt_string.decrypt(new int[]{4453, 16, 21, 1, 4, 17, 0, 58, 17, 12, 8, 0})
                + decrypt_string.decrypt(new int[]{48297, 137, 253, 236, 241, 253})
                + decrypt_string.decrypt(new int[]{36612, 45});
    }

    /**
     * Returns null for an empty id, for a memory hit whose stored md5 differs from webViewId, or
     * when the provider yields no usable row. A memory hit is returned only when the md5 matches.
     */
    CacheEntry queryTemplate(String templateId, String webViewId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        CacheEntry entry = null;
        synchronized (lock) {
            entry = lruCache.get(templateId);

        }
        if (entry != null) {
            // TextUtils.equals treats two nulls as equal, so an entry with a null md5 matches a
            // null webViewId.
            if (!TextUtils.equals(webViewId, entry.getMd5())) {
                // A mismatched entry is dropped and null is returned at once; the provider is not
                // asked for the requested pair in this case.
                evictFromMemory(templateId);
                return null;
            }
            return entry;
        }
        String expressUri = decrypt_string.decrypt(new int[]{10204, 169, 187, 185, 178, 131, 168, 185, 177, 172, 176, 189, 168, 185});
        String expressSelection = decrypt_string.decrypt(new int[]{394, 227, 238, 183, 181, 170, 203, 196, 206, 170, 231, 238, 191, 183, 181});
        // The selection takes two arguments in order, the template id and then webViewId.
        Cursor cursor = ProviderClient.query(AdSdkContext.getContext(), expressUri, null, expressSelection, new String[]{templateId, webViewId}, null, null, null);
        if (cursor == null) {
            return null;
        }

        try {
            if (cursor.moveToFirst()) {
                while (true) {
                    int nameIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{15087, 134, 139}));
                    int webIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{21987, 142, 135, 214}));
                    int valueIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{26916, 81, 86, 72}));
                    int typeIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{56562, 150, 147, 134, 147}));
                    int timeIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{43807, 106, 111, 123, 126, 107, 122, 64, 107, 118, 114, 122}));
                    // If any required column is missing, the loop breaks and the method returns
                    // null. Entries cached from earlier rows stay in the LRU.
                    if (nameIndex == -1 || webIndex == -1 || valueIndex == -1 || timeIndex == -1 || typeIndex == -1) {
                        break;
                    }

                    // The template-key column is optional; without it the entry's template key is
                    // null.
                    int jsIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{11796, 102, 125, 96}));
                    String name = cursor.getString(nameIndex);
                    String webId = cursor.getString(webIndex);
                    String value = cursor.getString(valueIndex);
                    String type = cursor.getString(typeIndex);
                    String js = jsIndex != -1 ? cursor.getString(jsIndex) : null;
                    Long time = cursor.getLong(timeIndex);

                    // The type column is stored through setData and the value column through
                    // setUrl; loadAllTemplates uses the same mapping, so the two readers build
                    // identical entries from one row.
                    entry = new CacheEntry().setId(name).setMd5(webId).setData(type).setUrl(value).setTemplateKey(js).setUpdateTime(time);
                    synchronized (lock) {
                        lruCache.put(name, entry);
                    }
                    // every row is cached, the last one is returned
                    if (!cursor.moveToNext()) {
                        return entry;
                    }
                }
            }
        } catch (Throwable e) {
            // Any read failure is logged and ends in the null return after the cursor is closed.
            LogUtils.error(decrypt_string.decrypt(new int[]{43923, 198, 212, 199, 254, 227, 255, 215, 241, 219, 246, 255, 227, 246, 225}),
                    decrypt_string.decrypt(new int[]{64749, 138, 136, 153, 170, 138, 136, 131, 185, 136, 128, 157, 129, 140, 153, 136, 205, 136, 159, 159, 130, 159}), e);
        } finally {
            // Runs on the early return inside the loop as well, so the cursor is closed on every
            // path once it is non-null.
            cursor.close();
        }
        return null;
    }

    /**
     * Does nothing for a null entry or an empty id. The existing row's template key is read first
     * so the old store record can be removed after the write. When updateProvider is true, the
     * method stops after the provider and memory writes and skips the meta map and store.
     */
    void saveTemplate(CacheEntry entry, boolean updateProvider) {
        if (entry == null) {
            return;
        }
        if (TextUtils.isEmpty(entry.getId())) {
            return;
        }

        String oldJs = null;

        String expressUriDefault = decrypt_string.decrypt(new int[]{4526, 219, 201, 203, 192, 241, 218, 203, 195, 222, 194, 207, 218, 203});
        String expressSelection = decrypt_string.decrypt(new int[]{43206, 175, 162, 251, 249});
        Cursor cursor = ProviderClient.query(AdSdkContext.getContext(), expressUriDefault, null, expressSelection, new String[]{entry.getId()}, null, null, null);
        boolean hasData = false;

        // Only a non-null cursor with at least one row counts as an existing record; that choice
        // decides update versus insert below.
        if (cursor != null && cursor.getCount() > 0) {
            hasData = true;
        }

        if (hasData) {
            try {
                if (cursor.moveToFirst()) {
                    // Any failure reading the old key leaves oldJs null, and then no old store
                    // record is deleted.
                    oldJs = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{4627, 97, 122, 103})));
                }
            } catch (Throwable e) {
                // a failed read leaves the previous value unknown
            }
        }
        // Closed whether or not a row was found, because the cursor is not used after this point.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                // closing failures are ignored
            }
        }

        // The six columns written here are the ones both cursor readers expect to find.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{10583, 62, 51}), entry.getId());
        values.put(decrypt_string.decrypt(new int[]{48654, 99, 106, 59}), entry.getMd5());
        values.put(decrypt_string.decrypt(new int[]{35544, 173, 170, 180}), entry.getUrl());
        values.put(decrypt_string.decrypt(new int[]{49737, 45, 40, 61, 40}), entry.getData());
        values.put(decrypt_string.decrypt(new int[]{28768, 18, 9, 20}), entry.getTemplateKey());
        values.put(decrypt_string.decrypt(new int[]{27184, 69, 64, 84, 81, 68, 85, 111, 68, 89, 93, 85}), entry.getUpdateTime());

        if (hasData) {
            // Rows are matched on the template id, the same single argument used in the lookup
            // above.
            ProviderClient.update(AdSdkContext.getContext(), decrypt_string.decrypt(new int[]{332, 57, 43, 41, 34, 19, 56, 41, 33, 60, 32, 45, 56, 41}), values, decrypt_string.decrypt(new int[]{14431, 54, 59, 98, 96}), new String[]{entry.getId()});
        } else {
            String uri = decrypt_string.decrypt(new int[]{11518, 139, 153, 155, 144, 161, 138, 155, 147, 142, 146, 159, 138, 155});
            ProviderClient.insert(AdSdkContext.getContext(), uri, values);
        }
        synchronized (lock) {
            // Memory is refreshed after the provider call whether that call updated or inserted.
            lruCache.put(entry.getId(), entry);
        }
        if (updateProvider) {
            return;
        }
        try {
            if (templateMap == null) {
                synchronized (lock) {
                    if (templateMap == null) {
                        templateMap = new ConcurrentHashMap<>();
                    }
                }
            }
            // The meta is built from the entry's template key, id and md5, and replaces any
            // earlier meta for the same id.
            TemplateMeta meta = new TemplateMeta(entry.getTemplateKey(), entry.getId(), entry.getMd5());
            templateMap.put(entry.getId(), meta);
            // Deleting under the old key before updating under the new one moves the record. For
            // example, an old key "a" and a new key "b" remove it from "a" and add it under "b";
            // with equal keys it is removed and re-added.
            if (oldJs != null) {
                AdCacheStore.getInstance().delete(oldJs, meta.getTemplateId(), true);
            }
            AdCacheStore.getInstance().update(entry.getTemplateKey(), meta, true);
        } catch (Throwable throwable) {
            // store failures do not affect the saved entry
        }
    }

    /**
     * Reads every provider row and returns it in cursor order, caching each one. With 30 valid
     * rows the list holds all 30, but only the last 20 remain in the LRU at the default size.
     * isInit records whether an earlier call already ran.
     */
    List<CacheEntry> loadAllTemplates() {
        boolean isInit = initialized.get();
        initialized.set(true);
        List<CacheEntry> result = new ArrayList<>();
        String uriAll = decrypt_string.decrypt(new int[]{57284, 177, 163, 161, 170, 155, 176, 161, 169, 180, 168, 165, 176, 161});
        Cursor cursorAll = ProviderClient.query(AdSdkContext.getContext(), uriAll, null, null, null, null, null, null);
        if (cursorAll != null) {
            try {
                if (cursorAll.moveToFirst()) {
                    do {
                        int nameIndex = cursorAll.getColumnIndex(decrypt_string.decrypt(new int[]{50760, 33, 44}));
                        int webIdIndex = cursorAll.getColumnIndex(decrypt_string.decrypt(new int[]{9824, 13, 4, 85}));
                        int valueIndex = cursorAll.getColumnIndex(decrypt_string.decrypt(new int[]{15309, 184, 191, 161}));
                        int typeIndex = cursorAll.getColumnIndex(decrypt_string.decrypt(new int[]{64580, 32, 37, 48, 37}));
                        int timeIndex = cursorAll.getColumnIndex(decrypt_string.decrypt(new int[]{47918, 91, 94, 74, 79, 90, 75, 113, 90, 71, 67, 75}));
                        // A row missing a required column is skipped and the loop moves on;
                        // queryTemplate stops at such a row instead.
                        if (nameIndex != -1 && webIdIndex != -1 && valueIndex != -1 && timeIndex != -1 && typeIndex != -1) {
                            int jsIndex = cursorAll.getColumnIndex(decrypt_string.decrypt(new int[]{22640, 2, 25, 4}));
                            String name = null;
                            String jsValue = null;
                            if (jsIndex != -1) {
                                jsValue = cursorAll.getString(jsIndex);
                            }

                            name = cursorAll.getString(nameIndex);
                            String webId = cursorAll.getString(webIdIndex);
                            String value = cursorAll.getString(valueIndex);
                            String type = cursorAll.getString(typeIndex);
                            Long time = cursorAll.getLong(timeIndex);
                            CacheEntry entry = new CacheEntry().setId(name).setMd5(webId).setUrl(value).setData(type).setTemplateKey(jsValue).setUpdateTime(time);
                            result.add(entry);
                            synchronized (lock) {
                                lruCache.put(name, entry);
                            }
                            // the meta map is only filled on the first load
                            if (!isInit) {
                                if (templateMap == null) {
                                    synchronized (lock) {
                                        if (templateMap == null) {
                                            templateMap = new ConcurrentHashMap<>();
                                        }
                                    }
                                }
                                // Existing meta objects are kept, so a save that ran before the
                                // first load is not overwritten by the provider copy; rows with a
                                // null id are skipped.
                                if (name != null && !templateMap.containsKey(name)) {
                                    TemplateMeta meta = new TemplateMeta(jsValue, name, webId);
                                    templateMap.put(name, meta);
                                }
                            }
                        }
                    } while (cursorAll.moveToNext());
                }
            } catch (Throwable e) {
                // Failures are logged and the rows read before the failure are still returned.
                LogUtils.error(decrypt_string.decrypt(new int[]{49861, 144, 130, 145, 168, 181, 169, 129, 167, 141, 160, 169, 181, 160, 183}),
                        decrypt_string.decrypt(new int[]{25392, 87, 85, 68, 101, 87, 85, 94, 100, 85, 93, 64, 92, 81, 68, 85, 16, 85, 66, 66, 95, 66}), e);
            } finally {
                cursorAll.close();
            }
        }
        return result;
    }

    /**
     * Returns null for an empty argument, otherwise a set that may be empty. Ids already in memory
     * are returned from the LRU as they are. Other rows are built from the cursor and then cached.
     */
    Set<CacheEntry> queryTemplatesByGroup(String webIdFlag) {
        if (TextUtils.isEmpty(webIdFlag)) {
            return null;
        }
        Set<CacheEntry> result = new HashSet<>();
        String expressUriDefault = decrypt_string.decrypt(new int[]{10606, 27, 9, 11, 0, 49, 26, 11, 3, 30, 2, 15, 26, 11});
        String expressSelectionDefault = decrypt_string.decrypt(new int[]{30709, 135, 156, 129, 200, 202});
        Cursor cursor = ProviderClient.query(AdSdkContext.getContext(), expressUriDefault, null, expressSelectionDefault, new String[]{webIdFlag}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int nameIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{4858, 147, 158}));
                        if (nameIndex == -1) {
                            // In a do-while, continue jumps to the moveToNext condition, so it
                            // advances to the next row rather than repeating this one.
                            continue;
                        }
                        String name = cursor.getString(nameIndex);
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        CacheEntry entry;
                        synchronized (lock) {
                            entry = lruCache.get(name);
                        }
                        if (entry != null) {
                            result.add(entry);
                            continue;
                        }
                        entry = new CacheEntry();
                        // This column's value becomes the entry's data; a row without it, or with
                        // an empty value, is skipped and not cached.
                        int webIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{4701, 57, 60, 41, 60}));
                        if (webIndex == -1) {
                            continue;
                        }
                        String webIdValue = cursor.getString(webIndex);

                        if (TextUtils.isEmpty(webIdValue)) {
                            continue;
                        }
                        entry.setData(webIdValue);
                        entry.setId(name);
                        // The template key comes from the query argument, not from a column of the
                        // row.
                        entry.setTemplateKey(webIdFlag);
                        int valueIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{30988, 97, 104, 57}));
                        int typeIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{2316, 121, 126, 96}));
                        int timeIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{63270, 83, 86, 66, 71, 82, 67, 121, 82, 79, 75, 67}));
                        // Md5, url and update time are each set only when their column exists;
                        // otherwise they keep the new entry's defaults.
                        if (valueIndex != -1) {
                            entry.setMd5(cursor.getString(valueIndex));
                        }
                        if (typeIndex != -1) {
                            entry.setUrl(cursor.getString(typeIndex));
                        }
                        if (timeIndex != -1) {
                            entry.setUpdateTime(Long.valueOf(cursor.getLong(timeIndex)));
                        }
                        result.add(entry);
                        synchronized (lock) {
                            lruCache.put(name, entry);

                        }
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                // Failures are logged and whatever was collected so far is returned.
                LogUtils.error(decrypt_string.decrypt(new int[]{6660, 81, 67, 80, 105, 116, 104, 64, 102, 76, 97, 104, 116, 97, 118}),
                        decrypt_string.decrypt(new int[]{56603, 124, 126, 111, 78, 124, 126, 117, 79, 126, 118, 107, 119, 122, 111, 126, 93, 116, 105, 118, 73, 114, 111, 59, 126, 105, 105, 116, 105}), e);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Each id is handled on its own: evicted from memory, deleted from the provider by id, then
     * removed from the meta map and the store.
     */
    void deleteTemplates(Set<String> templateIds) {
        if (templateIds == null || templateIds.isEmpty()) {
            return;
        }
        String[] ids = templateIds.toArray(new String[templateIds.size()]);
        if (ids.length > 0) {
            for (int index = 0; index < ids.length; index++) {
                evictFromMemory(ids[index]);
                String uri = decrypt_string.decrypt(new int[]{55493, 176, 162, 160, 171, 154, 177, 160, 168, 181, 169, 164, 177, 160});
                ProviderClient.delete(AdSdkContext.getContext(), uri, decrypt_string.decrypt(new int[]{9857, 232, 229, 188, 190}), new String[]{ids[index]});
                removeTemplate(ids[index]);
            }
        }
    }

    /**
     * Does nothing when the meta map is null or empty or has no meta for this id. The store record
     * is deleted under the meta's group id. If that delete throws, the catch skips the map
     * removal, so the meta stays.
     */
    void removeTemplate(String title) {
        try {
            if (templateMap != null && !templateMap.isEmpty()) {
                TemplateMeta meta = templateMap.get(title);
                if (meta == null) {
                    return;
                }
                String js = meta.getGroupId();
                if (!TextUtils.isEmpty(js)) {
                    AdCacheStore.getInstance().delete(js, title, true);
                }
                templateMap.remove(title);
            }
        } catch (Throwable throwable) {
            // store failures are ignored
        }
    }

    /**
     * Skips empty ids. The unlocked size check is a fast path that only avoids taking the lock
     * when the cache is empty.
     */
    private void evictFromMemory(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (lruCache.size() <= 0) {
            return;
        }
        synchronized (lock) {
            lruCache.remove(id);
        }
    }
}
