package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * An ImageListener for callers that override only the callbacks they need, under the names they
 * use: each name hands on to the next (onBitmapLoaded to onSuccess, onFileLoaded to onBytesLoaded
 * to onGifLoaded, onError to onFailed to onLoadFailed); the last of each does nothing.
 */
public abstract class ImageLoadCallback implements ImageListener {

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }

    public void onSuccess(String url, Bitmap bitmap) {
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onBytesLoaded(url, bytes, file);
    }

    public void onBytesLoaded(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }

    public void onGifLoaded(String url, byte[] bytes, File file) {
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }

    public void onFailed(VivoAdError error) {
        onLoadFailed(error);
    }

    public void onLoadFailed(VivoAdError error) {
    }
}
