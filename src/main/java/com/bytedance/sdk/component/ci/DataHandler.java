package com.bytedance.sdk.component.ci;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A running image load, as callers and key factories see it.
 */
public interface DataHandler {
    boolean cancel();

    String getImageUrl();

    int getWidth();

    int getHeight();

    ImageView.ScaleType getScaleType();

    String getCacheKey();

    String getKey();

    Bitmap.Config getBitmapConfig();

    String getUrl();
}
