/*
 * Converts template descriptions between JSON and template nodes. The parse methods read a name, a
 * type and a list of resources, each with a name, URL and integer type. toJsonString() writes the
 * same keys back. The copy constructor adopts an existing node's fields. isValid() gates both
 * directions, so a template missing its name or type never comes out of parse() and serializes to
 * null.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.x;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Template data counts as valid only when both its type (version) and its name are non-empty.
 */
public class TemplateData extends com.bytedance.sdk.component.adexpress.model.TemplateNode {
    @Override
    public boolean isValid() {
        // Validity depends only on name and type. The resource list may be empty or null.
        return (TextUtils.isEmpty(getType()) || TextUtils.isEmpty(getName())) ? false : true;
    }

    public static TemplateData parse(String json) {
        // A null or empty string returns null before any JSON parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON is caught, its trace is printed, and null is returned instead of
            // throwing.
            return parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for null input, or when the parsed fields fail isValid().
     */
    public static TemplateData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        TemplateData templateData = new TemplateData();
        // Name and type are read under the keys toJsonString() writes them back with.
        templateData.setName(json.optString(decrypt_string.decrypt(new int[]{64296, 70, 73, 69, 77})));
        templateData.setType(json.optString(decrypt_string.decrypt(new int[]{1804, 122, 105, 126, 127, 101, 99, 98})));
        // The resource array is optional. When it is missing or empty, the template still gets an
        // empty list rather than null.
        JSONArray resourceArray = json.optJSONArray(decrypt_string.decrypt(new int[]{22967, 197, 210, 196, 216, 194, 197, 212, 210, 196}));
        ArrayList resources = new ArrayList();
        if (resourceArray != null && resourceArray.length() > 0) {
            for (int i = 0; i < resourceArray.length(); i++) {
                JSONObject resourceJson = resourceArray.optJSONObject(i);
                // Array entries that are not JSON objects are skipped without error.
                if (resourceJson != null) {
                    com.bytedance.sdk.component.adexpress.model.TemplateNode.Resource resource = new com.bytedance.sdk.component.adexpress.model.TemplateNode.Resource();
                    resource.setName(resourceJson.optString(decrypt_string.decrypt(new int[]{39843, 214, 209, 207})));
                    resource.setUrl(resourceJson.optString(decrypt_string.decrypt(new int[]{4649, 68, 77, 28})));
                    // The resource type is read as an int, so a missing or non-numeric value
                    // becomes 0.
                    resource.setType(resourceJson.optInt(decrypt_string.decrypt(new int[]{29834, 230, 239, 252, 239, 230})));
                    resources.add(resource);
                }
            }
        }
        templateData.setResources(resources);
        // Resources are attached before the check, but an invalid result is discarded as a whole.
        if (templateData.isValid()) {
            return templateData;
        }
        return null;
    }

    public TemplateData() {
    }

    public TemplateData(com.bytedance.sdk.component.adexpress.model.TemplateNode templateNode) {
        // A null node leaves every field unset, so isValid() on the result is false.
        if (templateNode != null) {
            setName(templateNode.getName());
            setType(templateNode.getType());
            setResources(templateNode.getResources());
        }
    }

    @Override
    public String toJsonString() {
        // An invalid template serializes to null, not to a partial JSON string.
        if (isValid()) {
            try {
                JSONObject json = new JSONObject();
                json.putOpt(decrypt_string.decrypt(new int[]{43871, 49, 62, 50, 58}), getName());
                json.putOpt(decrypt_string.decrypt(new int[]{31775, 105, 122, 109, 108, 118, 112, 113}), getType());
                JSONArray resourceArray = new JSONArray();
                // A null resource list still yields an empty array under the resources key.
                if (getResources() != null) {
                    for (com.bytedance.sdk.component.adexpress.model.TemplateNode.Resource resource : getResources()) {
                        // Null entries in the list are left out of the output.
                        if (resource != null) {
                            JSONObject resourceJson = new JSONObject();
                            resourceJson.putOpt(decrypt_string.decrypt(new int[]{46608, 101, 98, 124}), resource.getName());
                            resourceJson.putOpt(decrypt_string.decrypt(new int[]{42654, 243, 250, 171}), resource.getUrl());
                            resourceJson.putOpt(decrypt_string.decrypt(new int[]{33985, 173, 164, 183, 164, 173}), resource.getType());
                            resourceArray.put(resourceJson);
                        }
                    }
                }
                json.putOpt(decrypt_string.decrypt(new int[]{12640, 18, 5, 19, 15, 21, 18, 3, 5, 19}), resourceArray);
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
