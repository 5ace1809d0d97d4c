package com.bytedance.sdk.component.adexpress;

import android.content.Context;

import com.bytedance.sdk.component.prefs.ContextHolder;

/**
 * The context and switches express rendering reads; the host SDK sets them, the context falls
 * back to the component's application context.
 */
public class AdContextHolder {
    private static volatile Context context;
    private static volatile boolean enabled;
    private static volatile boolean multiLanguage;
    private static volatile boolean newLayoutEnabled;
    private static volatile boolean useAppContext;

    public static Context getContext() {
        Context c = context;
        return c != null ? c : ContextHolder.getContext();
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isMultiLanguage() {
        return multiLanguage;
    }

    public static void setMultiLanguage(boolean value) {
        multiLanguage = value;
    }

    public static boolean isNewLayoutEnabled() {
        return newLayoutEnabled;
    }

    public static void setNewLayoutEnabled(boolean value) {
        newLayoutEnabled = value;
    }

    /** Web views are made on the application context (wrapped) rather than the activity's. */
    public static boolean useAppContext() {
        return useAppContext;
    }

    public static void setUseAppContext(boolean value) {
        useAppContext = value;
    }
}
