/*
 * Loads an image for a material request through the ImageLoader2 builder, always requesting
 * RGB_565 bitmaps and defaulting to CENTER_INSIDE in the two shorter overloads. Those overloads
 * delegate to the two full methods, which differ only in that the options variant also passes a
 * status listener, a size-fixed flag and load flags. Every loader response comes back through this
 * helper: a result is wrapped in a VideoResponse with a status code read from the response
 * headers, and an error is forwarded unchanged to the caller's ImageCallback. Subclasses can
 * override the protected hooks.
 */
package com.bytedance.sdk.openadsdk.core.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.ci.StatusListener;
import com.bytedance.sdk.component.ci.ImageResponse;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.net.MaterialRequest;
import com.bytedance.sdk.openadsdk.network.ImageLoader2;
import com.common.decrypt_string;

import java.util.Map;

public class ImageLoadHelper {

    /**
     * Receives the outcome of one load; onFinish is called only from the success path (usable
     * result or not), never after dispatchError.
     */
    public interface ImageCallback {

        void onFailed(int statusCode, String s, Throwable tr);

        void onSuccess(ImageResponse response, VideoResponse image);

        void onFinish();
    }

    public void loadImage(MaterialRequest request, ImageCallback callback,
                          int width, int height, String url) {
        loadImageWithScaleType(request, callback, width, height,
                ImageView.ScaleType.CENTER_INSIDE, url);
    }

    public void loadImageWithOptions(MaterialRequest request, ImageCallback callback,
                                     int width, int height, String url, int flags,
                                     StatusListener listener, boolean sizeFixed) {
        loadImageWithScaleAndOptions(request, callback, width, height,
                ImageView.ScaleType.CENTER_INSIDE, url, flags, listener, sizeFixed);
    }

    /**
     * Reads source and cacheKey from the request, so request must be non-null. The URL is used
     * only when non-empty. onComplete is invoked after the load call returns, on every call,
     * whatever the outcome.
     */
    public void loadImageWithScaleType(MaterialRequest request, ImageCallback callback,
                                       int width, int height, ImageView.ScaleType scaleType, String url) {
        MaterialRequest usedReq = request;

        ImageLoader2.from(usedReq.source)
                .key(usedReq.cacheKey)
                .width(width)
                .height(height)
                .url(url)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .scaleType(scaleType)
                .useUrl(!TextUtils.isEmpty(url))
                .load(new ResponseCallback() {
                    @ATSMethod(1)
                    @Override
                    public void onSuccess(ImageResponse response) {
                        ImageLoadHelper.this.onSuccess(response, callback);
                    }

                    @ATSMethod(2)
                    @Override
                    public void onFailure(int errorCode, String msg, Throwable throwable) {
                        ImageLoadHelper.this.dispatchError(errorCode, msg, throwable, callback);
                    }
                });

        onComplete();
    }

    /**
     * Same flow as loadImageWithScaleType, but also attaches the listener and sizeFixed flag and
     * starts the load with loadWithFlags, passing flags through untouched.
     */
    public void loadImageWithScaleAndOptions(MaterialRequest request, ImageCallback callback,
                                             int width, int height, ImageView.ScaleType scaleType, String url,
                                             int flags, StatusListener listener, boolean sizeFixed) {
        MaterialRequest usedReq = request;

        ImageLoader2.from(usedReq.source)
                .key(usedReq.cacheKey)
                .width(width)
                .height(height)
                .url(url)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .scaleType(scaleType)
                .requestListener(listener)
                .sizeFixed(sizeFixed)
                .useUrl(!TextUtils.isEmpty(url))
                .loadWithFlags(new ResponseCallback() {
                    @ATSMethod(1)
                    @Override
                    public void onSuccess(ImageResponse response) {
                        ImageLoadHelper.this.onSuccess(response, callback);
                    }

                    @ATSMethod(2)
                    @Override
                    public void onFailure(int errorCode, String msg, Throwable throwable) {
                        ImageLoadHelper.this.dispatchError(errorCode, msg, throwable, callback);
                    }
                }, flags);

        onComplete();
    }

    /**
     * Raw bytes or a Bitmap are wrapped in a VideoResponse carrying the header status code. Any
     * other result type, including null, is reported through onFailed with code 0 and no
     * throwable. With a null callback nothing is reported at all.
     */
    protected void onSuccess(ImageResponse response, ImageCallback callback) {
        if (callback != null) {
            Object result = response.getResult();
            int statusCode = parseIntField(response);
            if (result instanceof byte[]) {
                VideoResponse image = new VideoResponse((byte[]) result, statusCode);
                callback.onSuccess(response, image);
            } else if (result instanceof Bitmap) {
                VideoResponse image = new VideoResponse((Bitmap) result, statusCode);
                callback.onSuccess(response, image);
            } else {
                callback.onFailed(0, decrypt_string.decrypt(new int[]{4094, 144, 145, 138, 222, 156, 151, 138, 147, 159, 142, 222, 145, 140, 222, 153, 151, 152, 222, 140, 155, 141, 139, 146, 138, 223}), null);
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    // Reads an integer header value; returns 0 when it is absent or not parseable.
    private int parseIntField(ImageResponse response) {
        Map headers = response.getHeaders();
        if (headers != null) {
            // Only a String value is parsed, so a header stored as a number still yields 0. A
            // malformed string such as "abc" throws NumberFormatException, which the catch
            // swallows, giving 0.
            String name = decrypt_string.decrypt(new int[]{40749, 68, 64, 76, 74, 72, 114, 94, 68, 87, 72});
            try {
                Object v = headers.get(name);
                if (v != null && v instanceof String) {
                    return Integer.parseInt((String) v);
                }
            } catch (Throwable ignored) {
            }
        }
        return 0;
    }

    /**
     * Passes the loader's error code, message and throwable through as received; a null callback
     * drops the error.
     */
    protected void dispatchError(int errorCode, String msg, Throwable throwable, ImageCallback callback) {
        if (callback != null) {
            callback.onFailed(errorCode, msg, throwable);
        }
    }

    /**
     * Empty hook for subclasses, called once per load request after the loader call has been
     * issued.
     */
    protected void onComplete() {
    }

    /**
     * Returns a new instance on each call that ignores every event, for callers that need no
     * result.
     */
    public static NoOpImageCallback emptyCallback() {
        return new NoOpImageCallback();
    }

    /**
     * Its constructor is package-private, so code outside this package obtains one through
     * emptyCallback.
     */
    public static class NoOpImageCallback implements ImageCallback {
        NoOpImageCallback() {
        }

        @Override
        public void onFailed(int errorCode, String msg, Throwable throwable) {
        }

        @Override
        public void onSuccess(ImageResponse response, VideoResponse image) {
        }

        @Override
        public void onFinish() {
        }
    }
}
