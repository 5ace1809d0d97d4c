package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** {@link StringResolver} under the short names some callers use. */
public class oz extends StringResolver {
    public static String u(Context context, String name) {
        return getString(context, name);
    }

    public static Drawable z(Context context, String name) {
        return getDrawable(context, name);
    }
}
