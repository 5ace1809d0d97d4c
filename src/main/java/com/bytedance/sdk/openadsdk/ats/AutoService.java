package com.bytedance.sdk.openadsdk.ats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's service registry: implementations registered by their service interface, looked up
 * by the code that needs them. An unregistered service is null, and callers go on without it.
 */
public final class AutoService {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private AutoService() {
    }

    public static <T> void register(Class<T> type, T impl) {
        if (type == null) {
            return;
        }
        if (impl == null) {
            services.remove(type);
        } else {
            services.put(type, impl);
        }
    }

    public static <T> T getService(Class<T> type) {
        Object impl = type == null ? null : services.get(type);
        return type != null && type.isInstance(impl) ? type.cast(impl) : null;
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }
}
