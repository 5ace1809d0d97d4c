package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image-decoding switches of the session, read from the plugin config at start: whether AVIF
 * decoding is on, and whether AVIF and bitmap decode times are reported. AVIF decoding is blocked
 * for the rest of the session after avif_max_fail consecutive failures (3 by default); a success
 * resets the count.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private volatile boolean avifEnabled;
    private volatile boolean avifReportEnabled;
    private volatile boolean bitmapReportEnabled;
    private volatile int maxFailures = 3;
    private final AtomicInteger failures = new AtomicInteger();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Reads the switches; with enabled false AVIF decoding stays off. */
    public void init(boolean enabled) {
        ConfigManager config = PluginRuntime.getInstance().getDataStore();
        avifEnabled = enabled && (config == null || config.getInt("avif_enable", 1) == 1);
        avifReportEnabled = config != null && config.getInt("avif_report", 0) == 1;
        bitmapReportEnabled = config != null && config.getInt("bitmap_report", 0) == 1;
        if (config != null) {
            maxFailures = config.getInt("avif_max_fail", 3);
        }
        failures.set(0);
    }

    public boolean isAvifEnabled() {
        return avifEnabled;
    }

    public boolean isAvifBlocked() {
        return maxFailures > 0 && failures.get() >= maxFailures;
    }

    public boolean isAvifReportEnabled() {
        return avifReportEnabled;
    }

    public boolean isBitmapReportEnabled() {
        return bitmapReportEnabled;
    }

    public void onAvifDecodeFailed() {
        failures.incrementAndGet();
    }

    public void onAvifDecodeSucceeded() {
        failures.set(0);
    }
}
