package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows popup windows over an activity.
 */
public final class PopupUtils {

    private PopupUtils() {
    }

    /**
     * Shows popup at gravity and offset within parent, or within the activity's window when parent
     * is null; nothing while the activity is finishing. A failure to show is logged.
     */
    public static void show(Activity activity, PopupWindow popup, View parent, int gravity, int x, int y) {
        if (activity == null || popup == null || activity.isFinishing()) {
            return;
        }
        try {
            popup.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), gravity, x, y);
        } catch (Exception e) {
            VADLog.e("PopupUtils", "show failed: " + e.getMessage());
        }
    }
}
