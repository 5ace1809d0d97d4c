package com.bytedance.sdk.openadsdk.bridge;

import java.lang.reflect.Method;

/**
 * A bridge to a host object: methods registered by id, called on the target with arguments.
 */
public interface BridgeInvoker {
    <T> T call(int methodId, Object... args);

    void registerMethod(int methodId, Method method);

    void setTarget(Object target);
}
