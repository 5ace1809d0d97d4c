/*
 * Reads a single URL and a list of URLs from a string-keyed map, where the list arrives as a JSON
 * array encoded in a string.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UrlConfig {

    /**
     * These starting values, a decoded default and an empty list, remain when the map lacks the
     * entries or a read fails.
     */
    private String url = decrypt_string.decrypt(new int[]{19410});
    private List<String> urls = new ArrayList<>();

    public UrlConfig(Map<String, Object> map) {
        String urlKey = decrypt_string.decrypt(new int[]{9421, 172, 184, 185, 162, 146, 185, 168, 190, 185, 146, 189, 172, 191, 172, 160});
        try {
            // A value that is not a String throws ClassCastException, and a null map throws
            // NullPointerException; either is printed and ends construction with urls still empty.
            // A missing key simply sets url to null.
            url = (String) map.get(urlKey);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String urlsKey = decrypt_string.decrypt(new int[]{6875, 186, 174, 175, 180, 132, 175, 190, 168, 175, 132, 179, 180, 168, 175, 168});
        try {
            String str = (String) map.get(urlsKey);
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // A malformed string makes this constructor throw before urls is replaced, so the list
            // stays empty. Elements are read with optString, so non-string entries are stored in
            // their string form.
            JSONArray array = new JSONArray(str);
            urls = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUrls() {
        return urls;
    }
}
