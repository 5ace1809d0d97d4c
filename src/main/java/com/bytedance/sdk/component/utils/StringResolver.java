package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks up the app's resources by name (strings, drawables, colours), so SDK code needs no R
 * class. A name that is not found gives 0, an empty string or null.
 */
public class StringResolver {

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    private static int getId(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? "" : context.getResources().getString(id);
    }

    /** The text of the string resource with this name. */
    public static String resolve(Context context, String name) {
        return getString(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getColor(Context context, String name) {
        int id = getId(context, name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }
}
