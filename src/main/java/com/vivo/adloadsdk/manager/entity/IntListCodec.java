package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of ints in one text column as a JSON array.
 */
public class IntListCodec {

    public List<Integer> parseIntList(String text) {
        List<Integer> list = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public String serializeIntList(List<Integer> list) {
        return list == null ? null : new JSONArray(list).toString();
    }
}
