package com.vivo.mobilead.util;

import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.unified.base.callbacks.CacheLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes sure one material url is in a cache partition (1 images, 2 secondary, 3 video): fetches it
 * when it is missing, then tells the callback the cache key, or null when it could not be had.
 */
public class CacheLoadTask extends SafeRunnable {
    private final String url;
    private final int cacheDir;
    private final CacheLoadCallback callback;

    public CacheLoadTask(String url, int cacheDir, CacheLoadCallback callback) {
        this.url = url;
        this.cacheDir = cacheDir;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        boolean ok;
        try {
            ok = isCached() || fetch();
        } catch (Exception e) {
            VADLog.e("CacheLoadTask", "load failed: " + e.getMessage());
            ok = false;
        }
        if (callback != null) {
            callback.onResult(url, ok ? FileCacheManager.getInstance().hashKey(url) : null);
        }
    }

    private boolean isCached() {
        FileCacheManager manager = FileCacheManager.getInstance();
        switch (cacheDir) {
            case 2:
                return manager.hasSecondary(url);
            case 3:
                return manager.hasTertiary(url);
            default:
                return manager.hasPrimary(url);
        }
    }

    private boolean fetch() throws Exception {
        if (url == null || url.isEmpty()) {
            return false;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            FileCacheManager manager = FileCacheManager.getInstance();
            switch (cacheDir) {
                case 2:
                    return manager.putSecondary(url, in);
                case 3:
                    return manager.putTertiary(url, in);
                default:
                    return manager.putPrimary(url, in);
            }
        } finally {
            conn.disconnect();
        }
    }
}
