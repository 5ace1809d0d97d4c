/*
 * Caches template entries in memory in front of a database reached through the DatabaseManager
 * singleton. Each read path (by name, by group, or all rows) builds TemplateEntry objects from
 * cursor rows and puts each one into an LRU cache under its id. queryTemplatesByGroup checks that
 * cache by id before building an entry from a row. saveTemplate writes one entry back as an update
 * or an insert, then refreshes the cache and a per-id TemplateMeta map that mirrors
 * DatabaseManager's meta store; deleteTemplates removes an id from all three. Each query, save and
 * delete returns early when DatabaseManager has no database, and every cache access is serialized
 * on one shared lock.
 */
package com.bytedance.sdk.component.adexpress.template.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.model.TemplateEntry;
import com.bytedance.sdk.component.adexpress.model.TemplateMeta;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lazily created singleton; all state lives in the instance, so callers must go through
 * getInstance.
 */
public class TemplateCache2 {

    /**
     * Capacity counts entries, not bytes, because every entry weighs 1. With 2000, putting a
     * 2001st distinct id evicts the least recently used entry. The value is read only when the
     * singleton is constructed, so changing it after the first getInstance call does not resize
     * the cache.
     */
    public static int maxSize = 2000;
    /**
     * Starts as null and is created by queryAllTemplates or saveTemplate using a double check
     * under lock. It is volatile so other threads see the fully built map. removeMeta treats a
     * null map as empty.
     */
    private volatile ConcurrentHashMap<String, TemplateMeta> metaCache;
    private static volatile TemplateCache2 instance;
    /**
     * Guards every get, put and remove on cache, and the one-time creation of metaCache.
     */
    private final Object lock = new Object();
    /**
     * Read and then set by queryAllTemplates to decide whether that call may fill metaCache.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private LruCache<String, TemplateEntry> cache;
    private Set<String> cachedNames;

    private TemplateCache2() {

        // sizeOf delegates to weigh, which returns 1 for every entry, so maxSize becomes an entry
        // count.
        cache = new LruCache<String, TemplateEntry>(maxSize) {
            @Override
            protected int sizeOf(String key, TemplateEntry value) {
                return weigh(key, value);
            }

            protected int weigh(String key, TemplateEntry entry) {
                return 1;
            }
        };
        // Ids are added from every read and save path outside the lock, so the set is wrapped to
        // make concurrent adds consistent.
        cachedNames = Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * Double-checked locking. The volatile instance field ensures a second thread never sees a
     * partly constructed object.
     */
    public static TemplateCache2 getInstance() {
        if (instance == null) {
            synchronized (TemplateCache2.class) {
                if (instance == null) {
                    instance = new TemplateCache2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an empty name, a missing database, a null cursor, no matching rows, or a
     * read error. A cache hit returns without touching the database.
     */
    TemplateEntry queryTemplate(String templateName) {
        if (TextUtils.isEmpty(templateName) || DatabaseManager.getInstance().getDatabase() == null) {
            return null;
        }

        TemplateEntry entry;
        synchronized (lock) {
            entry = this.cache.get(String.valueOf(templateName));
        }

        if (entry != null) {
            return entry;
        }
        // Queries all columns using a selection bound to templateName as its only argument.
        Cursor cursor = DatabaseManager.getInstance().getDatabase().query(decrypt_string.decrypt(new int[]{50425, 141, 156, 148, 137, 149, 152, 141, 156, 166, 157, 144, 159, 159, 166, 151, 156, 142}), null,
                decrypt_string.decrypt(new int[]{34157, 4, 9, 80, 82}), new String[]{templateName}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // Every matching row is built and cached under its id column; the entry from the
                // last row read is the one returned.
                do {
                    String name = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{41605, 247, 236, 241})));
                    String id = cursor.getString((cursor.getColumnIndex(decrypt_string.decrypt(new int[]{34215, 206, 195}))));
                    String categoryId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{34961, 252, 245, 164})));
                    String categoryName = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{39250, 39, 32, 62})));
                    String url = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{5483, 15, 10, 31, 10})));
                    String vId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{10853, 19, 0, 23, 22, 12, 10, 11})));
                    // getLong yields a primitive, which is boxed into Long for setUpdateTime.
                    Long updateTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{43191, 194, 199, 211, 214, 195, 210, 232, 195, 222, 218, 210})));
                    entry = new TemplateEntry().setName(name).setId(id).setCategoryId(categoryId).setCategoryName(categoryName).setUrl(url).setVId(vId).setUpdateTime(updateTime);
                    synchronized (lock) {
                        this.cache.put(id, entry);
                    }
                    this.cachedNames.add(id);
                } while (cursor.moveToNext());
                return entry;
            }
        } catch (Throwable e) {
            // The error is logged and the method falls through to return null, though rows read
            // before the failure stay cached.
            LogUtils.logError(decrypt_string.decrypt(new int[]{43518, 170, 147, 142, 146, 186, 156, 182, 155, 146, 142, 155, 140}),
                    decrypt_string.decrypt(new int[]{41012, 83, 81, 64, 96, 81, 89, 68, 88, 85, 64, 81, 20, 81, 70, 70, 91, 70}), e);
        } finally {
            // Runs on every exit, including the early return inside the loop, so the cursor is
            // always released.
            cursor.close();
        }
        return null;
    }

    /**
     * Returns null for an empty groupId or a missing database, an empty set for a null cursor, and
     * otherwise one entry per matching row that has an id.
     */
    Set<TemplateEntry> queryTemplatesByGroup(String groupId) {
        if (TextUtils.isEmpty(groupId) || DatabaseManager.getInstance().getDatabase() == null) {
            return null;
        }
        Set<TemplateEntry> set = new HashSet<>();
        Cursor cursor = DatabaseManager.getInstance().getDatabase().query(decrypt_string.decrypt(new int[]{40146, 166, 183, 191, 162, 190, 179, 166, 183, 141, 182, 187, 180, 180, 141, 188, 183, 165}), null,
                decrypt_string.decrypt(new int[]{2504, 186, 161, 188, 245, 247}), new String[]{groupId}, null, null, null);
        if (cursor == null) {
            return set;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    TemplateEntry entry;
                    String id = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{56904, 33, 44})));
                    // rows without an id are skipped
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    synchronized (lock) {
                        entry = this.cache.get(id);
                    }
                    // A cached entry is reused as is, so its name is whatever the path that cached
                    // it set, not necessarily groupId.
                    if (entry != null) {
                        set.add(entry);
                        continue;
                    }
                    String categoryId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{25924, 41, 32, 113})));
                    String categoryName = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{17344, 181, 178, 172})));
                    String url = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45694, 26, 31, 10, 31})));
                    String vId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{5045, 195, 208, 199, 198, 220, 218, 219})));
                    Long updateTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{43666, 231, 226, 246, 243, 230, 247, 205, 230, 251, 255, 247})));
                    // The name is set from groupId rather than read from a column, unlike the
                    // other read paths.
                    entry = new TemplateEntry().setName(groupId).setId(id).setCategoryId(categoryId).setCategoryName(categoryName).setUrl(url).setVId(vId).setUpdateTime(updateTime);
                    set.add(entry);
                    synchronized (lock) {
                        this.cache.put(id, entry);
                    }
                    this.cachedNames.add(id);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // read errors end the scan; the entries collected so far are returned
        } finally {
            cursor.close();
        }
        return set;
    }

    /**
     * Returns null without a database, otherwise a list in cursor order. Each row is cached before
     * its meta step, so a later failure still leaves earlier rows cached.
     */
    List<TemplateEntry> queryAllTemplates() {
        if (DatabaseManager.getInstance().getDatabase() == null) {
            return null;
        }
        // The prior value is captured before the flag is set to true. Nothing in this class clears
        // it, so only the first call fills metaCache.
        boolean wasLoading = loading.get();
        loading.set(true);
        List<TemplateEntry> list = new ArrayList<>();
        Cursor cursor = DatabaseManager.getInstance().getDatabase().query(decrypt_string.decrypt(new int[]{28195, 87, 70, 78, 83, 79, 66, 87, 70, 124, 71, 74, 69, 69, 124, 77, 70, 84}), null,
                null, null, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            // moveToNext starts from before the first row, so every row is visited and an empty
            // cursor yields an empty list.
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{42147, 209, 202, 215})));
                String id = cursor.getString((cursor.getColumnIndex(decrypt_string.decrypt(new int[]{9044, 61, 48}))));
                String categoryId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{6159, 98, 107, 58})));
                String categoryName = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{29056, 245, 242, 236})));
                String url = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{18353, 213, 208, 197, 208})));
                String vId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{33940, 226, 241, 230, 231, 253, 251, 250})));
                Long updateTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{24639, 74, 79, 91, 94, 75, 90, 96, 75, 86, 82, 90})));
                list.add(new TemplateEntry().setName(name).setId(id).setCategoryId(categoryId).setCategoryName(categoryName).
                        setUrl(url).setVId(vId).setUpdateTime(updateTime));
                synchronized (lock) {
                    // The last element of the list is the entry added just above, so the list and
                    // the cache hold the same object.
                    this.cache.put(id, list.get(list.size() - 1));
                }
                this.cachedNames.add(id);

                // meta entries are only filled on the first full load
                if (!wasLoading && DatabaseManager.getInstance().getMetaCache() != null) {
                    if (this.metaCache == null) {
                        synchronized (lock) {
                            if (this.metaCache == null) {
                                this.metaCache = new ConcurrentHashMap<>();
                            }
                        }
                    }
                    // Existing meta entries are kept, and rows with a null id get no meta.
                    if (id != null && !this.metaCache.containsKey(id)) {
                        this.metaCache.put(id, new TemplateMeta(name, id, categoryId));
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{41118, 202, 243, 238, 242, 218, 252, 214, 251, 242, 238, 251, 236}),
                    decrypt_string.decrypt(new int[]{9191, 128, 130, 147, 179, 130, 138, 151, 139, 134, 147, 130, 199, 130, 149, 149, 136, 149}), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Does nothing for a null entry, a missing database or an empty id. When skipMeta is true,
     * only the database row and the cache are written.
     */
    void saveTemplate(TemplateEntry entry, boolean skipMeta) {
        if (entry == null || DatabaseManager.getInstance().getDatabase() == null) {
            return;
        }
        if (TextUtils.isEmpty(entry.getId())) {
            return;
        }
        // Looks up an existing row with the same id to choose between update and insert.
        Cursor cursor = DatabaseManager.getInstance().getDatabase().query(decrypt_string.decrypt(new int[]{40217, 109, 124, 116, 105, 117, 120, 109, 124, 70, 125, 112, 127, 127, 70, 119, 124, 110}), null,
                decrypt_string.decrypt(new int[]{60982, 95, 82, 11, 9}), new String[]{entry.getId()}, null, null, null);
        // Any count above zero counts as existing, so a duplicate id is updated rather than
        // inserted again.
        boolean isExist = cursor != null && cursor.getCount() > 0;
        String lastId = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Reads one column of the first existing row. It stays null for a new entry,
                    // which skips the meta deletion below.
                    lastId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{10161, 195, 216, 197})));
                }
                cursor.close();
            } catch (Throwable ignored) {
                // lookup failures are ignored
            }
        }

        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{48151, 101, 126, 99}), entry.getName());
        values.put(decrypt_string.decrypt(new int[]{33361, 56, 53}), entry.getId());
        values.put(decrypt_string.decrypt(new int[]{61300, 25, 16, 65}), entry.getCategoryId());
        values.put(decrypt_string.decrypt(new int[]{37082, 175, 168, 182}), entry.getCategoryName());
        values.put(decrypt_string.decrypt(new int[]{51231, 123, 126, 107, 126}), entry.getUrl());
        values.put(decrypt_string.decrypt(new int[]{19008, 54, 37, 50, 51, 41, 47, 46}), entry.getVId());
        values.put(decrypt_string.decrypt(new int[]{34846, 107, 110, 122, 127, 106, 123, 65, 106, 119, 115, 123}), entry.getUpdateTime());

        // The update uses a selection bound to the entry id; a new id goes through insert instead.
        if (isExist) {
            DatabaseManager.getInstance().getDatabase().update(decrypt_string.decrypt(new int[]{63303, 51, 34, 42, 55, 43, 38, 51, 34, 24, 35, 46, 33, 33, 24, 41, 34, 48}), values,
                    decrypt_string.decrypt(new int[]{19678, 183, 186, 227, 225}), new String[]{entry.getId()});
        } else {
            DatabaseManager.getInstance().getDatabase().insert(decrypt_string.decrypt(new int[]{33486, 186, 171, 163, 190, 162, 175, 186, 171, 145, 170, 167, 168, 168, 145, 160, 171, 185}), values);
        }
        // The cache is refreshed whatever the database call returned.
        synchronized (lock) {
            this.cache.put(entry.getId(), entry);
        }
        this.cachedNames.add(entry.getId());

        try {
            // New meta is stored locally, any meta filed in the store under lastId for this id is
            // deleted, and then the store is updated under the entry's name. Failures are
            // swallowed, so the row and cache writes above still stand.
            if (!skipMeta && DatabaseManager.getInstance().getMetaCache() != null) {
                if (this.metaCache == null) {
                    synchronized (lock) {
                        if (this.metaCache == null) {
                            this.metaCache = new ConcurrentHashMap<>();
                        }
                    }
                }
                TemplateMeta meta = new TemplateMeta(entry.getName(), entry.getId(), entry.getCategoryId());
                this.metaCache.put(entry.getId(), meta);
                if (lastId != null) {
                    DatabaseManager.getInstance().getMetaCache().delete(lastId, meta.getId());
                }
                DatabaseManager.getInstance().getMetaCache().update(entry.getName(), meta);
            }
        } catch (Throwable throwable) {
            // meta updates are best effort
        }
    }

    /**
     * Each element is used as an id: the cache key, the delete selection argument and the
     * metaCache key. An empty or null set, or a missing database, is a no-op.
     */
    void deleteTemplates(Set<String> names) {
        if (names == null || names.isEmpty() || DatabaseManager.getInstance().getDatabase() == null) {
            return;
        }
        String[] namesArray = names.toArray(new String[names.size()]);
        if (namesArray.length > 0) {
            for (int i = 0; i < namesArray.length; i++) {
                // Cache removal runs before the database delete, so no later lookup for this id is
                // served from memory.
                removeFromCache(namesArray[i]);
                DatabaseManager.getInstance().getDatabase().delete(decrypt_string.decrypt(new int[]{59450, 78, 95, 87, 74, 86, 91, 78, 95, 101, 94, 83, 92, 92, 101, 84, 95, 77}),
                        decrypt_string.decrypt(new int[]{58518, 255, 242, 171, 169}), new String[]{namesArray[i]});
                removeMeta(namesArray[i]);
            }
        }
    }

    /**
     * Looks up the meta by id to get the name under which the store filed it. The store is touched
     * only when that name is non-empty and a store exists. The local entry is dropped either way,
     * and errors are swallowed.
     */
    void removeMeta(String id) {
        try {
            if (this.metaCache == null || this.metaCache.isEmpty()) {
                return;
            }
            TemplateMeta meta = this.metaCache.get(id);
            if (meta == null) {
                return;
            }
            String name = meta.getName();
            if (!TextUtils.isEmpty(name) && DatabaseManager.getInstance().getMetaCache() != null) {
                DatabaseManager.getInstance().getMetaCache().delete(name, id);
            }
            this.metaCache.remove(id);
        } catch (Throwable throwable) {
            // meta removal is best effort
        }

    }

    /**
     * An empty name or an empty cache skips taking the lock; otherwise the removal runs under lock
     * like every other cache access.
     */
    private void removeFromCache(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (this.cache != null && this.cache.size() > 0) {
            synchronized (lock) {
                this.cache.remove(name);
            }
        }
    }

    /**
     * Builds a statement from decrypted fragments and returns it; the method holds no state and
     * touches no database.
     */
    public static String buildTableSql() {
        String table = decrypt_string.decrypt(new int[]{60732, 127, 110, 121, 125, 104, 121, 28, 104, 125, 126, 112, 121, 28, 117, 122, 28, 114, 115, 104, 28, 121, 100, 117, 111, 104, 111, 28});
        String tab = decrypt_string.decrypt(new int[]{64128, 244, 229, 237, 240, 236, 225, 244, 229, 223, 228, 233, 230, 230, 223, 238, 229, 247});
        String creator = decrypt_string.decrypt(new int[]{19363, 131, 139, 252, 202, 199, 131, 234, 237, 247, 230, 228, 230, 241, 131, 243, 241, 234, 238, 226, 241, 250, 131, 232, 230, 250, 131, 226, 246, 247, 236, 234, 237, 224, 241, 230, 238, 230, 237, 247, 143});
        String dot = decrypt_string.decrypt(new int[]{38480, 34, 57, 36});
        String lsb = decrypt_string.decrypt(new int[]{9306, 122, 14, 31, 2, 14, 122, 118});
        String id = decrypt_string.decrypt(new int[]{32163, 202, 199});
        String primary = decrypt_string.decrypt(new int[]{5090, 194, 182, 167, 186, 182, 194, 183, 172, 171, 179, 183, 167, 206});
        String integer = decrypt_string.decrypt(new int[]{42299, 86, 95, 14});
        String autoincrement = decrypt_string.decrypt(new int[]{45793, 148, 147, 141});
        String text = decrypt_string.decrypt(new int[]{55701, 181, 193, 208, 205, 193, 181, 185, 181});
        String tmpId = decrypt_string.decrypt(new int[]{34394, 62, 59, 46, 59});
        String tmpDescription = decrypt_string.decrypt(new int[]{6430, 104, 123, 108, 109, 119, 113, 112});
        String tmpCodeId = decrypt_string.decrypt(new int[]{52063, 42, 47, 59, 62, 43, 58, 0, 43, 54, 50, 58});
        String tmpInsertTime = decrypt_string.decrypt(new int[]{52354, 162, 214, 199, 218, 214});
        String tmpToDo = decrypt_string.decrypt(new int[]{9744, 57});
        String sql;
        // The result is the plain concatenation of the fragments in the order written here, so
        // reordering or dropping one changes the returned statement.
        sql = table
                + tab + creator + dot + lsb
                + id + primary + integer + lsb
                + autoincrement + text
                + tmpId + text
                + tmpDescription + text
                + tmpCodeId
                + tmpInsertTime
                + tmpToDo;

        return sql;
    }
}
