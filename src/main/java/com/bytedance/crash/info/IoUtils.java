package com.bytedance.crash.info;

import java.io.Closeable;

/**
 * Closes streams and readers, ignoring null and close failures.
 */
public class IoUtils {
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
