/*
 * A singleton SQLiteOpenHelper that keeps analytics rows in a local database at schema version 2:
 * onCreate builds the schema with three statements, and onUpgrade brings a version-1 database
 * forward in one transaction. insertEvent turns a ReportEvent into a row via buildEventValues, and
 * countEvents and countEventsByType count rows in that same table. Other callers run raw SQL
 * (execute, queryJson), insert rows built from JSON (insertEntry, insertAll) or delete rows
 * (deleteExpired, deleteRows). Query results pass through cursorToJson, which closes the cursor.
 * Nearly every public path catches Throwable, logs it through SdkLogger and returns -1 or an empty
 * JSONArray instead of throwing.
 */
package com.qq.e.comm.plugin.edgeanalytics.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.database.DatabaseContext;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.TimeRangeUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeAnalyticsStore extends SQLiteOpenHelper {

    /**
     * Private, so getInstance is the only way to build one. The context is wrapped in
     * DatabaseContext before reaching the helper, no cursor factory is given, and the version
     * passed is 2, which is what makes onUpgrade's oldVersion check meaningful.
     */
    private EdgeAnalyticsStore(Context context) {
        super(new DatabaseContext(context), decrypt_string.decrypt(new int[]{
                26189, 40, 44, 18, 41, 44, 57, 44, 99, 41, 47
        }), null, 2);
    }

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed helper, not a partly published one.
     */
    private static volatile EdgeAnalyticsStore instance;

    /**
     * Double-checked locking: only the first call's context is used, and every later call returns
     * the same helper whatever context it passes.
     */
    static EdgeAnalyticsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EdgeAnalyticsStore.class) {
                if (instance == null) {
                    instance = new EdgeAnalyticsStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs only when the database file has no schema yet. An exception from any of the three
     * statements is not caught here, so it escapes to whoever opened the database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decrypt_string.decrypt(new int[]{
                46613, 118, 103, 112, 116, 97, 112, 53, 97, 116, 119, 121, 112, 53, 124, 115, 53, 123, 122, 97, 53, 112, 109, 124, 102, 97, 102, 53, 97, 74, 112,
                99, 112, 123, 97, 102, 61, 124, 113, 53, 124, 123, 97, 112, 114, 112, 103, 53, 101, 103, 124, 120, 116, 103, 108, 53, 126, 112, 108, 53, 116,
                96, 97, 122, 124, 123, 118, 103, 112, 120, 112, 123, 97, 57, 116, 124, 113, 53, 97, 112, 109, 97, 57, 116, 113, 97, 53, 124, 123, 97, 112, 114,
                112, 103, 57, 101, 124, 113, 53, 97, 112, 109, 97, 57, 97, 124, 113, 53, 97, 112, 109, 97, 57, 112, 124, 113, 53, 124, 123, 97, 112, 114, 112,
                103, 53, 123, 122, 97, 53, 123, 96, 121, 121, 57, 112, 103, 118, 53, 124, 123, 97, 112, 114, 112, 103, 57, 112, 123, 118, 53, 124, 123, 97, 112,
                114, 112, 103, 57, 101, 97, 53, 124, 123, 97, 112, 114, 112, 103, 57, 103, 97, 53, 124, 123, 97, 112, 114, 112, 103, 57, 118, 97, 53, 124, 123,
                97, 112, 114, 112, 103, 57, 97, 112, 124, 113, 53, 97, 112, 109, 97, 57, 97, 102, 53, 124, 123, 97, 112, 114, 112, 103, 53, 123, 122, 97, 53,
                123, 96, 121, 121, 57, 123, 97, 53, 124, 123, 97, 112, 114, 112, 103, 53, 123, 122, 97, 53, 123, 96, 121, 121, 57, 101, 103, 124, 113, 53, 97,
                112, 109, 97, 57, 116, 113, 112, 109, 97, 53, 97, 112, 109, 97, 57, 99, 113, 53, 124, 123, 97, 112, 114, 112, 103, 53, 123, 122, 97, 53, 123,
                96, 121, 121, 53, 113, 112, 115, 116, 96, 121, 97, 53, 37, 57, 112, 109, 97, 103, 116, 53, 97, 112, 109, 97, 60
        }));
        db.execSQL(decrypt_string.decrypt(new int[]{
                15214, 13, 28, 11, 15, 26, 11, 78, 26, 15, 12, 2, 11, 78, 7, 8, 78, 0, 1, 26, 78, 11, 22, 7, 29, 26, 29, 78, 26, 49, 15, 9, 9, 70, 7, 10, 78, 7,
                0, 26, 11, 9, 11, 28, 78, 30, 28, 7, 3, 15, 28, 23, 78, 5, 11, 23, 78, 15, 27, 26, 1, 7, 0, 13, 28, 11, 3, 11, 0, 26, 66, 15, 10, 26, 78, 7, 0,
                26, 11, 9, 11, 28, 66, 30, 7, 10, 78, 26, 11, 22, 26, 66, 11, 7, 10, 78, 7, 0, 26, 11, 9, 11, 28, 78, 0, 1, 26, 78, 0, 27, 2, 2, 66, 11, 28, 13,
                78, 7, 0, 26, 11, 9, 11, 28, 66, 11, 0, 13, 78, 7, 0, 26, 11, 9, 11, 28, 66, 30, 26, 78, 7, 0, 26, 11, 9, 11, 28, 66, 28, 26, 78, 7, 0, 26,
                11, 9, 11, 28, 66, 13, 26, 78, 7, 0, 26, 11, 9, 11, 28, 66, 26, 11, 7, 10, 78, 26, 11, 22, 26, 66, 26, 29, 78, 7, 0, 26, 11, 9, 11, 28, 78,
                0, 1, 26, 78, 0, 27, 2, 2, 66, 24, 15, 95, 78, 7, 0, 26, 11, 9, 11, 28, 78, 0, 1, 26, 78, 0, 27, 2, 2, 78, 10, 11, 8, 15, 27, 2, 26, 78, 94,
                66, 24, 15, 92, 78, 7, 0, 26, 11, 9, 11, 28, 78, 0, 1, 26, 78, 0, 27, 2, 2, 78, 10, 11, 8, 15, 27, 2, 26, 78, 94, 66, 0, 26, 78, 7, 0, 26,
                11, 9, 11, 28, 78, 0, 1, 26, 78, 0, 27, 2, 2, 66, 30, 28, 7, 10, 78, 26, 11, 22, 26, 66, 15, 10, 11, 22, 26, 78, 26, 11, 22, 26, 66, 24, 10,
                78, 7, 0, 26, 11, 9, 11, 28, 78, 0, 1, 26, 78, 0, 27, 2, 2, 78, 10, 11, 8, 15, 27, 2, 26, 78, 94, 66, 11, 22, 26, 28, 15, 78, 26, 11, 22, 26, 71
        }));
        db.execSQL(decrypt_string.decrypt(new int[]{
                47713, 2, 19, 4, 0, 21, 4, 65, 21, 0, 3, 13, 4, 65, 8, 7, 65, 15, 14, 21, 65, 4, 25, 8, 18, 21, 18, 65, 21, 62, 19, 4, 18, 20, 13, 21, 18, 73, 8,
                5, 65, 8, 15, 21, 4, 6, 4, 19, 65, 17, 19, 8, 12, 0, 19, 24, 65, 10, 4, 24, 65, 0, 20, 21, 14, 8, 15, 2, 19, 4, 12, 4, 15, 21, 77, 10, 65, 21,
                4, 25, 21, 77, 23, 65, 21, 4, 25, 21, 77, 17, 9, 65, 21, 4, 25, 21, 77, 21, 18, 65, 8, 15, 21, 4, 6, 4, 19, 65, 15, 14, 21, 65, 15, 20, 13, 13,
                77, 4, 25, 21, 19, 0, 65, 21, 4, 25, 21, 72
        }));
    }

    /**
     * Only a database at version 1 is altered. An upgrade starting from any other version runs
     * nothing here, so new columns for such a path would have to be added under another branch.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            runUpgradeSql(db);
        }
    }

    // 在同一事务中依次执行升级语句，出错时只记录日志
    private void runUpgradeSql(SQLiteDatabase db) {
        // The six statements share one transaction, so a failure part way leaves none of them
        // applied rather than a partial set of columns.
        try {
            db.beginTransaction();
            db.execSQL(decrypt_string.decrypt(new int[]{
                    40248, 89, 84, 76, 93, 74, 24, 76, 89, 90, 84, 93, 24, 76, 103, 93, 78, 93, 86, 76, 75, 24, 89, 92, 92, 24, 91, 87, 84, 77, 85, 86, 24, 72, 74,
                    81, 92, 24, 76, 93, 64, 76
            }));
            db.execSQL(decrypt_string.decrypt(new int[]{
                    59918, 111, 98, 122, 107, 124, 46, 122, 111, 108, 98, 107, 46, 122, 81, 107, 120, 107, 96, 122, 125, 46, 111, 106, 106, 46, 109, 97, 98, 123,
                    99, 96, 46, 120, 106, 46, 103, 96, 122, 107, 105, 107, 124, 46, 96, 97, 122, 46, 96, 123, 98, 98, 46, 106, 107, 104, 111, 123, 98, 122, 46, 62
            }));
            db.execSQL(decrypt_string.decrypt(new int[]{
                    8661, 180, 185, 161, 176, 167, 245, 161, 180, 183, 185, 176, 245, 161, 138, 176, 163, 176, 187, 161, 166, 245, 180, 177, 177, 245, 182, 186,
                    185, 160, 184, 187, 245, 180, 177, 176, 173, 161, 245, 161, 176, 173, 161
            }));
            db.execSQL(decrypt_string.decrypt(new int[]{
                    16298, 203, 198, 222, 207, 216, 138, 222, 203, 200, 198, 207, 138, 222, 245, 203, 205, 205, 138, 203, 206, 206, 138, 201, 197, 198, 223, 199,
                    196, 138, 218, 216, 195, 206, 138, 222, 207, 210, 222
            }));
            db.execSQL(decrypt_string.decrypt(new int[]{
                    10142, 255, 242, 234, 251, 236, 190, 234, 255, 252, 242, 251, 190, 234, 193, 255, 249, 249, 190, 255, 250, 250, 190, 253, 241, 242, 235, 243,
                    240, 190, 232, 250, 190, 247, 240, 234, 251, 249, 251, 236, 190, 240, 241, 234, 190, 240, 235, 242, 242, 190, 250, 251, 248, 255, 235, 242,
                    234, 190, 174
            }));
            db.execSQL(decrypt_string.decrypt(new int[]{
                    35934, 63, 50, 42, 59, 44, 126, 42, 63, 60, 50, 59, 126, 42, 1, 63, 57, 57, 126, 63, 58, 58, 126, 61, 49, 50, 43, 51, 48, 126, 63, 58, 59,
                    38, 42, 126, 42, 59, 38, 42
            }));
            // Reached only after all six statements have succeeded; any earlier throw skips it and
            // the finally block rolls the batch back.
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            // The error is swallowed, so onUpgrade returns normally even when the batch was rolled
            // back.
            SdkLogger.log(decrypt_string.decrypt(new int[]{
                    14078, 185, 186, 170, 187, 191, 179, 161, 186, 188
            }), t.getMessage(), t);
        } finally {
            db.endTransaction();
        }
    }

    /** Rows of the event table whose event id column equals scene; -1 on a failed query. */
    public int countEvents(String scene) {
        return countRows(decrypt_string.decrypt(new int[]{2106, 95, 83, 94}) + " = ?", scene);
    }

    /** Rows for scene whose cause column equals type; -1 on a failed query. */
    public int countEventsByType(String scene, String type) {
        // The placeholders are bound in order, scene then type, and the two keys are the same ones
        // buildEventValues fills from getEventId and getCause.
        return countRows(decrypt_string.decrypt(new int[]{2106, 95, 83, 94}) + " = ? AND "
                + decrypt_string.decrypt(new int[]{21849, 60, 55, 58}) + " = ?", scene, type);
    }

    /**
     * DatabaseUtils.queryNumEntries counts rows in the event table matching where, with args bound
     * to its ? marks. Any failure, including opening the database, gives -1, which can never be a
     * real count.
     */
    private int countRows(String where, String... args) {
        try {
            return (int) android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(),
                    decrypt_string.decrypt(new int[]{14660, 48, 27, 33, 50, 33, 42, 48, 55}), where, args);
        } catch (Throwable t) {
            SdkLogger.log(t.getMessage(), t);
            return -1;
        }
    }

    /**
     * Writes one row into the same table that countRows reads. buildEventValues runs inside the
     * try, so an exception while building the values also ends as -1. SQLiteDatabase.insert itself
     * returns -1 when the row is rejected.
     */
    int insertEvent(ReportEvent event) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            return (int) db.insert(decrypt_string.decrypt(new int[]{
                    14660, 48, 27, 33, 50, 33, 42, 48, 55
            }), null, buildEventValues(event));
        } catch (Throwable t) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{
                    44221, 250, 249, 233, 248, 252, 240, 226, 249, 255
            }), t.getMessage(), t);
            return -1;
        }
    }

    /**
     * Runs a single non-query statement on the writable database. Returns 0 when both the
     * statement and the log line succeed, and -1 otherwise.
     */
    public int execute(String sql) {
        String tag = decrypt_string.decrypt(new int[]{
                28731, 124, 127, 111, 126, 122, 118, 100, 127, 121
        });
        try {
            getWritableDatabase().execSQL(sql);
        } catch (Throwable t) {
            SdkLogger.log(tag, t.getMessage(), t);
            return -1;
        }
        try {
            // The executed SQL is passed as the argument of the logged message.
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{
                    45414, 3, 30, 3, 53, 55, 42, 70, 67, 21, 91
            }), new Object[]{sql});
        } catch (Throwable t) {
            SdkLogger.log(tag, t.getMessage(), t);
            return -1;
        }
        return 0;
    }

    /**
     * Null or empty SQL returns an empty array without opening the database. Callers cannot tell
     * an empty result from a failed query, because both give an empty array.
     */
    JSONArray queryJson(String sql) {
        if (TextUtils.isEmpty(sql)) {
            return new JSONArray();
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            return cursorToJson(cursor);
        } catch (Throwable t) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{
                    23607, 112, 115, 99, 114, 118, 122, 104, 115, 117
            }), t.getMessage(), t);
            // cursorToJson closes the cursor only on its normal paths. If it throws mid-iteration,
            // this is the only close.
            if (cursor != null) cursor.close();
            return new JSONArray();
        }
    }

    /**
     * The target table is fixed. The table argument is not where the row goes but is stored as a
     * column value, alongside col1, col2 and val under four fixed keys. Returns the new row id, or
     * -1.
     */
    int insertEntry(String table, String col1, String col2, long val) {
        String tag = decrypt_string.decrypt(new int[]{
                41189, 162, 161, 177, 160, 164, 168, 186, 161, 167
        });
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(decrypt_string.decrypt(new int[]{
                    31324, 55
            }), table);
            cv.put(decrypt_string.decrypt(new int[]{
                    35432, 30
            }), col1);
            cv.put(decrypt_string.decrypt(new int[]{
                    13451, 251, 227
            }), col2);
            cv.put(decrypt_string.decrypt(new int[]{
                    55620, 48, 55
            }), val);
            long rowId = db.insert(decrypt_string.decrypt(new int[]{
                    63045, 49, 26, 55, 32, 54, 48, 41, 49, 54
            }), null, cv);
            // The logged id is whatever insert returned, so a rejected row shows up here as -1.
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{
                    61728, 73, 78, 83, 69, 82, 84, 0, 82, 69, 83, 85, 76, 84, 0, 73, 68, 0, 29
            }) + rowId);
            return (int) rowId;
        } catch (Throwable t) {
            SdkLogger.log(tag, t.getMessage(), t);
            return -1;
        }
    }

    // 在一个事务中写入数组里所有非空对象，返回最后一次插入的行号
    int insertAll(String table, JSONArray quota) {
        String tag = decrypt_string.decrypt(new int[]{
                9248, 103, 100, 116, 101, 97, 109, 127, 100, 98
        });
        // An empty array returns -1 before the database is opened, the same value a failure gives.
        int n = quota.length();
        if (n <= 0) {
            return -1;
        }
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{
                    31490, 107, 108, 113, 103, 112, 118, 34, 118, 99, 96, 110, 103, 34
            }) + table);
            // Each insert overwrites lastId, so only the last non-empty object decides the result.
            // For example, with three objects where the second is rejected and the third gets row
            // 12, the method returns 12. If every element is null or empty, it returns -1 even
            // though the transaction commits.
            long lastId = -1;
            for (int i = 0; i < n; i++) {
                JSONObject v = quota.optJSONObject(i);
                if (v != null && v.length() > 0) {
                    // The table name comes straight from the caller, and the column names are the
                    // object's own keys; see buildJsonValues for which values survive.
                    lastId = db.insert(table, null, buildJsonValues(v));
                }
            }
            // Committed only when the loop ends without a throw; an exception rolls back every row
            // inserted by this call.
            db.setTransactionSuccessful();
            return (int) lastId;
        } catch (Throwable t) {
            SdkLogger.log(tag, t.getMessage(), t);
            return -1;
        } finally {
            // db stays null if getWritableDatabase threw, and then no transaction was started, so
            // there is nothing to end.
            if (db != null) db.endTransaction();
        }
    }

    // 参数为空时清空三张表；否则按位对应各表，仅对大于 0 的值删除过期行
    int deleteExpired(int[] cutoffMillis) {
        String tag = decrypt_string.decrypt(new int[]{
                28301, 202, 201, 217, 200, 204, 192, 210, 201, 207
        });
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // The order of this array fixes which cutoffMillis slot applies to which table. Slot 0
            // is the event table used by countRows and insertEvent.
            String[] TABLES = new String[]{
                    decrypt_string.decrypt(new int[]{
                            61228, 88, 115, 73, 90, 73, 66, 88, 95
                    }), decrypt_string.decrypt(new int[]{
                            49125, 145, 186, 132, 130, 130
                    }), decrypt_string.decrypt(new int[]{
                            65030, 114, 89, 116, 99, 117, 115, 106, 114, 117
                    })
            };
            // A null or empty argument clears all three tables inside the same transaction.
            if (cutoffMillis == null || cutoffMillis.length <= 0) {
                for (int i = 0; i < TABLES.length; i++) {
                    db.delete(TABLES[i], null, null);
                }
            } else {
                // Slots beyond the table count are ignored, and tables without a slot are left
                // alone. For example, {3} touches only the first table.
                int n = Math.min(cutoffMillis.length, TABLES.length);
                for (int i = 0; i < n; i++) {
                    // Zero and negative slots skip their table. Otherwise the where clause is the
                    // fixed prefix followed by TimeRangeUtil.getDayStartMillis(1 - value). For
                    // example, a value of 3 passes -2.
                    if (cutoffMillis[i] > 0) {
                        db.delete(TABLES[i], decrypt_string.decrypt(new int[]{6699, 95, 88, 23}) + TimeRangeUtil.getDayStartMillis(1 - cutoffMillis[i]), null);
                    }
                }
            }
            // Returns 0 only after committing. Any throw returns -1 and rolls back every table
            // touched in this call.
            db.setTransactionSuccessful();
            return 0;
        } catch (Throwable t) {
            SdkLogger.log(tag, t.getMessage(), t);
            return -1;
        } finally {
            if (db != null) db.endTransaction();
        }
    }

    /**
     * The where clause is used raw with no bound arguments, and a null clause makes
     * SQLiteDatabase.delete remove every row. cnt stays -1 if opening or deleting throws. If only
     * the log line throws, the real count is still returned.
     */
    int deleteRows(String table, String whereClause) {
        String tag = decrypt_string.decrypt(new int[]{
                49086, 249, 250, 234, 251, 255, 243, 225, 250, 252
        });
        int cnt = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cnt = db.delete(table, whereClause, null);
            SdkLogger.log(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{
                    57009, 213, 212, 221, 212, 197, 212, 145, 211, 200, 145, 197, 208, 211, 221, 212, 145
            })).append(table).append(decrypt_string.decrypt(new int[]{
                    33104, 112
            })).append(cnt).toString());
        } catch (Throwable t) {
            SdkLogger.log(tag, t.getMessage(), t);
        }
        return cnt;
    }

    /**
     * Only Integer, Long, String, Float and Double values are copied, under their JSON keys as
     * column names. Booleans, nested objects or arrays and JSONObject.NULL are dropped, so
     * {"a":1,"b":true} yields just column a.
     */
    private static ContentValues buildJsonValues(JSONObject v) {
        ContentValues cv = new ContentValues();
        Iterator<String> it = v.keys();
        while (it.hasNext()) {
            String k = it.next();
            Object value = v.opt(k);
            if (value instanceof Integer) {
                cv.put(k, (Integer) value);
            } else if (value instanceof Long) {
                cv.put(k, (Long) value);
            } else if (value instanceof String) {
                cv.put(k, (String) value);
            } else if (value instanceof Float) {
                cv.put(k, (Float) value);
            } else if (value instanceof Double) {
                cv.put(k, (Double) value);
            }
        }
        return cv;
    }

    /**
     * The event id, time and cause keys are set on every call, even when the getters return null.
     * The ReportParams keys are added only when getReportParams is non-null, and the AdData keys
     * only when getAdData is also non-null. Keys that are never put are left out of the insert.
     */
    private ContentValues buildEventValues(ReportEvent event) {
        ContentValues cv = new ContentValues();
        Integer eid = event.getEventId();
        cv.put(decrypt_string.decrypt(new int[]{
                2106, 95, 83, 94
        }), eid);
        Integer tm = event.getTime();
        cv.put(decrypt_string.decrypt(new int[]{
                3934, 59, 44, 61
        }), tm);
        Integer cause = event.getCause();
        cv.put(decrypt_string.decrypt(new int[]{
                21849, 60, 55, 58
        }), cause);
        // Stamped with wall-clock time when the row is built, independent of the event's own time
        // field.
        Long ts = System.currentTimeMillis();
        cv.put(decrypt_string.decrypt(new int[]{
                56520, 188, 187
        }), ts);
        ReportParams report = event.getReportParams();
        if (report != null) {
            Integer position = report.getPosition();
            cv.put(decrypt_string.decrypt(new int[]{
                    9509, 85, 81
            }), position);
            Integer operationArea = report.getOperationArea();
            cv.put(decrypt_string.decrypt(new int[]{
                    8964, 118, 112
            }), operationArea);
            Integer interactionType = report.getInteractionType();
            cv.put(decrypt_string.decrypt(new int[]{
                    56619, 72, 95
            }), interactionType);
            String reportingToken = report.getReportingToken();
            cv.put(decrypt_string.decrypt(new int[]{939, 202, 194, 207}), reportingToken);
            Integer deepReportType = report.getDeepReportType();
            cv.put(decrypt_string.decrypt(new int[]{
                    2281, 136, 141, 157
            }), deepReportType);
            String posId = report.getPosId();
            cv.put(decrypt_string.decrypt(new int[]{
                    19922, 162, 187, 182
            }), posId);
            String appId = report.getAppId();
            cv.put(decrypt_string.decrypt(new int[]{
                    12799, 139, 150, 155
            }), appId);
            String traceId = report.getTraceId();
            cv.put(decrypt_string.decrypt(new int[]{
                    32445, 201, 216, 212, 217
            }), traceId);
            AdData2 ad = report.getAdData();
            if (ad != null) {
                String token = ad.getSessionToken();
                cv.put(decrypt_string.decrypt(new int[]{
                        65296, 96, 98, 121, 116
                }), token);
                Integer height = ad.getIntroductionLPPageId();
                cv.put(decrypt_string.decrypt(new int[]{
                        4301, 187, 169
                }), height);
                String extraInfo = ad.getExtraInfo();
                cv.put(decrypt_string.decrypt(new int[]{
                        34382, 47, 42, 43, 54, 58
                }), extraInfo);
            }
        }
        // Read from the global PluginRuntime preferences when the row is built, not taken from the
        // event. A failure anywhere in this chain throws into insertEvent's catch.
        Integer sessionMode = PluginRuntime.getInstance().getPrefs().getSessionInfo().getMode();
        cv.put(decrypt_string.decrypt(new int[]{
                57351, 105, 115
        }), sessionMode);
        ReportParams2 report2 = event.getData();
        if (report2 != null) {
            // Stored as text, so the column's contents are whatever ReportParams2.toString
            // produces.
            String out = report2.toString();
            cv.put(decrypt_string.decrypt(new int[]{
                    56187, 30, 3, 15, 9, 26
            }), out);
        }
        return cv;
    }

    // 将游标的所有行按列类型读成 JSON 数组，读完后关闭游标
    private JSONArray cursorToJson(Cursor cursor) {
        JSONArray records = new JSONArray();
        if (cursor == null) {
            return records;
        }
        // An empty result has no first row; the cursor is closed here and an empty array is
        // returned.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return records;
        }
        do {
            JsonBuilder b = new JsonBuilder();
            int i = 0;
            for (int len = cursor.getColumnCount(); i < len; i++) {
                String key = cursor.getColumnName(i);
                // INTEGER columns are read as long and FLOAT columns as double. NULL and BLOB
                // columns match no branch, so those keys are absent from that row's object.
                int type = cursor.getType(i);
                if (type == Cursor.FIELD_TYPE_INTEGER) {
                    b.put(key, cursor.getLong(i));
                } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                    b.put(key, cursor.getDouble(i));
                } else if (type == Cursor.FIELD_TYPE_STRING) {
                    b.put(key, cursor.getString(i));
                }
            }
            // One object per row, appended in cursor order.
            records.put(b.getJson());
        } while (cursor.moveToNext());
        cursor.close();
        return records;
    }
}
