/*
 * Feeds the bucket counters from the window's frame-metrics callback. start() sets the started
 * flag and adds this listener with a main-looper handler. Each delivered frame is turned into a
 * whole number of frame intervals and bucketed, except the first drawn frame. onPause removes the
 * listener.
 */
package com.qq.e.comm.plugin.diagnostic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

class FrameMetricsMonitor extends ActivityLifecycleMonitor implements Window.OnFrameMetricsAvailableListener {
    private static final String TAG = "d";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FrameMetricsMonitor(Activity activity, long frameIntervalNs) {
        super(activity, frameIntervalNs);
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    protected void onPause() {
        try {
            Window window = this.activity.getWindow();
            // Window throws IllegalArgumentException when the listener is not registered; that
            // case is only logged.
            window.removeOnFrameMetricsAvailableListener(this);
        }
        catch (IllegalArgumentException cause) {
            SdkLogger.logWarning(this.getTag(), decrypt_string.decrypt(new int[]{29113, 203, 220, 212, 214, 207, 220, 246, 215, 255, 203, 216, 212, 220, 244, 220, 205, 203, 208, 218, 202, 248, 207, 216, 208, 213, 216, 219, 213, 220, 245, 208, 202, 205, 220, 215, 220, 203, 153, 223, 216, 208, 213}));
        }
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int n) {
        // All metrics below are read from this copy, not from the instance passed to the callback.
        FrameMetrics frameMetrics2 = new FrameMetrics(frameMetrics);
        // Metric 9 is FrameMetrics.FIRST_DRAW_FRAME; a value of 1 marks the window's first frame,
        // which is logged and left out of the counts.
        boolean bl = frameMetrics2.getMetric(9) == 1L;
        if (bl) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{46464, 239, 238, 198, 242, 225, 237, 229, 205, 229, 244, 242, 233, 227, 243, 193, 246, 225, 233, 236, 225, 226, 236, 229, 172, 160, 233, 231, 238, 239, 242, 229, 160, 230, 233, 242, 243, 244, 198, 242, 225, 237, 229}));
            return;
        }
        // Metric 8 is TOTAL_DURATION in nanoseconds; the quotient is truncated, e.g. 50,000,000 /
        // 16,666,666 is about 3.0000001, giving 3 and the count3To8 bucket.
        int n2 = (int)((float)frameMetrics2.getMetric(8) / (float)this.frameIntervalNanos);
        this.recordFrame(n2);
    }

    @Override
    public void start() {
        super.start();
        // The handler is bound to the main looper, so callbacks and counter updates happen on the
        // main thread.
        this.activity.getWindow().addOnFrameMetricsAvailableListener((Window.OnFrameMetricsAvailableListener)this, this.handler);
    }
}
