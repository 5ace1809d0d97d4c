/*
 * Keeps a process-wide cache of entries in two thread-safe in-memory maps, one for type 0 and one
 * for type 1, backed by one SQLite table that DatabaseHelper opens. query looks in memory first,
 * then reads one row from the database and stores the hit in memory. insert, delete and clearType
 * change memory at once and queue their database work on a one-thread executor, so those writes
 * reach the database in the order they were made. deleteKeys writes to the database on the
 * caller's thread instead. Database errors are caught, and query returns null for them, the same
 * as for a miss.
 */
package com.bykv.vk.openvk.component.video.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread.PriorityThreadFactory;
import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 *     缓存数据库
 *         热数据常驻内存
 * Cache Database
 * Hot entries are kept in memory
 */
public class CacheDatabase {

    /**
     * Singleton instance
     */
    private static volatile CacheDatabase instance;

    /**
     * Opened lazily: a readable or writable database is only requested inside each operation, and
     * that request can throw.
     */
    private final DatabaseHelper dbHelper;

    /**
     * In-memory caches, one per cache type
     */
    private final SparseArray<Map<String, CacheEntry>> cachesByType = new SparseArray<>(2);

    /**
     * Single-thread executor for background database writes
     */
    private final Executor executor = new SdkThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new PriorityThreadFactory(5, decrypt_string.decrypt(new int[]{50329,239,240,253,252,246,198,233,235,246,225,224,198,253,251})));

    /**
     * Compiled insert statement, created on first insert
     */
    private volatile SQLiteStatement insertStatement;

    private CacheDatabase(Context context) {
        // The application context is used so that the long-lived singleton does not keep a
        // shorter-lived context alive.
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        /* Cache types 0 and 1 */
        cachesByType.put(0, new ConcurrentHashMap<String, CacheEntry>());
        // Only types 0 and 1 get a map. Other types skip the memory layer but still reach the
        // database.
        cachesByType.put(1, new ConcurrentHashMap<String, CacheEntry>());
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. ctx is only used by
     * the first successful call, and later arguments are ignored.
     */
    public static CacheDatabase getInstance(Context ctx) {

        if (instance == null) {

            synchronized (CacheDatabase.class) {

                if (instance == null) {

                    instance = new CacheDatabase(ctx);
                }
            }
        }

        return instance;
    }

    /**
     * Query cache object
     *
     * @param key  recording key
     * @param type cache type
     * @return If the key does not exist, null will be obtained.
     */
    public CacheEntry query(String key, int type) {

        /* An empty key has nothing to look up */
        if (TextUtils.isEmpty(key)) {

            return null;
        }

        /* Check the memory cache before the database */
        CacheEntry entry;

        // An unknown type gives a null map, so the lookup falls through to the database and the
        // result is never cached.
        Map<String, CacheEntry> memoryCache = cachesByType.get(type);

        entry = memoryCache == null ? null : memoryCache.get(key);

        if (entry != null) {
            return entry;
        }

        SQLiteDatabase db;

        try {
            // A failure to open the database returns null, which callers cannot tell apart from a
            // missing key.
            db = dbHelper.getReadableDatabase();
        } catch (Throwable e) {
            return null;
        }

        /* Look up the record for this key and type in the database */
        String TABLE_NAME = decrypt_string.decrypt(new int[]{49331,197,218,215,214,220,236,219,199,199,195,236,219,214,210,215,214,193,236,199});
        String selection = decrypt_string.decrypt(new int[]{306,89,87,75,15,13,18,115,124,118,18,84,94,83,85,15,13});
        String[] selectionArgs;
        try {
            selectionArgs = new String[]{
                    key, String.valueOf(type),
            };
        } catch (Throwable e) {
            return null;
        }
        // This limit string is passed to query as the row limit, and only the first row is ever
        // read.
        String limit = decrypt_string.decrypt(new int[]{9882,171});
        Cursor cursor;

        try {
            cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, limit);

            if (cursor != null) {
                // The entry is rebuilt from four named columns. The type comes from the argument,
                // not from the row.
                if (cursor.getCount() > 0 && cursor.moveToNext()) {

                    String _key = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{23943,236,226,254})));

                    String value = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{15427,46,42,46,38})));

                    int flag = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19951,140,128,129,155,138,129,155,163,138,129,136,155,135})));

                    String extra = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{37078,179,174,162,164,183})));

                    entry = new CacheEntry(_key, value, flag, type, extra);
                }

                cursor.close();
            }

        } catch (Throwable e) {
            return null;
        }

        try {
            // A database hit is cached, so later queries for the same key and type never touch the
            // database again until delete or clearType removes it.
            if (entry != null && memoryCache != null) {
                memoryCache.put(key, entry);
            }
            return entry;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Puts the entry into the memory cache and writes it to the database in the background.
     *
     * @param entry entry to store
     */
    public void insert(final CacheEntry entry) {

        // A null entry is ignored entirely: nothing goes to memory and nothing is queued.
        if (entry != null) {
            Map<String, CacheEntry> memoryCache = cachesByType.get(entry.type);

            if (memoryCache != null) {
                // Memory is updated before the write is queued, so a query made right after insert
                // sees the entry even while the database write is pending.
                memoryCache.put(entry.key, entry);
            }

            // The executor allows at most one thread, so queued tasks run one at a time in
            // submission order. An insert followed by a delete of the same key is applied in that
            // order.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The statement is compiled once and reused. clearBindings drops the previous
                    // entry's parameters. Only the executor's single thread touches the statement.
                    if (insertStatement != null) {
                        try {
                            insertStatement.clearBindings();
                        } catch (Throwable e) {
                            return;
                        }
                    } else {
                        SQLiteDatabase db;
                        try {
                            db = dbHelper.getWritableDatabase();
                        } catch (Throwable e) {
                            return;
                        }

                        String insertSQL = decrypt_string.decrypt(new int[]{28056, 209,214,203,221,202,204,184,209,214,204,215,184,238,241,252,253,247,199,240,236,236,232,199,240,253,249,252,253,234,199,236,184,176,243,253,225,180,245,241,245,253,180,251,247,246,236,253,246,236,212,253,246,255,236,240,180,254,244,249,255,180,253,224,236,234,249,177,184,206,217,212,205,221,203,176,167,180, 167,180,167,180,167,180,167,177});
                        try {
                            // If compiling fails, this entry is kept only in memory, and the next
                            // queued insert tries to compile again.
                            insertStatement = db.compileStatement(insertSQL);
                        } catch (Throwable e) {
                            return;
                        }
                    }

                    try {

                        // Parameters 1 to 5 bind key, value, flag, type and extra. Their order
                        // must match the column order in the compiled SQL. A null string makes
                        // bindString throw, which is caught, so that entry stays only in memory.
                        insertStatement.bindString(1, entry.key);
                        insertStatement.bindString(2, entry.value);
                        insertStatement.bindLong(3, entry.flag);
                        insertStatement.bindLong(4, entry.type);
                        insertStatement.bindString(5, entry.extra);
                        insertStatement.executeInsert();
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Delete by key and type.
     *
     * @param key  recording key
     * @param type cache type
     */
    public void delete(final String key, final int type) {

        // A null or empty key does nothing, in memory or in the database.
        if (!TextUtils.isEmpty(key)) {
            Map<String, CacheEntry> memoryCache = cachesByType.get(type);

            if (memoryCache != null) {
                memoryCache.remove(key);
            }

            // Queued behind any pending insert, so a write already queued for this key and type is
            // removed afterwards too.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db;
                    try {
                        db = dbHelper.getWritableDatabase();
                    } catch (Throwable e) {
                        return;
                    }
                    String TABLE_NAME = decrypt_string.decrypt(new int[]{15723,29,2,15,14,4,52,3,31,31,27,52,3,14,10,15,14,25,52,31});
                    String where = decrypt_string.decrypt(new int[]{17851,208,222,194,134,132,155,250,245,255,155,221,215,218,220,134,132});
                    try {
                        db.delete(
                                TABLE_NAME,
                                where,
                                new String[]{key, String.valueOf(type)
                                });
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Deletes the given keys of a type.
     *
     * @param type cache type
     * @param keys Keys to be cleaned
     */
    public void deleteKeys(Collection<String> keys, int type) {

        // A null or empty collection returns at once.
        if (keys == null || keys.isEmpty()) {

            return;
        }

        /* args: the keys followed by the type */
        int argsSize = keys.size() + 1;
        // args holds every key followed by the type as its last element. For example, keys {a, b}
        // with type 1 give argsSize 3 and args ["a", "b", "1"].
        String[] args = new String[argsSize];
        int argsIndex = -1;

        Map<String, CacheEntry> memoryCache = cachesByType.get(type);

        for (String key : keys) {

            if (memoryCache != null) {
                memoryCache.remove(key);
            }

            // argsIndex starts at -1, so the pre-increment puts the first key at index 0.
            args[++argsIndex] = key;
        }

        args[++argsIndex] = String.valueOf(type);

        SQLiteDatabase db;
        try {
            // Unlike the other writes, this runs on the caller's thread, outside the executor's
            // ordering.
            db = dbHelper.getWritableDatabase();
        } catch (Throwable e) {
            return;
        }
        String TABLE_NAME = decrypt_string.decrypt(new int[]{40698,140,147,158,159,149,165,146,142,142,138,165,146,159,155,158,159,136,165,142});
        StringBuilder sb = new StringBuilder();

        // The where clause is built from several decoded pieces. Its placeholder list is sized
        // with argsSize, which counts the type as well as the keys.
        sb.append(decrypt_string.decrypt(new int[]{1255,140,130,158,199,174,169,207})).append(makePlaceholders(argsSize)).append(decrypt_string.decrypt(new int[]{27225,112,121,24,23,29,121})).append(decrypt_string.decrypt(new int[]{34780,186,176,189,187})).append(decrypt_string.decrypt(new int[]{34120,117,119}));

        try {

            db.delete(TABLE_NAME, sb.toString(), args);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Placeholder
     *
     * @param length The length of the placeholder
     */
    private String makePlaceholders(int length) {
        // Zero or a negative length returns a single fixed decoded string.
        if (length <= 0) {
            return decrypt_string.decrypt(new int[]{2353});
        }
        // The capacity is twice the length, for example 6 characters for length 3. One first piece
        // is added, then length - 1 more, so length pieces in all.
        StringBuilder sb = new StringBuilder(length << 1);
        sb.append(decrypt_string.decrypt(new int[]{61618,141}));

        for (int i = 1; i < length; ++i) {
            sb.append(decrypt_string.decrypt(new int[]{23910,74,89}));
        }
        return sb.toString();
    }

    /**
     * Removes all entries of the given type.
     *
     * @param type cache type
     */
    public void clearType(final int type) {
        // Works for any type. A type without a map only clears the database rows.
        Map<String, CacheEntry> memoryCache = cachesByType.get(type);

        if (memoryCache != null) {
            memoryCache.clear();
        }

        // Queued after any earlier insert or delete, so pending writes of this type are applied
        // before the rows are cleared.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db;
                try {
                    db = dbHelper.getWritableDatabase();
                } catch (Throwable e) {
                    return;
                }
                String TABLE_NAME = decrypt_string.decrypt(new int[]{65035,125,98,111,110,100,84,99,127,127,123,84,99,110,106,111,110,121,84,127});
                String where = decrypt_string.decrypt(new int[]{16204,42,32,45,43,113,115});
                try {
                    db.delete(TABLE_NAME, where, new String[]{String.valueOf(type)});
                } catch (Throwable
                        ignored) {
                }
            }
        });
    }
}
