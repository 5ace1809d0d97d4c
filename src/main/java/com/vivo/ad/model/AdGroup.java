/*
 * Builds a group of threshold rules from one JSON object: an optional primary rule from a nested
 * object, plus a list of further rules from a nested array. Each rule is parsed by the
 * ThresholdRule constructor. Any failure while parsing is caught and logged, so the group keeps
 * whatever it had built before the failure.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdGroup implements Serializable {
    private ThresholdRule primary;
    /**
     * Starts as an empty list rather than null, so getItems never returns null, even when the
     * array key is absent or parsing fails.
     */
    private List<ThresholdRule> items = new ArrayList<>();

    public AdGroup(JSONObject jsonObject) {
        try {
            JSONObject obj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[] {
                    47416, 91, 84, 81, 91, 83, 123, 87, 86, 94, 81, 95
            }), jsonObject);
            if (obj != null) {
                // When the nested object is missing, primary stays null.
                primary = new ThresholdRule(obj);
            }
            JSONArray jsonArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] {
                    35090, 96, 123, 97, 121, 81, 126, 123, 113, 121, 81, 125, 124, 116, 123, 117
            }), jsonObject);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // ends the loop, so earlier rules are kept and later ones are dropped.
                    JSONObject jo = jsonArray.getJSONObject(i);
                    if (jo != null) {
                        items.add(new ThresholdRule(jo));
                    }
                }
            }
        } catch (Throwable t) {
            // Only the message is logged; the constructor still returns normally with a partly
            // filled group.
            VOpenLog.e(decrypt_string.decrypt(new int[] {
                    31269, 96, 70, 74, 75, 102, 73, 76, 70, 78, 102, 74, 75, 67, 76, 66
            }), decrypt_string.decrypt(new int[] {
                    36702, 46, 63, 44, 45, 59, 126, 59, 44, 44, 49, 44, 100, 126
            }) + t.getMessage());
        }
    }

    public ThresholdRule getPrimary() {
        return primary;
    }

    public List<ThresholdRule> getItems() {
        return items;
    }
}
