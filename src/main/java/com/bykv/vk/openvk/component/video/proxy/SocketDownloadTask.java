/*
 * Serves one media player connection as a local proxy. It parses the player's request from the
 * socket, picks a file cache by cache type, then tries the request's urls in turn until one serves
 * it. A url is served in one of three ways: sending only a response header, replaying bytes
 * already in the cache file while a background range download fills in the rest, or streaming from
 * the network while copying into the cache file. StreamWriter carries the player's absolute byte
 * offset and makes the header write happen only once. run fixes the order: parse, onStart,
 * acquire, transfer, release, stop, close the socket, onFinish.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.DownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.InterruptedDownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.NetworkException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.ProxyException;
import com.bykv.vk.openvk.component.video.request.response.BaseResponse;
import com.bykv.vk.openvk.component.video.cache.file.BaseFileCache;
import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Instances come only from Builder, which requires a socket and a cache database. The file cache
 * in use is chosen later, in openStream, from the parsed request.
 */
class SocketDownloadTask extends BaseRequest {
    private final Socket socket;
    private final Listener taskListener;
    private final VideoPreloadManager progressTracker;
    /**
     * Cleared by a cache-file error. After that, downloadResumable skips the cache file and always
     * streams, and downloadStream stops copying into the cache file.
     */
    private volatile boolean resumeEnabled = true;
    /**
     * Background range downloader filling the cache file while downloadToFile reads it. Each user
     * copies it into a local first because cancelPending can set it to null at any time.
     */
    private volatile DownloadTask2 rangeDownloader;

    SocketDownloadTask(Builder builder) {
        super(builder.source, builder.options);
        socket = builder.socket;
        taskListener = builder.listener;
        progressTracker = VideoPreloadManager.getInstance();
    }

    // Parses the player's request from the socket and prepares the writer for the reply
    private StreamWriter openStream() {
        final String ID = decrypt_string.decrypt(new int[]{43467,159,138,140,148,155,153,132,147,146,148,155,185,164,179,178,159,170,184,160});
        try {
            // Parsing consumes the request from the socket input. Any IO or parse failure closes
            // the socket, reports through onError and returns null, so run exits before onStart.
            request = ManifestParser.parse(socket.getInputStream());
            OutputStream outputStream = socket.getOutputStream();
            // Cache type 1 selects proxyStore and any other value selects configInfo. If the
            // selected store is null, the method returns null without closing the socket or
            // calling onError.
            BaseFileCache source = request.info.cacheType == 1 ? ProxyConfig.proxyStore : ProxyConfig.configInfo;
            if (source == null) {
                if (ProxyConfig.debugEnabled) {
                    Log.e(ID, decrypt_string.decrypt(new int[]{106,9,11,9,2,15,74,3,25,74,4,31,6,6}));
                }
                return null;
            }
            this.source = source;
            currentUrl = request.info.host;
            sourceUrl = request.info.path;
            urlList = new UrlList(request.info.urls);
            headers = request.entries;
            if (ProxyConfig.debugEnabled)
                Log.i(ID, decrypt_string.decrypt(new int[]{63484,142,153,141,137,153,143,136,220,154,142,147,145,220,177,153,152,149,157,172,144,157,133,153,142,198,220,220,220,220}) + request.toString());
            // The writer's count starts at the request's start segment, so getWritten is an
            // absolute offset: a request starting at 1000 that has received 500 bytes reports
            // 1500.
            return new StreamWriter(outputStream, request.info.startSegment);
        } catch (IOException e) {
            VideoProxyUtils.closeSocket(socket);
            if (ProxyConfig.debugEnabled) {
                Log.e(ID, Log.getStackTraceString(e));
            }
            // The local source lives only inside the try block, so this reads the field, which is
            // still null if parsing failed first; null is then passed instead of isLocal().
            onError(source == null ? null : isLocal(), currentUrl, e);
        } catch (ManifestParser.ParseException e) {
            VideoProxyUtils.closeSocket(socket);
            if (ProxyConfig.debugEnabled) {
                Log.e(ID, Log.getStackTraceString(e));
            }
            onError(source == null ? null : isLocal(), currentUrl, e);
        }
        return null;
    }

