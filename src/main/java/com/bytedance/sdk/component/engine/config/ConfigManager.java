/*
 * Holds a named set of service configurations read from a JSON object and picks which of them
 * apply to a request. The constructor takes the object's first key as the name and reads a
 * version, a deferred flag and, unless deferred, the config array into an id-keyed map. When
 * deferred, the raw JSON is kept and getConfig or getDefaultConfig parse it when they are called.
 * The filter methods walk a ServiceConfig's request items, look each key up through getConfig, and
 * keep those whose condition is true; matchCondition evaluates that condition against a context
 * merged with the caller's params.
 */
package com.bytedance.sdk.component.engine.config;

import android.text.TextUtils;

import com.bytedance.adsdk.extract.path.JsonPathCompiler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private String name;
    private String version;
    /**
     * When true, configs stay unparsed in jsonObject until a lookup needs them; optBoolean gives
     * false when the key is absent.
     */
    private boolean deferred=false;
    private JSONObject jsonObject;
    /**
     * Service configs keyed by their id; a later config with the same id replaces an earlier one.
     */
    private final Map<String, ServiceConfig> configs = new HashMap<>();
    private ServiceConfig defaultConfig;

    public ConfigManager(JSONObject configObj) {
        // The name is the first key returned by the object's iterator, and its value must be the
        // JSON object holding the remaining settings.
        this.name = (String) configObj.keys().next();
        JSONObject json = configObj.optJSONObject(this.name);
        String keyVersion = decrypt_string.decrypt(new int[]{14463, 9, 26, 13, 12, 22, 16, 17});
        this.version = json.optString(keyVersion);
        String keyDeferred = decrypt_string.decrypt(new int[]{34312, 100, 105, 114, 113, 68, 103, 105, 108});
        this.deferred = json.optBoolean(keyDeferred);
        if (!this.deferred) {
            parseConfigs(json);
        } else {
            this.jsonObject = json;
        }
    }

    /**
     * Adds each entry of the array under keyConfigs to the map and marks as default the config
     * whose id equals the string under keyDefault; if several configs share that id, the last one
     * parsed wins.
     */
    private void parseConfigs(JSONObject json) {
        String keyConfigs = decrypt_string.decrypt(new int[]{16134, 99, 112, 99, 104, 114, 117});
        JSONArray configArray = json.optJSONArray(keyConfigs);
        for (int i = 0; i < configArray.length(); i++) {
            JSONObject configObj = configArray.optJSONObject(i);
            ServiceConfig serviceConfig = new ServiceConfig(configObj);
            configs.put(serviceConfig.getId(), serviceConfig);
            String keyDefault = decrypt_string.decrypt(new int[]{35526, 171, 167, 175, 168});
            String defaultId = json.optString(keyDefault);
            if (serviceConfig.getId().equals(defaultId)) {
                this.defaultConfig = serviceConfig;
            }
        }
    }

    /**
     * Returns null when no config has that id.
     */
    public ServiceConfig getConfig(String key) {
        if (deferred) {
            parseConfigs(jsonObject);
        }
        return configs.get(key);
    }

    public ServiceConfig getDefaultConfig() {
        if (deferred) {
            parseConfigs(jsonObject);
        }
        return this.defaultConfig;
    }

    public String getName() {
        return this.name;
    }

    public List<ServiceConfig> filterPreRequests(ServiceConfig config, JSONObject context, Map<String, Object> mapParams) {
        return filterRequests(context, mapParams, config.getPreRequests());
    }

    public List<ServiceConfig> filterPostRequests(ServiceConfig config, JSONObject context, Map<String, Object> mapParams) {
        return filterRequests(context, mapParams, config.getPostRequests());
    }

    /**
     * Keeps item order. Null items and items whose key names no known config are skipped, so the
     * result can be shorter than the item list; an item with an empty condition is always kept.
     */
    private List<ServiceConfig> filterRequests(JSONObject context, Map<String, Object> mapParams, List<ServiceConfig.RequestItem> configs) {
        List<ServiceConfig> result = new ArrayList<>();
        if (configs.isEmpty()) {
            return result;
        }

        for (ServiceConfig.RequestItem item : configs) {
            if (item == null) {
                continue;
            }
            String key = item.getKey();
            ServiceConfig config = getConfig(key);
            if (config == null) {
                continue;
            }
            String condition = item.getValue();
            if (matchCondition(condition, context, mapParams)) {
                result.add(config);
            }
        }

        return result;
    }

    // Merges the params into the context and evaluates the wrapped condition expression against it
    private static boolean matchCondition(String condition, JSONObject context, Map<String, Object> mapParams) {
        // An empty condition or absent params counts as a match.
        if (TextUtils.isEmpty(condition) || mapParams == null) {
            return true;
        }

        try {
            for (Map.Entry<String, Object> entry : mapParams.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // The params are written into the caller's context object, so it keeps them after
                // this call and later conditions see them too.
                context.put(key, entry.getValue());
            }

        } catch (Throwable e) {
            // If writing into the context throws, the condition is treated as false.
            return false;
        }

        try {
            String p0 = decrypt_string.decrypt(new int[]{26219, 79, 16});
            if (!condition.startsWith(p0)) {
                return false;
            }

            String p1 = decrypt_string.decrypt(new int[]{56786, 175});
            if (condition.endsWith(p1)) {
                // Drops the first two characters and the last one, leaving the inner expression.
                // The result matches only when its text equals "true" ignoring case, so any other
                // value, or a null value whose toString throws, gives false.
                String rex = condition.substring(2, condition.length() - 1);
                Object v = JsonPathCompiler.parse(rex).evaluate(context);
                String vs = v.toString();
                return Boolean.parseBoolean(vs);
            }

        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Works on the primary request items, checking each condition before looking up the config
     * named by the item's key.
     */
    public List<ServiceConfig> filterConfigs(ServiceConfig config, JSONObject context, Map<String, Object> mapParams) {
        List<ServiceConfig.RequestItem> items = config.getPrimaryRequests();
        List<ServiceConfig> result = new ArrayList<>();
        for (ServiceConfig.RequestItem item : items) {
            if (item == null) {
                continue;
            }

            String condition = item.getValue();

            if (!matchCondition(condition, context, mapParams)) {
                continue;
            }

            String id = item.getKey();
            ServiceConfig c = getConfig(id);
            result.add(c);
        }

        return result;
    }
}
