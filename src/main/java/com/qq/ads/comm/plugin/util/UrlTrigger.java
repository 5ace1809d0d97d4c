package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/** Fires a tracking URL: one GET in the background, its answer ignored. */
public class UrlTrigger {
    public static void fire(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DelayedTasks.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.getResponseCode();
            } catch (Exception ignored) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
