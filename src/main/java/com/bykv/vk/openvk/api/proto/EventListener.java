package com.bykv.vk.openvk.api.proto;

/**
 * Hears events the SDK reports across the plug-in boundary; may answer with values.
 */
public interface EventListener {
    ValueSet onEvent(int type, Result event);
}
