package com.bytedance.sdk.openadsdk.module.market.api;

import java.util.Map;

/** The host's app-market module: acts on a market jump (action 100: before the market opens) and may change its parameters. */
public interface MarketModule {
    void invoke(int action, Map<String, Object> params);
}
