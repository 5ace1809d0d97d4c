/*
 * Pairs a NetCallback with a name, an optional in-memory buffer and an optional response cache,
 * and lets callers insist that the buffer exists before using it.
 */
package com.efs.sdk.net.model.fetch;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;

public final class StreamHolder {
    public ByteArrayOutputStream buffer;
    public final NetCallback callback;
    private final String name;
    public ResponseCache responseCache;

    public StreamHolder(NetCallback netCallback, String name) {
        this.callback = netCallback;
        this.name = name;
    }

    public final boolean hasBuffer() {
        return this.buffer != null;
    }

    /**
     * Throws IllegalStateException when no buffer has been assigned; the check never creates one.
     */
    public final void checkBuffer() {
        if (!hasBuffer()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{55817, 71, 102, 41, 107, 102, 109, 112, 41, 111, 102, 124, 103, 109, 50, 41, 97, 104, 122, 41, 106, 123, 108, 104, 125, 108, 75, 102, 109, 112, 90, 96, 103, 98, 41, 107, 108, 108, 103, 41, 106, 104, 101, 101, 108, 109, 54}));
        }
    }
}
