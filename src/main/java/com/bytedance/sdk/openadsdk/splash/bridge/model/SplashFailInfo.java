package com.bytedance.sdk.openadsdk.splash.bridge.model;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * Why a splash ad failed to load or render: the error code at index 0 of the bridge's values and
 * the message at index 1.
 */
public class SplashFailInfo {

    private final Bridge error;

    public SplashFailInfo(Bridge error) {
        this.error = error;
    }

    public int getCode() {
        return error == null || error.values() == null ? 0 : error.values().intValue(0);
    }

    public String getMessage() {
        return error == null || error.values() == null ? null : error.values().objectValue(1, String.class);
    }
}
