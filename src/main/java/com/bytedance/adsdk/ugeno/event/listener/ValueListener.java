package com.bytedance.adsdk.ugeno.event.listener;

/**
 * Told a value that a template event published.
 */
public interface ValueListener {
    void onValueChanged(String value);
}
