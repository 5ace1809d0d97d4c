package com.bytedance.sdk.openadsdk.network;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.ci.ConfigFallback;
import com.bytedance.sdk.component.ci.DataHandler;
import com.bytedance.sdk.component.ci.RequestBuilder;
import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.ci.StatusListener;
import com.bytedance.sdk.openadsdk.core.config2.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.tracking.TrackingEvent;

import java.io.InputStream;

/**
 * The SDK's image loader: one image service (component ci, made by NetworkFactory with its default
 * queue) behind a small request builder in the forms the SDK's views call it.
 */
public class ImageLoader2 {
    private static volatile ConfigFallback service;

    private ImageLoader2() {
    }

    private static ConfigFallback service() {
        if (service == null) {
            synchronized (ImageLoader2.class) {
                if (service == null) {
                    service = NetworkFactory.createRequestQueue(NetworkFactory.getContext(), NetworkFactory.createDefaultRequestQueue());
                }
            }
        }
        return service;
    }

    public static Request load(String url) {
        return new Request(url);
    }

    /** A request for a source: its URL, or an ad image's (AdAppInfo) URL. */
    public static Request from(Object source) {
        if (source instanceof AdAppInfo) {
            return new Request(((AdAppInfo) source).getUrl());
        }
        return new Request(source == null ? null : String.valueOf(source));
    }

    /** The cached bytes of url under key, or null when not cached. */
    public static InputStream getCachedStream(String url, String key) {
        return service().getCachedStream(url, key);
    }

    /** One image load; the load/request/into/execute calls start it. */
    public static class Request {
        private final RequestBuilder builder;
        private int mode = -1;

        Request(String url) {
            builder = service().load(url);
        }

        public Request key(String key) {
            builder.key(key);
            return this;
        }

        public Request url(String url) {
            if (!TextUtils.isEmpty(url)) {
                builder.url(url);
            }
            return this;
        }

        public Request width(int width) {
            builder.width(width);
            return this;
        }

        public Request height(int height) {
            builder.height(height);
            return this;
        }

        public Request bitmapConfig(Bitmap.Config config) {
            builder.config(config);
            return this;
        }

        public Request setBitmapConfig(Bitmap.Config config) {
            return bitmapConfig(config);
        }

        public Request scaleType(ImageView.ScaleType scaleType) {
            builder.scaleType(scaleType);
            return this;
        }

        /** Whether the url given to url(...) is used; without one the source's URL stays. */
        public Request useUrl(boolean useUrl) {
            return this;
        }

        public Request requestListener(StatusListener listener) {
            builder.statusListener(listener);
            return this;
        }

        /** The size given is the one wanted (width/height are always passed on). */
        public Request sizeFixed(boolean sizeFixed) {
            return this;
        }

        /** What the callback is handed (the image service's result modes). */
        public Request setResultType(int resultType) {
            this.mode = resultType;
            return this;
        }

        public Request setLoadType(int loadType) {
            this.mode = loadType;
            return this;
        }

        public DataHandler load(ResponseCallback callback) {
            return mode >= 0 ? builder.into(callback, mode) : builder.into(callback);
        }

        public DataHandler loadWithFlags(ResponseCallback callback, int flags) {
            return builder.into(callback, flags);
        }

        public DataHandler request(ResponseCallback callback) {
            return load(callback);
        }

        public DataHandler execute(ResponseCallback callback) {
            return load(callback);
        }

        public DataHandler into(ImageView imageView) {
            return builder.into(imageView);
        }

        /** Fires a tracking request for the event (its URL, when given, replaces the source's). */
        public DataHandler load(TrackingEvent event) {
            if (event != null && !TextUtils.isEmpty(event.getUrl())) {
                builder.url(event.getUrl());
            }
            return builder.into((ResponseCallback) null);
        }
    }
}
