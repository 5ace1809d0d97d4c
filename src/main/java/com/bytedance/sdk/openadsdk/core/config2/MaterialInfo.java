package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The material an ad opens with: its name, landing page and the advertised app's compliance info
 * (permissions, privacy policy), kept as the JSON text the ad server sent, with the time it was
 * loaded.
 */
public class MaterialInfo {

    static final String KEY_NAME = "name";
    static final String KEY_LANDING_PAGE = "landing_page";
    static final String KEY_APP_INFO = "app_info";

    private final JSONObject json;
    private final long loadTime;

    public MaterialInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        this.loadTime = System.currentTimeMillis();
    }

    /** The material in text, or null for empty or broken text. */
    public static MaterialInfo fromJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new MaterialInfo(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    /** A material is usable once it names its landing page. */
    public boolean isValid() {
        return !TextUtils.isEmpty(getLandingPage());
    }

    public String getMaterialName() {
        return json.optString(KEY_NAME, null);
    }

    public String getLandingPage() {
        return json.optString(KEY_LANDING_PAGE, null);
    }

    public long getLoadTime() {
        return loadTime;
    }

    /** Adds a piece of the app's compliance info (a permission list or a privacy policy). */
    public synchronized void updateAppInfo(Object info) {
        if (info == null) {
            return;
        }
        try {
            JSONArray arr = json.optJSONArray(KEY_APP_INFO);
            if (arr == null) {
                arr = new JSONArray();
                json.put(KEY_APP_INFO, arr);
            }
            arr.put(info instanceof JSONObject || info instanceof JSONArray ? info : String.valueOf(info));
        } catch (Exception ignored) {
            // plain values
        }
    }

    /** The material as JSON text. */
    public synchronized String toJson() {
        return json.toString();
    }
}
