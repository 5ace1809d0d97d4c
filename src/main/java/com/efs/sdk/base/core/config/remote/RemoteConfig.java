package com.efs.sdk.base.core.config.remote;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Config that the report server hands out: its version, the upload limits and the upload host. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    public final ConfigInfo configInfo = new ConfigInfo();
    private final Map<String, String> limitMap = new ConcurrentHashMap<>();

    public static final class ConfigInfo {
        public volatile int mConfigVersion;
    }

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Size limits by limiter key, in bytes, as the server sent them. */
    public Map<String, String> getLimitMap() {
        return limitMap;
    }

    public void setConfigVersion(int version) {
        configInfo.mConfigVersion = version;
    }

    /**
     * The senders name this for what they pass on as the request base: the upload host of the
     * current config (the settings' host; https unless plain http is asked for).
     */
    public String getConfigVersion(boolean plainHttp) {
        String host = ControllerCenter.getGlobalEnvStruct().getUploadHost();
        if (plainHttp && host.startsWith("https://")) {
            return "http://" + host.substring(8);
        }
        return host;
    }
}
