package com.vivo.mobilead.antifraud.util;

import java.io.Closeable;

/**
 * Stream helpers of the anti-fraud module.
 */
public final class HexEncoder {

    private HexEncoder() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
