package com.zk.adengine.lk_sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a released drag back: every interval ms on the main looper it reports the distance still
 * left, going from length down to 0 over duration ms, then reports the end. The optional easing
 * table holds the eased progress (0..1) at evenly spaced points of time, read with linear
 * interpolation; without one the distance falls linearly.
 */
public class DragAnimator {

    public interface DragCallback {
        void onAnimationUpdate(float distance);

        void onAnimationEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start(final float duration, final float interval, final float length,
                      final DragCallback callback, final float[] easing) {
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / duration);
                callback.onAnimationUpdate(length * (1f - ease(t, easing)));
                if (t >= 1f) {
                    callback.onAnimationEnd();
                } else {
                    handler.postDelayed(this, (long) interval);
                }
            }
        });
    }

    static float ease(float t, float[] table) {
        if (table == null || table.length < 2) {
            return t;
        }
        float pos = t * (table.length - 1);
        int i = Math.min((int) pos, table.length - 2);
        return table[i] + (table[i + 1] - table[i]) * (pos - i);
    }
}
