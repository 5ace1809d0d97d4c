package com.ss.android.download.api.config;

/** Whether the host lets the library check installs by itself. */
public interface NetworkConfig {
    boolean isEnabled();
}
