/*
 * Reads JSON templates from TemplateStore by file name and returns a section, a string or a merged
 * object from them; it also builds a resource address from a host and a view. Each template reader
 * fetches the template first and stops early, returning nothing or null, when it is absent, then
 * reads one fixed section key. Merges copy top-level keys only: copyMissingKeys keeps values the
 * target already has, while mergeAll lets later objects win.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.TemplateStore;
import com.common.decrypt_string;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLayoutUtils {

    /**
     * Copies the keys of a section of the template into json where json does not have them yet.
     */
    public static void mergeFromTemplate(String fileName, JSONObject json) {
        JSONObject fileJson = TemplateStore.getTemplate(fileName);
        if (fileJson == null)
            return;
        if (json == null) {
            json = new JSONObject();
        }
        // Only keys that json lacks are added, so values already in json win. A missing section
        // leaves json unchanged.
        JSONObject keyFields = fileJson.optJSONObject(decrypt_string.decrypt(new int[]{37818,204,219,214,207,223,201}));
        if (keyFields == null) return;
        copyMissingKeys(keyFields, json);
    }

    /**
     * Merges defaults, a section of the template and target into a new object;
     * later objects override keys of earlier ones.
     */
    public static JSONObject mergeFromTemplate(String fileName, JSONObject target, JSONObject defaults) {
        JSONObject fileJson = TemplateStore.getTemplate(fileName);
        if (fileJson == null) return null;

        JSONObject targetJson = target == null ? new JSONObject() : target;

        JSONObject fileJsonLayout = fileJson.optJSONObject(decrypt_string.decrypt(new int[]{62171,175,179,190,182,190,141,186,183,174,190,168}));


        // Example: defaults {a:1,b:1}, section {b:2} and target {b:3} give {a:1,b:3}. A missing
        // section is skipped, while a missing template returns null.
        return mergeAll(defaults,fileJsonLayout,targetJson);
    }

    /**
     * Copies each top-level key of src that dst does not yet have. Keys already in dst keep their
     * values, and a null src adds nothing.
     */
    private static void copyMissingKeys(JSONObject src, JSONObject dst) {
        if (dst == null) dst = new JSONObject();
        if (src == null) return;
        Iterator<String> it = src.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!dst.has(key)) {
                try {
                    dst.put(key, src.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a new object from the arguments in order, so each later argument overwrites keys from
     * earlier ones. Null arguments are skipped, so no arguments or only nulls give an empty
     * object.
     */
    public static JSONObject mergeAll(JSONObject... jsons) {
        JSONObject result = new JSONObject();
        for (JSONObject json : jsons) {
            if (json == null) continue;
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    result.put(key, json.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getTemplateString(String fileName) {
        JSONObject fileJson = TemplateStore.getTemplate(fileName);
        if (fileJson == null) return null;
        JSONObject baseObj = fileJson.optJSONObject(decrypt_string.decrypt(new int[]{64227,149,130,143,150,134,144}));
        if (baseObj == null) return null;
        // optString returns an empty string, not null, when the key is absent. Null comes back
        // only when the template or the section is missing.
        return baseObj.optString(decrypt_string.decrypt(new int[]{47326,186,191,170,191}));
    }

    public static String getTemplateString(String fileName,String src) {
        JSONObject fileJson = TemplateStore.getTemplate(fileName);
        if (fileJson == null) return null;
        JSONObject baseObj = fileJson.optJSONObject(decrypt_string.decrypt(new int[]{59894,128,151,154,131,147,133}));
        if (baseObj == null) return null;
        // Same lookup as the overload above, but reads the key the caller passes in.
        return baseObj.optString(src);
    }

    public static JSONObject getFirstItemData(JSONArray array) {
        // Only element 0 is read. A null or empty array, or a first element that is not an object,
        // gives null.
        if (array == null || array.length() <= 0) return null;
        JSONObject item = array.optJSONObject(0);
        if (item == null) return null;
        return item.optJSONObject(decrypt_string.decrypt(new int[]{48749,27,12,1,24,8,30}));
    }

    public static String resolveUrl(String host,String view) {
        // When the holder is disabled, UrlBuilder makes the address. Otherwise it is built here
        // from the view, a fixed path segment and the host.
        if (!AdContextHolder.isEnabled()){
            return UrlBuilder.buildUrl(host);
        }else {
            // host must be non-null in this branch, because indexOf is called on it.
            StringBuilder hostQuestBuilder = new StringBuilder();
            // append the default extension when the name has none
            if (host.indexOf('.')<0){
                host=host+decrypt_string.decrypt(new int[]{9518,0,94,64,73});
            }
            hostQuestBuilder.append(view)
                    .append(decrypt_string.decrypt(new int[]{51609,234,237,248,237,240,250,182,240,244,248,254,252,234,182}))
                    .append(host);
            return   hostQuestBuilder.toString();
        }
    }
}
