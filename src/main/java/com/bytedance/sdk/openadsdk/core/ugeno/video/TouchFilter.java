package com.bytedance.sdk.openadsdk.core.ugeno.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on an overlay into one decision: a swipe up of at least the given distance (dp)
 * triggers, any other completed touch cancels.
 */
public class TouchFilter implements View.OnTouchListener {

    /** Hears the decision for one touch. */
    public interface Callback {
        void onTrigger();

        void onCancel();
    }

    private final Callback callback;
    private final float thresholdPx;
    private float downY;

    public TouchFilter(Context context, Callback callback, int distanceDp) {
        this.callback = callback;
        this.thresholdPx = distanceDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    if (downY - event.getY() >= thresholdPx) {
                        callback.onTrigger();
                    } else {
                        callback.onCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.onCancel();
                }
                return true;
            default:
                return true;
        }
    }
}
