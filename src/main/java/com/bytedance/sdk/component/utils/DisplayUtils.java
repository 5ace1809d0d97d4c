package com.bytedance.sdk.component.utils;

import android.content.Context;

/** Converts dp to whole pixels for layout sizes. */
public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
