/*
 * Picks a template item by type and merges its data into a new JSON object. mergeJson copies the
 * item's base object, overlays the item's override entries, and keeps the item's other top-level
 * keys. It adds a fixed marker key and then copies the caller's override entries on top, so the
 * caller's values win. The result is a fresh object, and the item's own base data is left
 * unmodified.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMerger {

    /**
     * 融合模版数据
     */
    public JSONObject findTemplate(List<DynamicTemplate.TemplateItem> templateItems, int type, JSONObject orgData) {
        // Returns null when the list is null or empty, when no non-null item has the requested
        // type, or when the matching item has no data. Only the first match is used, so later
        // items with the same type are ignored.
        if (templateItems != null && templateItems.size() > 0) {
            DynamicTemplate.TemplateItem targetTemplateItem = null;
            for (DynamicTemplate.TemplateItem des : templateItems) {
                if (des != null && des.type == type) {
                    targetTemplateItem = des;
                    break;
                }
            }
            if (targetTemplateItem == null) {
                return null;
            }
            JSONObject des = targetTemplateItem.data;
            if (des == null) {
                return null;
            }
            return mergeJson(des, orgData);
        }
        return null;
    }

    /**
     * source is the template item's data, and template is the caller's original data. Returns null
     * when source has no override object, or when it has overrides but no base object. A
     * JSONException in either phase returns whatever was built up to that point.
     */
    private static JSONObject mergeJson(JSONObject source, JSONObject template) {
        String baseKey = decrypt_string.decrypt(new int[]{46027, 168, 190, 184, 191, 164, 166, 136, 164, 166, 187, 164, 165, 174, 165, 191, 143, 174, 173, 170, 190, 167, 191, 157, 170, 167, 190, 174, 184});
        String overrideKey = decrypt_string.decrypt(new int[]{9340, 10, 29, 16, 9, 25, 15});
        JSONObject templateData = new JSONObject();

        try {
            JSONObject baseData = source.optJSONObject(baseKey);
            JSONObject overrideData = source.optJSONObject(overrideKey);
            if (overrideData == null || (baseData == null && overrideData.length() > 0)) {
                return null;
            }
            // A copy, so the writes below leave the base object held by source unchanged.
            if (baseData != null) {
                baseData = new JSONObject(baseData.toString());
            }

            Iterator<String> keys = overrideData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Override entries replace base entries key by key. For example, base {a:1,b:2}
                // with overrides {b:3} becomes {a:1,b:3}.
                baseData.put(key, overrideData.opt(key));
            }

            // The base key is dropped from the result, and the merged object is stored under the
            // override key. Every other top-level key of source is copied as it is.
            keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (TextUtils.equals(key, baseKey)) {
                    continue;
                }
                if (TextUtils.equals(key, overrideKey)) {
                    templateData.put(key, baseData);
                } else {
                    templateData.put(key, source.opt(key));
                }
            }
        }catch (JSONException e) {
            return templateData;
        }

        try {
            String markerKey = decrypt_string.decrypt(new int[]{9994, 126, 115, 122, 111});
            String markerValue = decrypt_string.decrypt(new int[]{29277, 43, 56, 46, 46, 56, 49});
            // The fixed marker pair is added to every result that reaches this step.
            templateData.put(markerKey, markerValue);

            JSONObject originOverrides = template.optJSONObject(overrideKey);
            // This is the same merged object stored above, so the puts below change the returned
            // result directly.
            JSONObject targetOverrides = templateData.optJSONObject(overrideKey);

            if (originOverrides == null || targetOverrides == null) {
                return templateData;
            }

            Iterator<String> itKeys = originOverrides.keys();
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                // One fixed key in the caller's overrides is never copied, so the template's value
                // for that key is kept. All other caller keys overwrite it. For example, a merged
                // {a:1,b:3} with caller overrides {a:9} becomes {a:9,b:3}.
                if (decrypt_string.decrypt(new int[]{10536, 75, 68, 65, 75, 67, 105, 90, 77, 73}).equals(key)) {
                    continue;
                }
                targetOverrides.put(key, originOverrides.opt(key));
            }
        }catch (JSONException e) {
            return templateData;
        }
        return templateData;
    }
}
