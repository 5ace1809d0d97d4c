package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import org.json.JSONObject;

/**
 * What the host app configured the SDK with beside SdkManager's switches: its data string, the
 * user id, a device id it supplies, a script URL, a config value and the default config text; the
 * SDK reads these into its requests and reports.
 */
public final class DefaultConfigProvider {

    private static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();

    private volatile String appData;
    private volatile String userId;
    private volatile String deviceId;
    private volatile String scriptUrl;
    private volatile String configValue;
    private volatile String defaultConfig;
    private volatile JSONObject config = new JSONObject();

    private DefaultConfigProvider() {
    }

    public static DefaultConfigProvider getInstance() {
        return INSTANCE;
    }

    /** Logs an event that has no ad of its own. */
    public static void sendEvent(String eventName, JSONObject data) {
        EventLogger.logEvent(null, "sdk", eventName, data);
    }

    public String getAppId() {
        return SdkManager.getInstance().getAppId();
    }

    public String getAppName() {
        return SdkManager.getInstance().getAppName();
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getScriptUrl() {
        return scriptUrl;
    }

    public void setScriptUrl(String scriptUrl) {
        this.scriptUrl = scriptUrl;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getDefaultConfig() {
        return defaultConfig;
    }

    public void setDefaultConfig(String defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        if (config != null) {
            this.config = config;
        }
    }
}
