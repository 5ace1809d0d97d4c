/*
 * Specializes SocketResponder with a fixed one-second wait between polls, a completion check that
 * fails only once the cache file is cached, and a flush that just flushes the stream.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.OutputStream;

class FlushingTask extends SocketResponder {
    FlushingTask(CacheFile cacheFile, String str) {
        super(cacheFile, str);
    }

    @Override
    protected void backoff() throws CacheException {
        try {
            // A fixed delay that ignores how many polls have already stalled.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            throw new CacheException(decrypt_string.decrypt(new int[]{908, 201, 254, 254, 227, 254, 172, 251, 237, 229, 248, 229,
                226, 235, 172, 239, 237, 239, 228, 233}), e);
        }
    }

    @Override
    protected void checkComplete() throws CacheException {
        // While the file is not cached this never throws, so stalls alone never end the wait; once
        // cached it throws, with a second message carried as the cause.
        if (this.cacheFile.isCached()) {
            throw new CacheException(decrypt_string.decrypt(new int[]{15772, 248, 243, 235, 242, 240, 243, 253, 248, 188, 249, 238,
                238, 243, 238, 188, 235, 244, 249, 242, 188, 255, 244, 249, 255, 247, 216, 243, 235, 242, 240, 243,
                253, 248, 217, 238, 238, 243, 238}), new Throwable(decrypt_string.decrypt(new int[]{39010, 42, 22, 22, 18, 48, 3, 12, 5, 7, 48, 7, 17, 23, 14, 22,
                50, 16, 13, 26, 27, 33, 3, 1, 10, 7})));
        }
    }

    @Override
    protected void flushOutput(OutputStream outputStream) throws IOException {
        outputStream.flush();
    }
}
