package com.qq.e.comm.plugin.config2;

import org.json.JSONObject;

/** The device-specific config values; update replaces them all (null empties the layer). */
class DeviceCache {
    private volatile JSONObject json = new JSONObject();

    void update(JSONObject values) {
        json = values == null ? new JSONObject() : values;
    }

    Object get(String key) {
        return key == null ? null : json.opt(key);
    }
}
