package com.bytedance.sdk.component.ci.hash;

import java.io.Closeable;

public class IoUtils {

    /** Closes c when it is not null, ignoring any error. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        close(c);
    }
}
