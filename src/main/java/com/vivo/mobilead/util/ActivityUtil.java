package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.mobilead.util.thread.ThreadHelper;

/**
 * Whether an activity can still show windows, and running show calls on the main thread.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    private static Activity unwrap(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True for a context that is (or wraps) an activity neither finishing nor destroyed. */
    public static boolean isValid(Context context) {
        Activity activity = unwrap(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isDestroyed(Context context) {
        Activity activity = unwrap(context);
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityFinishing(Context context) {
        Activity activity = unwrap(context);
        return activity == null || activity.isFinishing();
    }

    public static void runOnUiThread(final ShowCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.show();
            }
        });
    }

    public static void runOnActivity(ShowCallback callback) {
        runOnUiThread(callback);
    }

    public static void runOnUiThread(ShowCallback callback, Context context) {
        showSafely(callback, context);
    }

    public static void runOnActivity(ShowCallback callback, Context context) {
        showSafely(callback, context);
    }

    /** Shows on the main thread while the context is a live activity; a failure to show is logged. */
    public static void showSafely(final ShowCallback callback, final Context context) {
        if (callback == null || !isValid(context)) {
            return;
        }
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.show();
                } catch (Exception e) {
                    VADLog.w("ActivityUtil", "show failed: " + e.getMessage());
                }
            }
        });
    }
}
