package com.bytedance.sdk.component.adexpress.core.config;

/** Limits the host SDK sets for express rendering. */
public interface SdkConfig {
    /** How many preloaded web views the pool keeps. */
    int getMaxReadyViews();

    /** How many used web views the pool keeps for reuse. */
    int getMaxRecycledViews();
}
