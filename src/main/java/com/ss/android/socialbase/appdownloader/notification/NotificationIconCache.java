package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The app icons shown in download notifications, fetched once per download from the ad's icon URL. */
public class NotificationIconCache {
    private static final NotificationIconCache INSTANCE = new NotificationIconCache();

    private final LruCache<Integer, Bitmap> icons = new LruCache<>(8);

    public static NotificationIconCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getIcon(int downloadId) {
        return icons.get(downloadId);
    }

    /** Fetches the icon in the background unless it is cached already. */
    public void loadIcon(final int downloadId, final String url) {
        if (TextUtils.isEmpty(url) || icons.get(downloadId) != null) {
            return;
        }
        DownloadServiceHub.postTaskOnIoPool(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            icons.put(downloadId, bitmap);
                        }
                    }
                } catch (Throwable ignored) {
                    // No icon: the notification keeps its default image.
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
