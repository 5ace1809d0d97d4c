/*
 * Wraps a single JSONObject, made either by parse from text or by wrap from an existing object,
 * and exposes its string form and one string read from a nested object. The json field is public,
 * so callers can replace it after construction.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Holds a JSONObject, optionally parsed from a string.
 */
public class JsonHolder {

    public JSONObject json;

    @Override
    public String toString() {
        // A null json gives a fixed fallback string instead of throwing.
        return json == null ? decrypt_string.decrypt(new int[]{29714}) : json.toString();
    }

    public String getNestedText() {
        // Falls back to a fixed string when json is null or the nested object is missing;
        // otherwise optString returns an empty string for a missing inner key.
        final JSONObject nested = json == null ? null : json.optJSONObject(decrypt_string.decrypt(new int[]{14120, 88, 77, 90, 78, 71, 90, 69, 73, 70, 75, 77, 119, 66, 91}));
        return nested != null ? nested.optString(decrypt_string.decrypt(new int[]{12779, 158, 153, 135})) : decrypt_string.decrypt(new int[]{32777});
    }

    public static JsonHolder parse(String text) {
        // Null or empty text returns null, as does text that is not a valid JSON object.
        if (TextUtils.isEmpty(text))
            return null;

        try {
            return wrap(new JSONObject(text));
        } catch (JSONException e) {
            // Invalid JSON yields null
            return null;
        }
    }

    public static JsonHolder wrap(JSONObject json) {
        final JsonHolder holder = new JsonHolder();
        holder.json = json;
        return holder;
    }

    public JsonHolder() {
    }
}
