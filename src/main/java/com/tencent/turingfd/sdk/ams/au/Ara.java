package com.tencent.turingfd.sdk.ams.au;

import java.io.Closeable;

/**
 * Stream helpers of the SDK.
 */
public final class Ara {
    private Ara() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }
}
