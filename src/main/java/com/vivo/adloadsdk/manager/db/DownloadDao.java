/*
 * Persists download tasks and task records in SQLite through one writable database handle, opened
 * in the constructor and shared by the query, insert and delete methods. insertTask flattens a
 * DownloadInfo2 into column values via fillTaskValues, turning its list and object fields into
 * text with the four codec fields. queryAllTasks reverses this by reading each column back and
 * parsing those fields with the matching codec. Task records are plain pairs of two ints, handled
 * by queryRecords, insertRecord, deleteRecord and clearRecords. Table and column names are
 * produced by decrypt_string.decrypt at each call rather than held as constants, and inserts
 * replace conflicting rows instead of failing.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.entity.ConfigItemCodec;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.adloadsdk.manager.entity.IntListCodec;
import com.vivo.adloadsdk.manager.entity.LoaderItemListCodec;
import com.vivo.adloadsdk.manager.entity.TagListCodec;
import com.vivo.adloadsdk.manager.entity.TaskRecord;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class DownloadDao {
    /**
     * Opened once in the constructor and kept for the object's lifetime; every read and write in
     * this class goes through this single handle.
     */
    private SQLiteDatabase database;
    private AdDatabaseHelper dbHelper;

    // Final instances of converters
    private final IntListCodec listConverter = new IntListCodec();
    /**
     * The codecs work in pairs: fillTaskValues calls a serialize method and queryAllTasks calls
     * the matching parse method on the same field. A change to one text format must therefore
     * still be readable by its parse side, including rows already stored.
     */
    private final ConfigItemCodec mapConverter = new ConfigItemCodec();
    private final LoaderItemListCodec objectConverter = new LoaderItemListCodec();
    private final TagListCodec arrayConverter = new TagListCodec();

    public DownloadDao(Context context) {
        // getWritableDatabase may create or upgrade the database on first use, so constructing
        // this object does disk I/O and throws if the database cannot be opened for writing.
        dbHelper = new AdDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 插入 / 更新任务
     */
    public long insertTask(DownloadInfo2 info) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        // The result is the row ID from insertWithOnConflict, or -1 if the insert fails; that
        // failure is reported through the return value, not as an exception.
        ContentValues cv = new ContentValues();
        // Every task column is filled here, so when CONFLICT_REPLACE removes a clashing row, the
        // new row takes all its values from info and keeps nothing from the old one.
        fillTaskValues(info, cv);
        // CONFLICT_REPLACE：冲突时替换已有记录
        return database.insertWithOnConflict(decrypt_string.decrypt(new int[]{21568, 48, 44, 53, 39, 41, 46}), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 查询所有任务
     */
    public ConcurrentHashMap<Integer, DownloadInfo2> queryAllTasks() {
        // Tasks are keyed by info.id. Rows sharing that value collapse into one entry, and the
        // last row read wins.
        ConcurrentHashMap<Integer, DownloadInfo2> tasks = new ConcurrentHashMap<>();
        Cursor cursor = null;
        try {
            // All columns and rows are read with no ordering, so which row wins a shared id
            // depends on the order SQLite returns them.
            cursor = database.query(decrypt_string.decrypt(new int[]{42143, 239, 243, 234, 248, 246, 241}), null, null, null, null, null, null);
            // moveToFirst is false for an empty table, which skips the loop and returns an empty
            // map rather than null.
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once before the loop. getColumnIndexOrThrow raises
                // IllegalArgumentException if a column is absent, which aborts the whole load.
                int idIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{47109, 117, 105, 112, 98, 108, 107, 86, 115}));
                int nameIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{58425, 73, 85, 76, 94, 80, 87, 106, 79, 119}));
                int versionCodeIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{15636, 100, 120, 97, 115, 125, 122, 85, 100, 125, 66, 113, 102, 103, 125, 123, 122}));
                int pkgIdsIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{53168, 209, 192, 192, 220, 201, 254, 213, 196, 228, 201, 192, 213}));
                int rptConfigIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{51476, 118, 117, 103, 113, 68, 120, 97, 115, 125, 122}));
                int retryIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{43164, 236, 233, 239, 244, 200, 229, 236, 249}));
                int md5Index = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{34123, 59, 62, 56, 35, 2, 47}));
                int stateIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{15369, 122, 125, 104, 125, 124, 122}));
                int sizeIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{29069, 227, 232, 245, 249, 223, 232, 252, 248, 232, 254, 249, 217, 228, 224, 232}));
                int downloadUrlIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{34145, 0, 17, 10, 39, 8, 13, 4, 49, 0, 21, 9}));
                int iconUrlIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{20973, 142, 129, 140, 158, 158, 189, 140, 153, 133, 158}));
                int saveFilePathIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{22827, 94, 89, 71}));
                int isAutoUpgradeIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{44294, 104, 99, 99, 98, 86, 116, 99, 74, 105, 103, 98}));
                int pkgNameIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{57838, 131, 138, 219}));
                int dataReportsIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{54251, 138, 136, 159, 130, 157, 130, 159, 146, 162, 133, 141, 132, 152}));
                int deepLinkParamsIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{44514, 144, 135, 129, 135, 139, 148, 135, 144, 171, 140, 132, 141, 145}));
                int isSilentIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{49466, 95, 66, 78, 72, 91, 89, 78, 105, 85}));
                do {
                    DownloadInfo2 info = new DownloadInfo2();
                    info.id = cursor.getInt(idIndex);
                    info.title = cursor.getString(nameIndex);
                    info.versionCode = cursor.getInt(versionCodeIndex);
                    // Text columns are decoded with the same codec instances fillTaskValues used
                    // to encode them; what a malformed or NULL value becomes is decided inside
                    // each codec.
                    info.ids = listConverter.parseIntList(cursor.getString(pkgIdsIndex));
                    info.config = mapConverter.parseItem(cursor.getString(rptConfigIndex));
                    info.retryCount = cursor.getInt(retryIndex);
                    info.checksum = cursor.getString(md5Index);
                    info.state = cursor.getInt(stateIndex);
                    info.size = cursor.getInt(sizeIndex);
                    info.url = cursor.getString(downloadUrlIndex);
                    info.coverUrl = cursor.getString(iconUrlIndex);
                    info.filePath = cursor.getString(saveFilePathIndex);
                    // Booleans are stored as 1 or 0, and only exactly 1 reads back as true; a
                    // stored 2, or a NULL read by getInt as 0, gives false.
                    info.enabled = cursor.getInt(isAutoUpgradeIndex) == 1;
                    info.packageName = cursor.getString(pkgNameIndex);
                    info.reports = objectConverter.parseItem(cursor.getString(dataReportsIndex));
                    info.tags = arrayConverter.parseItem(cursor.getString(deepLinkParamsIndex));
                    info.finished = cursor.getInt(isSilentIndex) == 1;
                    tasks.put(info.id, info);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup or codec parse
            // throws partway through the rows.
            if (cursor != null) cursor.close();
        }
        return tasks;
    }

    /**
     * 删除任务
     */
    public void deleteTask(DownloadInfo2 info) {
        // Rows are matched on info.id. The count of deleted rows is ignored, so deleting an
        // absent task is a silent no-op.
        database.delete(decrypt_string.decrypt(new int[]{60036, 244, 232, 241, 227, 237, 234}), decrypt_string.decrypt(new int[]{24152, 40, 52, 45, 63, 49, 54, 11, 46, 120, 101, 120, 103}), new String[]{String.valueOf(info.id)});
    }

    /**
     * 查询所有任务记录
     */
    public List<TaskRecord> queryRecords() {
        List<TaskRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Every record row is read; with no orderBy, the list follows whatever order SQLite
            // returns.
            cursor = database.query(decrypt_string.decrypt(new int[]{59096, 168, 180, 173, 191, 177, 182, 135, 170, 189, 185, 188, 161}), null, null, null, null, null, null);
            // An empty table skips the loop, so callers receive an empty list, never null.
            if (cursor.moveToFirst()) {
                int recordIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{12172, 252, 224, 249, 235, 229, 226, 223, 250}));
                int sizeIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{12030, 142, 140, 155, 174, 146, 139, 153, 151, 144, 173, 136}));
                do {
                    TaskRecord record = new TaskRecord();
                    // Each row becomes one new TaskRecord holding the two int columns, and
                    // duplicates are kept because records go into a list rather than a map.
                    record.pendingId = cursor.getInt(recordIndex);
                    record.activeId = cursor.getInt(sizeIndex);
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return records;
    }

    /**
     * 插入任务记录
     */
    public long insertRecord(TaskRecord record) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ContentValues cv = new ContentValues();
        // Only the two ids are written. Under CONFLICT_REPLACE a clashing row is deleted and this
        // one inserted, and the call returns the new row ID or -1 on failure.
        cv.put(decrypt_string.decrypt(new int[]{37796, 212, 200, 209, 195, 205, 202, 247, 210}), record.pendingId);
        cv.put(decrypt_string.decrypt(new int[]{20629, 229, 231, 240, 197, 249, 224, 242, 252, 251, 198, 227}), record.activeId);
        return database.insertWithOnConflict(decrypt_string.decrypt(new int[]{54927, 255, 227, 250, 232, 230, 225, 208, 253, 234, 238, 235, 246}), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 删除任务记录
     */
    public void deleteRecord(TaskRecord record) {
        // Matched by record.getId(), the pending id that insertRecord writes.
        database.delete(decrypt_string.decrypt(new int[]{48347, 171, 183, 174, 188, 178, 181, 132, 169, 190, 186, 191, 162}), decrypt_string.decrypt(new int[]{41726, 142, 146, 139, 153, 151, 144, 173, 136, 222, 195, 222, 193}), new String[]{String.valueOf(record.getId())});
    }

    /**
     * 清空所有任务记录
     */
    public void clearRecords() {
        // A null where clause deletes every row of the table; the count of removed rows is
        // discarded.
        database.delete(decrypt_string.decrypt(new int[]{36533, 197, 217, 192, 210, 220, 219, 234, 199, 208, 212, 209, 204}), null, null);
    }

    // Helper method to fill ContentValues from a DownloadInfo2 object
    private void fillTaskValues(DownloadInfo2 info, ContentValues cv) {
        // info.id is written here and read back into info.id by queryAllTasks. This makes
        // it the task's identity across save, load and delete.
        cv.put(decrypt_string.decrypt(new int[]{61656, 168, 180, 173, 191, 177, 182, 139, 174}), info.id);
        cv.put(decrypt_string.decrypt(new int[]{44644, 20, 8, 17, 3, 13, 10, 55, 18, 42}), info.title);
        cv.put(decrypt_string.decrypt(new int[]{60404, 132, 152, 129, 147, 157, 154, 181, 132, 157, 162, 145, 134, 135, 157, 155, 154}), info.versionCode);
        // List and object fields are stored as codec-produced text, so these columns are only
        // meaningful when parsed back through the same codecs in queryAllTasks.
        cv.put(decrypt_string.decrypt(new int[]{51871, 254, 239, 239, 243, 230, 209, 250, 235, 203, 230, 239, 250}), listConverter.serializeIntList(info.ids));
        cv.put(decrypt_string.decrypt(new int[]{35861, 119, 116, 102, 112, 69, 121, 96, 114, 124, 123}), mapConverter.serializeItem(info.config));
        cv.put(decrypt_string.decrypt(new int[]{1590, 70, 67, 69, 94, 98, 79, 70, 83}), info.retryCount);
        cv.put(decrypt_string.decrypt(new int[]{31919, 223, 218, 220, 199, 230, 203}), info.checksum);
        cv.put(decrypt_string.decrypt(new int[]{851, 32, 39, 50, 39, 38, 32}), info.state);
        cv.put(decrypt_string.decrypt(new int[]{8134, 168, 163, 190, 178, 148, 163, 183, 179, 163, 181, 178, 146, 175, 171, 163}), info.getSize());
        cv.put(decrypt_string.decrypt(new int[]{5579, 170, 187, 160, 141, 162, 167, 174, 155, 170, 191, 163}), info.url);
        cv.put(decrypt_string.decrypt(new int[]{36118, 117, 122, 119, 101, 101, 70, 119, 98, 126, 101}), info.coverUrl);
        cv.put(decrypt_string.decrypt(new int[]{7953, 100, 99, 125}), info.filePath);
        // enabled is flattened to 1 or 0 to match the == 1 test in queryAllTasks; for example,
        // true stores 1 and loads back as true.
        cv.put(decrypt_string.decrypt(new int[]{2390, 56, 51, 51, 50, 6, 36, 51, 26, 57, 55, 50}), info.enabled ? 1 : 0);
        cv.put(decrypt_string.decrypt(new int[]{21545, 68, 77, 28}), info.packageName);
        cv.put(decrypt_string.decrypt(new int[]{41795, 34, 32, 55, 42, 53, 42, 55, 58, 10, 45, 37, 44, 48}), objectConverter.serializeItem(info.reports));
        cv.put(decrypt_string.decrypt(new int[]{29034, 24, 15, 9, 15, 3, 28, 15, 24, 35, 4, 12, 5, 25}), arrayConverter.serializeItem(info.tags));
        // Completion is taken from isCompleted() and read back into the finished field, so a
        // completed task is stored as 1 and loads with finished set to true.
        cv.put(decrypt_string.decrypt(new int[]{40582, 227, 254, 242, 244, 231, 229, 242, 213, 233}), info.isCompleted() ? 1 : 0);
    }
}
