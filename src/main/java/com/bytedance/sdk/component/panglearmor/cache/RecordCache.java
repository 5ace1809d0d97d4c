/*
 * Keeps three persisted lists of JSON records in shared preferences, each selected by a constant
 * list name. The constructor loads each list from its own preference entry. Later changes go
 * through addRecord, which appends, trims by count and age, and writes the whole list back through
 * saveRecords. recordEvent and recordStatus merge entries from the same clock hour into one record
 * before handing it to addRecord. getRecentRecords filters the first list by age, and the count
 * cap is fixed from RemoteConfig when the cache is built.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.panglearmor.SoftDecTool;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordCache {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed cache.
     */
    private static volatile RecordCache instance;
    private SharedPreferences prefs = null;
    private LinkedList<JSONObject> primaryRecords = null;
    private LinkedList<JSONObject> secondaryRecords = null;
    private LinkedList<JSONObject> tertiaryRecords = null;

    private long maxRecordCount = 0;


    public RecordCache() {
        prefs = SoftDecTool.getSharedPreferences(decrypt_string.decrypt(new int[]{52875, 251, 226, 255, 227, 234, 249}));
        primaryRecords = loadRecords(decrypt_string.decrypt(new int[]{58683, 72, 75, 100, 90, 85, 92, 87, 94}));
        secondaryRecords = loadRecords(decrypt_string.decrypt(new int[]{44328, 91, 88, 119, 91, 75, 90, 77, 77, 70}));
        tertiaryRecords = loadRecords(decrypt_string.decrypt(new int[]{61259, 56, 59, 20, 37, 46, 63}));
        // Divides the value behind getLongWindowMillis by the one behind getShortIntervalMillis;
        // with RemoteConfig defaults that is 43200000 / 180000 = 240 records. A zero divisor from
        // an earlier config update would throw ArithmeticException here.
        maxRecordCount = RemoteConfig.getInstance().getLongWindowMillis() / RemoteConfig.getInstance().getShortIntervalMillis();
    }

    public static RecordCache getInstance() {
        if (instance == null) {
            synchronized (RecordCache.class) {
                if (instance == null) {
                    instance = new RecordCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so callers that modify it change the cached state;
     * any other name yields null.
     */
    public LinkedList<JSONObject> getRecords(String listName) {
        if(decrypt_string.decrypt(new int[]{48466, 33, 34, 13, 51, 60, 53, 62, 55}).equals(listName)) {
            return primaryRecords;
        } else if (decrypt_string.decrypt(new int[]{50786, 17, 18, 61, 17, 1, 16, 7, 7, 12}).equals(listName)) {
            return secondaryRecords;
        } else if (decrypt_string.decrypt(new int[]{25152, 51, 48, 31, 46, 37, 52}).equals(listName)) {
            return tertiaryRecords;
        }
        return null;
    }

    /**
     * Appends the record, drops the oldest entry once the cap is exceeded, then prunes by time and
     * persists the list. An unknown list name leaves everything unchanged.
     */
    public void addRecord(JSONObject record, String listName) {

        LinkedList<JSONObject> linkedList = getRecords(listName);
        if(null == linkedList) {
            return;
        }
        linkedList.add(record);
        if (linkedList.size() > maxRecordCount) {
            linkedList.removeFirst();
        }
        JSONObject tmpOld = null;
        long currentTime = System.currentTimeMillis();
        // The cutoff is now minus getLongWindowMillis(), which with the defaults is 12 hours back.
        long longWindowMillis = currentTime - RemoteConfig.getInstance().getLongWindowMillis();
        Iterator<JSONObject> iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            JSONObject item = iterator.next();
            long timestamp = item.optLong(decrypt_string.decrypt(new int[]{50610, 198}), 0);
            // Records older than the cutoff are dropped, but the last one met is remembered.
            // Future-stamped records are dropped outright, and a missing timestamp reads as 0, so
            // it counts as old.
            if (timestamp < longWindowMillis) {
                iterator.remove();
                tmpOld = item;
            } else if (timestamp > currentTime) {
                iterator.remove();
            }
        }
        // If pruning leaves fewer than two records, the latest stale one goes back at the front so
        // one older reference point survives.
        if (tmpOld != null && linkedList.size() < 2) {
           linkedList.addFirst(tmpOld);
        }
        saveRecords(listName, linkedList);
    }

    /**
     * Counts occurrences of one specific action per clock hour; any other action is ignored.
     */
    public void recordEvent(String action) {
        synchronized (this) {
            long currentTime = System.currentTimeMillis();
            if (decrypt_string.decrypt(new int[]{8084, 245, 250, 240, 230, 251, 253, 240, 186, 253, 250, 224, 241, 250, 224, 186, 245, 247, 224, 253, 251, 250, 186, 199, 215, 198, 209, 209, 218, 203, 219, 210, 210}).equals(action)) {
                int count = 1;
                LinkedList<JSONObject> linkedList = getRecords(decrypt_string.decrypt(new int[]{24157, 46, 45, 2, 46, 62, 47, 56, 56, 51}));
                if (linkedList != null && linkedList.size() > 0) {
                    JSONObject lastItem = linkedList.getLast();
                    // Hours come from integer division by 3600000 ms since the epoch, so buckets
                    // follow UTC hours. For example, a last record at 10:15 with count 2 and a new
                    // event at 10:40 become one record stamped 10:40 with count 3.
                    if (lastItem.optLong(decrypt_string.decrypt(new int[]{11102, 42}), 0) / (1000 * 60 * 60) == currentTime / (1000 * 60 * 60)) {
                        count = lastItem.optInt(decrypt_string.decrypt(new int[]{51672, 174, 185, 180}), 0) + 1;
                        linkedList.removeLast();
                    }
                }
                JSONObject record = new JSONObject();
                try {
                    record.put(decrypt_string.decrypt(new int[]{52539, 79}), currentTime);
                    record.put(decrypt_string.decrypt(new int[]{51510, 64, 87, 90}), count);
                    addRecord(record, decrypt_string.decrypt(new int[]{40767, 76, 79, 96, 76, 92, 77, 90, 90, 81}));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void recordStatus(int code) {
        synchronized (this) {
            long currentTime = System.currentTimeMillis();
            int status = 0;
            // Code 4 maps to flag 1, any other positive code to 2, and zero or negative codes to
            // 0.
            if (code == 4) {
                status = 1;
            } else if(code > 0) {
                status = 2;
            }
            LinkedList<JSONObject> linkedList = getRecords(decrypt_string.decrypt(new int[]{62172, 175, 172, 131, 178, 185, 168}));
            if (linkedList != null && linkedList.size() > 0) {
                JSONObject lastItem = linkedList.getLast();
                if (lastItem.optLong(decrypt_string.decrypt(new int[]{10918, 210}), 0) / (1000 * 60 * 60) == currentTime / (1000 * 60 * 60)) {
                    // OR-ing with the same-hour record accumulates flags, so codes 4 then 7 within
                    // one hour give 1 | 2 = 3.
                    status |= lastItem.optInt(decrypt_string.decrypt(new int[]{8889, 207, 216, 213}), 0);
                    linkedList.removeLast();
                }
            }
            JSONObject record = new JSONObject();
            try {
                record.put(decrypt_string.decrypt(new int[]{51400, 188}), currentTime);
                record.put(decrypt_string.decrypt(new int[]{9345, 247, 224, 237}), status);
                addRecord(record, decrypt_string.decrypt(new int[]{3240, 219, 216, 247, 198, 205, 220}));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private LinkedList<JSONObject> loadRecords( String listName) {
        LinkedList<JSONObject> linkedList = new LinkedList<>();
        // Without a preferences object the list starts empty and saveRecords later writes nothing.
        if (prefs == null) {
            return linkedList;
        }
        String stored = prefs.getString(listName,decrypt_string.decrypt(new int[]{59877}));
        if (!TextUtils.isEmpty(stored)) {
            // A segment that fails to parse as JSON is logged and skipped, so one bad entry does
            // not lose the rest.
            for (String segment : stored.split(decrypt_string.decrypt(new int[]{25947, 7, 39}))) {
                if (!TextUtils.isEmpty(segment)) {
                    try {
                        linkedList.add(new JSONObject(segment));
                    } catch (Exception e) {
                        LogUtils.log(decrypt_string.decrypt(new int[]{52194, 129, 129, 144, 142, 141, 133}),
                                decrypt_string.decrypt(new int[]{6884, 133, 128, 128, 196, 136, 141, 151, 144, 196, 141, 144, 129, 137, 196, 130, 133, 141, 136, 129, 128}));
                    }
                }
            }
        }
        return linkedList;
    }

    public void saveRecords(String listName, LinkedList<JSONObject> linkedList) {
        if (linkedList == null || prefs == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (JSONObject record : linkedList) {
            sb.append(record.toString());
            // Every record, including the last, is followed by the separator that loadRecords
            // splits on; empty trailing segments are skipped there.
            sb.append(decrypt_string.decrypt(new int[]{35200, 220, 252}));
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(listName, sb.toString());
        // apply() writes to disk asynchronously, so the in-memory list is the current state
        // straight away.
        edit.apply();
    }

    public LinkedList<JSONObject> getRecentRecords(long maxAgeMillis) {
        // A zero age returns the live first list itself; any other value builds a new list of
        // records younger than maxAgeMillis.
        if (maxAgeMillis == 0) {
            return primaryRecords;
        }
        LinkedList<JSONObject> linkedList = new LinkedList<>();
        JSONObject tmpOld = null;
        long currentTime = System.currentTimeMillis();
        for (JSONObject item : primaryRecords) {
            if (currentTime - item.optLong(decrypt_string.decrypt(new int[]{22800, 100}), 0) < maxAgeMillis) {
                linkedList.add(item);
            } else {
                tmpOld = item;
            }
        }
        // As in addRecord, the last older record is kept at the front when fewer than two recent
        // ones are found.
        if (tmpOld != null && linkedList.size() < 2) {
            linkedList.addFirst(tmpOld);
        }
        return linkedList;
    }
}
