/*
 * Downloads one media resource into a local cache file, trying the items of a URL list in turn
 * until one succeeds. run() holds the file cache's claim on the key for the whole attempt, times
 * it and calls the listener at the end. attemptDownload() picks the next item and uses the
 * exception type to decide whether to try another item or stop. download() resumes from the file's
 * current length, returns early when a size cap or the recorded full size is already met, checks
 * the response, then copies the body in 8 KB chunks while reporting progress. Cache-file and fatal
 * errors are kept in volatile fields so the listener can read them after completion.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.file.BaseFileCache;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.InterruptedDownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.NetworkException;
import com.bykv.vk.openvk.component.video.request.response.BaseResponse;
import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

class DownloadTask2 extends BaseRequest {
    /**
     * Byte cap on the cached file. Zero or a negative value turns off both cap checks in
     * download(), since each test requires maxSize > 0.
     */
    private final int maxSize;
    private final Listener listener2;

    /**
     * Written on the thread running the task and read by others through getCacheError(), hence
     * volatile. It stays null unless a CacheFileException ended the URL loop.
     */
    private volatile CacheFile.CacheFileException cacheError;
    /**
     * Set only when download() throws InterruptedDownloadException, for example on a
     * content-length mismatch. The loop then stops without reporting through onError.
     */
    private volatile InterruptedDownloadException fatalError;
    final Object extra;
    /**
     * The task itself serves as the monitor. Threads waiting on it are woken after each written
     * chunk, but only when a strategy (request) is set.
     */
    final Object lock;

    DownloadTask2(Builder builder) {
        super(builder.requestFactory, builder.cacheStore);
        this.maxSize = builder.maxSize;
        this.listener2 = builder.listener;
        this.lock = this;
        this.currentUrl = builder.url;
        this.sourceUrl = builder.fileName;
        this.headers = builder.headers;
        this.urlList = builder.dataSource;
        this.request = builder.strategy;
        this.extra = builder.tag;
    }

    @Override
    public void run() {
        // The acquire/release pair on sourceUrl brackets the whole run. The finally block makes
        // sure release happens even when attemptDownload throws.
        source.acquire(sourceUrl);
        long startTime = SystemClock.elapsedRealtime();
        try {
            attemptDownload();
        } catch (Throwable ignored) {
        } finally {
            // Uses the monotonic clock and covers failed attempts too. A start at 1000 ms and an
            // end at 1450 ms stores 450.
            elapsedMillis.set(SystemClock.elapsedRealtime() - startTime);
            source.release(sourceUrl);
            if (listener2 != null) {
                // Called after release and whether or not the download succeeded, so the error
                // getters already hold the outcome.
                listener2.onComplete(this);
            }
        }
    }

    CacheFile.CacheFileException getCacheError() {
        return cacheError;
    }

    InterruptedDownloadException getFatalError() {
        return fatalError;
    }

    /**
     * Returns true when download(item) returns without throwing. That includes its early returns:
     * cap already reached, file already complete, or a null response.
     */
    private boolean attemptDownload() throws NetworkException {
        while (urlList.hasMore()) {
            ensureNotStarted();
            final UrlList.UrlItem item = urlList.next();
            try {
                download(item);
                return true;
            } catch (DownloadException e) {
                // A DownloadException comes from a rejected response. The item is marked and
                // reported, then the loop moves to the next item.
                item.markDeprioritized();
                onError(isLocal(), currentUrl, e);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    // Only timeouts demote the item; other I/O errors leave it unmarked.
                    item.markDemoted();
                }
                // When isStarted() is true, the error goes unreported and the loop goes straight
                // to the next item.
                if (isStarted()) continue;
                onError(isLocal(), currentUrl, e);
            } catch (CacheFile.CacheFileException e) {
                // Every item writes to the same file from getWriteFile(sourceUrl), so the loop
                // ends here instead of trying the other items.
                cacheError = e;
                onError(isLocal(), currentUrl, e);
                return false;
            } catch (InterruptedDownloadException e) {
                fatalError = e;
                return false;
            } catch (Throwable ignored) {
                return false;
            }
        }
        // Reached once every item has failed with a retryable error, or when the list starts
        // empty.
        return false;
    }

    private void download(UrlList.UrlItem url) throws IOException, CacheFile.CacheFileException, NetworkException, InterruptedDownloadException {
        final File candidate = source.getWriteFile(sourceUrl);
        // The length of the existing file is the resume point. With 300 000 bytes already on disk,
        // the request begins at byte 300 000.
        final long startOffset = candidate.length();
        // The cap was already met by an earlier run, so no request is made.
        if (maxSize > 0 && startOffset >= maxSize) {
            if (ProxyConfig.debug) {
                Log.i(decrypt_string.decrypt(new int[]{55626, 30, 11, 13, 21, 26, 24, 5, 18, 19, 21, 14, 37, 61, 36,
                                38, 37, 43, 46, 30, 43, 57, 33}),
                        decrypt_string.decrypt(new int[]{34918, 8, 9, 70, 8, 3, 5, 3, 21, 21, 7, 20, 31, 70, 18, 9,
                                70, 2, 9, 17, 8, 10, 9, 7, 2, 70, 0, 9, 20, 70}) + sourceUrl
                                + decrypt_string.decrypt(new int[]{58227, 95, 83, 16, 18, 16, 27, 22, 83, 21, 26, 31, 22,
                                83, 0, 26, 9, 22, 73, 83}) + startOffset
                                + decrypt_string.decrypt(new int[]{43060, 24, 20, 89, 85, 76, 14, 20}) + maxSize);
            }
            return;
        }

        final int sourceType = getSourceType();
        final CacheEntry entry = cacheDatabase.query(sourceUrl, sourceType);
        // The database records the full size for this key and source type. A file at least that
        // long is treated as complete.
        if (entry != null && startOffset >= entry.size) {
            if (ProxyConfig.debug) {
                Log.i(decrypt_string.decrypt(new int[]{30141, 233, 252, 250, 226, 237, 239, 242, 229, 228, 226, 249,
                                210, 202, 211, 209, 210, 220, 217, 233, 220, 206, 214}),
                        decrypt_string.decrypt(new int[]{12524, 138, 133, 128, 137, 204, 136, 131, 155, 130, 128,
                                131, 141, 136, 204, 143, 131, 129, 156, 128, 137, 152, 137, 192, 204, 135, 137, 149, 214,
                                204}) + sourceUrl);
            }
            return;
        }

        ensureNotStarted();

        // size tracks the absolute byte position as an int, starting at the resume offset, and is
        // passed to fetch together with the cap.
        int size = (int) startOffset;
        BaseResponse response = fetch(url, size, maxSize, "GET");
        // A null response returns normally, which attemptDownload counts as success.
        if (null == response) {
            return;
        }
        CacheFile cacheFile = null;
        // Cleared once the download has finished, so a failure after that point does not cancel it.
        boolean cancelOnError = true;
        boolean limitReached = false;
        try {
            ensureNotStarted();

            // checkResponse yields an error message or null. Its second argument is true only when
            // no strategy is set and the proxy is enabled.
            final String error = VideoProxyUtils.checkResponse(response, null == request && ProxyConfig.enabled, true);
            if (error != null) {
                throw new DownloadException(error
                        + decrypt_string.decrypt(new int[]{42838, 122, 118, 36, 55, 33, 29, 51, 47, 108, 118})
                        + currentUrl
                        + decrypt_string.decrypt(new int[]{54646, 90, 86, 3, 4, 26, 76, 86}) + url);
            }

            final int contentLength = VideoProxyUtils.getContentLength(response);
            // The body is only appended when no size is recorded or the server's length equals it.
            // Otherwise the bytes on disk and the new body disagree on total length, and the else
            // branch throws.
            if ((entry == null || entry.size == contentLength)) {
                // The entry is created or refreshed from this response, then read back, so total
                // is the recorded full size or 0 when nothing was stored.
                VideoProxyUtils.obtainCacheEntry(response, cacheDatabase, sourceUrl, sourceType);
                final CacheEntry real = cacheDatabase.query(sourceUrl, sourceType);
                final int total = real == null ? 0 : real.size;

                final InputStream stream = response.getInputStream();
                final boolean preload = ProxyConfig.preloadEnabled;
                // The second argument depends only on ProxyConfig.preloadEnabled.
                cacheFile = new CacheFile(candidate, preload ? decrypt_string.decrypt(new int[]{43712, 178, 183, 164})
                        : decrypt_string.decrypt(new int[]{32287, 109, 104}));
                cacheFile.setLength(startOffset);

                if (ProxyConfig.debug) {
                    Log.i(decrypt_string.decrypt(new int[]{55740, 232, 253, 251, 227, 236, 238, 243, 228,
                                    229, 227, 248, 211, 203, 210, 208, 211, 221, 216, 232, 221, 207, 215}),
                            decrypt_string.decrypt(new int[]{58849, 145, 147, 132, 141, 142, 128, 133, 193,
                                    146, 149, 128, 147, 149, 193, 135, 147, 142, 140, 219, 193}) + startOffset);
                }

                final byte[] cache = new byte[8192];
                int length;

                // read() returns -1 at end of stream. A zero-length read writes nothing but still
                // passes the cap check.
                while ((length = stream.read(cache)) >= 0) {
                    ensureNotStarted();

                    if (length > 0) {
                        cacheFile.write(cache, 0, length);
                        size += length;
                        // Waiters are woken per chunk, so a reader blocked on the lock can consume
                        // the data as it arrives.
                        if (request != null) {
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                        }
                        // bytesTransferred counts only bytes fetched in this run, while onProgress
                        // gets the absolute position. Resuming at 300 000 of 1 000 000, the first
                        // 8192-byte chunk reports 308 192 of 1 000 000, while bytesTransferred
                        // grows by 8192.
                        bytesTransferred.addAndGet(length);
                        onProgress(total, size);
                    }

                    // The cap is tested after the chunk is written, so the file can pass maxSize
                    // by less than one buffer. At size 499 000 with maxSize 500 000, an 8192-byte
                    // chunk leaves 507 192 before the break.
                    if (maxSize > 0 && size >= maxSize) {
                        if (ProxyConfig.debug) {
                            Log.w(decrypt_string.decrypt(new int[]{22663, 211, 198, 192, 216, 215, 213, 200,
                                            223, 222, 216, 195, 232, 240, 233, 235, 232, 230, 227, 211, 230, 244, 236}),
                                    decrypt_string.decrypt(new int[]{31421, 217, 210, 202, 211, 209, 210, 220,
                                            217, 145, 157, 208, 210, 207, 216, 157, 217, 220, 201, 220, 157, 207, 216, 222,
                                            216, 212, 203, 216, 217, 145, 157, 222, 200, 207, 207, 216, 211, 201, 254, 220,
                                            222, 213, 216, 251, 212, 209, 216, 238, 212, 199, 216, 135, 157}) + size
                                            + decrypt_string.decrypt(new int[]{49192, 4, 8, 69, 73, 80, 18, 8}) + maxSize);
                        }
                        limitReached = true;
                        break;
                    }

                    ensureNotStarted();
                }

                // finish() runs only when the stream reached its end, not when the cap stopped the
                // copy.
                if (!limitReached) {
                    cancelOnError = false;
                    finish();

                    if (ProxyConfig.debug) {
                        Log.i(decrypt_string.decrypt(new int[]{35527, 147, 134, 128, 152, 151, 149, 136,
                                        159, 158, 152, 131, 168, 176, 169, 171, 168, 166, 163, 147, 166, 180, 172}),
                                decrypt_string.decrypt(new int[]{61966, 106, 97, 121, 96, 98, 97, 111, 106,
                                        46, 125, 123, 109, 109, 107, 107, 106, 34, 46, 96, 97, 46, 96, 107, 107, 106,
                                        46, 122, 97, 46, 109, 111, 96, 109, 107, 98, 46, 109, 111, 98, 98}));
                    }
                }
            } else {
                // The server's content length no longer matches the cached entry.
                if (ProxyConfig.debug) {
                    Log.e(decrypt_string.decrypt(new int[]{55582, 74, 95, 89, 65, 78, 76, 81, 70, 71,
                                    65, 90, 113, 105, 112, 114, 113, 127, 122, 74, 127, 109, 117}),
                            decrypt_string.decrypt(new int[]{62106, 217, 245, 244, 238, 255, 244, 238,
                                    183, 214, 255, 244, 253, 238, 242, 186, 244, 245, 238, 186, 247, 251, 238, 249,
                                    242, 182, 186, 245, 246, 254, 160, 186}) + entry.size
                                    + decrypt_string.decrypt(new int[]{24808, 196, 200}) + contentLength
                                    + decrypt_string.decrypt(new int[]{28943, 35, 47, 100, 106, 118, 53, 47}) + sourceUrl);
                }
                // The message includes both lengths and the URLs. attemptDownload stores the
                // exception in fatalError and stops trying other items.
                throw new InterruptedDownloadException(decrypt_string.decrypt(new int[]{14876, 95, 115, 114, 104, 121,
                        114, 104, 49, 80, 121, 114, 123, 104, 116, 60, 114, 115, 104, 60, 113, 125, 104, 127, 116, 48,
                        60, 115, 112, 120, 60, 112, 121, 114, 123, 104, 116, 38, 60}) + entry.size
                        + decrypt_string.decrypt(new int[]{48653, 33, 45, 99, 104, 122, 45, 97, 104, 99,
                        106, 121, 101, 55, 45}) + contentLength
                        + decrypt_string.decrypt(new int[]{23519, 243, 255, 173, 190, 168, 148, 186, 166,
                        229, 255}) + currentUrl
                        + decrypt_string.decrypt(new int[]{5267, 191, 179, 240, 230, 225, 225, 246, 253,
                        231, 198, 225, 255, 169, 179}) + url
                        + decrypt_string.decrypt(new int[]{23565, 33, 45, 125, 127, 104, 123, 100, 98,
                        120, 126, 68, 99, 107, 98, 55, 45}) + entry.url);
            }
        } catch (Throwable e) {
            // On any failure, the stream and the file are closed before the exception is rethrown.
            VideoProxyUtils.closeQuietly(response.getInputStream());
            if (cacheFile != null) {
                cacheFile.close();
            }

            // true means finish() was not reached. start() is then called, just as it is after a
            // cap-triggered stop.
            if (cancelOnError) {
                start();

                if (ProxyConfig.debug) {
                    Log.w(decrypt_string.decrypt(new int[]{45743, 251, 238, 232, 240, 255, 253, 224, 247, 246, 240, 235,
                                    192, 216, 193, 195, 192, 206, 203, 251, 206, 220, 196}),
                            decrypt_string.decrypt(new int[]{11581, 94, 92, 83, 94, 88, 81, 29, 94, 92, 81, 81}));
                }
            }
            // Rethrown unchanged so that attemptDownload's catch clauses choose between retrying
            // another item and stopping.
            throw e;
        }

        // Normal path. cacheFile is never null here, because the only branch that skips creating
        // it always throws.
        VideoProxyUtils.closeQuietly(response.getInputStream());
        cacheFile.close();

        // After the cap cut the copy short, start() is called once the stream and file are closed,
        // instead of finish().
        if (limitReached) {
            start();

            if (ProxyConfig.debug) {
                Log.w(decrypt_string.decrypt(new int[]{16500, 32, 53, 51, 43, 36, 38, 59, 44, 45, 43,
                                48, 27, 3, 26, 24, 27, 21, 16, 32, 21, 7, 31}),
                        decrypt_string.decrypt(new int[]{37041, 210, 208, 223, 210, 212, 221, 145, 210,
                                208, 221, 221}));
            }
        }
    }

    /**
     * Collects the constructor's inputs. Setters for required fields throw at once on null or
     * empty values, and build() checks them again in case a setter was never called.
     */
    static final class Builder {
        BaseFileCache requestFactory;
        CacheDatabase cacheStore;
        UrlList dataSource;
        String url;
        String fileName;
        int maxSize;
        Listener listener;
        List<ManifestParser.ManifestEntry> headers;
        Object tag;
        ManifestParser strategy;

        Builder setUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{46896, 66, 81, 71, 123, 85, 73, 16,
                        13, 13, 16, 94, 69, 92, 92}));
            }
            this.url = url;
            return this;
        }

        Builder setFileName(String fileName) {
            if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{53521, 122, 116, 104, 49, 44, 44,
                        49, 127, 100, 125, 125}));
            }
            this.fileName = fileName;
            return this;
        }

        Builder setDataSource(UrlList podSource) {
            if (podSource == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{56337, 100, 99, 125, 98, 49, 120,
                        98, 49, 116, 124, 97, 101, 104}));
            }
            this.dataSource = podSource;
            return this;
        }

        Builder setRequestFactory(BaseFileCache requestFactory) {
            if (requestFactory == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{12197, 198, 196, 198, 205, 192, 133,
                        152, 152, 133, 203, 208, 201, 201}));
            }
            this.requestFactory = requestFactory;
            return this;
        }

        Builder setCacheStore(CacheDatabase cacheStore) {
            if (cacheStore == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{58518, 242, 244, 182, 171, 171, 182,
                        248, 227, 250, 250}));
            }
            this.cacheStore = cacheStore;
            return this;
        }

        /**
         * Optional fields (headers, listener, strategy, tag) accept null without checks. maxSize
         * defaults to 0, which means no cap.
         */
        Builder setHeaders(List<ManifestParser.ManifestEntry> headers) {
            this.headers = headers;
            return this;
        }

        Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        Builder setStrategy(ManifestParser strategy) {
            this.strategy = strategy;
            return this;
        }

        Builder setTag(Object extra) {
            this.tag = extra;
            return this;
        }

        /**
         * Requires the file cache, the cache database, a non-empty URL and file name, and a URL
         * list. Any missing one gives an IllegalArgumentException with no message.
         */
        DownloadTask2 build() {
            if (requestFactory == null || cacheStore == null
                    || TextUtils.isEmpty(url)
                    || TextUtils.isEmpty(fileName)
                    || dataSource == null) {
                throw new IllegalArgumentException();
            }
            return new DownloadTask2(this);
        }
    }

    /**
     * Called exactly once per run(), from its finally block and on the thread that ran the task,
     * whether the download succeeded or not.
     */
    public interface Listener {
        void onComplete(DownloadTask2 task);
    }
}
