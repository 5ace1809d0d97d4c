package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

/** A bitmap a view draws, handed out by the host's bitmap pool. */
public interface BitmapElement {
    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
