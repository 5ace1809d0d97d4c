package com.bytedance.init.runtime;

import com.bytedance.init.InitConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload header: the host's common params plus its device and user ids.
 */
public class HeaderInfo {
    private final InitConfig config;

    public HeaderInfo(InitConfig config) {
        this.config = config;
    }

    public Map<String, Object> getParams() {
        return config == null ? null : config.getCommonParams();
    }

    public Map<String, Object> collectHeaders() {
        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> params = getParams();
        if (params != null) {
            headers.putAll(params);
        }
        if (config != null) {
            if (config.getDeviceId() != null) headers.put("device_id", config.getDeviceId());
            if (config.getUserId() != null) headers.put("user_id", config.getUserId());
        }
        return headers;
    }
}
