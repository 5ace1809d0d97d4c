package com.vivo.mobilead.manager;

/**
 * Whether the app is in the foreground, and how often it came back to it.
 */
public final class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();
    private volatile boolean foreground;
    private volatile int foregroundCount;
    private volatile long backgroundSince;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        foregroundCount++;
        backgroundSince = 0;
    }

    public void onBackground() {
        backgroundSince = System.currentTimeMillis();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public int getForegroundCount() {
        return foregroundCount;
    }

    /** When the app went to the background, 0 while it is in front. */
    public long getBackgroundSince() {
        return backgroundSince;
    }
}
