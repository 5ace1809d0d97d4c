package com.qq.e.comm.plugin.diagnostic;

import android.app.Activity;
import android.view.Choreographer;

/** Frame counting before window frame metrics (API 24): the time between Choreographer frames. */
class LegacyFrameMonitor extends ActivityLifecycleMonitor implements Choreographer.FrameCallback {
    private static final String TAG = "LegacyFrameMonitor";
    private long lastFrameNanos;

    LegacyFrameMonitor(Activity activity, long frameIntervalNs) {
        super(activity, frameIntervalNs);
    }

    @Override
    String getTag() {
        return TAG;
    }

    @Override
    public void start() {
        if (started.compareAndSet(false, true)) {
            lastFrameNanos = 0;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    protected void onPause() {
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!started.get()) {
            return;
        }
        if (lastFrameNanos > 0 && frameIntervalNanos > 0) {
            recordFrame((int) ((frameTimeNanos - lastFrameNanos) / frameIntervalNanos));
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
