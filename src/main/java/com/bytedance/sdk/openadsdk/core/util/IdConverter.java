package com.bytedance.sdk.openadsdk.core.util;

/** Converts an information id of the live-stream plugin to the SDK's own id; both use the same numbers. */
public final class IdConverter {
    private IdConverter() {
    }

    public static int convert(Integer id) {
        return id == null ? 0 : id;
    }
}
