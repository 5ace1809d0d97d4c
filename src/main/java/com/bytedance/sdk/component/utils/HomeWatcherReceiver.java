package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the close-system-dialogs broadcast and tells its listener when it was caused by the
 * home key or the recent-apps key.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    public interface HomeKeyListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

    private static final String KEY_REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT = "recentapps";

    private HomeKeyListener listener;

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HomeKeyListener l = listener;
        if (l == null || intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(KEY_REASON);
        if (REASON_HOME.equals(reason)) {
            l.onHomePressed();
        } else if (REASON_RECENT.equals(reason)) {
            l.onRecentAppsPressed();
        }
    }
}
