package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores a plugin's data reports (a list of string maps) in one text column as a JSON array of
 * objects.
 */
public class LoaderItemListCodec {

    public List<Map<String, String>> parseItem(String text) {
        List<Map<String, String>> list = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
                list.add(map);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public String serializeItem(List<Map<String, String>> list) {
        if (list == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (Map<String, String> map : list) {
            array.put(new JSONObject(map == null ? new HashMap<String, String>() : map));
        }
        return array.toString();
    }
}
