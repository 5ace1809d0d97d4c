package com.bytedance.sdk.component.imageloader;

import android.graphics.Bitmap;

/** A place decoded bitmaps can be looked up by key. */
public interface BitmapSource {
    Bitmap load(String key);
}
