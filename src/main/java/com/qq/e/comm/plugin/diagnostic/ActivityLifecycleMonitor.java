/*
 * Counts frames into five buckets by how many frame intervals each one took, and ties frame
 * collection to the lifecycle of one activity. The constructor registers for the application's
 * activity callbacks. A resume of the tracked activity calls start() if collection is not running.
 * A pause clears the started flag and calls the subclass's onPause() to detach collection. stop()
 * unregisters and runs onPause() only if collection is still running. Subclasses supply getTag and
 * onPause, feed recordFrame from their own frame source, and getStats snapshots the counters.
 */
package com.qq.e.comm.plugin.diagnostic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class ActivityLifecycleMonitor implements FrameCounter, Application.ActivityLifecycleCallbacks {
    protected final Activity activity;
    protected final AtomicBoolean started;
    /**
     * Nanoseconds per display frame, which subclasses use to turn a frame's duration into a whole
     * number of intervals.
     */
    protected final long frameIntervalNanos;
    /**
     * Each counter holds how many frames fell in the interval range in its name; the counters only
     * grow and are never reset.
     */
    protected int count0To2;
    protected int count3To8;
    protected int count9To23;
    protected int count24To41;
    protected int count42Plus;

    public ActivityLifecycleMonitor(Activity activity, long frameIntervalNs) {
        this.activity = activity;
        this.frameIntervalNanos = frameIntervalNs;
        this.started = new AtomicBoolean();
        // Registration happens before start() is ever called, so later resumes can start
        // collection; callbacks for other activities are dropped by the identity checks below.
        activity.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this);
    }

    @Override
    public Stats getStats() {
        return new Stats(this.count0To2, this.count3To8, this.count9To23, this.count24To41, this.count42Plus);
    }

    // Buckets a frame by how many frame intervals it took
    protected void recordFrame(int n) {
        // Example: n = 2 goes to count0To2, n = 3 to count3To8, n = 41 to count24To41 and n = 42
        // to count42Plus; a negative n lands in the first bucket.
        if (n < 3) {
            ++this.count0To2;
        } else if (n < 9) {
            ++this.count3To8;
        } else if (n < 24) {
            ++this.count9To23;
        } else if (n < 42) {
            ++this.count24To41;
        } else {
            ++this.count42Plus;
        }
    }

    @Override
    public void start() {
        this.started.set(true);
    }

    @Override
    public final void stop() {
        // Stops lifecycle callbacks and, if monitoring is running, ends frame collection through onPause.
        this.activity.getApplication().unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this);
        // getAndSet makes the teardown run at most once, so a stop() after a pause, which already
        // cleared the flag, does not call onPause() again.
        if (this.started.getAndSet(false)) {
            this.onPause();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        SdkLogger.log(this.getTag(), decrypt_string.decrypt(new int[]{29395, 188, 189, 146, 176, 167, 186, 165, 186, 167, 170, 151, 182, 160, 167, 161, 188, 170, 182, 183, 233, 243, 181, 163, 160, 243, 183, 182, 160, 167, 161, 188, 170}));
        // The started flag is left untouched here; only the callback registration is dropped.
        activity.getApplication().unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)this);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        SdkLogger.log(this.getTag(), decrypt_string.decrypt(new int[]{39406, 129, 128, 175, 141, 154, 135, 152, 135, 154, 151, 190, 143, 155, 157, 139, 138, 212, 206, 136, 158, 157, 206, 158, 143, 155, 157, 139}));
        // Clearing the flag first lets the next resume see collection as stopped and call start()
        // again.
        this.started.set(false);
        this.onPause();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        // The guard keeps a resume from starting collection a second time while it is already
        // running.
        if (!this.started.get()) {
            SdkLogger.log(this.getTag(), decrypt_string.decrypt(new int[]{45660, 51, 50, 29, 63, 40, 53, 42, 53, 40, 37, 14, 57, 47, 41, 49, 57, 56, 102, 124, 58, 44, 47, 124, 47, 40, 61, 46, 40}));
            this.start();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    abstract String getTag();

    protected abstract void onPause();
}
