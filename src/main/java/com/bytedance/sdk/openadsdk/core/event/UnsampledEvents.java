package com.bytedance.sdk.openadsdk.core.event;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Event keys that are always reported whatever sample rate the settings give them (AdSampler).
 * Nothing is exempt until a key is added.
 */
public class UnsampledEvents {
    public static final Set<String> keys = new CopyOnWriteArraySet<>();

    private UnsampledEvents() {
    }
}
