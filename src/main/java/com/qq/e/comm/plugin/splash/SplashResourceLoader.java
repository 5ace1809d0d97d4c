/*
 * Loads the two resources of one splash ad in parallel, an image and a video, and reports a single
 * success or failure to a `LoadListener`. `init` binds the holder and listener. `startLoad` starts
 * both paths with `pendingCount` at 2. Each path reports through `notifyResult`, which counts down
 * and decides when to fire the callback. `loadState` makes sure the callback fires at most once.
 * `reset` clears the listener, which makes the loader idle, so late callbacks are ignored.
 * `getCachedUrl` can start a video download that was deferred.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.image.ImageLoadCallback;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.e.comm.plugin.cache5.LocalProxyServer;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.splash.load.LoadCallbackHolder;
import com.qq.e.comm.plugin.splash.load.LoadListener;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

class SplashResourceLoader {
    /**
     * Set by `init` from the holder; `reset` does not clear it.
     */
    private AdData adData;
    /**
     * Holds either a local proxy URL or the absolute path of a valid video file, because the video
     * path passes both kinds through the same argument.
     */
    private volatile String cachedUrl;
    private volatile File cachedFile;
    private final boolean preload;
    /**
     * null means not started, FALSE means loading, and TRUE means the result has been delivered.
     */
    private final AtomicReference<Boolean> loadState = new AtomicReference<>(null);
    /**
     * Counts how many of the two paths have not yet reported; it starts at 2 in `startLoad`.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    private final LoadCallbackHolder loadCallbackHolder = new LoadCallbackHolder();
    /**
     * Set when the video download is deferred or only partial, so that the next `getCachedUrl`
     * call starts a forced full download.
     */
    private boolean pendingDownload;
    private SplashHolder splashHolder;

    public SplashResourceLoader(boolean preload) {
        this.preload = preload;
    }

    private void loadSplashImage(AdData adData) {
        if (adData == null) {
            notifyResult(null, null);
            return;
        }
        String imageUrl = adData.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            notifyResult(null, null);
            return;
        }
        File splashImage = new File(FileUtils2.getCacheRoot(), FileUtils2.encodeName(imageUrl));
        // A file already in the cache root counts as a loaded image without a network call.
        if (splashImage.exists()) {
            notifyResult(splashImage, null);
            return;
        }
        ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
            @Override
            public void onFailed(String url, int code, Exception e) {
                SplashResourceLoader.this.notifyResult(null, null);
            }

            @Override
            public void onLoaded(String url, ImageView view, ImageResult drawable) {
                File file = drawable.getFile();
                if (file != null && file.exists()) {
                    SplashResourceLoader.this.notifyResult(file, null);
                } else {
                    SplashResourceLoader.this.notifyResult(null, null);
                }
                // Reports only images that were fetched rather than served from cache; this needs
                // `splashHolder`, which is set by `init`.
                if (!drawable.isFromCache()) {
                    ReportManager.report(9130005, splashHolder.getReportInfo(), 3);
                }
            }
        }, FrequencyControl.buildKey(adData, decrypt_string.decrypt(new int[]{51075,245,224,241,234})) + adData.getStatInfo().id);
    }

    private void downloadResource(AdData adData, boolean force) {
        if (adData == null) {
            notifyResult(null, null);
            return;
        }
        
        String resourceUrl = adData.getVideoUrl();
        if (TextUtils.isEmpty(resourceUrl)) {
            notifyResult(null, null);
            return;
        }

        String fileName = FileUtils2.hashName(resourceUrl);
        File cachedFile = FileUtils2.getCachedFile(resourceUrl);
        // A valid cached video is reported by its path through the URL argument, so it counts as
        // success straight away.
        if (isCacheValid(cachedFile, adData)) {
            notifyResult(null, cachedFile.getAbsolutePath());
            return;
        }
        
        // When the image has already loaded, the ad is visible and it is of the type checked here,
        // the video is skipped and its path reported as done with nothing.
        if (this.cachedFile != null && adData.isVisible() && FrequencyControl.isTypeSix(adData)) {
            notifyResult(null, null);
            ApkDownloadWorker.onVideoSkipped(splashHolder.getReportInfo());
            return;
        }

        String proxyUrl = LocalProxyServer.getInstance().getProxyUrl(resourceUrl);
        boolean hasProxy = !TextUtils.isEmpty(proxyUrl);
        
        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder()
                .setUrl(resourceUrl)
                .setDirectory(FileUtils2.getAdDir())
                .setFileName(fileName)
                .setStandalone(!hasProxy)
                .setReportParams(ReportParams.from(adData))
                .setTag(FrequencyControl.buildKey(adData, decrypt_string.decrypt(new int[]{31008,86,67,82,80})) + adData.getStatInfo().id);

        // The deferral logic applies only to non-preload, non-forced loads of the two ad types
        // checked here that can stream through the local proxy.
        if (hasProxy && !this.preload && !force && FrequencyControl.isTypeFourOrFive(adData)) {
            double threshold = adData.getPreloadRatio();
            
            // When `FrequencyControl.no` accepts the ratio, nothing is downloaded now: the proxy
            // URL is reported and the download waits for `getCachedUrl`.
            if (FrequencyControl.no(threshold)) {
                this.pendingDownload = true;
                notifyResult(null, proxyUrl);
                ReportManager.report(1400011, splashHolder.getReportInfo(), 0);
                return;
            }
            
            // A fractional ratio downloads only that share of the file up front, then waits for a
            // forced full download.
            if (FrequencyControl.isFraction(threshold)) {
                this.pendingDownload = true;
                requestBuilder.setPercent(threshold);
            }
        }

        PreloadManager.getInstance().preload(requestBuilder.build(), new DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long downloaded, long total, int percent) {
                // Progress and connect events report the proxy URL each time, but `notifyResult`
                // counts the URL only once.
                if (hasProxy) {
                    SplashResourceLoader.this.notifyResult(null, proxyUrl);
                }
            }

            @Override
            public void onConnected(long total, boolean resumed) {
                if (hasProxy) {
                    SplashResourceLoader.this.notifyResult(null, proxyUrl);
                }
            }

            @Override
            public void onFailed(DownloadError error) {
                SplashResourceLoader.this.pendingDownload = false;
                SplashResourceLoader.this.notifyResult(null, null);
            }

            @Override
            public void onCompleted(File file, long ignored) {
                SplashResourceLoader.this.pendingDownload = false;
                if (SplashResourceLoader.this.isCacheValid(file, adData)) {
                    SplashResourceLoader.this.notifyResult(null, file.getAbsolutePath());
                } else {
                    SplashResourceLoader.this.notifyResult(null, null);
                }
            }

            @Override
            public void onPaused(boolean success) {
                // A successful pause with a proxy keeps the proxy URL usable and leaves a later
                // forced download pending.
                if (success && hasProxy) {
                    SplashResourceLoader.this.pendingDownload = true;
                    SplashResourceLoader.this.notifyResult(null, proxyUrl);
                } else {
                    SplashResourceLoader.this.pendingDownload = false;
                    SplashResourceLoader.this.notifyResult(null, null);
                }
            }

            @Override
            public void onCanceled() {
                SplashResourceLoader.this.pendingDownload = false;
                SplashResourceLoader.this.notifyResult(null, null);
            }
        });
    }

    private void notifyResult(File localFile, String proxyUrl) {
        // After `reset`, or before `init`, every result is dropped.
        if (isIdle()) {
            return;
        }
        if (localFile != null) {
            // Repeated results from the same path count only once: the decrement happens only when
            // the field is first set.
            if (this.cachedFile == null) {
                this.pendingCount.decrementAndGet();
            }
            this.cachedFile = localFile;
        } else if (proxyUrl != null) {
            if (this.cachedUrl == null) {
                this.pendingCount.decrementAndGet();
            }
            this.cachedUrl = proxyUrl;
        } else {
            this.pendingCount.decrementAndGet();
        }

        // A URL succeeds at once, even if the image is still loading; a file alone succeeds only
        // when both paths have reported. For example, a cached image takes the count from 2 to 1,
        // then a failed video takes it to 0, and the result is success.
        if (this.cachedUrl != null || (this.cachedFile != null && this.pendingCount.get() == 0)) {
            // Moving from FALSE to TRUE lets only the first qualifying call fire the callback.
            if (this.loadState.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
                this.loadCallbackHolder.onSuccess();
            }

        } else if (this.pendingCount.get() == 0 && this.loadState.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
            // Fails with 5002 for a video ad and 5008 otherwise.
            int defaultErrorCode = this.adData != null && this.adData.isVideoAd() ? 5002 : 5008;
            this.loadCallbackHolder.onFailure(new DownloadError(defaultErrorCode, decrypt_string.decrypt(new int[]{6916})));
        }
    }

    private boolean isCacheValid(File cacheFile, AdData adData) {
        // The file must exist. Its MD5 is compared only when the ad is prefetched, needs the
        // check, has a non-empty MD5 and `isAutoCloseEnabled` is true; in any other case existence
        // is enough.
        return adData != null && cacheFile != null && cacheFile.exists() &&
                (!adData.isPrefetched() || !adData.needsMd5Check() || TextUtils.isEmpty(adData.getMd5()) ||
                        !SplashConfig.isAutoCloseEnabled() || adData.getMd5().equals(Md5Util.md5File(cacheFile)));
    }

    public void reset() {
        this.loadState.set(null);
        this.cachedUrl = null;
        this.cachedFile = null;
        // Clearing the listener is what makes `isIdle` true.
        this.loadCallbackHolder.listener = null;
        this.pendingCount.set(0);
    }

    /**
     * Unlike `reset`, this leaves `cachedFile` and `cachedUrl` as they were.
     */
    public void init(SplashHolder splashHolder, LoadListener listener) {
        this.splashHolder = splashHolder;
        this.adData = splashHolder.getAdData();
        this.loadCallbackHolder.listener = listener;
        this.loadState.set(null);
        this.pendingCount.set(0);
    }

    public void startLoad() {
        if (!isIdle()) {
            // The two compare-and-sets make the loads start only once per `init`; a second call
            // finds `loadState` already FALSE.
            if (this.loadState.compareAndSet(null, false)) {
                if (this.pendingCount.compareAndSet(0, 2)) {
                    loadSplashImage(this.adData);
                    downloadResource(this.adData, false);
                }
            }

        }
    }

    public File getCachedFile() {
        return this.cachedFile;
    }

    public AdData getAdData() {
        return this.adData;
    }

    public String getCachedUrl() {
        // The flag is cleared before the forced download starts, so repeated calls start it only
        // once; forcing skips the deferral branch.
        if (this.pendingDownload) {
            this.pendingDownload = false;
            downloadResource(this.adData, true);
        }
        return this.cachedUrl;
    }

    public boolean isIdle() {
        return this.loadCallbackHolder.listener == null;
    }
}