    @Override
    public void run() {
        final String ID = decrypt_string.decrypt(new int[]{16939,127,106,108,116,123,121,100,115,114,116,123,89,68,83,82,127,74,88,64});
        StreamWriter writer = openStream();
        if (writer == null) {
            return;
        }
        if (taskListener != null) {
            taskListener.onStart(this);
        }
        // acquire and the matching release below bracket the whole transfer for this url key.
        // release is always reached because downloadLoop's failures are all caught here.
        source.acquire(sourceUrl);
        if (ProxyConfig.threadCount != 0) {
            CacheEntry entry = database.query(sourceUrl, request.info.cacheType);
            // The tracker is pointed at this url only when no entry exists or the cache file is
            // shorter than the recorded length. The switch to null after the transfer undoes it.
            if (entry == null || source.getCacheFile(sourceUrl).length() < entry.length) {
                progressTracker.switchTag(isLocal(), sourceUrl);
            }
        }
        try {
            downloadLoop(writer);
        } catch (NetworkException e) {
            if (ProxyConfig.debugEnabled) {
                Log.e(ID, Log.getStackTraceString(e));
            }
        } catch (Throwable e) {
            if (ProxyConfig.debugEnabled) {
                Log.e(ID, Log.getStackTraceString(e));
            }
        }
        source.release(sourceUrl);
        progressTracker.switchTag(isLocal(), null);
        // The overridden start also runs cancelPending, so any range downloader left by
        // downloadToFile is stopped before the socket closes.
        start();
        VideoProxyUtils.closeSocket(socket);
        if (taskListener != null) {
            taskListener.onFinish(this);
        }
    }


    // Tries the urls one after another until one of them serves the request
    private boolean downloadLoop(StreamWriter writer) throws NetworkException {
        String ID = decrypt_string.decrypt(new int[]{34641,5,16,22,14,1,3,30,9,8,14,1,35,62,41,40,5,48,34,58});
        // Each pass checks ensureNotStarted, then takes the next url. Success or a ProxyException,
        // which StreamWriter raises when writing to the player fails, ends the loop with true.
        // InterruptedDownloadException ends it with false. Other failures mark the item and fall
        // through to the next url.
        while (urlList.hasMore()) {
            ensureNotStarted();
            final UrlList.UrlItem item = urlList.next();
            try {
                chooseStrategy(writer, item);
                return true;
            } catch (DownloadException e1) {
                // A rejected response lowers this item's priority and is reported before the next
                // url is tried.
                item.markDeprioritized();
                onError(isLocal(), currentUrl, e1);
            } catch (IOException e2) {
                // Only timeouts demote the item; other IO errors leave it as is.
                if (e2 instanceof SocketTimeoutException) {
                    item.markDemoted();
                }
                // Once started, IO errors are expected from cancellation, so they are only logged
                // at debug level; before that they are reported through onError.
                if (isStarted()) {
                    if (ProxyConfig.debugEnabled) {
                        if (decrypt_string.decrypt(new int[]{16316,255,221,210,223,217,208,217,216}).equalsIgnoreCase(e2.getMessage())) {
                            Log.w(ID, decrypt_string.decrypt(new int[]{20140,195,199,196,216,216,220,140,207,205,192,192,140,207,205,194,207,201,192,201,200}));
                        } else {
                            Log.e(ID, Log.getStackTraceString(e2));
                        }
                    }
                } else {
                    onError(isLocal(), currentUrl, e2);
                }
            } catch (ProxyException e3) {
                if (ProxyConfig.debugEnabled) {
                    Log.e(ID, Log.getStackTraceString(e3));
                }
                return true;
            } catch (CacheFile.CacheFileException e4) {
                if (ProxyConfig.debugEnabled) {
                    Log.e(ID, Log.getStackTraceString(e4));
                }
                // From here on, the next url skips the cache file and goes straight to
                // downloadStream.
                resumeEnabled = false;
                onError(isLocal(), currentUrl, e4);
            } catch (InterruptedDownloadException e5) {
                if (ProxyConfig.debugEnabled) {
                    Log.e(ID, Log.getStackTraceString(e5));
                }
                return false;
            } catch (Exception e6) {
                if (ProxyConfig.debugEnabled) {
                    Log.e(ID, Log.getStackTraceString(e6));
                }
            }
        }
        return false;
    }

