package com.bytedance.sdk.openadsdk.core.progress;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The progress of a reward page's countdown for one ad: the position (seconds) saved when the page
 * loses focus, whether it runs, and for how long it ran. Disabled trackers keep nothing.
 */
public class VideoProgressTracker {
    private final AdModel adModel;
    private volatile boolean enabled;
    private volatile int position;
    private volatile boolean running;
    private volatile long runningSince;
    private volatile long runTotal;

    public VideoProgressTracker(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Keeps the position to continue from, and pauses the run. */
    public void setPosition(int position) {
        if (!enabled) {
            return;
        }
        this.position = position;
        pause();
    }

    public int getPosition() {
        return position;
    }

    /** Starts (or continues) the run from the saved position. */
    public void resume() {
        if (!enabled || running) {
            return;
        }
        running = true;
        runningSince = SystemClock.elapsedRealtime();
    }

    private void pause() {
        if (running) {
            runTotal += SystemClock.elapsedRealtime() - runningSince;
            running = false;
        }
    }

    /** Ends the run. */
    public void stop() {
        pause();
    }

    public boolean isRunning() {
        return running;
    }

    /** Milliseconds the countdown ran so far. */
    public long getRunTime() {
        return running ? runTotal + SystemClock.elapsedRealtime() - runningSince : runTotal;
    }
}
