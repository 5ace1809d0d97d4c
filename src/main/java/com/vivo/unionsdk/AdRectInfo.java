package com.vivo.unionsdk;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size the SDK lays its floating views out in.
 */
public class AdRectInfo {
    private static int sWidth;
    private static int sHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sWidth = metrics.widthPixels;
        sHeight = metrics.heightPixels;
    }
}
