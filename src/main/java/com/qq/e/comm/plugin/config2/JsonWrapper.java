/*
 * Thin JsonHolder subclass for flat key-value JSON. optValue reads a top-level key, and put writes
 * one through putOpt, logging a JSONException instead of throwing it. toString wraps the JSON text
 * between two fixed strings.
 */
package com.qq.e.comm.plugin.config2;

import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;

class JsonWrapper extends JsonHolder {

    JsonWrapper() {
        super();
    }

    JsonWrapper(String jsonString) {
        super(jsonString);
    }

    /**
     * Returns null when the key is absent.
     */
    Object optValue(String key) {
        return this.json.opt(key);
    }

    void put(String key, Object value) {
        try {
            this.json.putOpt(key, value);
        } catch (JSONException e) {
            GDTLogger.d(com.common.decrypt_string.decrypt(new int[]{37296, 245, 200, 211, 213, 192, 196, 217, 223, 222, 144, 199, 216, 217, 220, 213, 144, 197, 192, 212, 209, 196, 213, 144, 195, 213, 196, 196, 217, 222, 215}));
        }
    }

    @Override
    public String toString() {
        return com.common.decrypt_string.decrypt(new int[]{2872, 127, 124, 108, 107, 124, 115, 107, 93, 76, 76, 81, 86, 95, 99}) + this.json.toString() + com.common.decrypt_string.decrypt(new int[]{34057, 84});
    }
}
