package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from any context (adding FLAG_ACTIVITY_NEW_TASK outside an Activity) and
 * tells the callback whether it started.
 */
public class ActivityStarter {
    public interface Callback {
        void onSuccess();

        void onFailure(Throwable t);
    }

    public static boolean startActivity(Context context, Intent intent, Callback callback) {
        if (context == null || intent == null) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("no context or intent"));
            }
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
            return true;
        } catch (Throwable t) {
            if (callback != null) {
                callback.onFailure(t);
            }
            return false;
        }
    }

    public static boolean start(Context context, Intent intent, Callback callback) {
        return startActivity(context, intent, callback);
    }
}