    private void chooseStrategy(StreamWriter writer, UrlList.UrlItem urlItem) throws ProxyException, IOException, CacheFile.CacheFileException, NetworkException, InterruptedDownloadException {
        String method = request.header.method;
        // A request whose method matches the decrypted name gets only the header through
        // downloadWhole; every other method goes through downloadResumable.
        if (decrypt_string.decrypt(new int[]{20626,218,215,211,214}).equalsIgnoreCase(method)) {
            downloadWhole(writer, urlItem);
        } else {
            downloadResumable(writer, urlItem);
        }
    }

    // Sends only the response header
    private void downloadWhole(StreamWriter writer, UrlList.UrlItem urlItem) throws IOException, ProxyException {
        CacheEntry entry = database.query(sourceUrl, request.info.cacheType);
        // A null result means the fetch returned no response, so nothing is written. Otherwise
        // write sends the header only if no header was sent before.
        byte[] response = readFromCache(entry, writer, urlItem);
        if (response == null) {
            return;
        }
        writer.write(response, 0, response.length);
    }

    // Serves from the cache file when it holds more than was written, else streams from the network
    private void downloadResumable(StreamWriter writer, UrlList.UrlItem urlItem) throws CacheFile.CacheFileException, ProxyException, IOException, NetworkException, InterruptedDownloadException {
        if (resumeEnabled) {
            File cacheFile = source.getCacheFile(sourceUrl);
            long cacheSize = cacheFile.length();
            CacheEntry entry = database.query(sourceUrl, request.info.cacheType);
            int writeOffset = writer.getWritten();
            // The offsets are worked out before the check. With a cache file of 5000 bytes and
            // 2000 written, resumeSize is 3000 and the cache path is taken. With 2000 and 2000 it
            // is not greater, so the network stream is used. originSize is -1 when no entry
            // exists.
            int resumeSize = (int) (cacheSize - writeOffset);
            int originSize = entry == null ? -1 : entry.length;
            if (cacheSize > writer.getWritten()) {//本地缓存大于播放器请求的时候
                if (ProxyConfig.debugEnabled) {
                    Log.i(decrypt_string.decrypt(new int[]{4482,214,195,197,221,210,208,205,218,219,221,210,240,237,250,251,214,227,241,233}), decrypt_string.decrypt(new int[]{17083,216,218,216,211,222,155,211,210,207,151,155,201,222,214,218,210,213,232,210,193,222,129,155}) + (cacheSize - writeOffset));
                }
                reportProgress(true, resumeSize, originSize, (int) cacheSize, writeOffset);
                downloadToFile(entry, cacheFile, writer, urlItem);
                return;
            } else {
                reportProgress(false, resumeSize, originSize, (int) cacheSize, writeOffset);
            }
        } else {
            // With resuming off, the cache is ignored, so zeros are reported apart from the
            // current offset.
            reportProgress(false, 0, 0, 0, writer.getWritten());
        }
        downloadStream(writer, urlItem);
    }

