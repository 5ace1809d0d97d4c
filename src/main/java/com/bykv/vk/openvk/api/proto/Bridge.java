package com.bykv.vk.openvk.api.proto;

/**
 * The boundary between the SDK and its host or plug-ins: numbered calls that take a value set
 * and answer a value of the asked type.
 */
public interface Bridge {
    <T> T call(int type, ValueSet values, Class<T> cls);

    /** What the bridge tells about itself (version and the like). */
    ValueSet values();
}
