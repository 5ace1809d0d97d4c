package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The custom tags the SDK attaches to crash reports; callers add to the shared map. */
public class CustomInfoProvider {
    private static final CustomInfoProvider INSTANCE = new CustomInfoProvider();

    private final Map<String, String> customInfo = new ConcurrentHashMap<>();

    private CustomInfoProvider() {
    }

    public static CustomInfoProvider getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }
}
