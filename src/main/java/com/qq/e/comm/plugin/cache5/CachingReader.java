/*
 * Serves reads from a cache file that is still being written by polling until the requested byte
 * range is present, then reading it. Each poll sleeps for a delay that grows with the retry count,
 * flushes the caller's stream once per read, and checks whether the file grew. The check throws
 * CacheException after five stalled checks, or at a stall once the file is cached. Waiting also
 * ends when the file is complete, when cancel runs on another thread, or when putStatus has marked
 * the response's lastModified value. Subclasses decide what flushing does.
 */
package com.qq.e.comm.plugin.cache5;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

abstract class CachingReader {
    /**
     * volatile because cancel runs on another thread and the read loop must see the change at its
     * next condition check.
     */
    private volatile boolean cancelled;
    /**
     * Limits flushOutput to one call per read; read clears it after waiting so the next read can
     * flush again.
     */
    private boolean flushed;
    private final CacheFile source;
    /**
     * A missing key allows fetching, and putStatus only ever stores FALSE.
     */
    private ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();
    /**
     * Rises only on stalled checks and returns to 0 only when checkComplete throws, so stalls add
     * up across reads.
     */
    private AtomicInteger retryCount;

    protected abstract void flushOutput(OutputStream outputStream) throws IOException;

    CachingReader(CacheFile cacheFile) {
        this.source = cacheFile;
        this.retryCount = new AtomicInteger(0);
    }

    private boolean canContinue(long j, int i, ResponseHeader responseHeader) throws IOException {
        // For example, offset 1000 and length 500 keep the loop waiting until getFileLength
        // reaches 1500.
        return (this.source.isComplete() || this.source.getFileLength() >= ((long) i) + j || this.cancelled || !shouldFetch(responseHeader)) ? false : true;
    }

    private boolean shouldFetch(ResponseHeader responseHeader) {
        // ConcurrentHashMap rejects null keys, so lastModified must be non-null here.
        Boolean bool = this.statusMap.get(responseHeader.lastModified);
        SdkLogger.log(decrypt_string.decrypt(new int[]{12880, 6, 57, 52, 53, 63, 19, 49, 51, 56, 53}), decrypt_string.decrypt(new int[]{19093, 252, 230, 195, 252, 241, 240, 250, 195, 252, 240, 226, 217, 252, 227,
            252, 251, 242, 168}) + bool);
        return bool == null || bool.booleanValue();
    }

    public int read(byte[] bArr, long j, int i, OutputStream outputStream, ResponseHeader responseHeader) throws CacheException, IOException {
        HttpUtil.checkRange(bArr, j, i);
        // Waits until the requested range is available in the cache file
        while (canContinue(j, i, responseHeader)) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{58574, 152, 167, 170, 171, 161, 141, 175, 173, 166, 171, 145, 185, 175, 167,
                186, 238, 168, 161, 188, 238, 173, 175, 173, 166, 171, 238, 175, 184, 175, 167, 162, 175, 172, 162,
                171, 226, 238, 175, 184, 175, 167, 162, 175, 172, 162, 171, 244, 238}) + this.source.getFileLength() + decrypt_string.decrypt(new int[]{42437, 233, 229, 170, 163, 163, 182, 160, 177, 229, 238, 229, 169, 160,
                171, 162, 177, 173, 255, 229}) + (j + i), new Object[0]);
            // The sleep comes before the flush and growth check, so even the first pass waits at
            // least 300 ms.
            backoff();
            if (!this.flushed) {
                flushOutput(outputStream);
                this.flushed = true;
            }
            checkComplete();
        }
        this.flushed = false;
        SdkLogger.log(decrypt_string.decrypt(new int[]{46275, 149, 170, 167, 166, 172, 128, 162, 160, 171, 166, 156, 177, 166, 162,
            167, 227, 167, 162, 183, 162, 227, 165, 177, 172, 174, 227, 165, 170, 175, 166, 227, 160, 162, 160, 171,
            166, 84943, 227, 172, 165, 165, 176, 166, 183, 249}) + j + decrypt_string.decrypt(new int[]{56426, 74598, 6, 15, 4, 13, 30, 2, 80}) + i, new Object[0]);
        // Also reached when waiting ended through cancel or a FALSE status, not only when the
        // range is present.
        return this.source.readAt(bArr, j, i);
    }

    protected void checkComplete() throws CacheException {
        try {
            // Growth returns at once without touching the counter; otherwise stalls 1 to 4 return
            // while the file is not cached, and the fifth stall, or any stall once cached, falls
            // through.
            if (this.source.checkGrowth() || this.retryCount.incrementAndGet() < 5 && !this.source.isCached()) {
                return;
            }
            // Reset before throwing so a later read starts again from the shortest delay.
            this.retryCount.set(0);
            throw new CacheException(decrypt_string.decrypt(new int[]{43361, 36, 19, 19, 14, 19, 65, 19, 4, 0, 5, 8, 15, 6, 65, 5, 14, 22, 15,
                    13, 14, 0, 5, 8, 15, 6, 65, 7, 8, 13, 4, 65}));
        } catch (IOException e) {
            throw new CacheException(decrypt_string.decrypt(new int[]{52261, 96, 87, 87, 74, 87, 5, 87, 64, 68, 65, 76, 75, 66, 5, 65, 74, 82,
                75, 73, 74, 68, 65, 76, 75, 66, 5, 67, 76, 73, 64, 5, 108, 106, 96, 93, 70, 64, 85, 81, 76, 74, 75, 5}), e);
        }
    }

    void putStatus(String str) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{61042, 36, 27, 22, 23, 29, 49, 19, 17, 26, 23}), decrypt_string.decrypt(new int[]{48736, 19, 20, 15, 16, 50, 5, 1, 4, 35, 1, 3, 8, 5, 93}) + str);
        // Any waiting read whose header carries this lastModified stops at its next check.
        this.statusMap.put(str, Boolean.FALSE);
    }

    void cancel() {
        try {
            this.cancelled = true;
            // The flag is set before close, so a waiting read exits even if close fails; that
            // failure is only logged.
            this.source.close();
        } catch (CacheException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{53097, 63, 0, 13, 12, 6, 42, 8, 10, 1, 12, 54, 57, 27, 6, 17, 16, 42, 8, 10,
                1, 12, 73, 12, 27, 27, 6, 27}), e);
        }
    }

    protected void backoff() throws CacheException {
        try {
            // Delay is (retryCount + 1) × 300 ms: 300 ms with no stalls, 1500 ms after four.
            Thread.sleep((this.retryCount.get() + 1) * 300);
        } catch (InterruptedException e) {
            throw new CacheException(decrypt_string.decrypt(new int[]{29098, 239, 216, 216, 197, 216, 138, 221, 203, 195, 222, 195, 196,
                205, 138, 201, 203, 201, 194, 207}), e);
        }
    }
}
