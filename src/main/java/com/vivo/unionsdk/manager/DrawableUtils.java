package com.vivo.unionsdk.manager;

import android.content.Context;

/**
 * Whether shortcut icons can be drawn: the app's resources are ready once init has run.
 */
public class DrawableUtils {
    private static final DrawableUtils sInstance = new DrawableUtils();
    private volatile boolean available;

    public static DrawableUtils getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        available = context != null && context.getResources() != null;
    }

    public boolean isAvailable() {
        return available;
    }
}
