package com.vivo.mobilead.util;

import java.util.UUID;

/**
 * Small helpers shared by the SDK's tasks.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** A new id that ties together the reports of one download or click (32 hex digits). */
    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
