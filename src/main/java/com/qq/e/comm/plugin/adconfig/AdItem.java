/*
 * One entry with a title and URL, parsed by AdItemParser; parseList turns an array inside a JSON
 * object into a list of these.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem {
    String url;
    String title;

    public AdItem(JSONObject json) {
        AdItemParser.parseFields(this, json);
    }

    /**
     * Returns null, not an empty list, when the array is missing or empty, so callers must check
     * for null; non-object elements are skipped, so the list can be shorter than the array.
     */
    public static List<AdItem> parseList(JSONObject json) {
        List<AdItem> list = null;
        JSONArray array = json.optJSONArray(decrypt_string.decrypt(new int[]{50957, 96, 108, 121, 104, 127, 100, 108, 97, 126}));
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                list = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    // JSONObject.NULL.equals also returns true for a plain null, so this drops the
                    // null that optJSONObject gives for non-object elements.
                    if (!JSONObject.NULL.equals(item)) {
                        list.add(new AdItem(item));
                    }
                }
            }
        }
        return list;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }
}
