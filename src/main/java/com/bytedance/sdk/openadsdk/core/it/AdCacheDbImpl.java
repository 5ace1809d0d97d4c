/*
 * Stores and reads cached ad event records through ProviderClient calls on one table, passing the
 * SDK context to each call. saveRecord can first evict the first row of an ordered query for the
 * key once the row count reaches query.getMaxCount(), then it inserts the new row. findRecord and
 * hasUsable query the rows for a key with the current time as the first selection argument. The
 * remaining methods delete or update rows by key, slot id or cache name. The object keeps no
 * state: each method builds its own selection and arguments and reads the clock itself where it
 * needs a time.
 */
package com.bytedance.sdk.openadsdk.core.it;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.eventstore.AdCache;
import com.bytedance.sdk.openadsdk.core.eventstore.AdCacheManager;
import com.bytedance.sdk.openadsdk.core.multipro.provider.ProviderClient;
import com.common.decrypt_string;

/**
 * The database form of an ad cache's storage (AdCache; AdCacheImpl is the preference form), over a
 * single table reached only through ProviderClient with the SDK's context. Every read, insert,
 * update and delete is keyed by the key string passed in; rows carry the cache's name.
 */
public class AdCacheDbImpl implements AdCache {

    /**
     * Inserts one row under key, built from record, used, lastAccess and the cache name, and first
     * makes room when needed. The steps run in a fixed order: count the rows for key, delete at
     * most one of them, then insert. With a limit of 3 and 3 rows present, the first row is
     * deleted and 3 rows remain after the insert. With 2 rows present nothing is deleted and 3
     * remain.
     */
    @Override
    public void saveRecord(String key, AdCacheManager.EventRecord record, boolean used, long lastAccess, AdCacheManager.EventQuery query) {
        String idColumnName;
        // A non-positive limit from query.getMaxCount() skips storage entirely. Neither eviction nor insert
        // runs, so the record is dropped.
        if (query.getMaxCount() <= 0) {
            return;
        }
        // The query's only selection argument is key and it passes an order clause, so the row
        // that moveToFirst reaches is the first in that order. A null cursor skips eviction, but
        // the insert below still runs.
        final Cursor cursor = ProviderClient.query(AdSdkContext.getContext(),
                decrypt_string.decrypt(new int[]{46286, 163, 171, 186, 175, 145, 173, 175, 173, 166, 171}), null,
                decrypt_string.decrypt(new int[]{14657, 51, 40, 53, 97, 124, 126}), new String[]{key}, null, null,
                decrypt_string.decrypt(new int[]{51224, 123, 106, 125, 121, 108, 125, 71, 108, 113, 117, 125, 56, 89,
                        75, 91}));
        String tableName = decrypt_string.decrypt(new int[]{56492, 193, 201, 216, 205, 243, 207, 205, 207, 196, 201});
        String logTag = decrypt_string.decrypt(new int[]{23400, 58, 13, 31, 9, 26, 12, 46, 29, 4, 4, 36, 7, 9, 12, 37,
                9, 6, 9, 15, 13, 26, 69, 44, 42});
        // This one column name is used twice: to read the evicted row's value and to write
        // record.slotId on insert. The deleted value and the inserted value therefore come from the
        // same column.
        idColumnName = decrypt_string.decrypt(new int[]{17433, 108, 108, 112, 125});
        if (cursor != null) {
            // Once the stored count reaches the limit, the first entry of the ordered result is removed
            if (query.getMaxCount() > 0 && cursor.getCount() >= query.getMaxCount()) {
                // The count is at least the positive limit here, so a first row exists when
                // moveToFirst runs.
                cursor.moveToFirst();
                String evictedId = cursor.getString(cursor.getColumnIndex(idColumnName));
                xz.f(logTag, decrypt_string.decrypt(new int[]{43870, 58, 60, 126, 126, 44, 59, 46, 50, 63, 61, 59, 100,
                        126}) + evictedId);
                // The delete matches both key and the value read from the evicted row, so the
                // delete is limited to this key's rows that hold that value. Only one eviction
                // happens per call, whatever the count.
                ProviderClient.delete(AdSdkContext.getContext(), tableName,
                        decrypt_string.decrypt(new int[]{58336, 146, 137, 148, 221, 223, 192, 161, 174, 164, 192, 149,
                                149, 137, 132, 221, 223}), new String[]{key, evictedId});
            }
            // The cursor is closed before the insert, whether or not a row was evicted.
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{145, 227, 248, 229}), key);
        values.put(idColumnName, record.slotId);
        values.put(decrypt_string.decrypt(new int[]{39549, 30, 15, 24, 28, 9, 24, 34, 9, 20, 16, 24}), record.createTime);
        values.put(decrypt_string.decrypt(new int[]{38717, 80, 88, 73, 92, 98, 89, 92, 73, 92}), record.entryKey);
        // The record carries no type: new rows get the SDK's own type 6466, as AdCacheImpl gives
        // its new entries (the default-type-only lookups look for it).
        values.put(decrypt_string.decrypt(new int[]{30789, 54, 36, 51, 32, 26, 51, 32, 55, 54, 44, 42, 43}), 6466);
        values.put(decrypt_string.decrypt(new int[]{8906, 175, 178, 186, 163, 184, 175, 149, 190, 163, 167, 175}), record.expireTime);
        // The cache's name is stored with each row. clearAll later deletes using it as its only
        // selection argument.
        values.put(decrypt_string.decrypt(new int[]{13924, 23, 8, 11, 16, 59, 16, 29, 20, 1}), query.getName());
        // The used flag is written as the integer 1 or 0, not as a Boolean.
        values.put(decrypt_string.decrypt(new int[]{33787, 146, 136, 164, 142, 136, 146, 149, 156}), used ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{59774, 14, 12, 23, 17, 12, 23, 10, 7}), lastAccess);
        xz.f(logTag, decrypt_string.decrypt(new int[]{31035, 95, 89, 27, 72, 90, 77, 94, 27, 1, 27}) + record.slotId);
        // The insert runs even when the count query returned a null cursor.
        ProviderClient.insert(AdSdkContext.getContext(), tableName, values);
    }

    /**
     * Returns the first row for key from a query that takes the current time as its first
     * argument, or null when the cursor is null or empty. The values are copied out of the row
     * before the cursor closes.
     */
    @Override
    public AdCacheManager.EventRecord findRecord(String key, AdCacheManager.EventQuery query) {
        Cursor cursor;
        // The clock is read once, so whichever branch runs filters against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        // The pick strategy picks only the row ordering. The NEWEST and LATEST_ACCESS cases supply an order clause, and
        // the default passes null, so which row comes first is then up to the store. Each branch
        // ends in break, so no case falls through.
        switch (query.getPickStrategy()) {
            case NEWEST:
                // When query.isDefaultTypeOnly() is true, the filter takes three arguments: the time, the key and
                // the constant 6466. Otherwise it takes only the time and the key. The argument
                // count must match the placeholders in the selection it is paired with.
                if (query.isDefaultTypeOnly()) {
                    cursor = ProviderClient.query(AdSdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{34796, 129, 137, 152, 141, 179, 143, 141, 143, 132, 137}),
                            null, decrypt_string.decrypt(new int[]{15599, 138, 151, 159, 134, 157, 138, 176, 155, 134,
                                    130, 138, 207, 209, 208, 207, 174, 161, 171, 207, 157, 134, 155, 207, 210, 208, 207,
                                    174, 161, 171, 207, 156, 142, 153, 138, 176, 153, 138, 157, 156, 134, 128, 129, 207,
                                    210, 208, 207, 174, 161, 171, 207, 134, 156, 176, 154, 156, 134, 129, 136, 207, 210,
                                    207, 223}),
                            new String[]{String.valueOf(currentTimeMillis), key, String.valueOf(6466)}, null, null,
                            decrypt_string.decrypt(new int[]{23674, 25, 8, 31, 27, 14, 31, 37, 14, 19, 23, 31, 90, 62,
                                    63, 41, 57}));
                    break;
                } else {
                    cursor = ProviderClient.query(AdSdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{30280, 37, 45, 60, 41, 23, 43, 41, 43, 32, 45}),
                            null, decrypt_string.decrypt(new int[]{40441, 156, 129, 137, 144, 139, 156, 166, 141, 144,
                                    148, 156, 217, 199, 198, 217, 184, 183, 189, 217, 139, 144, 141, 217, 196, 198, 217,
                                    184, 183, 189, 217, 144, 138, 166, 140, 138, 144, 151, 158, 217, 196, 217, 201}),
                            new String[]{String.valueOf(currentTimeMillis), key}, null, null,
                            decrypt_string.decrypt(new int[]{11358, 61, 44, 59, 63, 42, 59, 1, 42, 55, 51, 59, 126, 26,
                                    27, 13, 29}));
                    break;
                }
            case LATEST_ACCESS:
                if (query.isDefaultTypeOnly()) {
                    cursor = ProviderClient.query(AdSdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{98, 15, 7, 22, 3, 61, 1, 3, 1, 10, 7}), null,
                            decrypt_string.decrypt(new int[]{40025, 60, 33, 41, 48, 43, 60, 6, 45, 48, 52, 60, 121,
                                    103, 102, 121, 24, 23, 29, 121, 43, 48, 45, 121, 100, 102, 121, 24, 23, 29, 121, 42,
                                    56, 47, 60, 6, 47, 60, 43, 42, 48, 54, 55, 121, 100, 102, 121, 24, 23, 29, 121, 48,
                                    42, 6, 44, 42, 48, 55, 62, 121, 100, 121, 105}),
                            new String[]{String.valueOf(currentTimeMillis), key, String.valueOf(6466)}, null, null,
                            decrypt_string.decrypt(new int[]{38143, 143, 141, 150, 144, 141, 150, 139, 134, 223, 187,
                                    186, 172, 188}));
                    break;
                } else {
                    cursor = ProviderClient.query(AdSdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{50814, 19, 27, 10, 31, 33, 29, 31, 29, 22, 27}), null,
                            decrypt_string.decrypt(new int[]{59065, 220, 193, 201, 208, 203, 220, 230, 205, 208, 212,
                                    220, 153, 135, 134, 153, 248, 247, 253, 153, 203, 208, 205, 153, 132, 134, 153, 248,
                                    247, 253, 153, 208, 202, 230, 204, 202, 208, 215, 222, 153, 132, 153, 137}),
                            new String[]{String.valueOf(currentTimeMillis), key}, null, null,
                            decrypt_string.decrypt(new int[]{9827, 19, 17, 10, 12, 17, 10, 23, 26, 67, 39, 38, 48, 32}));
                    break;
                }
            default:
                if (query.isDefaultTypeOnly()) {
                    cursor = ProviderClient.query(AdSdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{11388, 17, 25, 8, 29, 35, 31, 29, 31, 20, 25}), null,
                            decrypt_string.decrypt(new int[]{4921, 92, 65, 73, 80, 75, 92, 102, 77, 80, 84, 92, 25, 7,
                                    6, 25, 120, 119, 125, 25, 75, 80, 77, 25, 4, 6, 25, 120, 119, 125, 25, 74, 88, 79,
                                    92, 102, 79, 92, 75, 74, 80, 86, 87, 25, 4, 6, 25, 120, 119, 125, 25, 80, 74, 102,
                                    76, 74, 80, 87, 94, 25, 4, 25, 9}),
                            new String[]{String.valueOf(currentTimeMillis), key, String.valueOf(6466)}, null, null,
                            null);
                    break;
                } else {
                    cursor = ProviderClient.query(AdSdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{33635, 14, 6, 23, 2, 60, 0, 2, 0, 11, 6}), null,
                            decrypt_string.decrypt(new int[]{33744, 181, 168, 160, 185, 162, 181, 143, 164, 185, 189,
                                    181, 240, 238, 239, 240, 145, 158, 148, 240, 162, 185, 164, 240, 237, 239, 240, 145,
                                    158, 148, 240, 185, 163, 143, 165, 163, 185, 190, 183, 240, 237, 240, 224}),
                            new String[]{String.valueOf(currentTimeMillis), key}, null, null, null);
                    break;
                }
        }
        // A null cursor and an empty cursor both lead to the null return; an empty cursor is
        // closed first.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Four columns are read by name from the first row only. The record is built from
                // them in this order: stored value, the two time columns, then the id.
                String storedValue = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{57614, 99,
                        107, 122, 111, 81, 106, 111, 122, 111})));
                long firstTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{16794, 249, 232,
                        255, 251, 238, 255, 197, 238, 243, 247, 255})));
                long secondTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{22251, 142, 147,
                        155, 130, 153, 142, 180, 159, 130, 134, 142})));
                String id = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{61661, 168, 168,
                        180, 185})));
                xz.f(decrypt_string.decrypt(new int[]{64617, 59, 12, 30, 8, 27, 13, 47, 28, 5, 5, 37, 6, 8, 13, 36, 8,
                        7, 8, 14, 12, 27, 68, 45, 43}),
                        decrypt_string.decrypt(new int[]{30232, 124, 122, 56, 127, 125, 108, 34, 56}) + id);
                // The cursor can close here because every value it supplies is already in a local
                // variable.
                cursor.close();
                return new AdCacheManager.EventRecord(storedValue, firstTime, secondTime, id);
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Deletes every row matched by key as the only selection argument, with no limit by cache
     * name, slot or time. The argument shape matches the count query in saveRecord.
     */
    @Override
    public void removeRecords(String key) {
        ProviderClient.delete(AdSdkContext.getContext(),
                decrypt_string.decrypt(new int[]{41191, 138, 130, 147, 134, 184, 132, 134, 132, 143, 130}),
                decrypt_string.decrypt(new int[]{12097, 51, 40, 53, 97, 124, 126}),
                new String[]{key});
    }

    /**
     * Deletes by query.getName() alone, so rows stored under that cache name go for every key; no
     * key is consulted.
     */
    @Override
    public void clearAll(AdCacheManager.EventQuery query) {
        ProviderClient.delete(AdSdkContext.getContext(),
                decrypt_string.decrypt(new int[]{63684, 169, 161, 176, 165, 155, 167, 165, 167, 172, 161}),
                decrypt_string.decrypt(new int[]{6500, 23, 8, 11, 16, 59, 16, 29, 20, 1, 68, 89, 91}),
                new String[]{query.getName()});
    }

    /**
     * Deletes rows for key using the current time. Unlike findRecord and hasUsable, key comes
     * first and the time comes last in the argument array. In the default-type-only form, 6466
     * sits between them. The order must match the placeholders of the selection paired with each
     * array.
     */
    @Override
    public void removeInvalid(String key, AdCacheManager.EventQuery query) {
        // The clock is read once, so both delete forms compare against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        String tableName = decrypt_string.decrypt(new int[]{36234, 231, 239, 254, 235, 213, 233, 235, 233, 226, 239});
        if (query.isDefaultTypeOnly()) {
            ProviderClient.delete(AdSdkContext.getContext(), tableName,
                    decrypt_string.decrypt(new int[]{13917, 47, 52, 41, 125, 96, 98, 125, 28, 19, 25, 125, 117, 46, 60,
                            43, 56, 2, 43, 56, 47, 46, 52, 50, 51, 124, 96, 98, 125, 18, 15, 125, 56, 37, 45, 52, 47,
                            56, 2, 41, 52, 48, 56, 125, 97, 98, 116}),
                    new String[]{key, String.valueOf(6466), String.valueOf(currentTimeMillis)});
        } else {
            ProviderClient.delete(AdSdkContext.getContext(), tableName,
                    decrypt_string.decrypt(new int[]{6890, 152, 131, 158, 202, 215, 213, 202, 171, 164, 174, 202, 143,
                            146, 154, 131, 152, 143, 181, 158, 131, 135, 143, 202, 214, 213}),
                    new String[]{key, String.valueOf(currentTimeMillis)});
        }
    }

    /**
     * Logs slotId, then deletes rows that match both key and slotId. Rows under other keys that
     * share the slot id stay.
     */
    @Override
    public void removeSlot(String key, String slotId) {
        xz.f(decrypt_string.decrypt(new int[]{54160, 194, 245, 231, 241, 226, 244, 214, 229, 252, 252, 220, 255, 241,
                244, 221, 241, 254, 241, 247, 245, 226, 189, 212, 210}),
                decrypt_string.decrypt(new int[]{37880, 156, 154, 216, 138, 157, 149, 151, 142, 157, 216, 194, 216})
                        + slotId);
        ProviderClient.delete(AdSdkContext.getContext(),
                decrypt_string.decrypt(new int[]{62284, 33, 41, 56, 45, 19, 47, 45, 47, 36, 41}),
                decrypt_string.decrypt(new int[]{5557, 199, 220, 193, 149, 136, 138, 149, 244, 251, 241, 149, 192, 192,
                        220, 209, 149, 136, 138}), new String[]{key, slotId});
    }

    /**
     * Writes 0 to one column on every row matched by key, then logs the int that
     * ProviderClient.update returns. The slot id is not part of this selection, so every slot
     * under key is affected.
     */
    @Override
    public void resetEnabled(String key) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{49809, 248, 226, 206, 228, 226, 248, 255, 246}), 0);
        int result = ProviderClient.update(AdSdkContext.getContext(),
                decrypt_string.decrypt(new int[]{27674, 119, 127, 110, 123, 69, 121, 123, 121, 114, 127}), values,
                decrypt_string.decrypt(new int[]{2539, 153, 130, 159, 203, 214, 212}),
                new String[]{key});
        xz.f(decrypt_string.decrypt(new int[]{33277, 175, 152, 138, 156, 143, 153, 187, 136, 145, 145, 177, 146, 156,
                153, 176, 156, 147, 156, 154, 152, 143, 208, 185, 191}),
                decrypt_string.decrypt(new int[]{22185, 205, 203, 137, 219, 204, 202, 198, 223, 204, 219, 208, 137, 202,
                        198, 220, 199, 221, 147}) + result);
    }

    /**
     * Updates only the rows matching both key and slotId. It writes used as a Boolean in
     * ContentValues, while saveRecord writes its flag as the int 1 or 0. The log line shows used
     * and slotId before the update runs, and the update's return value is not read.
     */
    @Override
    public void setEnabled(String key, String slotId, boolean used) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{56581, 108, 118, 90, 112, 118, 108, 107, 98}), used);
        xz.f(decrypt_string.decrypt(new int[]{19616, 242, 197, 215, 193, 210, 196, 230, 213, 204, 204, 236, 207, 193,
                196, 237, 193, 206, 193, 199, 197, 210, 141, 228, 226}),
                decrypt_string.decrypt(new int[]{26302, 218, 220, 158, 205, 202, 223, 202, 203, 205, 158, 132, 158})
                        + used + decrypt_string.decrypt(new int[]{61026, 78, 66, 23, 23, 11, 6, 66, 88, 66}) + slotId);
        ProviderClient.update(AdSdkContext.getContext(),
                decrypt_string.decrypt(new int[]{34864, 93, 85, 68, 81, 111, 83, 81, 83, 88, 85}),
                values, decrypt_string.decrypt(new int[]{51935, 173, 182, 171, 255, 226, 224, 255, 158, 145, 155, 255,
                        170, 170, 182, 187, 255, 226, 224}),
                new String[]{key, slotId});
    }

    /**
     * Returns true when the query for the current time and key yields at least one row. It returns
     * false when the cursor is null or empty. The arguments follow findRecord's shapes: time and
     * key, plus 6466 when isDefaultTypeOnly() is true. No order clause is passed because only the
     * count is read.
     */
    @Override
    public boolean hasUsable(String key, AdCacheManager.EventQuery query) {
        Cursor cursor;
        long currentTimeMillis = System.currentTimeMillis();
        if (query.isDefaultTypeOnly()) {
            cursor = ProviderClient.query(AdSdkContext.getContext(),
                    decrypt_string.decrypt(new int[]{16108, 129, 137, 152, 141, 179, 143, 141, 143, 132, 137}), null,
                    decrypt_string.decrypt(new int[]{37137, 116, 105, 97, 120, 99, 116, 78, 101, 120, 124, 116, 49, 47,
                            46, 49, 80, 95, 85, 49, 99, 120, 101, 49, 44, 46, 49, 80, 95, 85, 49, 98, 112, 103, 116, 78,
                            103, 116, 99, 98, 120, 126, 127, 49, 44, 46, 49, 80, 95, 85, 49, 120, 98, 78, 100, 98, 120,
                            127, 118, 49, 44, 49, 33}),
                    new String[]{String.valueOf(currentTimeMillis), key, String.valueOf(6466)}, null, null, null);
        } else {
            cursor = ProviderClient.query(AdSdkContext.getContext(),
                    decrypt_string.decrypt(new int[]{30948, 137, 129, 144, 133, 187, 135, 133, 135, 140, 129}), null,
                    decrypt_string.decrypt(new int[]{42337, 4, 25, 17, 8, 19, 4, 62, 21, 8, 12, 4, 65, 95, 94, 65, 32,
                            47, 37, 65, 19, 8, 21, 65, 92, 94, 65, 32, 47, 37, 65, 8, 18, 62, 20, 18, 8, 15, 6, 65, 92,
                            65, 81}),
                    new String[]{String.valueOf(currentTimeMillis), key}, null, null, null);
        }
        // Starts false, so a null cursor reports that no usable record exists.
        boolean found = false;
        if (cursor != null) {
            found = cursor.getCount() > 0;
            // The cursor is closed after its count is read, whether that count was zero or not.
            cursor.close();
        }
        return found;
    }
}
