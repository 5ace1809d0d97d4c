package com.vivo.mobilead.dialog;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within MIN_INTERVAL ms of the one it took before,
 * so a double tap opens one dialog. Callers override onSingleClick or onViewClick (the first hands
 * on to the second).
 */
public abstract class ClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL = 500L;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
