package com.valtevio.rhsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The developer parameters of the SDK (key=value pairs read from the params asset).
 */
public class SDKParams {
    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs == null ? new HashMap<String, String>() : new HashMap<>(configs);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * The value as an int; 0 when the key is missing or the value is not a number.
     */
    public int getInt(String key) {
        String value = configs.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True for "true" (any case) or "1"; false otherwise, and when the key is missing.
     */
    public boolean getBoolean(String key) {
        String value = configs.get(key);
        if (value == null) {
            return false;
        }
        value = value.trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    @Override
    public String toString() {
        return "SDKParams" + configs.keySet();
    }
}
