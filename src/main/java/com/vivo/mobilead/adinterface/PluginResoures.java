package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up the SDK's drawables through the context that owns its resources (the host, or the ad
 * plugin's context when the SDK runs as a plugin).
 */
public final class PluginResoures {

    private static final PluginResoures INSTANCE = new PluginResoures();

    private PluginResoures() {
    }

    public static PluginResoures getInstance() {
        return INSTANCE;
    }

    /** The drawable, or null when the context has no such resource. */
    public Drawable getDrawable(Context context, int resId) {
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Exception e) {
            return null;
        }
    }
}
