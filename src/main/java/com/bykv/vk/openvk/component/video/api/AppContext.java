package com.bykv.vk.openvk.component.video.api;

import android.content.Context;

import com.bytedance.sdk.component.f.http.HttpClient;

import java.util.concurrent.TimeUnit;

/**
 * What the video component shares process-wide: the application context, the play mode and the
 * HTTP client it downloads with.
 */
public final class AppContext {
    private static volatile Context context;
    private static volatile int mode;
    private static volatile AppContext instance;

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
        if (ctx != null && instance == null) {
            instance = new AppContext();
        }
    }

    /** The play mode the host set (2 keeps videos in the private cache). */
    public static int getMode() {
        return mode;
    }

    public static void setMode(int m) {
        mode = m;
    }

    /** Null until the component has a context. */
    public static AppContext getInstance() {
        return instance;
    }

    /** A client builder with the component's default timeouts (10 s each). */
    public HttpClient.Builder getHttpClientBuilder() {
        return new HttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS);
    }

    public static HttpClient getHttpClient() {
        AppContext app = instance != null ? instance : new AppContext();
        return app.getHttpClientBuilder().build();
    }
}
