package com.bytedance.sdk.openadsdk.core.service;

import com.bytedance.sdk.component.model.CacheEntry;

/** A host plugin (through ats.AutoService) told of every stats event the SDK queues. */
public interface StatsEventListener {
    void onEvent(String type, CacheEntry entry);
}
