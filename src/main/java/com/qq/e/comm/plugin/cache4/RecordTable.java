/*
 * Keeps cache items in one SQLite table and tracks an in-memory row count alongside it. init must
 * run first: it stores the PluginDbHelper that insert, remove and load use, then loads every row
 * once to seed the count. insert writes a batch in one transaction and then runs a fixed delete.
 * remove deletes rows by id, and load turns each row into an item through the Factory. Most
 * failures are logged and swallowed, but clear(SQLiteDatabase) and drop pass exceptions to the
 * caller.
 */
package com.qq.e.comm.plugin.cache4;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Generic over the item type. The Factory supplies the only way to turn a stored row back into an
 * item, and getContent and getExtra supply the values written for each item.
 */
class RecordTable<DataType extends CacheItem> {
    private final String tableName;
    /**
     * Running tally kept in step with each insert, remove, clear and drop. It is not re-read from
     * the database, so it counts only rows the Factory accepted at init.
     */
    private int count = 0;
    /**
     * Stays null until init. Before that, insert, remove and load hit a NullPointerException
     * inside their try blocks, so they only log.
     */
    private PluginDbHelper dbHelper;
    private final String clearSql;
    private final String deleteWhere;
    private Factory<DataType> factory;

    /**
     * Both SQL strings are built once here from the table name. The delete condition embeds the
     * literal 1000, which insert applies after every batch.
     */
    RecordTable(String tableName, Factory<DataType> factory) {
        this.tableName = tableName;
        clearSql = decrypt_string.decrypt(new int[]{995, 128, 145, 134, 130, 151, 134, 195, 151, 130, 129, 143, 134, 195}) + tableName + decrypt_string.decrypt(new int[]{41557, 125, 60, 49, 117, 60, 59, 33, 48, 50, 48, 39, 117, 37, 39, 60, 56, 52, 39, 44, 117, 62, 48, 44, 117, 52, 32, 33, 58, 60, 59, 54, 39, 48, 56, 48, 59, 33, 121, 54, 58, 59, 33, 48, 59, 33, 117, 33, 48, 45, 33, 117, 59, 58, 33, 117, 59, 32, 57, 57, 121, 33, 38, 117, 57, 58, 59, 50, 117, 59, 58, 33, 117, 59, 32, 57, 57, 124});
        deleteWhere = decrypt_string.decrypt(new int[]{6359, 190, 179, 247, 185, 184, 163, 247, 190, 185, 247, 255, 164, 178, 187, 178, 180, 163, 247, 190, 179, 247, 177, 165, 184, 186, 247}) + tableName + decrypt_string.decrypt(new int[]{45799, 199, 136, 149, 131, 130, 149, 199, 133, 158, 199, 147, 148, 199, 131, 130, 148, 132, 199, 139, 142, 138, 142, 147, 199}) + "1000" + decrypt_string.decrypt(new int[]{45688, 81});
        this.factory = factory;
    }

    public long getCount() {
        return count;
    }

    public void clear(SQLiteDatabase db) throws Throwable {
        db.execSQL(clearSql);
        count = 0;
    }

    /** Empties the table through the helper's database; a failure is logged. */
    public void clear(PluginDbHelper helper) {
        try {
            clear(helper.getWritableDatabase());
        } catch (Throwable e) {
            SdkLogger.log(tableName, e);
        }
    }

