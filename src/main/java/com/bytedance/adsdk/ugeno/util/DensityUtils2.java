package com.bytedance.adsdk.ugeno.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * dp/px conversion, template dimensions, the UI thread and image helpers of the template engine.
 */
public final class DensityUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DensityUtils2() {
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp to px. */
    public static float toPx(Context context, float dp) {
        return dp * density(context);
    }

    /** A dp value written as text ("12", "12.5", "12dp") to px; bad text gives 0. */
    public static float toPx(Context context, String value) {
        return toPx(context, ValueUtils.parseFloat(stripUnit(value), 0f));
    }

    public static float dipToPx(Context context, float dp) {
        return toPx(context, dp);
    }

    public static float dpToPx(Context context, float dp) {
        return toPx(context, dp);
    }

    /** px to whole dp. */
    public static int toDp(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return toDp(context, px);
    }

    /**
     * A template size: "match_parent" is -1, "wrap_content" (or "auto") is -2, anything else dp
     * converted to px.
     */
    public static float parseDimension(Context context, String value) {
        if (TextUtils.isEmpty(value)) return 0;
        String v = value.trim();
        if ("match_parent".equals(v) || "fill_parent".equals(v)) return -1;
        if ("wrap_content".equals(v) || "auto".equals(v)) return -2;
        return toPx(context, v);
    }

    private static String stripUnit(String value) {
        if (value == null) return null;
        String v = value.trim();
        return v.endsWith("dp") ? v.substring(0, v.length() - 2) : v.endsWith("px") ? v.substring(0, v.length() - 2) : v;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** The drawable resource with this id, or null. */
    public static Drawable toDrawable(Context context, int resId) {
        if (resId == 0) return null;
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A blurred copy of the bitmap: a box blur of the given radius (in px) done by scaling down and
     * back up. A radius of 0 or less gives the bitmap itself.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null || radius <= 0) return bitmap;
        int w = Math.max(1, bitmap.getWidth() / radius);
        int h = Math.max(1, bitmap.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true), 0, 0, paint);
        return out;
    }
}
