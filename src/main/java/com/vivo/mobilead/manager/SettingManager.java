package com.vivo.mobilead.manager;

/**
 * Timing settings the server config hands down: how often ads may refresh, load and be closed.
 * Values below zero mean the server sent none.
 */
public final class SettingManager {

    private static final SettingManager INSTANCE = new SettingManager();

    private volatile long refreshTime = -1L;
    private volatile int closeInterval;
    private volatile int loadInterval = 180;

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getCloseInterval() {
        return closeInterval;
    }

    public void setCloseInterval(int closeInterval) {
        this.closeInterval = closeInterval;
    }

    public int getLoadInterval() {
        return loadInterval;
    }

    public void setLoadInterval(int loadInterval) {
        this.loadInterval = loadInterval;
    }
}
