package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.component.adexpress.core.config.SdkConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

/**
 * The SDK's limits for express rendering: the web view pool keeps its own default sizes, the
 * template store keeps as many templates as the settings' template cache limit.
 */
public class ExpressConfigImpl implements SdkConfig {
    @Override
    public int getMaxReadyViews() {
        return 10;
    }

    @Override
    public int getMaxRecycledViews() {
        return 10;
    }

    @Override
    public int getMaxTemplateCount() {
        return AdSdkContext.getSettings().getTemplateCacheMax();
    }
}
