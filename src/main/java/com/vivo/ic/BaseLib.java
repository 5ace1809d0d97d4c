package com.vivo.ic;

import android.content.Context;

/**
 * Shared state of the ic libraries: the application context and the caller's tag, set once by
 * {@link #init(Context, String)} before any download or web component is used.
 */
public final class BaseLib {

    private static Context sContext;
    private static String sParam;

    private BaseLib() {
    }

    public static void init(Context context, String param) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sParam = param;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getParam() {
        return sParam;
    }
}
