package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads ad images: from the image cache on disk when present, else over HTTP into the cache;
 * then decodes them off the main thread and hands them to the view and listener on it.
 */
public class ImageLoader {
    public static final int ERROR_URL = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_DECODE = 3;

    /** Hears a scaled-down image load. */
    public interface ImageLoadListener {
        void onImageLoad(ImageResult result);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        load(url, view, null);
    }

    public void loadImage(String url, ImageView view) {
        load(url, view, null);
    }

    public void load(String url, com.qq.e.comm.plugin.image.ImageLoadListener listener) {
        load(url, null, listener);
    }

    /** The same load with the caller's label of it (the splash names its report key); the label is not stored. */
    public void load(String url, com.qq.e.comm.plugin.image.ImageLoadListener listener, String tag) {
        load(url, null, listener);
    }

    /** The same load; the flag is the caller's file-cache mode, which the loader's own cache serves. */
    public void load(String url, com.qq.e.comm.plugin.image.ImageLoadListener listener, boolean fileCache) {
        load(url, null, listener);
    }

    /** Loads the image into the view (when given) and tells the listener (when given). */
    public void load(final String url, final ImageView view, final com.qq.e.comm.plugin.image.ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailed(url, ERROR_URL, null);
            }
            return;
        }
        DelayedTasks.execute(() -> {
            try {
                final ImageResult result = fetch(url, 1);
                DelayedTasks.post(() -> {
                    if (result.getBitmap() == null) {
                        if (listener != null) {
                            listener.onFailed(url, ERROR_DECODE, null);
                        }
                        return;
                    }
                    if (view != null) {
                        view.setImageBitmap(result.getBitmap());
                    }
                    if (listener != null) {
                        listener.onLoaded(url, view, result);
                    }
                });
            } catch (final Exception e) {
                DelayedTasks.post(() -> {
                    if (listener != null) {
                        listener.onFailed(url, ERROR_NETWORK, e);
                    }
                });
            }
        });
    }

    /** Loads the image decoded at 1/scale of its size; the listener hears only a success. */
    public static void load(final String url, final float scale, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }
        DelayedTasks.execute(() -> {
            try {
                final ImageResult result = INSTANCE.fetch(url, Math.max(1, (int) scale));
                if (result.getBitmap() != null) {
                    DelayedTasks.post(() -> listener.onImageLoad(result));
                }
            } catch (Exception ignored) {
            }
        });
    }

    /** The cached file for the URL, downloaded first when missing, and its decoded bitmap. */
    ImageResult fetch(String url, int sampleSize) throws Exception {
        File dir = new File(PluginRuntime.getInstance().getAppContext().getCacheDir(), "gdt_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, Md5Util.md5String(url));
        boolean fromCache = file.exists() && file.length() > 0;
        if (!fromCache) {
            download(url, file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new ImageResult(bitmap, file, fromCache);
    }

    private static void download(String url, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            File temp = new File(target.getPath() + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("cannot store " + target);
            }
        } finally {
            connection.disconnect();
        }
    }
}
