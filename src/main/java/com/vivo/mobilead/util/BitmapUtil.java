package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Picture helpers. */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** Hears the outcome of blur, under either pair of names (the callers use both). */
    public interface BlurCallback {
        default void onBlurSuccess(Bitmap result) {
            onSuccess(result);
        }

        default void onBlurFailed() {
            onFailure();
        }

        default void onSuccess(Bitmap result) {
        }

        default void onFailure() {
        }
    }

    /**
     * A blurred copy of bitmap: reduced by factor (at least 1), box-blurred with radius (px of the
     * reduced picture), in the background; the callback hears the result there.
     */
    public static void blur(final Bitmap bitmap, final float factor, final int radius, final BlurCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    result = blurNow(bitmap, factor, radius);
                } catch (Throwable ignored) {
                    // out of memory or a recycled bitmap: reported as a failure
                }
                if (callback != null) {
                    if (result != null) {
                        callback.onBlurSuccess(result);
                    } else {
                        callback.onBlurFailed();
                    }
                }
            }
        });
    }

    static Bitmap blurNow(Bitmap bitmap, float factor, int radius) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        float scale = Math.max(1f, factor);
        int w = Math.max(1, Math.round(bitmap.getWidth() / scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() / scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return small;
        }
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        boxPass(pixels, out, w, h, radius, true);
        boxPass(out, pixels, w, h, radius, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** One box blur pass along rows (horizontal) or columns. */
    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int value = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }

    /** The bitmap scaled to width x height (px); the same bitmap when a size is not positive. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
