package com.bytedance.sdk.component.panglearmor;

import android.content.Context;

/**
 * The application context that the integrity collectors (sensors, network state, record store)
 * read; the SDK sets it when it starts.
 */
public class ArmorContext {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
