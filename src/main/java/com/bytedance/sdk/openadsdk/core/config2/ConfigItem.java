package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * One configured entry. The original JSON is kept so that SessionKeys.writeTo emits it unchanged.
 */
public class ConfigItem {
    private JSONObject raw;
    private int type;
    private String name;
    private String path;
    private boolean selected;


    public ConfigItem(JSONObject o) {
        if (o != null) {
            this.raw = o;
            // A missing type gives 0 and missing strings give empty text. With null input, raw,
            // name and path stay null.
            this.type = o.optInt(decrypt_string.decrypt(new int[]{63300, 32, 45, 37, 40, 43, 35, 27, 48, 61, 52, 33}));
            this.name = o.optString(decrypt_string.decrypt(new int[]{25686, 34, 51, 59, 38, 58, 55, 34, 51, 9, 35, 36, 58}));
            this.path = o.optString(decrypt_string.decrypt(new int[]{56921, 45, 60, 52, 41, 53, 56, 45, 60, 6, 52, 61, 108}));
        }
        // Runs even for null input, passing null path and name.
        DynamicTemplate dt = new DynamicTemplate();
        dt.setPath(getPath());
        dt.setName(getName());
    }


    public JSONObject getJson() {
        return raw;
    }

    public JSONObject getJsonData() {
        return raw;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The entry's extra settings object (null when it has none). */
    public JSONObject getExtra() {
        return raw == null ? null : raw.optJSONObject("extra");
    }

    /** A used entry was already granted once; it is the selected flag. */
    public boolean isUsed() {
        return selected;
    }

    public void setUsed(boolean used) {
        this.selected = used;
    }

    /** The entry's template: its name is the template id and its path the template URL (see the constructor). */
    public String getTemplateId() {
        return name;
    }

    public String getTemplateUrl() {
        return path;
    }
}
