package com.vivo.mobilead.bridge;

/** What the host (the plugin loader) offers the ad SDK. */
public interface HostInterface {
    /** Asks the host to check for a newer ad plugin. */
    void touchUpdatePlugin();
}
