package com.ss.android.download.api.config;

/** The host's switch of the ad-download events. */
public interface AppInfo {
    /** Turns the events on or off; true when it changed. */
    boolean setEnabled(boolean enabled);
}
