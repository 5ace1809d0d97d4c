package com.vivo.mobilead.util;

import java.util.UUID;

/** Ids of ad requests. */
public final class IdHelper {

    private IdHelper() {
    }

    /** A new request id (32 hex characters). */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new request token. */
    public static String generateToken() {
        return UUID.randomUUID().toString();
    }
}
