package com.vivo.mobilead.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads typed lists out of JSON arrays.
 */
public final class JsonArrayUtil {

    private JsonArrayUtil() {
    }

    /** The array's entries that read as integers, in order; entries that don't are left out. */
    public static List<Integer> toIntegerList(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (value instanceof Number) {
                list.add(((Number) value).intValue());
            } else if (value instanceof String) {
                try {
                    list.add(Integer.parseInt(((String) value).trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return list;
    }
}
