package com.zk.adengine.lk_animation;

import android.os.Handler;
import android.os.SystemClock;

import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.util.concurrent.CopyOnWriteArrayList;

/** Drives every registered animation once per frame (the engine's frame interval) on its main looper. */
public class AnimationManager {
    private final AdLayoutEngine engine;
    private final CopyOnWriteArrayList<Animation2> animations = new CopyOnWriteArrayList<Animation2>();
    private Handler handler;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            for (Animation2 animation : animations) {
                animation.tick(now);
            }
            handler.postDelayed(this, Math.max(1L, engine.frameIntervalMs));
        }
    };

    public AnimationManager(AdLayoutEngine engine) {
        this.engine = engine;
    }

    /** A new animation starts at time 0. */
    public void add(Animation2 animation) {
        animation.init();
        animations.add(animation);
    }

    public void resume() {
        for (Animation2 animation : animations) {
            animation.resume();
        }
        if (!running) {
            running = true;
            if (handler == null) {
                handler = new Handler(engine.mainLooper);
            }
            handler.post(frame);
        }
    }

    public void pause() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
        for (Animation2 animation : animations) {
            animation.pause();
        }
    }

    public void clear() {
        pause();
        animations.clear();
    }
}
