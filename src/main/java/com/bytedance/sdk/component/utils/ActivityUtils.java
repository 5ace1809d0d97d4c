package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** Activity helpers: {@link ActivityStarter}'s start, and the Activity a view lives in. */
public class ActivityUtils extends ActivityStarter {
    /** The Activity the view's context wraps, or null. */
    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
