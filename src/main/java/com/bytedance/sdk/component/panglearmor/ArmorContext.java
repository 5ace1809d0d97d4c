package com.bytedance.sdk.component.panglearmor;

import android.content.Context;

import com.bytedance.sdk.component.prefs.ContextHolder;

/**
 * The application context that the integrity collectors (sensors, network state, record store)
 * read; the SDK may set it when it starts, else it is the running application.
 */
public class ArmorContext {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        Context c = context;
        return c != null ? c : ContextHolder.getContext();
    }
}
