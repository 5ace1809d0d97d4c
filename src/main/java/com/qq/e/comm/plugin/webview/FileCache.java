/*
 * Serves WebView resource requests from local disk. open sorts a URI using configured URL and host
 * lists, then reads the file named by FileUtils2.hashName of the URL from one of two cache
 * directories. On a miss, and only when config flags allow, it starts a download and blocks up to
 * three seconds for the result. Images go through the image loader and are looked up in the cache
 * root; other resources go through the preload download manager into a second directory. Config
 * lists and flags are read once from the runtime data store and kept for the singleton's life,
 * while hits, misses, download timings and failures go to ReportManager.
 */
package com.qq.e.comm.plugin.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.ImageLoader2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 本地缓存，位于 {@link com.qq.ads.comm.plugin.util.FileUtils2#getCacheRoot() 缓存根目录} 下，以 {@link com.qq.ads.comm.plugin.util.FileUtils2#hashName(String) URL的Hash文件名} 为文件名。<br/>
 * 缓存不存在时，可下载文件存储，之后返回输入流。<br/>
 * 日志Tag: {@code l}
 */
public class FileCache {


    private static final String TAG = "l";

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    private static volatile FileCache instance;
    /**
     * Root directory searched for image files, created in the constructor if absent; tempDir holds
     * files written by download and looked up by getCachedFile.
     */
    private File cacheDir;
    private File tempDir;
    /**
     * Each boxed flag and set below stays null until its getter first reads it from the data
     * store; after that the cached value is returned, so later config changes are not seen.
     */
    private volatile Boolean enabled;
    private volatile Set<String> skipHosts;
    private volatile Set<String> skipUrls;

    private volatile Set<String> cacheHosts;

    private volatile Set<String> cacheUrls;
    private volatile Boolean allowPreload;

    private volatile Boolean useCacheFirst;
    private volatile Boolean useCacheFallback;

    /**
     * Runs once through getInstance; cacheDir is still null here, so ensureCacheDir resolves the
     * cache root and creates it.
     */
    private FileCache() {
        cacheDir = ensureCacheDir();
        tempDir = FileUtils2.getCacheSubDirTwo();
    }

    /**
     * 在本地缓存中找到文件
     * @param url URL
     * @return 文件
     */
    private File findCachedFile(String url) {

        return findFileIn(url, cacheDir);
    }

    /**
     * 在指定的目录下面找到文件，空文件会被删除
     * @param url 文件的URL
     * @param dir 所在目录
     * @return 文件对象
     */
    private File findFileIn(String url, File dir) {
        // The name depends only on the URL, so one URL always maps to one file per directory.
        // Zero-length files count as absent and are removed, turning an empty leftover into a
        // miss; a failed delete is only logged and null is still returned.
        File file = new File(dir, FileUtils2.hashName(url));
        if (file.exists()) {
            if (file.length() > 0) {
                return file;
            } else {
                try {
                    file.delete();
                } catch (Exception e) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{44945, 246, 244, 229, 215, 248, 253, 244, 198, 248, 229, 249, 196, 227, 253, 177}), e);
                }
            }
        }
        return null;
    }

    /**
     * 读取資源输入流
     *
     * @param url 资源的URL
     * @return 资源的输入流
     */
    private FileInputStream openStream(String url, StringUtil.StreamInfo flag) {
        return openStreamOrFetch(url, flag, true);
    }

    /**
     * Images are looked up in cacheDir and all other types in tempDir. A hit is reported as 1, a
     * miss as -1. An image hit whose file ImageLoader2.isAvifFile accepts returns null instead of
     * a stream. On a miss with fetch true, an image downloads when useCacheFirst or
     * useCacheFallback is on, and any other type only when useCacheFallback is on. For example, a
     * script miss with cacheFirst=1 and fallback=0 returns null.
     */
    private FileInputStream openStreamOrFetch(String url, StringUtil.StreamInfo flag, boolean fetch) {
        File file;
        if (flag == StringUtil.StreamInfo.IMAGE) {
            file = findCachedFile(url);
        } else {
            file = getCachedFile(url);
        }
        //从本地缓存中获取，如果存在，则直接使用
        if (file != null) {
            //缓存数据上报
            reportCacheHit(flag, 1);
            try {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{29499, 92, 94, 79, 27, 73, 94, 72, 75, 84, 85, 72, 94, 27, 93, 73, 84, 86, 27, 88, 90, 88, 83, 94, 1, 27}) + url);
                if (flag == StringUtil.StreamInfo.IMAGE && ImageLoader2.isAvifFile(file)) {
                    return null;
                }
                return new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            //缓存数据上报
            reportCacheHit(flag, -1);
            //如果本地缓存中未获取到，且需要拉取，则下载并等待结果
            if (fetch) {
                if (!(flag == StringUtil.StreamInfo.IMAGE && isUseCacheFirst())) {
                    //普通资源缓存回退
                    if (isUseCacheFallback()) {
                        return downloadAndWait(url, flag);
                    }
                } else {
                    return downloadAndWait(url, flag);
                }
            }
        }
        return null;
    }

    /**
     * Reports cost and size in KiB (length >> 10, so 5000 bytes gives 4), or -1 when the file is
     * missing. It then relays the outcome: onDownloaded with the file, or onError with code 32768.
     */
    private void reportDownload(int eventID, File file, long costTime, DownloadListener2 listener) {
        ParamsBuilder builder = new ParamsBuilder(eventID);
        builder.putLongValue(costTime);
        if (file.exists()) {
            builder.putIntValue((int) (file.length() >> 10));
            if (listener != null) {
                listener.onDownloaded(file);
            }
        } else {
            builder.putIntValue(-1);
            if (listener != null) {
                listener.onError(new Exception(decrypt_string.decrypt(new int[]{5468, 94427, 89002, 88913, 85508, 82548})), 32768);
            }
        }
        ReportManager.reportPerformance(builder);
    }

    //缓存命中率上报
    private void reportCacheHit(StringUtil.StreamInfo flag, int cacheHit) {
        // Image and non-image streams use separate event ids so their hit rates can be counted
        // apart; cacheHit is 1 for a hit and -1 for a miss.
        ReportManager.reportCount((flag == StringUtil.StreamInfo.IMAGE ? 1110108 : 1110104), null, cacheHit, null);
    }

    /**
     * Sends the URL and exception message with the given code as a failure report, then forwards
     * the same exception and code to the listener.
     */
    private void reportError(String url, DownloadListener2 listener, Exception e, int errorCode) {
        ReportParams2 params2 = new ReportParams2();
        params2.put(decrypt_string.decrypt(new int[]{38667, 126, 121, 103}), url);
        String msg = e.getMessage();
        params2.put(decrypt_string.decrypt(new int[]{2981, 200, 214, 194}), msg);
        ReportManager.reportFailure(1110106, null, errorCode, params2);
        if (listener != null) {
            listener.onError(e, errorCode);
        }
    }

    /**
     * Turns the asynchronous preload or download into a blocking call. The latch is counted down
     * on success or error, and await waits at most three seconds. On a timeout or error
     * holder.file stays null and null is returned; nothing here cancels the transfer.
     */
    private FileInputStream downloadAndWait(String url, StringUtil.StreamInfo flag) {
        final CountDownLatch latch = new CountDownLatch(1);
        // Boxes the result because the anonymous listener can only capture effectively final
        // locals; it is written on the callback thread and read here after the latch.
        final FileHolder holder = new FileHolder();
        DownloadListener2 listener = new DownloadListener2() {
            @Override
            public void onDownloaded(File file) {
                holder.file = file;
                latch.countDown();
            }

            @Override
            public void onError(Exception e, int errorCode) {
                latch.countDown();
                SdkLogger.log(TAG, e.getMessage());
            }
        };
        // Not a hit flag but a type marker sent with the wait-failure count: 1 for images, 2 for
        // other resources.
        int cacheHit = 1;
        if (flag == StringUtil.StreamInfo.IMAGE) {
            preload(url, listener);
        } else {
            cacheHit = 2;
            download(url, listener);
        }
        try {
            long start = System.currentTimeMillis();
            // The boolean from await is ignored, so a timeout and an error both end in the
            // null-file branch below.
            latch.await(3, TimeUnit.SECONDS);
            final FileInputStream res;
            if (holder.file != null) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{31513, 125, 118, 110, 119, 117, 118, 120, 125, 57, 122, 118, 116, 105, 117, 124, 109, 124, 125, 53, 57, 109, 112, 116, 124, 57, 36, 57}) + (System.currentTimeMillis() - start));
                try {
                    res = new FileInputStream(holder.file);
                } catch (FileNotFoundException e) {
                    return null;
                }
            } else {
                SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{2421, 17, 26, 2, 27, 25, 26, 20, 17, 85, 33, 28, 24, 16, 26, 0, 1, 48, 13, 22, 16, 5, 1, 28, 26, 27, 89, 85, 0, 7, 25, 85, 72, 85}) + url);
                ReportManager.reportCount(1110107, null, cacheHit, null);
                return null;
            }
            return res;
        } catch (InterruptedException e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3706, 30, 21, 13, 20, 22, 21, 27, 30, 90, 51, 20, 14, 31, 8, 8, 15, 10, 14, 31, 30, 63, 2, 25, 31, 10, 14, 19, 21, 20, 86, 90, 15, 8, 22, 90, 71, 90}) + url, e);
            return null;
        }
    }

    /**
     * Also called by preload, so the directory is recreated if it was removed after construction.
     */
    private File ensureCacheDir() {
        if (cacheDir == null) {
            cacheDir = FileUtils2.getCacheRoot();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 仅读取本地缓存，不发起下载
     */
    private FileInputStream openDirect(String url) {
        FileInputStream stream = openStreamOrFetch(url, StringUtil.StreamInfo.IMAGE, false);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{63433, 189, 187, 176, 142, 172, 189, 143, 160, 165, 172, 128, 167, 185, 188, 189, 154, 189, 187, 172, 168, 164, 243, 233, 236, 186, 229, 233, 188, 187, 165, 233, 244, 233, 236, 186}), new Object[]{(stream != null? decrypt_string.decrypt(new int[]{19376, 195, 197, 211, 211, 213, 195, 195}) : decrypt_string.decrypt(new int[]{14890, 76, 75, 67, 70})), url});
        return stream;
    }

    /**
     * Joins host and path, without scheme, query or fragment, and prefix-matches each configured
     * entry. For example, "a.com/x/y.js" matches the entry "a.com/x". An empty set returns false
     * at once.
     */
    private boolean matchesSkipUrl(Uri uri) {
        Set<String> skipUrls = getSkipUrls();
        if (skipUrls.size() <= 0) {
            return false;
        }
        String url = uri.getHost() + uri.getPath();
        for (String s : skipUrls) {
            if (url.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The outer unsynchronized check avoids locking once created; the inner check stops two racing
     * threads from each building an instance.
     */
    public static FileCache getInstance() {
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache();
                }
            }
        }
        return instance;
    }

    /**
     * A missing or empty config value yields an empty set, so matchesSkipUrl then returns false
     * for every URI.
     */
    private Set<String> getSkipUrls() {
        if (skipUrls == null) {
            synchronized (this) {
                if (skipUrls == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    String str = manager.getStringOrDefault(decrypt_string.decrypt(new int[]{63443, 164, 186, 190, 180, 166, 163}), decrypt_string.decrypt(new int[]{63459}));
                    if (TextUtils.isEmpty(str)) {
                        skipUrls = new HashSet<String>();
                    } else {
                        skipUrls = new HashSet<String>(Arrays.asList(TextUtils.split(str, decrypt_string.decrypt(new int[]{29426, 222}))));
                    }
                }
            }
        }
        return skipUrls;
    }

    /**
     * Unlike getSkipUrls, this falls back to a built-in default list when the key is absent.
     */
    private Set<String> getSkipHosts() {
        if (skipHosts == null) {
            synchronized (this) {
                if (skipHosts == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    skipHosts = new HashSet<String>(Arrays.asList(TextUtils.split(manager.getStringOrDefault(decrypt_string.decrypt(new int[]{44844, 91, 89, 92, 78, 64}), decrypt_string.decrypt(new int[]{488, 153, 146, 155, 198, 143, 140, 156, 129, 133, 143, 198, 139, 135, 133, 199, 157, 134, 129, 135, 134, 199, 154, 141, 155, 199, 157, 134, 129, 135, 134, 183, 155, 129, 156, 141, 199, 152, 137, 143, 141, 199, 169, 166, 190, 129, 140, 141, 135, 173, 134, 140, 139, 137, 154, 140, 199})), decrypt_string.decrypt(new int[]{16612, 200}))));
                }
            }
        }
        return skipHosts;
    }

    /**
     * Each flag is true only when the configured int equals exactly 1; a missing key defaults to 0
     * and gives false.
     */
    private boolean isUseCacheFirst() {
        if (useCacheFirst == null) {
            synchronized (this) {
                if (useCacheFirst == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    useCacheFirst = manager.getInt(decrypt_string.decrypt(new int[]{2614, 65, 83, 84, 105, 70, 68, 89, 78, 79, 105, 95, 91, 81, 105, 85, 87, 85, 94, 83}), 0) == 1;
                }
            }
        }
        return useCacheFirst;
    }

    private boolean isUseCacheFallback() {
        if (useCacheFallback == null) {
            synchronized (this) {
                if (useCacheFallback == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    useCacheFallback = manager.getInt(decrypt_string.decrypt(new int[]{58549, 194, 208, 215, 234, 197, 199, 218, 205, 204, 234, 199, 208, 198, 234, 214, 212, 214, 221, 208}), 0) == 1;
                }
            }
        }
        return useCacheFallback;
    }

    private boolean isAllowPreload() {
        if (allowPreload == null) {
            synchronized (this) {
                if (allowPreload == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    allowPreload = manager.getInt(decrypt_string.decrypt(new int[]{58590, 169, 187, 188, 129, 174, 172, 177, 166, 167, 129, 176, 177, 170, 129, 182, 183, 170, 129, 187, 168, 187, 176, 170}), 0) == 1;
                }
            }
        }
        return allowPreload;
    }

    /**
     * Returns null only for an empty URI string, or for an unmatched URI whose pure URL is
     * non-empty; otherwise it returns a Pair whose stream may be null on a miss. The URL list and
     * skip-URL prefixes are checked before the host list and force the IMAGE type, so such
     * resources are read from cacheDir whatever their detected type.
     */
    public Pair<FileInputStream, StringUtil.StreamInfo> open(Uri uri) {
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{34506, 191, 184, 166, 234, 247, 247, 234, 164, 191, 166, 166, 234, 165, 184, 234, 175, 167, 186, 190, 179}));
            return null;
        }
        // The pure URL decides the stream type and is the key for the exact-match lookup in
        // cacheUrls; the full url string is what gets hashed for the file name.
        String pureUrl = StringUtil.getPureUrl(uri);
        StringUtil.StreamInfo flag = StringUtil.getStreamInfo(pureUrl);
        FileInputStream content = null;
        if (getCacheUrls().contains(pureUrl)
                || matchesSkipUrl(uri)) {
            //按图片资源处理
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{39109, 181, 183, 170, 189, 188, 229, 172, 168, 164, 162, 160, 255, 229}) + url);
            flag = StringUtil.StreamInfo.IMAGE;
            content = openStream(url, flag);
        } else if (getCacheHosts().contains(uri.getHost())) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{42316, 60, 62, 35, 52, 53, 108, 62, 41, 63, 35, 57, 62, 47, 41, 118, 108}) + url);
            content = openStream(url, flag);
        } else {
            // Unmatched URLs are not served; with allowPreload on, the URL is only reported as an
            // event, and nothing is downloaded here.
            if (!TextUtils.isEmpty(pureUrl)) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{63784, 88, 90, 71, 80, 81, 8, 78, 73, 65, 68, 18, 8}) + url);
                if (isAllowPreload()) {
                    ReportEvent event = new ReportEvent(1110105);
                    event.setParams(new ReportParams2().put(decrypt_string.decrypt(new int[]{27867, 174, 169, 183}), url));
                    ReportManager.reportEvent(event);
                }
                return null;
            }
            //未匹配到配置规则的，直接本地读取
            content = openDirect(url);
        }
        return new Pair<>(content, flag);
    }

    /**
     * 预下载
     */
    public void preload(final String url, final DownloadListener2 listener) {
        if (TextUtils.isEmpty(url)) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{9609, 237, 230, 254, 231, 229, 230, 232, 237, 192, 228, 232, 238, 236, 169, 252, 251, 229, 169, 224, 250, 169, 236, 228, 249, 253, 240, 169, 230, 251, 169, 231, 252, 229, 229}));
            return;
        }
        String hash = FileUtils2.hashName(url);
        File file = new File(ensureCacheDir(), hash);
        if (file.exists()) {
            SdkLogger.log(TAG, url + decrypt_string.decrypt(new int[]{5156, 30, 4, 85981, 84656, 90784, 94627, 88786, 94984, 82708, 84438, 85884, 82700}));
        } else {
            final long startTime = System.currentTimeMillis();
            ImageLoader.getInstance().load(url, new ImageLoadListener() {
                @Override
                public void onLoadFailed(String nativeImageUrl, int code, Exception e) {
                    reportError(nativeImageUrl, listener, e, code);
                }

                @Override
                public void onLoaded(String imageUrl, ImageView imageView, ImageResult imageInfo) {
                    if (!imageInfo.isValid()) {
                        ReportManager.reportBasicCount(9130005, null, 1);
                    }
                    reportDownload(2060001, imageInfo.getFile(), System.currentTimeMillis() - startTime, listener);
                }
            }, true);
        }
    }

    /**
     * Searches tempDir, where download stores its files; an empty url returns null before any
     * hashing.
     */
    public File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return findFileIn(url, tempDir);
    }

    /**
     * Stores the file in tempDir under hashName(url), so a later getCachedFile finds it;
     * auto-resume is off and any network is allowed. A failure is reported and forwarded with the
     * downloader's own error code, while a cancel only notifies the listener with code 64 and
     * sends no failure report.
     */
    public void download(final String url, final DownloadListener2 listener) {
        DownloadRequest request = new DownloadRequest.Builder()
                .setFolder(tempDir)
                .setFileName(FileUtils2.hashName(url))
                .setAutoResume(false)
                .setWifiOnly(false)
                .setUrl(url)
                .build();
        PreloadManager.getInstance().preload(request, new DownloadCallback() {
            @Override
            public void onFailed(DownloadError downloadError) {
                SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{45661, 57, 50, 42, 51, 49, 50, 60, 57, 125, 59, 60, 52, 49, 113, 125, 40, 47, 49, 125, 96, 125}) + url + decrypt_string.decrypt(new int[]{12271, 207, 195, 138, 157, 157, 128, 157, 172, 128, 139, 138, 213}) + downloadError.getErrorCode() + decrypt_string.decrypt(new int[]{11117, 65, 77, 8, 31, 31, 2, 31, 32, 30, 10, 87}) + downloadError.getErrorMessage());
                reportError(url, listener, downloadError, downloadError.getErrorCode());
            }

            @Override
            public void onCompleted(File file, long cost) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{9071, 11, 0, 24, 1, 3, 0, 14, 11, 79, 28, 26, 12, 12, 10, 28, 28, 67, 79, 26, 29, 3, 82}) + url + decrypt_string.decrypt(new int[]{26723, 79, 67, 23, 10, 14, 6, 67, 94, 67}) + cost);
                reportDownload(2060003, file, cost, listener);
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onError(new Exception(decrypt_string.decrypt(new int[]{57320, 102883, 86165, 87875, 101438, 111200})), 64);
                }
            }
        });
    }

    /**
     * Read once from the data store, using the same equals-1 rule as the other flags.
     */
    public boolean isEnabled() {
        if (enabled == null) {
            synchronized (this) {
                if (enabled == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    enabled = manager.getInt(decrypt_string.decrypt(new int[]{19919, 184, 170, 173, 144, 191, 189, 160, 183, 182}), 0) == 1;
                }
            }
        }
        return enabled;
    }

    /**
     * Uses the same host+path prefix rule as matchesSkipUrl over the skip-host list, so entries
     * may include a path.
     */
    public boolean matchesSkipHost(Uri uri) {
        Set<String> skipHosts = getSkipHosts();
        if (skipHosts.size() <= 0) {
            return false;
        }
        String url = uri.getHost() + uri.getPath();
        for (String s : skipHosts) {
            if (url.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing or empty config value is replaced by a built-in default list before splitting;
     * open compares the pure URL against this set by exact match.
     */
    public Set<String> getCacheUrls(){
        if (cacheUrls == null) {
            synchronized (this) {
                if (cacheUrls == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    String str = manager.getStringOrNull(decrypt_string.decrypt(new int[]{51530, 61, 47, 40, 21, 58, 56, 37, 50, 51, 21, 35, 39, 45, 21, 57, 63, 44, 44, 35, 50}));
                    if (TextUtils.isEmpty(str)) {
                        str = decrypt_string.decrypt(new int[]{18355, 217, 195, 212, 159, 217, 195, 214, 212, 159, 195, 221, 212});
                    }
                    cacheUrls = new HashSet<String>(Arrays.asList(TextUtils.split(str, decrypt_string.decrypt(new int[]{63157, 153}))));
                }
            }
        }
        return cacheUrls;
    }

    /**
     * Falls back to a built-in default the same way; open compares uri.getHost() against it
     * exactly, so a subdomain matches only if it is listed itself.
     */
    public Set<String> getCacheHosts(){
        if (cacheHosts == null) {
            synchronized (this) {
                if (cacheHosts == null) {
                    ConfigManager manager = PluginRuntime.getInstance().getDataStore();
                    String str = manager.getStringOrNull(decrypt_string.decrypt(new int[]{44428, 251, 233, 238, 211, 252, 254, 227, 244, 245, 211, 254, 233, 255, 211, 255, 249, 234, 234, 229, 244}));
                    if (TextUtils.isEmpty(str)) {
                        str = decrypt_string.decrypt(new int[]{31199, 183, 171, 178, 179, 243, 181, 172, 243, 188, 172, 172});
                    }
                    cacheHosts = new HashSet<String>(Arrays.asList(TextUtils.split(str, decrypt_string.decrypt(new int[]{54247, 203}))));
                }
            }
        }
        return cacheHosts;
    }


    /**
     * Result callback for preload and download. onError receives the downloader's or image
     * loader's code, 32768 when a transfer ended without a file, or 64 on cancel.
     */
    public interface DownloadListener2 {

        void onDownloaded(File file);

        void onError(Exception e, int errorCode);
    }

    private static final class FileHolder {
        File file;
    }

}
