package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Conversions between dp and px, and the screen facts the ad layouts size themselves by.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    /** {@link Configuration#ORIENTATION_PORTRAIT} (1) or {@link Configuration#ORIENTATION_LANDSCAPE} (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** The display's density factor (px per dp). */
    public static float getModules(Context context) {
        return metrics(context).density;
    }

    /** Horizontal dots per inch relative to the 160 dpi baseline. */
    public static float getFloatViewXModules(Context context) {
        return metrics(context).xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    /** Vertical dots per inch relative to the 160 dpi baseline. */
    public static float getFloatViewYModules(Context context) {
        return metrics(context).ydpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
