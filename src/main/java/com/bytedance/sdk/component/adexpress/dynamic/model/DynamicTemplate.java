/*
 * Builds a DynamicTemplate from a JSON object. One string field holds a JSON array, and each
 * object entry in it becomes a TemplateItem made of an integer type and a nested JSON object that
 * is itself parsed from a string. Three more string fields fill the name, URL and version.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTemplate {

    public String templateName;

    public String templateVersion;

    public String templateUrl;

    public List<TemplateItem> items;

    public static class TemplateItem {
        public int type;
        public JSONObject data;
    }

    /**
     * Returns null only for a null argument; otherwise it returns a template. Its items list is
     * empty when the array string is missing or malformed, since org.json throws on such text and
     * the catch keeps the list created before the loop.
     */
    public static DynamicTemplate parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DynamicTemplate template = new DynamicTemplate();
        String resultStr = jsonObject.optString(decrypt_string.decrypt(new int[]{16596, 183, 161, 167, 160, 187, 185, 139, 183, 187, 185, 164, 187, 186, 177, 186, 160, 167}));
        List<TemplateItem> items = new ArrayList<>();
        try {
            JSONArray itemArray = new JSONArray(resultStr);
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject temp = itemArray.optJSONObject(i);
                if (temp != null) {
                    TemplateItem item = new TemplateItem();
                    item.type = temp.optInt(decrypt_string.decrypt(new int[]{55464, 193, 204}));
                    String tmp2 = temp.optString(decrypt_string.decrypt(new int[]{58452, 55, 59, 57, 36, 59, 58, 49, 58, 32, 24, 53, 45, 59, 33, 32}));
                    // A malformed data string throws here and ends the loop, so items parsed
                    // before it are kept and later entries are dropped.
                    item.data = new JSONObject(tmp2);
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The name, URL and version below are read even when item parsing failed.
        template.items = items;
        template.templateName = jsonObject.optString(decrypt_string.decrypt(new int[]{12389, 1, 12, 3, 3, 58, 1, 4, 17, 4}));
        template.templateUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{56659, 32, 39, 42, 63, 54, 12, 55, 58, 53, 53}));
        template.templateVersion = jsonObject.optString(decrypt_string.decrypt(new int[]{64563, 71, 82, 84, 108, 87, 90, 85, 85}));
        return template;
    }
}
