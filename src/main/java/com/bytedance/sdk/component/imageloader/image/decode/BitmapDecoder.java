package com.bytedance.sdk.component.imageloader.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes image bytes, sampled down to the wanted size (0 keeps the full size) in the wanted
 * config (null keeps the default).
 */
public class BitmapDecoder {
    private final int width;
    private final int height;
    private final Bitmap.Config config;

    public BitmapDecoder(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    /** As above, sampled down to the largest size the view takes (its scale type does not change the sampling). */
    public BitmapDecoder(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config, int maxWidth, int maxHeight) {
        this(maxWidth > 0 ? maxWidth : width, maxHeight > 0 ? maxHeight : height, config);
    }

    public Bitmap decode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (config != null) {
            options.inPreferredConfig = config;
        }
        if (width > 0 || height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The largest power of two that keeps both sides at or above the wanted ones. */
    int sampleSize(int outWidth, int outHeight) {
        int sample = 1;
        if (outWidth <= 0 || outHeight <= 0) {
            return sample;
        }
        while ((width <= 0 || outWidth / (sample * 2) >= width) && (height <= 0 || outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        return sample;
    }
}
