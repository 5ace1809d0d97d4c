package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a plugin's tags (deep-link parameters) in one text column as a JSON array of strings.
 */
public class TagListCodec {

    public List<String> parseItem(String text) {
        List<String> list = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public String serializeItem(List<String> list) {
        return list == null ? null : new JSONArray(list).toString();
    }
}
