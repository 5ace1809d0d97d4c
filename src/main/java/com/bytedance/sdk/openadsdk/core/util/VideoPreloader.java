package com.bytedance.sdk.openadsdk.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.bytedance.sdk.component.ci.StatusListener;
import com.bytedance.sdk.component.net.ResponseInfo;
import com.bytedance.sdk.openadsdk.core.image.VideoResponse;
import com.bytedance.sdk.openadsdk.net.MaterialRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an ad's material (a splash image or video) ahead of its show, on a background thread,
 * and keeps the bytes in memory (up to 16 MB, least recently used first out) under the request's
 * cache key, so a second request for the same key is answered at once.
 */
public final class VideoPreloader {
    /** Told how a preload ended: the material and the response's facts, then ready; or an error. */
    public interface PreloadCallback {
        void onSuccess(VideoResponse response, ResponseInfo info);

        void onReady();

        void onError();
    }

    private static final LruCache<String, byte[]> CACHE = new LruCache<String, byte[]>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    private VideoPreloader() {
    }

    public static void preloadVideo(MaterialRequest request, int width, int height, PreloadCallback callback) {
        preloadVideoWithOptions(request, width, height, callback);
    }

    /** As preloadVideo, and the bytes are also written to a file in cacheDir (named by the cache key's hash). */
    public static void preloadVideo(MaterialRequest request, int width, int height, PreloadCallback callback, String cacheDir) {
        preloadVideoWithOptions(request, width, height, callback, cacheDir, 0, null, false);
    }

    public static void preloadVideoWithOptions(MaterialRequest request, int width, int height, PreloadCallback callback) {
        preloadVideoWithOptions(request, width, height, callback, null, 0, null, false);
    }

    /**
     * Fetches the material; cacheDir (may be null) also gets a file of it; statusListener hears
     * status 3 once the response has arrived, before its body is read. The type and the flag are
     * the caller's (not used in fetching).
     */
    public static void preloadVideoWithOptions(final MaterialRequest request, int width, int height, final PreloadCallback callback,
                                               final String cacheDir, int type, final StatusListener statusListener, boolean flag) {
        if (request == null || request.source == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        final String key = request.cacheKey != null && request.cacheKey.length() > 1 ? request.cacheKey : request.source;
        byte[] cached = CACHE.get(key);
        if (cached != null) {
            deliver(callback, cached, 200, request.source);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(request.source).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (statusListener != null) {
                        statusListener.onStatusChanged(3, null);
                    }
                    if (code < 200 || code >= 300) {
                        if (callback != null) {
                            callback.onError();
                        }
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = conn.getInputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    byte[] bytes = out.toByteArray();
                    CACHE.put(key, bytes);
                    writeFile(cacheDir, key, bytes);
                    deliver(callback, bytes, code, request.source);
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError();
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "tt_material_preload").start();
    }

    private static void writeFile(String dir, String key, byte[] bytes) {
        if (dir == null) {
            return;
        }
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(new File(folder, Integer.toHexString(key.hashCode())));
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (Throwable ignored) {
            // the material stays in memory only
        }
    }

    private static void deliver(PreloadCallback callback, byte[] bytes, int code, String url) {
        if (callback == null) {
            return;
        }
        callback.onSuccess(new VideoResponse(bytes, code), new ResponseInfo(code, url));
        callback.onReady();
    }

    /** The image in bytes from offset on, or null when they are not an image. */
    public static Drawable decodeDrawable(byte[] bytes, int offset) {
        if (bytes == null || offset < 0 || offset >= bytes.length) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset);
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
