package com.bytedance.sdk.openadsdk.model.init.config;

/** The host's init settings that the SDK's debug check reads. */
public interface InitConfig {
    /** Whether the host asked for the integration self-check at init. */
    boolean isDebugCheckEnabled();
}
