package com.bytedance.sdk.openadsdk.core.settings;

import org.json.JSONObject;

/**
 * One named section of the SDK settings (for example the live-stream plugin's), with its own
 * on/off switch under the "enabled" key.
 */
public class SettingsHolder {

    private final JSONObject section;

    public SettingsHolder(JSONObject section) {
        this.section = section == null ? new JSONObject() : section;
    }

    public boolean isEnabled() {
        return section.optInt("enabled", 0) == 1;
    }
}
