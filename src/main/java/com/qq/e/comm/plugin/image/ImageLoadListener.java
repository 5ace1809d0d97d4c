package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/** Hears an image load: the result, or the failure (which hands on to onLoadFailed). */
public interface ImageLoadListener {
    void onLoaded(String url, ImageView view, ImageResult result);

    default void onFailed(String url, int code, Exception e) {
        onLoadFailed(url, code, e);
    }

    default void onLoadFailed(String url, int code, Exception e) {
    }
}
