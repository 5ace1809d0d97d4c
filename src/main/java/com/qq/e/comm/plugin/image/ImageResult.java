package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;

import java.io.File;

/** A loaded image: the decoded bitmap, the cached file it came from, and whether it was cached. */
public class ImageResult {
    private final Bitmap bitmap;
    private final File file;
    private final boolean fromCache;

    public ImageResult(Bitmap bitmap, File file, boolean fromCache) {
        this.bitmap = bitmap;
        this.file = file;
        this.fromCache = fromCache;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /** A file on disk that decoded to a bitmap. */
    public boolean isValid() {
        return bitmap != null && file != null && file.exists();
    }
}
