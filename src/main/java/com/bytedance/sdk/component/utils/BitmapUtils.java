package com.bytedance.sdk.component.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/** Bitmap helpers. */
public class BitmapUtils {
    /** Decodes a Base64 image (a "data:...;base64," prefix is allowed); null if it is not one. */
    public static Bitmap decodeBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            int comma = base64.indexOf(',');
            String data = base64.startsWith("data:") && comma > 0 ? base64.substring(comma + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The bitmap scaled to width x height (each at least 1 pixel); null for a null bitmap. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }
}
