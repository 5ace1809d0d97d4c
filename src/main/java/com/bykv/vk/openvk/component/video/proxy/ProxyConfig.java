/*
 * Holds process-wide proxy settings in static volatile fields and wires one file cache and a
 * database into the proxy and preload singletons. init records the application context on every
 * call, but it configures caches only while configInfo is still unset, so the first cache passed
 * in stays in use. The listener that init registers keeps the database in step with the file cache
 * by deleting database keys for evicted files. The setters and public fields are read elsewhere
 * without locks, and volatile makes their writes visible across threads.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.content.Context;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.file.DirectFileCache;
import com.bykv.vk.openvk.component.video.cache.file.LruFileCache;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.Set;

public class ProxyConfig {
    private static volatile Context appContext;
    public static final boolean debug;
    public static volatile boolean preloadEnabled;
    public static volatile Integer retryCount;
    public static volatile int threadCount;
    static volatile DirectFileCache proxyStore;
    private static volatile CacheDatabase cacheStorage;
    static volatile LruFileCache configInfo;
    static volatile int concurrency = 0;
    static volatile boolean enabled = true;
    static volatile boolean logEnabled;
    /** The same as debug, under the names the proxy classes read. */
    public static final boolean debugEnabled;
    public static final boolean debugLog;

    public static Context getContext() {
        return appContext;
    }

    public static void setEnabled(boolean enabled) {
        ProxyConfig.enabled = enabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        ProxyConfig.logEnabled = logEnabled;
    }

    public static void setConcurrency(int concurrency) {
        ProxyConfig.concurrency = concurrency;
    }

    static {
        // These flags are final and fixed at class load from LogUtils.isDebug. threadCount starts
        // at 3 but stays writable.
        debug = LogUtils.isDebug();
        debugEnabled = debug;
        debugLog = debug;
        threadCount = 3;
    }

    public static void init(LruFileCache configInfo, Context context) {
        // Both arguments are checked before any state changes, so a rejected call leaves the
        // configuration untouched.
        if (configInfo == null || context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{1257, 173, 128, 154, 130, 165, 155, 156, 170, 136, 138, 129, 140, 201, 136, 135, 141, 201, 170, 134, 135, 157, 140, 145, 157, 201, 138, 136, 135, 206, 157, 201, 139, 140, 201, 135, 156, 133, 133, 201, 200, 200, 200}));
        }
        // The context is stored even when the early return below follows, so a later call can
        // still replace it.
        appContext = context.getApplicationContext();
        // Once a cache is set, later calls neither register another listener nor rewire the
        // singletons.
        if (ProxyConfig.configInfo != null) {
            return;
        }
        DirectFileCache directFileCache = proxyStore;
        // Compares absolute paths, so a cache sharing its directory with proxyStore is refused.
        // When proxyStore is null the check is skipped.
        if (directFileCache != null && directFileCache.cacheDir.getAbsolutePath().equals(configInfo.cacheDir.getAbsolutePath())) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{37689, 125, 80, 74, 82, 117, 75, 76, 122, 88, 90, 81, 92, 25, 88, 87, 93, 25, 125, 80, 74, 82, 122, 88, 90, 81, 92, 25, 90, 88, 87, 30, 77, 25, 76, 74, 92, 25, 77, 81, 92, 25, 74, 88, 84, 92, 25, 93, 80, 75}));
        }
        ProxyConfig.configInfo = configInfo;
        // cacheStorage must be assigned before the listener is registered, because onFilesEvicted
        // reads it.
        cacheStorage = CacheDatabase.getInstance(context);
        configInfo.addListener(new LruFileCache.Listener() {
            @Override
            public void onFileCreated(String file) {
                if (debug) {
                    Log.i(decrypt_string.decrypt(new int[]{8667, 143, 154, 156, 132, 139, 137, 148, 131, 130, 132, 159, 178, 168, 176, 151, 169, 174, 152, 186, 184, 179, 190}), decrypt_string.decrypt(new int[]{42264, 118, 125, 111, 56, 123, 121, 123, 112, 125, 56, 123, 106, 125, 121, 108, 125, 124, 34, 56}) + file);
                }
            }

            @Override
            public void onFilesEvicted(Set<String> keys) {
                // Removes database records for files the cache evicted, so the database does not
                // list files that are gone from disk.
                cacheStorage.deleteKeys(keys, 0);
                if (debug) {
                    Log.i(decrypt_string.decrypt(new int[]{61058, 214, 195, 197, 221, 210, 208, 205, 218, 219, 221, 198, 235, 241, 233, 206, 240, 247, 193, 227, 225, 234, 231}), decrypt_string.decrypt(new int[]{16784, 243, 241, 243, 248, 245, 176, 246, 249, 252, 245, 176, 226, 245, 253, 255, 230, 245, 244, 188, 176}) + keys);
                }
            }
        });
        // The same cache and database instances go to both singletons, so they share one store.
        CacheProxy cacheProxy = CacheProxy.getInstance();
        cacheProxy.setFileCache(configInfo);
        cacheProxy.setDatabase(cacheStorage);
        VideoPreloadManager instance = VideoPreloadManager.getInstance();
        instance.setPublicCache(configInfo);
        instance.setLoader(cacheStorage);
    }

    public static LruFileCache getConfigInfo() {
        return configInfo;
    }

    public static DirectFileCache getProxyStore() {
        return proxyStore;
    }
}
