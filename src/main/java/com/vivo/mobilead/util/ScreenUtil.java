package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.UUID;

/**
 * Screen and view geometry for ad layouts and requests.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        Context context = VivoAdHelper.from().getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The shorter screen side in px, the width layouts are designed against. */
    public static int getBaseWidth(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.min(m.widthPixels, m.heightPixels);
    }

    /** "width*height*densityDpi" of the display. */
    public static String getDisplayInfo() {
        DisplayMetrics m = metrics();
        return m.widthPixels + "*" + m.heightPixels + "*" + m.densityDpi;
    }

    /** "none", "wifi", "mobile" or "other". */
    public static String getNetworkType() {
        switch (CacheCleaner.getNetworkType(VivoAdHelper.from().getContext())) {
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            case 3:
                return "other";
            default:
                return "none";
        }
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The view's top-left corner in its window. */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
        }
        return location;
    }

    /** The view's top-left corner on the screen. */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The view's width and height in px. */
    public static int[] getSize(View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }

    /** A new unique id for an ad request. */
    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
