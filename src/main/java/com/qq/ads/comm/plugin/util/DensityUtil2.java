package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Conversions between dp and pixels, and the screen's size in pixels. */
public class DensityUtil2 {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /** Other names that callers use for dpToPx. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