    //根据连接获取cacheEntry并返回响应头  entry可能为null
    private byte[] readFromCache(CacheEntry entry, StreamWriter writer, UrlList.UrlItem urlItem) throws IOException {
        String ID = decrypt_string.decrypt(new int[]{24911,27,14,8,16,31,29,0,23,22,16,31,61,32,55,54,27,46,60,36});
        // An existing entry yields the header with no network request, built for the player's
        // current offset.
        if (entry != null) {
            if (ProxyConfig.debugEnabled) {
                Log.i(ID, decrypt_string.decrypt(new int[]{24882,85,87,70,18,90,87,83,86,87,64,18,84,64,93,95,18,86,80}));
            }
            String headerText = VideoProxyUtils.buildCacheHeader(entry, writer.getWritten());
            return headerText.getBytes(VideoProxyUtils.charset);
        }
        BaseResponse response;
        // The range runs from 0 to -1, so the whole resource is requested with the decrypted
        // method name. A null response makes this return null, and callers then send nothing.
        response = fetch(urlItem, 0, -1, decrypt_string.decrypt(new int[]{10978,170,167,163,166}));
        if (response == null) {
            return null;
        } try {
            String verifyText = VideoProxyUtils.checkResponse(response, false, false);
            if (verifyText != null) {
                // A failed check becomes a DownloadException, which downloadLoop answers by
                // lowering this url's priority and trying the next one.
                throw new DownloadException(verifyText + decrypt_string.decrypt(new int[]{57876,56,52,102,117,99,95,113,109,46,52}) + currentUrl + decrypt_string.decrypt(new int[]{63794,30,18,71,64,94,8,18}) + urlItem);
            } else {
                // The entry is derived from the response and the database, so later queries for
                // this url and cache type can find it.
                entry = VideoProxyUtils.obtainCacheEntry(response, database, sourceUrl, request.info.cacheType);
                if (ProxyConfig.debugEnabled)
                    Log.w(ID, decrypt_string.decrypt(new int[]{32829,90,88,73,29,85,88,92,89,88,79,29,91,79,82,80,29,83,88,73,74,82,79,86}));
            }
            String cacheHeader = VideoProxyUtils.buildCacheHeader(entry, writer.getWritten());
            return cacheHeader.getBytes(VideoProxyUtils.charset);
        } finally {
            // Only the headers are used, so the response body is closed whatever happens above.
            VideoProxyUtils.closeQuietly(response.getInputStream());
        }
    }

