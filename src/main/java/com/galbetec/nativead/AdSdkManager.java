package com.galbetec.nativead;

import android.app.Application;

import com.galbetec.PluginHelper;
import com.galbetec.PluginUpdater;

/**
 * Keeps the host application for the ad proxies and schedules the ad plugin's update checks:
 * {@link #getCoreStatus()} is the time the next check is due, and {@link #initCore()} runs one
 * and moves that time on.
 */
public final class AdSdkManager {

    /** Time between two plugin update checks. */
    static final long CHECK_INTERVAL_MS = 6 * 60 * 60 * 1000L;

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private volatile Application application;
    private volatile PluginUpdater updater;
    private volatile long nextCheckTime;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application; the first update check is due at once. */
    public void init(Application application) {
        this.application = application;
        this.nextCheckTime = System.currentTimeMillis();
    }

    public Application getApplication2() {
        return application;
    }

    public long getCoreStatus() {
        return nextCheckTime;
    }

    /** Runs a plugin update check now and sets the next one an interval later. */
    public synchronized void initCore() {
        Application app = application;
        if (app == null) {
            return;
        }
        if (updater == null) {
            updater = new PluginUpdater(app);
        }
        nextCheckTime = System.currentTimeMillis() + CHECK_INTERVAL_MS;
        PluginHelper.checkRemoteUpdate2(updater);
    }
}
