/*
 * Holds one download's identity, byte progress, source URL, app and title details, and last update
 * time, and converts it to and from a JSONObject. toJson writes each field under its own key,
 * reusing one key variable that is reassigned before each put. fromJson rebuilds a record from
 * such an object and returns null for null input or when any read throws.
 */
package com.ss.android.downloadlib.addownload.model;

import com.common.decrypt_string;
import com.ss.android.downloadlib.jump.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载记录
 */
public class DownloadRecord {

    public long downloadId;
    /**
     * Bytes downloaded so far; paired with totalBytes to give progress.
     */
    public long curBytes;
    public long totalBytes;
    public String url;
    public String packageName;
    public String appName;
    public String title;
    /**
     * Volatile, so a write from one thread is visible to reads on other threads; the other fields
     * have no such guarantee.
     */
    public volatile long lastUpdateTime;

    /**
     * Empty constructor used by fromJson, which then fills the fields one by one.
     */
    public DownloadRecord() {
    }

    /**
     * Leaves lastUpdateTime at 0; callers must set it separately.
     */
    public DownloadRecord(long downloadId, long curBytes, long totalBytes,
                          String downloadUrl, String packageName, String appName, String title) {
        this.downloadId = downloadId;
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
        this.url = downloadUrl;
        this.packageName = packageName;
        this.appName = appName;
        this.title = title;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Each key comes from decrypt_string just before the put that uses it.
        String key = decrypt_string.decrypt(new int[]{36208, 29, 52, 31, 7, 30, 28, 31, 17, 20, 57, 20});
        try {
            json.put(key, downloadId);
            key = decrypt_string.decrypt(new int[]{21329, 60, 16, 53, 24, 53});
            json.put(key, curBytes);
            key = decrypt_string.decrypt(new int[]{20927, 210, 250, 199, 203, 233, 222, 211, 202, 218});
            json.put(key, totalBytes);
            key = decrypt_string.decrypt(new int[]{13779, 190, 131, 178, 176, 184, 178, 180, 182, 157, 178, 190, 182});
            json.put(key, url);
            key = decrypt_string.decrypt(new int[]{58054, 171, 135, 182, 182, 136, 167, 171, 163});
            json.put(key, packageName);
            key = decrypt_string.decrypt(new int[]{48057, 212, 245, 214, 222, 252, 193, 205, 203, 216});
            json.put(key, appName);
            key = decrypt_string.decrypt(new int[]{53991, 138, 161, 142, 139, 130, 169, 134, 138, 130});
            json.put(key, title);
            key = decrypt_string.decrypt(new int[]{60715, 70, 127, 66, 70, 78, 120, 95, 74, 70, 91});
            json.put(key, lastUpdateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static DownloadRecord fromJson(JSONObject jsonObject) {
        // Null input yields null, not an empty record.
        if (jsonObject == null) return null;
        DownloadRecord record = new DownloadRecord();
        String key = decrypt_string.decrypt(new int[]{11111, 10, 35, 8, 16, 9, 11, 8, 6, 3, 46, 3});
        try {
            record.downloadId = DownloadUtils.optLong(jsonObject, key);
            key = decrypt_string.decrypt(new int[]{35099, 118, 90, 127, 82, 127});
            record.curBytes = DownloadUtils.optLong(jsonObject, key);
            key = decrypt_string.decrypt(new int[]{25168, 61, 21, 40, 36, 6, 49, 60, 37, 53});
            record.totalBytes = DownloadUtils.optLong(jsonObject, key);
            key = decrypt_string.decrypt(new int[]{14622, 115, 78, 127, 125, 117, 127, 121, 123, 80, 127, 115, 123});
            // org.json optString returns an empty string, not null, when the key is absent, so
            // missing text fields come back as "".
            record.url = jsonObject.optString(key);
            key = decrypt_string.decrypt(new int[]{54057, 68, 104, 89, 89, 103, 72, 68, 76});
            record.packageName = jsonObject.optString(key);
            key = decrypt_string.decrypt(new int[]{56996, 201, 232, 203, 195, 225, 220, 208, 214, 197});
            record.appName = jsonObject.optString(key);
            key = decrypt_string.decrypt(new int[]{49721, 84, 127, 80, 85, 92, 119, 88, 84, 92});
            record.title = jsonObject.optString(key);
            key = decrypt_string.decrypt(new int[]{46506, 199, 254, 195, 199, 207, 249, 222, 203, 199, 218});
            record.lastUpdateTime = DownloadUtils.optLong(jsonObject, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return record;
    }
}
