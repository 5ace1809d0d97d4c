package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closing streams without caring whether closing fails.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes each non-null closeable, ignoring what closing throws. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
