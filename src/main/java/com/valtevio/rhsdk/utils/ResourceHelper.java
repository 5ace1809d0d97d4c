package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Looks up the SDK's resources by name, and shows short tips.
 */
public class ResourceHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The id of the resource of the given name and type in the app's package; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The id of the layout of the given name; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    /**
     * The view of the activity with the id of the given name; null when there is none.
     */
    public static View getView(Activity activity, String idName) {
        int id = getIdentifier(activity, idName, "id");
        return id == 0 ? null : activity.findViewById(id);
    }

    public static View getViewByWindow(Window window, String idName) {
        int id = getIdentifier(window.getContext(), idName, "id");
        return id == 0 ? null : window.findViewById(id);
    }

    /**
     * Shows the string resource of the given name as a tip.
     */
    public static void showTip(Context context, String stringName) {
        int id = getIdentifier(context, stringName, "string");
        if (id != 0) {
            showTipStr(context, context.getString(id));
        }
    }

    /**
     * Shows the text as a short toast on the main thread; nothing without a context.
     */
    public static void showTipStr(final Context context, final String text) {
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }
}
