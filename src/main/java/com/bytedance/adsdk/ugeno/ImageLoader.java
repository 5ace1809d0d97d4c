package com.bytedance.adsdk.ugeno;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.animation2.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads template images. The default loader reads the URL over HTTP on a worker thread and hands
 * the bitmap over on the main thread; a host can set its own through WidgetFactory.
 */
public class ImageLoader {
    private static final ExecutorService WORKER = Executors.newFixedThreadPool(2, new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ugeno-image");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Told the loaded bitmap (null when loading failed). The three names are one event; a callback
     * overrides the one it uses.
     */
    public interface ImageLoadCallback {
        default void onLoaded(Bitmap bitmap) {
            onImageLoaded(bitmap);
        }

        default void onImageLoaded(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }

        default void onBitmapLoaded(Bitmap bitmap) {
        }
    }

    public void loadImage(DataSource dataSource, final String url, final ImageLoadCallback callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onLoaded(bitmap);
                    }
                });
            }
        });
    }

    public void loadBitmap(DataSource dataSource, String url, ImageLoadCallback callback) {
        loadImage(dataSource, url, callback);
    }

    /** Loads into the view; width and height are the size it will be shown at (0 when unknown). */
    public void loadImage(DataSource dataSource, String url, final ImageView view, int width, int height) {
        loadImage(dataSource, url, new ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap != null && view != null) view.setImageBitmap(bitmap);
            }
        });
    }

    /** The decoded image at the URL, or null. */
    protected Bitmap download(String url) {
        if (url == null || !url.startsWith("http")) return null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() >= 300) return null;
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
