/*
 * Describes one numeric range with a label, read from JSON with 0 passed as the start and end
 * default. parseList builds a list of these from a JSONArray.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValueRange implements Serializable {
    private int endValue;
    private String label;
    private int startValue;

    public ValueRange(JSONObject json) {
        this.startValue = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{18201, 106, 122, 124, 119, 124, 77, 96, 105, 124}), json, 0);
        this.endValue = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{56017, 165, 176, 163, 182, 180, 165, 144, 163, 180, 176}), json, 0);
        this.label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{9753, 123, 109, 119, 77, 124, 97, 109}), json);
    }

    /**
     * Returns null, not an empty list, for a null or empty array, so callers must check for null.
     * Elements that throw while parsing are skipped, so an array whose every element fails yields
     * an empty list rather than null.
     */
    public static List<ValueRange> parseList(JSONArray jsonArray) {
        List<ValueRange> list;
        if (jsonArray != null && jsonArray.length() != 0) {
            list = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                try {
                    list.add(new ValueRange(jsonArray.getJSONObject(index)));
                } catch (Throwable ignored) {
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public int getStartValue() {
        return this.startValue;
    }

    public int getEndValue() {
        return this.endValue;
    }

    public String getLabel() {
        return this.label;
    }
}
