package com.vivo.mobilead.unified.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a view's context, for dialogs that need one.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /** The activity behind the context when there is one, else the context itself. */
    public static Context getActivityContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }
}
