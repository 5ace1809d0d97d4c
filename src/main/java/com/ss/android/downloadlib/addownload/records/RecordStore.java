/*
 * Persists DownloadRecord lists as one JSON object string in a private SharedPreferences entry,
 * with one member per record keyed by its curBytes. InstallPromptManager calls loadRecords once at
 * construction, saveRecords after each change and clearRecords when a prompt flow starts.
 */
package com.ss.android.downloadlib.addownload.records;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.DownloadRecord;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

class RecordStore {

    /**
     * Never returns null: a missing value or a parse error yields an empty or partial list, and
     * members that do not convert are skipped.
     */
    CopyOnWriteArrayList<DownloadRecord> loadRecords(String preferenceName, String key) {
        CopyOnWriteArrayList<DownloadRecord> records = new CopyOnWriteArrayList<>();
        try {
            SharedPreferences preferences = DownloadGlobals.getContext()
                    .getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            String json = preferences.getString(key, decrypt_string.decrypt(new int[]{22441}));
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    DownloadRecord record = DownloadRecord.fromJson(
                            object.optJSONObject(iterator.next()));
                    if (record != null) {
                        records.add(record);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * A null list writes nothing. Records sharing a curBytes collapse into one, and the later
     * record wins. If building fails midway, the partial object is still written; apply commits
     * asynchronously.
     */
    void saveRecords(String preferenceName, String key, CopyOnWriteArrayList<DownloadRecord> records) {
        if (records == null) {
            return;
        }
        JSONObject root = new JSONObject();
        try {
            for (DownloadRecord record : records) {
                if (record != null) {
                    root.put(String.valueOf(record.curBytes), record.toJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadGlobals.getContext()
                .getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .edit()
                .putString(key, root.toString())
                .apply();
    }

    /**
     * Ignores empty names; otherwise overwrites the stored value rather than removing the key.
     */
    void clearRecords(String preferenceName, String key) {
        if (TextUtils.isEmpty(preferenceName) || TextUtils.isEmpty(key)) {
            return;
        }
        DownloadGlobals.getContext()
                .getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .edit()
                .putString(key, decrypt_string.decrypt(new int[]{1738}))
                .apply();
    }
}
