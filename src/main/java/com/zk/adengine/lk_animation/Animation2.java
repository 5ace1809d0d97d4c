package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

/**
 * A looping timeline read from a layout. The AnimationManager calls tick on every frame; while the
 * animation runs it seeks to the time since start, modulo getDuration().
 */
public abstract class Animation2 {
    private long startTime;
    private long pausedAt;
    private boolean running;

    public abstract long getDuration();

    public abstract boolean parse(XmlPullParser parser);

    /** Shows the state at time ms into the timeline. */
    public void seekTo(long time) {
        apply(time);
    }

    public void apply(long time) {
    }

    /** Starts from time 0. */
    public void init() {
        startTime = SystemClock.uptimeMillis();
        pausedAt = 0;
        running = true;
    }

    public void start() {
        init();
    }

    public void stop() {
        running = false;
        pausedAt = 0;
    }

    /** Continues where pause left off; a stopped animation starts again from 0. */
    public void resume() {
        if (running) {
            return;
        }
        if (pausedAt != 0) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = 0;
            running = true;
        } else {
            init();
        }
    }

    public void pause() {
        if (running) {
            pausedAt = SystemClock.uptimeMillis();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    void tick(long now) {
        if (!running) {
            return;
        }
        long duration = getDuration();
        long elapsed = now - startTime;
        seekTo(duration > 0 ? elapsed % duration : elapsed);
    }
}
