package com.qq.e.comm.plugin.config3;

import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config that came with the latest ad responses. Each parsed response binds its config here,
 * per ad type and per experiment id; reads take a response's config, or the latest one when none
 * is given. A value is read by its numeric key from the config's payload.
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final Map<AdType, ResponseWrapper> byType = new ConcurrentHashMap<>();
    private final Map<Integer, ResponseWrapper> byExperiment = new ConcurrentHashMap<>();
    private volatile ResponseWrapper latest;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Keeps a response's config as the latest, and as the one for its ad type and experiment. */
    public void bindConfig(ResponseWrapper config, AdType adType) {
        if (config == null) {
            return;
        }
        latest = config;
        if (adType != null) {
            byType.put(adType, config);
        }
        JSONObject payload = config.payload;
        int expId = payload == null ? 0 : payload.optInt("exp_id", 0);
        if (expId > 0) {
            byExperiment.put(expId, config);
        }
    }

    public ResponseWrapper getConfig() {
        return latest;
    }

    public ResponseWrapper getConfig(int expId) {
        ResponseWrapper config = byExperiment.get(expId);
        return config != null ? config : latest;
    }

    public ResponseWrapper getConfig(AdType adType) {
        ResponseWrapper config = adType == null ? null : byType.get(adType);
        return config != null ? config : latest;
    }

    public ResponseWrapper getResponseWrapper() {
        return latest;
    }

    public ResponseWrapper getResponse() {
        return latest;
    }

    public int getInt(String key, int defaultValue) {
        return getInt(latest, key, defaultValue);
    }

    /** The value under key in the config's payload; the default when absent or not a number. */
    public int getInt(ResponseWrapper config, String key, int defaultValue) {
        JSONObject payload = config == null ? null : config.payload;
        if (payload == null || key == null || !payload.has(key)) {
            return defaultValue;
        }
        return payload.optInt(key, defaultValue);
    }

    /** Like getInt, but the latest config answers when the given one lacks the key. */
    public int resolveInt(ResponseWrapper config, String key, int defaultValue) {
        int value = getInt(config, key, Integer.MIN_VALUE);
        return value != Integer.MIN_VALUE ? value : getInt(latest, key, defaultValue);
    }

    public String getString(ResponseWrapper config, String key, String defaultValue) {
        JSONObject payload = config == null ? null : config.payload;
        if (payload == null || key == null || !payload.has(key)) {
            return defaultValue;
        }
        return payload.optString(key, defaultValue);
    }
}
