package com.bytedance.adsdk.graphics.parser;

import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * Decodes image bytes into a drawable: animated ones (GIF, WebP) animate where the platform
 * can, others become a bitmap. Null when the bytes are not an image.
 */
public final class DrawableParser {
    private DrawableParser() {
    }

    public static Drawable parse(ByteBuffer buffer) {
        if (buffer == null) return null;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                return ImageDecoder.decodeDrawable(ImageDecoder.createSource(buffer.duplicate()));
            }
        } catch (Exception ignored) {
        }
        ByteBuffer b = buffer.duplicate();
        byte[] bytes = new byte[b.remaining()];
        b.get(bytes);
        android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }
}