    //边写磁盘边写socket
    private void downloadToFile(CacheEntry cacheEntry, File cacheFile, StreamWriter writer, UrlList.UrlItem urlItem) throws IOException, ProxyException, CacheFile.CacheFileException, NetworkException, InterruptedDownloadException {
        // The header goes out only if none was sent yet. readFromCache may hit the network when
        // the entry is null.
        if (!writer.isFinished()) {
            byte[] response = readFromCache(cacheEntry, writer, urlItem);
            ensureNotStarted();
            if (response == null) {
                return;
            }
            writer.write(response, 0, response.length);
        }
        if (cacheEntry == null) {
            cacheEntry = database.query(sourceUrl, request.info.cacheType);
            if (cacheEntry == null) {
                if (ProxyConfig.debugEnabled) {
                    Log.e(decrypt_string.decrypt(new int[]{9470,170,191,185,161,174,172,177,166,167,161,174,140,145,134,135,170,159,141,149}), decrypt_string.decrypt(new int[]{17694,120,127,119,114,123,122,62,106,113,62,121,123,106,62,104,119,122,123,113,62,118,123,127,122,123,108,62,119,112,120,113,62,120,108,113,115,62,122,124}));
                }
                // This second call is made only to create the entry through the network; its
                // header bytes are discarded. If the entry is still missing, DownloadException
                // sends downloadLoop to the next url.
                readFromCache(null, writer, urlItem);
                cacheEntry = database.query(sourceUrl, request.info.cacheType);
                if (cacheEntry == null) {
                    throw new DownloadException(decrypt_string.decrypt(new int[]{34727,193,198,206,203,194,195,135,211,200,135,192,194,211,135,207,194,198,195,194,213,139,135,213,198,208,236,194,222,157,135}) + currentUrl + decrypt_string.decrypt(new int[]{59983,99,111,58,61,35,117,111}) + urlItem);
                }
            }
        }
        PriorityFutureTask<?> future = null;
        // Start a background download when the cache file is not complete yet
        if (cacheFile.length() < cacheEntry.length) {
            DownloadTask2 downloader = rangeDownloader;
            // A new downloader is built when none exists or the current one is started or
            // finished. It gets only this url item and uses the player's request as its strategy.
            if (downloader == null || downloader.isStarted() || downloader.isFinished()) {
                downloader = rangeDownloader = new DownloadTask2.Builder()
                        .setRequestFactory(source).setCacheStore(database).setUrl(currentUrl).setFileName(sourceUrl)
                        .setDataSource(new UrlList(urlItem.url)).setHeaders(headers).setStrategy(request).setListener(new DownloadTask2.Listener() {
                            @Override
                            public void onComplete(DownloadTask2 rangeDownloader) {
                                // On completion, its byte and time counters are added to this
                                // task's totals, and any reader waiting on its lock is woken at
                                // once instead of after its timeout.
                                SocketDownloadTask.this.bytesTransferred.addAndGet(rangeDownloader.bytesTransferred.get());
                                SocketDownloadTask.this.elapsedMillis.addAndGet(rangeDownloader.elapsedMillis.get());
                                synchronized (rangeDownloader.lock) {
                                    rangeDownloader.lock.notifyAll();
                                }
                                if (rangeDownloader.isFinished()) {
                                    progressTracker.switchTag(isLocal(),null);
                                }
                            }
                        }).build();
                future = new PriorityFutureTask<>(downloader, null, 10, 1);
                String name = decrypt_string.decrypt(new int[]{28122,170,168,181,185,191,169,169,153,187,185,178,191,148,191,174,141,181,168,177,153,181,180,185,175,168,168,191,180,174});
                final PriorityFutureTask<?> futureCopy = future;
                // The future runs on the shared pool inside a named task. It is kept here so the
                // finally block can wait for it with get().
                PoolConfig.execute(new NamedTask(name) {
                    @Override
                    public void run() {
                        futureCopy.run();
                    }
                });
                if (ProxyConfig.debugEnabled) {
                    Log.e(decrypt_string.decrypt(new int[]{5756,40,61,59,35,44,46,51,36,37,35,44,14,19,4,5,40,29,15,23}), decrypt_string.decrypt(new int[]{49634,132,139,144,135,194,134,141,149,140,142,141,131,134,194,139,140,194,146,144,141,129,135,145,145,194,129,131,129,138,135,194,150,131,145,137}));
                }
            }
        } byte[] buffer = new byte[8192];
        final String mode = decrypt_string.decrypt(new int[]{27419,105});
        CacheFile cacheChannel = null;
        try {
            cacheChannel = new CacheFile(cacheFile, mode);
            // Reading starts at the player's absolute offset, so bytes already sent are not
            // repeated.
            cacheChannel.seek(writer.getWritten());
            // With an entry length of 10000 and an end segment of 4000, max is 4000. With an end
            // segment of 0 or less, the full 10000 is served.
            int max = request.info.endSegment > 0 ? Math.min(cacheEntry.length, request.info.endSegment) : cacheEntry.length;
            while (writer.getWritten() < max) {
                ensureNotStarted();
                int readCount = cacheChannel.read(buffer);
                // A read of zero or fewer bytes means the file holds nothing past the current
                // position yet.
                if (readCount <= 0) {
                    // Nothing cached yet: wait for the background download
                    DownloadTask2 downloader = rangeDownloader;
                    if (downloader != null) {
                        // Failures recorded by the background downloader are rethrown here. A
                        // fatal error makes downloadLoop return false; a cache error disables
                        // resuming.
                        final InterruptedDownloadException interruptedException = downloader.getFatalError();
                        if (interruptedException != null) {
                            throw interruptedException;
                        }
                        final CacheFile.CacheFileException cacheFileException = downloader.getCacheError();
                        if (cacheFileException != null) {
                            //写入本地文件异常
                            throw cacheFileException;
                        }
                    }
                    // With no live downloader left to fill the file, no more data can arrive, so
                    // waiting would never end; the url is abandoned instead.
                    if (downloader == null || downloader.isStarted() || downloader.isFinished()) {
                        String ID = decrypt_string.decrypt(new int[]{21238,162,183,177,169,166,164,185,174,175,169,166,132,153,142,143,162,151,133,157});
                        String message = decrypt_string.decrypt(new int[]{44914,22,29,5,28,30,29,19,22,82,6,19,1,25,82,26,19,1,82,20,27,28,27,1,26,23,22,83,83,83});
                        if (ProxyConfig.debugEnabled) {
                            Log.e(ID, message);
                        }
                        throw new DownloadException(decrypt_string.decrypt(new int[]{5995,2,7,7,14,12,10,7,75,24,31,10,31,14,75,15,4,28,5,7,4,10,15,75,31,10,24,0,75,3,10,24,75,13,2,5,2,24,3,14,15,71,75,25,10,28,32,14,18,81,75}) + currentUrl + decrypt_string.decrypt(new int[]{34551,219,215,130,133,155,205,215}) + urlItem);
                    } else {
                        ensureNotStarted();
                        synchronized (downloader.lock) {
                            try {
                                // Waits at most 1000 ms, or less if onComplete calls notifyAll.
                                // The loop then tries the read again.
                                downloader.lock.wait(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // writeCounted advances the offset that both the loop bound and the file
                    // position depend on.
                    writer.writeCounted(buffer, 0, readCount);
                }
                ensureNotStarted();
            }
            if (ProxyConfig.debugEnabled) {
                Log.i(decrypt_string.decrypt(new int[]{21300,96,117,115,107,100,102,123,108,109,107,100,70,91,76,77,96,85,71,95}), decrypt_string.decrypt(new int[]{47575,165,178,182,179,247,180,182,180,191,178,247,177,190,187,178,247,180,184,186,167,187,178,163,178,237,247}) + writer.getWritten() + decrypt_string.decrypt(new int[]{21721,245,249}) + max);
            }
            finish();
        } finally {
            if (cacheChannel != null) {
                cacheChannel.close();
            }
            // This blocks until the background downloader this call started has ended. Its
            // failures are only printed, so they do not replace an exception already in flight.
            if (future != null) {
                try {
                    future.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //直接流下载
    private void downloadStream(StreamWriter writer, UrlList.UrlItem urlItem) throws ProxyException, IOException, NetworkException, InterruptedDownloadException {
        // Any background downloader is stopped first, so it does not write the cache file while
        // this method writes it too.
        cancelPending();
        long currentTime = SystemClock.elapsedRealtime();
        int writeOffset = writer.getWritten();
        BaseResponse response;
        // The request covers only what the player still needs, from the current offset up to the
        // end segment.
        response = fetch(urlItem, writeOffset, request.info.endSegment, "GET");
        if (response == null) {
            return;
        } int totalRead = 0;
        CacheFile localFile = null;
        try {
            String errorText = VideoProxyUtils.checkResponse(response, false, true);
            String separator = decrypt_string.decrypt(new int[]{28852,152,148,198,213,195,255,209,205,142,148});
            CacheEntry currentEntry;
            int contentLength;
            if (errorText != null) {
                throw new DownloadException(errorText + separator + currentUrl + decrypt_string.decrypt(new int[]{26356,216,212,129,134,152,206,212}) + urlItem);
            } else {
                currentEntry = database.query(sourceUrl, cacheType());
                contentLength = VideoProxyUtils.getContentLength(response);
            }
            String tag = decrypt_string.decrypt(new int[]{4717,57,44,42,50,61,63,34,53,52,50,61,31,2,21,20,57,12,30,6});
            // The cached length no longer matches the server's content
            if (currentEntry != null && currentEntry.length != contentLength) {
                if (ProxyConfig.debugEnabled) {
                    Log.e(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{17954,97,77,76,86,71,76,86,15,110,71,76,69,86,74,2,76,77,86,2,79,67,86,65,74,14,2,77,78,70,24,2})).append(currentEntry.length).append(decrypt_string.decrypt(new int[]{12917,89,85})).append(contentLength).append(decrypt_string.decrypt(new int[]{15337,197,201,130,140,144,211,201})).append(sourceUrl).toString());
                }
                // This exception makes downloadLoop return false at once, without trying the
                // remaining urls.
                throw new InterruptedDownloadException(new StringBuilder().append(decrypt_string.decrypt(new int[]{31966,157,177,176,170,187,176,170,243,146,187,176,185,170,182,254,176,177,170,254,179,191,170,189,182,242,254,177,178,186,254,178,187,176,185,170,182,228,254})).append(currentEntry.length).append(decrypt_string.decrypt(new int[]{31078,74,70,8,3,17,70,10,3,8,1,18,14,92,70})).append(contentLength).append(separator).append(currentUrl).append(decrypt_string.decrypt(new int[]{38296,180,184,251,237,234,234,253,246,236,205,234,244,162,184})).append(urlItem).append(decrypt_string.decrypt(new int[]{57535,147,159,207,205,218,201,214,208,202,204,246,209,217,208,133,159})).append(currentEntry.extra).toString());
            }
            if (!writer.isFinished()) {
                // The header is built from the live response for the current offset, and only if
                // no header was sent earlier.
                String digitalHeader = VideoProxyUtils.buildResponseHeader(response, writeOffset);
                ensureNotStarted();
                byte[] headerBytes = digitalHeader.getBytes(VideoProxyUtils.charset);
                writer.write(headerBytes, 0, headerBytes.length);
            }
            ensureNotStarted();
            File cacheFile = source.getWriteFile(sourceUrl);
            String sizeSeparator = decrypt_string.decrypt(new int[]{59918,34,46,104,124,97,99,52,46});
            // The response is also written to the cache file when that file can be continued
            if (!resumeEnabled || cacheFile == null || cacheFile.length() < writer.getWritten()) {
                if (ProxyConfig.debugEnabled) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{3821,142,140,131,202,153,205,154,159,132,153,136,205,153,130,205,142,140,142,133,136,205,139,132,129,136,205,132,131,205,131,136,153,154,130,159,134,205,153,140,158,134,193,205,142,140,142,133,136,205,139,132,129,136,205,158,132,151,136,215,205}) + cacheFile.length() + sizeSeparator + writer.getWritten());
                }
            } else {
                VideoProxyUtils.obtainCacheEntry(response, database, sourceUrl, request.info.cacheType);
                try {
                    localFile = new CacheFile(cacheFile, decrypt_string.decrypt(new int[]{8586,248,253,238}));
                    localFile.seek(writer.getWritten());
                } catch (CacheFile.CacheFileException e) {
                    e.printStackTrace();
                    localFile = null;
                }
                if (ProxyConfig.debugEnabled) {
                    Log.i(tag, decrypt_string.decrypt(new int[]{46752,195,193,206,128,215,210,201,212,197,128,212,207,128,195,193,195,200,197,128,198,201,204,197,128,201,206,128,206,197,212,215,207,210,203,128,212,193,211,203,140,128,195,193,195,200,197,128,198,201,204,197,128,211,201,218,197,154,128}) + cacheFile.length() + sizeSeparator + writer.getWritten());
                }
            }
            byte[] buffer = new byte[8192];
            totalRead = 0;
            CacheEntry entry = database.query(sourceUrl, cacheType());
            // fileSize is 0 when no entry exists and is passed to onProgress as the total.
            int fileSize = entry == null ? 0 : entry.length;
            InputStream inputStream = response.getInputStream();
            while (true) {
                int readCount;
                // Reads return -1 at the end of the stream, which breaks the loop. Reads of zero
                // bytes are skipped without writing.
                if ((readCount = inputStream.read(buffer)) >= 0) {
                    ensureNotStarted();
                    if (readCount > 0) {
                        writer.writeCounted(buffer, 0, readCount);
                        totalRead += readCount;
                        try {
                            if (localFile != null) {
                                //同时保存文件。
                                localFile.write(buffer, 0, readCount);
                            }
                        } catch (Throwable e) {
                            if (localFile != null) {
                                localFile.close();
                                localFile = null;
                            }
                            if (ProxyConfig.debugEnabled) {
                                Log.e(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{65239,182,167,167,178,185,179,247,163,184,247,180,182,180,191,178,247,177,190,187,178,247,178,165,165,184,165,247,190,185,247,185,178,163,160,184,165,188,247,163,182,164,188,246,246,246,247})).append(Log.getStackTraceString(e)).toString());
                            }
                        }
                        onProgress(fileSize, writer.getWritten());
                    }
                } else {
                    if (ProxyConfig.debugEnabled) {
                        Log.i(tag, decrypt_string.decrypt(new int[]{55175,245,226,230,227,167,225,245,232,234,167,233,226,243,167,228,232,234,247,235,226,243,226,166}));
                    }
                    break;
                }
                ensureNotStarted();
            }
            finish();
        } finally {
            VideoProxyUtils.closeQuietly(response.getInputStream());
            if (localFile != null) {
                localFile.close();
            }
            // bytesTransferred gets the bytes read and elapsedMillis gets the elapsed milliseconds. Both are
            // added even when the transfer fails.
            bytesTransferred.addAndGet(totalRead);
            elapsedMillis.addAndGet(SystemClock.elapsedRealtime() - currentTime);
        }
    }

    @Override
    public void start() {
        // The base start runs first, then any background range downloader is stopped as well.
        super.start();
        cancelPending();
    }

    private void cancelPending() {
        // The field is cleared before the old downloader is stopped, so downloadToFile builds a
        // fresh one next time instead of reusing it.
        DownloadTask2 downloader = rangeDownloader;
        rangeDownloader = null;
        if (downloader != null) {
            downloader.start();
        }
    }

    private void reportProgress(boolean hasCache, int resumeSize, int originSize, int cacheSize, int writeOffset) {
    }

    static final class Builder {
        Socket socket;
        /**
         * source has no setter here. It is a package-visible field passed to the base constructor,
         * and openStream replaces it with the store chosen from the request.
         */
        BaseFileCache source;
        CacheDatabase options;
        Listener listener;

        Builder setOptions(CacheDatabase options) {
            if (options == null) {
                // A null database is rejected here, and build rejects it again if the setter was
                // never called.
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{64717,169,175,237,240,240,237,163,184,161,161}));
            }
            this.options = options;
            return this;
        }

