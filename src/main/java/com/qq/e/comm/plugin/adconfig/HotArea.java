/*
 * A named area read from JSON that pairs a list of integer indexes with a list of string values by
 * position. A lookup by index falls back to the first value when there is no match. parse builds
 * one area from an object, and parseList builds a list from an array, logging and skipping entries
 * that are not objects.
 */
package com.qq.e.comm.plugin.adconfig;

import android.graphics.Point;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotArea {
    private String name;
    private List<Integer> indexes;

    /** 坐标点不保存 */
    public void setPoints(List<Point> points) {
    }

    private List<String> values;

    /**
     * Returns null only for a null input. Otherwise it returns a populated area even when every
     * key is absent.
     */
    public static HotArea parse(JSONObject jo) {
        if (jo != null) {
            HotArea area = new HotArea();
            area.setName(jo.optString(decrypt_string.decrypt(new int[]{99, 7, 2, 23, 6})));
            area.setIndexes(JsonListParser.parseIntList(jo.optJSONArray(decrypt_string.decrypt(new int[]{40951, 158, 153, 147, 146, 143}))));
            JSONArray pointArray = jo.optJSONArray(decrypt_string.decrypt(new int[]{10644, 241, 242, 242, 241, 247, 224, 253, 226, 241, 224, 253, 249, 241}));
            List<Point> points = new ArrayList <>();
            // Array entries that are not objects are skipped without logging. Each object yields a
            // Point whose missing coordinates read as 0.
            if (pointArray != null && pointArray.length() > 0) {
                Point point = null;
                for (int i = 0; i < pointArray.length(); i++) {
                    JSONObject o = pointArray.optJSONObject(i);
                    if (o != null) {
                        point = new Point();
                        point.x = o.optInt(decrypt_string.decrypt(new int[]{10244, 119, 112, 101, 118, 112}));
                        point.y = o.optInt(decrypt_string.decrypt(new int[]{54384, 21, 30, 20}));
                        points.add(point);
                    }
                }
            }
            area.setPoints(points);
            area.setValues(JsonListParser.parseStringList(jo.optJSONArray(decrypt_string.decrypt(new int[]{44965, 214, 192, 215, 211, 192, 215, 250, 193, 196, 209, 196}))));
            return area;
        }
        return null;
    }

    /**
     * Never returns null: a null array yields an empty list. Non-object entries are logged and
     * dropped, and only objects are parsed.
     */
    public static List<HotArea> parseList(JSONArray array) {
        List<HotArea> areas = new ArrayList <>();
        if (array != null) {
            Object o;
            for (int i = 0; i < array.length(); i++) {
                o = array.opt(i);
                if (o instanceof JSONObject) {
                    HotArea area = parse((JSONObject) o);
                    if (area != null) {
                        areas.add(area);
                    }
                } else {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{37959, 20, 43, 40, 51, 105, 55, 38, 53, 52, 34, 11, 46, 52, 51, 103, 34, 53, 53, 40, 53, 103, 102}));
                }
            }
        }
        return areas;
    }

    public HotArea() {
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the value at the same position as the first occurrence of index in the indexes list.
     * Example: with indexes [3,5] and values ["a","b"], index 5 gives "b" and index 7 falls back
     * to "a". The same fallback applies when either list is null, or when the matched position
     * lies past the end of values, as with indexes [3,5], values ["a"] and index 5. With no values
     * at all it returns null.
     */
    public String valueForIndex(Integer index) {
        List<Integer> keys = getIndexes();
        List<String> values = getValues();
        if (keys == null || values == null) {
            if (values != null && values.size() > 0) {
                return values.get(0);
            } else {
                return null;
            }
        }
        int firstPos = keys.indexOf(index);
        if (firstPos < 0 || firstPos >= values.size()) {
            return values.size() > 0 ? values.get(0) : null;
        }
        return values.get(firstPos);
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getIndexes() {
        return indexes;
    }

    public void setIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
