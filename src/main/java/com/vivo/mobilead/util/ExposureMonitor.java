package com.vivo.mobilead.util;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decides when a shown ad counts as exposed: once at least half its view has been on screen for
 * the config's exposure time (ms), or once it is clicked. Each watch is keyed by the ad's show
 * time (its start time).
 */
public final class ExposureMonitor {
    private static final ExposureMonitor INSTANCE = new ExposureMonitor();
    static final long CHECK_MS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Watch> watches = new ConcurrentHashMap<>();

    private ExposureMonitor() {
    }

    public static ExposureMonitor getInstance() {
        return INSTANCE;
    }

    private final class Watch implements Runnable {
        final long key;
        final View view;
        final long needed;
        final Runnable onExposed;
        long visibleSince = -1;

        Watch(long key, View view, long needed, Runnable onExposed) {
            this.key = key;
            this.view = view;
            this.needed = needed;
            this.onExposed = onExposed;
        }

        @Override
        public void run() {
            if (watches.get(key) != this) {
                return;
            }
            long now = System.currentTimeMillis();
            if (halfVisible(view)) {
                if (visibleSince < 0) {
                    visibleSince = now;
                }
                if (now - visibleSince >= needed) {
                    fire(key);
                    return;
                }
            } else {
                visibleSince = -1;
            }
            handler.postDelayed(this, CHECK_MS);
        }
    }

    static boolean halfVisible(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return 2L * rect.width() * rect.height() >= (long) view.getWidth() * view.getHeight();
    }

    /** Starts watching view for the ad; onExposed runs once, on the main thread. */
    public void watch(View view, AdConfig config, Runnable onExposed, AdInfo adInfo) {
        long key = adInfo == null ? 0L : adInfo.getStartTime();
        long needed = config == null ? 0L : Math.max(0, config.getExposureTime());
        Watch watch = new Watch(key, view, needed, onExposed);
        watches.put(key, watch);
        handler.post(watch);
    }

    /** A click on the watched ad: it counts as exposed now. */
    public void markClicked(long showTime) {
        fire(showTime);
    }

    /** Stops watching; the exposure no longer runs. */
    public void stop(long showTime) {
        Watch watch = watches.remove(showTime);
        if (watch != null) {
            handler.removeCallbacks(watch);
        }
    }

    private void fire(long key) {
        Watch watch = watches.remove(key);
        if (watch != null) {
            handler.removeCallbacks(watch);
            if (watch.onExposed != null) {
                watch.onExposed.run();
            }
        }
    }
}
