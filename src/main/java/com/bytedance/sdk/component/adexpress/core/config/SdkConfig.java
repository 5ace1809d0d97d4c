package com.bytedance.sdk.component.adexpress.core.config;

import com.bytedance.sdk.component.download.cache.GetLoader;

/** Limits the host SDK sets for express rendering. */
public interface SdkConfig {
    /** How many preloaded web views the pool keeps. */
    int getMaxReadyViews();

    /** How many used web views the pool keeps for reuse. */
    int getMaxRecycledViews();

    /** How many templates the template store keeps; 0 or less means the default (100). */
    default int getMaxTemplateCount() {
        return 0;
    }

    /** The template version (default url) used when a template names none. */
    default String getVersion() {
        return null;
    }

    /** A GET request for template configs. */
    default GetLoader getRequest() {
        return DatabaseManager.getInstance().getNetClient().newGetLoader();
    }
}
