package com.valtevio.rhsdk.utils.phone;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the window the SDK's pages fill.
 */
public class PhoneWindowManagerUtils {
    private final Context context;

    private PhoneWindowManagerUtils(Context context) {
        this.context = context;
    }

    public static PhoneWindowManagerUtils getInstance(Context context) {
        return new PhoneWindowManagerUtils(context);
    }

    public int getWindowHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
