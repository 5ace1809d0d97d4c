package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;
import android.view.View;

/** Whether the app lays its views out right to left (Arabic, Hebrew, ...). */
public class RtlUtils {

    private RtlUtils() {
    }

    public static boolean isRtl(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