    /** Creates the table if it is missing: a row id, the content and the extra value. */
    public void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + decrypt_string.decrypt(new int[]{20608, 233, 228}) + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + decrypt_string.decrypt(new int[]{28997, 38, 42, 43, 49, 32, 43, 49}) + " TEXT, "
                + decrypt_string.decrypt(new int[]{60485, 49, 54}) + " INTEGER)");
    }

    /**
     * Seeds count from load(), so rows for which the Factory returns null are not counted. For
     * example, 10 stored rows with 2 rejected give count 8.
     */
    public void init(PluginDbHelper dbHelper) {
        this.dbHelper = dbHelper;
        List<DataType> items = load();
        count = items.size();
        SdkLogger.log(decrypt_string.decrypt(new int[]{56499, 224, 199, 210, 199, 147, 215, 209, 147, 218, 221, 218, 199, 137, 147, 199, 220, 199, 210, 223, 147}) + tableName + decrypt_string.decrypt(new int[]{53678, 142, 205, 193, 219, 192, 218, 147}) + count);
    }

    /**
     * Returns before opening the database on a null or empty list. The values are concatenated
     * straight into the SQL text, so the row values and separators come only from getContent,
     * getExtra and the decrypted fragments.
     */
    void insert(List<DataType> items) {
        String separator = decrypt_string.decrypt(new int[]{18746, 29, 22, 26});
        if (items == null || items.size() <= 0) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            StringBuilder sqlBuilder = new StringBuilder(decrypt_string.decrypt(new int[]{22864, 57, 62, 35, 53, 34, 36, 112, 57, 62, 36, 63, 112}));
            sqlBuilder.append(tableName);
            sqlBuilder.append(decrypt_string.decrypt(new int[]{15276, 140, 132}));
            sqlBuilder.append(decrypt_string.decrypt(new int[]{28997, 38, 42, 43, 49, 32, 43, 49}));
            sqlBuilder.append(decrypt_string.decrypt(new int[]{46828, 192, 204}));
            sqlBuilder.append(decrypt_string.decrypt(new int[]{60485, 49, 54}));
            sqlBuilder.append(decrypt_string.decrypt(new int[]{57255, 142, 135}));

            // The first row is appended outside the loop, so row separators only go between items
            // and the loop starts at index 1.
            DataType item = items.get(0);
            sqlBuilder.append(decrypt_string.decrypt(new int[]{25825, 146, 132, 141, 132, 130, 149, 193, 198}));
            sqlBuilder.append(item.getContent());
            sqlBuilder.append(separator);
            sqlBuilder.append(item.getExtra());
            int size = items.size();
            // All items go into one statement, one row per item
            for (int i = 1; i < size; i++) {
                item = items.get(i);
                sqlBuilder.append(decrypt_string.decrypt(new int[]{3644, 28, 73, 82, 85, 83, 82, 28, 93, 80, 80, 28, 79, 89, 80, 89, 95, 72, 28, 27}));
                sqlBuilder.append(item.getContent());
                sqlBuilder.append(separator);
                sqlBuilder.append(item.getExtra());
            }
            db.execSQL(sqlBuilder.toString());
            // The cleanup delete runs inside the same transaction, so insert and trim commit or
            // roll back together.
            int deleteCount = db.delete(tableName, deleteWhere, null);
            int maxCount = items.size();
            SdkLogger.log(decrypt_string.decrypt(new int[]{21119, 54, 17, 12, 26, 13, 11, 95, 12, 11, 30, 11, 69}) + items.size() + decrypt_string.decrypt(new int[]{32942, 130, 142, 202, 203, 194, 203, 218, 203, 142, 221, 218, 207, 218, 148, 142}) + deleteCount + decrypt_string.decrypt(new int[]{55096, 24, 94, 74, 87, 85, 24, 76, 89, 90, 84, 93, 2, 24}) + tableName);

            // Marks the transaction for commit. If anything earlier throws, this is skipped and
            // endTransaction in finally rolls the batch back.
            db.setTransactionSuccessful();
            // count moves by the net change. For example, count 5, 3 inserted and 2 deleted gives
            // 5 + (3 - 2) = 6. On failure this line is skipped, so count is left untouched.
            count += (maxCount - deleteCount);
        } catch (Throwable e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{5227, 34, 5, 24, 14, 25, 31, 75, 24, 31, 10, 31, 75, 15, 9, 75, 13, 10, 2, 7, 14, 15}), e);
        } finally {
            if (db != null) {
                try {
                    // endTransaction has to run before close, since closing with an open
                    // transaction would leave it unresolved.
                    db.endTransaction();
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty set. Otherwise every id is deleted in one statement.
     */
    void remove(Set<Integer> set) {
        if (set == null || set.size() == 0) {
            return;
        }
        Iterator<Integer> iterator = set.iterator();
        StringBuilder builder = new StringBuilder();
        // Builds the id list as opening text, the first id, then each further id with a separator
        // in front, then closing text. For {3, 7} the order is opening, 3, separator, 7, closing.
        builder.append(decrypt_string.decrypt(new int[]{49465, 17}));
        if (iterator.hasNext()) {
            builder.append(iterator.next());
        }
        while (iterator.hasNext()) {
            builder.append(decrypt_string.decrypt(new int[]{19380, 152}));
            builder.append(iterator.next());
        }
        builder.append(decrypt_string.decrypt(new int[]{23973, 140}));
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            int cnt = db.delete(tableName, decrypt_string.decrypt(new int[]{12523, 130, 143, 203, 130, 133, 203}) +builder.toString(), null);
            SdkLogger.log(decrypt_string.decrypt(new int[]{23559, 67, 98, 107, 98, 115, 98, 39, 116, 115, 102, 115, 39, 100, 104, 114, 105, 115, 61, 39}) + cnt + decrypt_string.decrypt(new int[]{50001, 113, 55, 35, 62, 60, 113, 37, 48, 51, 61, 52, 107, 113}) + tableName);
            // Subtracts the rows actually deleted, not the size of the set, so ids that no longer
            // exist do not lower count.
            count -= cnt;
            // count can be below the real row count, because init skips rejected rows, so the
            // subtraction may go negative and is clamped at zero.
            if (count < 0) {
                count = 0;
            }
        } catch (Throwable e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{60068, 224, 193, 200, 193, 208, 193, 132, 215, 208, 197, 208, 132, 192, 198, 132, 194, 197, 205, 200, 193, 192}), e);
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Reads only the id and content columns, so the Factory never receives the extra value. On an
     * exception it returns whatever items were built before the failure.
     */
    List<DataType> load() {
        String contentColumn = decrypt_string.decrypt(new int[]{45335, 116, 120, 121, 99, 114, 121, 99});
        String idColumn = decrypt_string.decrypt(new int[]{20608, 233, 228});

        List<DataType> result = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(tableName, new String[]{idColumn, contentColumn}, null, null, null, null, decrypt_string.decrypt(new int[]{15489, 245, 242}));
            // An empty or null cursor is only logged, and the method still returns the empty list.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(idColumn));
                    String content = cursor.getString(cursor.getColumnIndex(contentColumn));
                    // A null from the Factory drops that row silently. The row stays in the table.
                    DataType item = factory.create(id, content);
                    if (item != null) {
                        result.add(item);
                    }
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{28239, 29, 42, 46, 43, 111, 60, 59, 46, 59, 111, 127, 111, 41, 61, 32, 34, 111, 59, 46, 45, 35, 42, 117, 111}) + tableName);
            }
        } catch (Throwable e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{37282, 240, 199, 195, 198, 130, 209, 214, 195, 214, 130, 198, 192, 130, 196, 195, 203, 206, 199, 198}), e);
        } finally {
            // The cursor is closed before the database, and each one is closed only if it was
            // opened.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{21650, 192, 247, 243, 246, 178, 225, 230, 243, 230, 178, 246, 243, 230, 243, 168, 178}) + result.size() + decrypt_string.decrypt(new int[]{62800, 112, 54, 34, 63, 61, 112, 36, 49, 50, 60, 53, 106, 112}) + tableName);
        return result;
    }

    /**
     * Unlike the helper overload of clear, this throws to the caller. count is reset only after
     * the statement succeeds.
     */
    public void drop(SQLiteDatabase db) throws Throwable {
        db.execSQL(decrypt_string.decrypt(new int[]{17841, 213, 195, 222, 193, 145, 197, 208, 211, 221, 212, 145, 216, 215, 145, 212, 201, 216, 194, 197, 194, 145}) + tableName);
        count = 0;
    }

    /**
     * Rebuilds an item from a row id and its stored content. Returning null makes load skip that
     * row.
     */
    interface Factory<DataType> {
        DataType create(int id, String content);
    }


}
