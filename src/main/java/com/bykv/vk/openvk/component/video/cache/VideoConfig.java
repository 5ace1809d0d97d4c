/*
 * Keeps process-wide video network settings in static fields: connect, read and write timeouts and
 * a retry count. Each defaults to 10 and may be overwritten from a JSON config. init hands the SDK
 * its context and, on Android below API 23, creates the preload manager up front. One CacheStore
 * listener can be registered and is told to update through notifyListener. Because the fields are
 * public, other code can assign them directly and skip the negative-value checks in parseConfig.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.cache.CacheStore;
import com.bykv.vk.openvk.component.video.api.util.SdkInitializer;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.cache.preload.PreloadManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoConfig {
    public static int connectTimeout = 10;
    public static int readTimeout = 10;
    public static int writeTimeout = 10;
    public static int retryCount = 10;
    private static CacheStore listener;
    public static void init(Context context) {
        // Runs before PreloadManager.getInstance, so the SDK has the context first. On API 23 and
        // above the preload manager is not created here.
        SdkInitializer.init(context);
        if (Build.VERSION.SDK_INT < 23) {
            PreloadManager.getInstance();
        }
    }

    public static void parseConfig(final JSONObject config) {
        String TAG = decrypt_string.decrypt(new int[]{24390,11,35,34,47,39,5,41,40,32,47,33});
        // A null config returns at once and leaves the current values in place.
        if (config == null) {
            return;
        }
        try {
            // optInt yields 10 when a key is missing or not numeric. A negative value is reset to
            // 10 by the checks below, while 0 is kept. For example, -5 becomes 10 and 0 stays 0.
            connectTimeout = config.optInt(decrypt_string.decrypt(new int[]{5154,81,82,78,67,81,74}), 10);
            readTimeout = config.optInt(decrypt_string.decrypt(new int[]{4885,103,112,98,116,103,113}), 10);
            writeTimeout = config.optInt(decrypt_string.decrypt(new int[]{13046,148,132,151,152,146}), 10);
            retryCount = config.optInt(decrypt_string.decrypt(new int[]{28375,184,163,191,178,165}), 10);
            if (connectTimeout < 0) {
                connectTimeout = 10;
            }
            if (readTimeout < 0) {
                readTimeout = 10;
            }
            if (writeTimeout < 0) {
                writeTimeout = 10;
            }
            if (retryCount < 0) {
                retryCount = 10;
            }
            VideoLogger.infoArgs(TAG, decrypt_string.decrypt(new int[]{36210,1,2,30,19,1,26,79}), connectTimeout, decrypt_string.decrypt(new int[]{28049,189,227,244,230,240,227,245,172}), readTimeout, decrypt_string.decrypt(new int[]{29569,173,227,243,224,239,229,188}), writeTimeout, decrypt_string.decrypt(new int[]{36868,40,107,112,108,97,118,57}), retryCount);
        } catch (Throwable e) {
            // Only logs the message. Fields assigned before the failure keep their new values.
            VideoLogger.error(TAG, e.getMessage());
        }
    }
    /**
     * Holds a single listener: each call replaces the previous one, and null clears it.
     */
    public static void setListener(final CacheStore listener) {
        VideoConfig.listener = listener;
    }
    public static void notifyListener() {
        // Without a registered listener the call does nothing.
        if (listener != null) {
            listener.onNotify();
        }
    }
    public static int getConnectTimeout() {
        return connectTimeout;
    }
    public static int getReadTimeout() {
        return readTimeout;
    }
    public static int getWriteTimeout() { return writeTimeout; }
    public static int getRetryCount() { return retryCount; }
}
