package com.bytedance.sdk.openadsdk.core.settings;

/** The host's switch for the SDK's event tallies (registered with AutoService); without one, tallies are kept. */
public interface EventCountSettings {
    boolean isEnabled();
}
