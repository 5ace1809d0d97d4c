package com.vivo.mobilead.util.image;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Hands an image found in the cache to the load's listener.
 */
class DeliverResult extends SafeRunnable {
    private final LoadRunnable load;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    DeliverResult(LoadRunnable load, byte[] bytes, File file, Bitmap bitmap) {
        this.load = load;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (load.listener == null) {
            return;
        }
        if (bitmap != null) {
            load.listener.onBitmapLoaded(load.url, bitmap);
        } else {
            load.listener.onFileLoaded(load.url, bytes, file);
        }
    }
}
