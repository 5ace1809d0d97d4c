package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Told how an image load through the image loader ended (on the main thread).
 */
public interface ImageListener {
    void onBitmapLoaded(String url, Bitmap bitmap);

    /** An animated image: its bytes and, from Android 9, its cache file. */
    void onFileLoaded(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
