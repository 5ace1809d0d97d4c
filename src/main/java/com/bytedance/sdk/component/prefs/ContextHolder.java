package com.bytedance.sdk.component.prefs;

import android.content.Context;

/**
 * The application Context for the components' stores, taken from the running application.
 */
public class ContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Throwable ignored) {
            }
        }
        return context;
    }
}
