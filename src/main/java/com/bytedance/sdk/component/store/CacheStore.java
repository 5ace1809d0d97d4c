/*
 * Persists CacheRecord values as rows reached through ProviderHelper, using the context taken from
 * the RequestContext at construction and passing that config on every call. Each row holds four
 * columns: name, value, an enabled flag stored as 1 or 0, and a count. loadAll reads every row
 * back into records and insert adds a row. update and delete pass the record's name as their
 * single selection argument. Target, column and statement text all come from
 * decrypt_string.decrypt.
 */
package com.bytedance.sdk.component.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.provider2.ProviderHelper;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

public class CacheStore implements Store {

    /**
     * Captured once in the constructor and not re-read from config afterwards.
     */
    private Context context;
    private RequestContext config;

    public CacheStore(RequestContext config) {
        this.context = config.getContext();
        this.config = config;
    }

    @Override
    public List<CacheRecord> loadAll() {

        // Rows are appended in cursor order; a null cursor or one with no rows yields an empty
        // list, never null.
        List<CacheRecord> cacheRecords = new LinkedList<>();

        Cursor cursor = ProviderHelper.query(context,
                decrypt_string.decrypt(new int[]{9493, 97, 103, 116, 118, 126, 96, 103, 121}), null, null, null, null, null, null, config);
        try {
            if (cursor != null) {

                // The cursor starts before the first row, so this loop visits each row once and
                // stops after the last.
                while (cursor.moveToNext()) {

                    // An absent column gives index -1, and reading at -1 throws, which ends the
                    // loop through the catch below.
                    String name = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{50442, 99, 110})));
                    String value = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{24164, 17, 22, 8})));
                    // Any positive stored value reads as enabled, and 0 or negatives read as
                    // disabled. This matches the 1 or 0 that insert and update write.
                    boolean enabled = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{21190, 180, 163, 182, 170, 167, 165, 163, 174, 169, 170, 162, 163, 180}))) > 0;
                    int count = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36343, 133, 146, 131, 133, 142})));
                    CacheRecord cacheRecord = new CacheRecord(name, value,
                            enabled, count
                    );
                    cacheRecords.add(cacheRecord);
                }
            }
        } catch (Throwable e) {
            // read errors are ignored; the rows read so far are returned
        } finally {
            // Closing in finally releases the cursor even when reading stops on an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return cacheRecords;
    }

    @Override
    public void insert(CacheRecord record) {

        // Writes the same four columns that loadAll reads, with the boolean turned into 1 or 0 so
        // the > 0 test there restores it.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{61450, 99, 110}), record.getName());
        values.put(decrypt_string.decrypt(new int[]{59144, 125, 122, 100}), record.getValue());
        values.put(decrypt_string.decrypt(new int[]{12165, 247, 224, 245, 233, 228, 230, 224, 237, 234, 233, 225, 224, 247}), record.isEnabled() ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{13284, 150, 129, 144, 150, 157}), record.getCount());
        ProviderHelper.insert(context, decrypt_string.decrypt(new int[]{23100, 72, 78, 93, 95, 87, 73, 78, 80}), values, config);
    }

    @Override
    public void update(CacheRecord record) {
        // The record's name is both a written value and the only selection argument, so the row is
        // located by the name the record carries now.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{16748, 5, 8}), record.getName());
        values.put(decrypt_string.decrypt(new int[]{10399, 234, 237, 243}), record.getValue());
        values.put(decrypt_string.decrypt(new int[]{52810, 56, 47, 58, 38, 43, 41, 47, 34, 37, 38, 46, 47, 56}), record.isEnabled() ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{58507, 249, 238, 255, 249, 242}), record.getCount());
        ProviderHelper.update(context, decrypt_string.decrypt(new int[]{29951, 139, 141, 158, 156, 148, 138, 141, 147}), values,
                decrypt_string.decrypt(new int[]{5630, 151, 154, 195, 193}),
                new String[] { record.getName() }, config);
    }

    @Override
    public void delete(CacheRecord record) {

        // Only the record's name is passed; its value, enabled flag and count play no part in
        // which rows are removed.
        ProviderHelper.delete(context,
                decrypt_string.decrypt(new int[]{44669, 9, 15, 28, 30, 22, 8, 15, 17}),
                decrypt_string.decrypt(new int[]{119, 30, 19, 74, 72}),
                new String[] { record.getName() }, config);
    }

    /**
     * Joins twelve decrypted pieces into one string in fixed order. Each piece continues the text
     * of the one before, so reordering or dropping a piece changes the whole statement.
     */
    public static String createTableSql() {

        return decrypt_string.decrypt(new int[]{39551, 60, 45, 58, 62, 43, 58, 95, 43, 62, 61, 51, 58, 95, 54, 57, 95, 49, 48, 43, 95, 58, 39, 54, 44, 43, 44, 95}) +
                decrypt_string.decrypt(new int[]{16160, 84, 82, 65, 67, 75, 85, 82, 76}) +
                decrypt_string.decrypt(new int[]{54051, 3, 11, 124, 74, 71, 3, 106, 109, 119, 102, 100, 102, 113, 3, 115, 113, 106, 110, 98, 113, 122, 3, 104, 102, 122, 3, 98, 118, 119, 108, 106, 109, 96, 113, 102, 110, 102, 109, 119, 15}) +
                decrypt_string.decrypt(new int[]{26897, 120, 117}) +
                decrypt_string.decrypt(new int[]{19173, 197, 177, 160, 189, 177, 197, 176, 171, 172, 180, 176, 160, 201}) +
                decrypt_string.decrypt(new int[]{63085, 24, 31, 1}) +
                decrypt_string.decrypt(new int[]{13851, 59, 79, 94, 67, 79, 59, 55}) +
                decrypt_string.decrypt(new int[]{64397, 255, 232, 253, 225, 236, 238, 232, 229, 226, 225, 233, 232, 255}) +
                decrypt_string.decrypt(new int[]{8640, 224, 137, 142, 148, 133, 135, 133, 146, 224, 164, 165, 166, 161, 181, 172, 180, 224, 240, 236, 224}) +
                decrypt_string.decrypt(new int[]{28950, 100, 115, 98, 100, 111}) +
                decrypt_string.decrypt(new int[]{43485, 253, 148, 147, 137, 152, 154, 152, 143, 253, 185, 184, 187, 188, 168, 177, 169, 253, 237}) +
                decrypt_string.decrypt(new int[]{21102, 71});
    }
}