        Builder setSocket(Socket socket) {
            if (socket == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{29376,179,175,163,171,165,180,224,253,253,224,174,181,172,172}));
            }
            this.socket = socket;
            return this;
        }

        Builder setListener(Listener listener) {
            // The listener may be null; run checks before each callback.
            this.listener = listener;
            return this;
        }

        /**
         * Both the socket and the options must be set, or build throws IllegalArgumentException.
         */
        SocketDownloadTask build() {
            if (options == null || socket == null) {
                throw new IllegalArgumentException();
            }
            return new SocketDownloadTask(this);
        }
    }

    /**
     * onStart fires only after the request is parsed and a store is found. onFinish fires after
     * the socket is closed.
     */
    public interface Listener {
        void onStart(SocketDownloadTask downloadTask);

        void onFinish(SocketDownloadTask downloadTask);
    }

    // 写入播放器数据
    private static class StreamWriter {
        private final OutputStream output;
        /**
         * Absolute offset in the resource: it starts at the request's start segment and grows only
         * through writeCounted, so header bytes are never counted.
         */
        private int written;
        /**
         * Set after the first successful write call, which means a header has been sent. It does
         * not mark the end of the body.
         */
        private boolean finished;

        StreamWriter(OutputStream outputStream, int writeOffset) {
            output = outputStream;
            written = writeOffset;
        }

        boolean isFinished() {
            return finished;
        }

        // Writes only once; later calls are ignored
        void write(byte[] buffer, int offset, int length) throws ProxyException {
            if (finished) return;
            try {
                output.write(buffer, offset, length);
                finished = true;
            } catch (IOException e) {
                // Failures writing to the player become ProxyException, which downloadLoop treats
                // as the end of serving this request.
                throw new ProxyException(e);
            }
        }

        /**
         * Body bytes go here. This path ignores finished and advances the offset by the length
         * written.
         */
        void writeCounted(byte[] buffer, int offset, int length) throws ProxyException {
            try {
                output.write(buffer, offset, length);
                written += length;
            } catch (IOException e) {
                throw new ProxyException(e);
            }
        }

        int getWritten() {
            return written;
        }
    }
}
