/*
 * Holds the name, URL, file path and version of one downloaded app and converts it to and from a
 * JSONObject. toJson and toJsonString both go through fillJson, which writes five keys in a fixed
 * order; fromJson parses a string into a new record one field at a time. In both directions the
 * first failing field stops the work and what was already done is kept, so bad input gives a
 * partly filled record rather than an exception.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadRecord {

    public String appName;
    public String url;
    public String filePath;
    public String versionName;
    public int versionCode;

    /**
     * -1 is also the value fromJson leaves when no usable version is found.
     */
    public DownloadRecord () {
        versionCode = -1;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        fillJson(json);
        return json;
    }

    /**
     * Writes filePath, versionCode, versionName, url and appName in that order. A null json is
     * ignored, and a Throwable from any put returns at once, skipping every later field.
     */
    public void fillJson(JSONObject json) {
        if (json == null){
            return;
        }
        try {

        	json.put(decrypt_string.decrypt(new int[]{60712,73,64,119,88,68,73,70,119,92,81,88,77}), filePath);

        } catch (Throwable thr) {
            return;
        }
        try {

        	// The int is stored as a string; for example, 12 becomes "12".
        	json.put(decrypt_string.decrypt(new int[]{37835,174,185,185,164,185,148,168,164,175,174}), String.valueOf(versionCode));

        } catch (Throwable thr) {
            return;
        }
        try {

        	json.put(decrypt_string.decrypt(new int[]{17149,152,143,143,146,143,162,144,142,154}), versionName);

        } catch (Throwable thr) {
            return;
        }
        try {

        	json.put(decrypt_string.decrypt(new int[]{31480,138,157,153,148,167,156,157,142,145,155,157,167,136,148,153,150}), url);

        } catch (Throwable thr) {
            return;
        }
        try {

        	json.put(decrypt_string.decrypt(new int[]{29539,7,6,21,10,0,6,60,19,15,2,13,16}), appName);

        } catch (Throwable thr) {

        }
    }

    /**
     * Returns null for a null or empty string. Any other input gives a record, and if the string
     * cannot be parsed the record carries only its defaults.
     */
    public static DownloadRecord fromJson(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        DownloadRecord rec = new DownloadRecord();
        try {

            JSONObject json = new JSONObject(jsonString);
            try {

                // A null fallback leaves the field null when the key is absent.
                rec.appName = json.optString(decrypt_string.decrypt(new int[]{54490,190,191,172,179,185,191,133,170,182,187,180,169}), null);

            } catch (Throwable thr) {
                thr.printStackTrace();
                return rec;
            }
            try {

            	 rec.url = json.optString(decrypt_string.decrypt(new int[]{20266,88,79,75,70,117,78,79,92,67,73,79,117,90,70,75,68}), null);

            } catch (Throwable thr) {
                thr.printStackTrace();
                return rec;
            }
            try {

                rec.versionName = json.optString(decrypt_string.decrypt(new int[]{20616,237,250,250,231,250,215,229,251,239}), null);

            } catch (Throwable thr) {
                thr.printStackTrace();
                return rec;
            }
            try {

                rec.filePath = json.optString(decrypt_string.decrypt(new int[]{46617,120,113,70,105,117,120,119,70,109,96,105,124}), null);

            } catch (Throwable thr) {
                thr.printStackTrace();
                return rec;
            }
            try {
                String vStr;

        		// This call has no fallback, so a missing key yields an empty string and
        		// versionCode becomes -1.
        		vStr = json.optString(decrypt_string.decrypt(new int[]{25866,111,120,120,101,120,85,105,101,110,111}));

                if (TextUtils.isEmpty(vStr)) {
                    rec.versionCode = -1;
                    return rec;
                }

                // A value such as "abc" throws NumberFormatException, which the catch below
                // handles; versionCode then keeps the -1 set by the constructor.
                rec.versionCode = Integer.parseInt(vStr);

            } catch (Throwable thr) {
                thr.printStackTrace();
                return rec;
            }

        } catch (Throwable thr) {
        	thr.printStackTrace();
            return rec;
        }

        return rec;
    }

}
