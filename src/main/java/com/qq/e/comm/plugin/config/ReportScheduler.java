/*
 * Lazily created singleton that re-saves a cached key and value at most once every ten minutes.
 * The holder class builds the instance on the first getInstance call. The constructor reads from
 * PluginRuntime's data store, so the runtime must be started before that call. refreshIfStale does
 * nothing unless both cached strings are non-empty.
 */
package com.qq.e.comm.plugin.config;

import android.text.TextUtils;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class ReportScheduler {
    private volatile String cachedKey;
    private volatile String cachedValue;
    private volatile long lastRefreshTime;

    static {
        // The compiled pattern is not kept.
        Pattern.compile(com.common.decrypt_string.decrypt(new int[]{15815, 233, 237, 183, 171, 178, 160, 174, 169, 155, 233, 163, 162, 191, 234, 239, 155, 163, 236, 238, 155, 233, 173, 166, 181, 233, 237}));
    }

    protected ReportScheduler() {
        // The values created and read here are not kept.
        new AtomicBoolean(false);
        new AtomicInteger(0);
        new Random(System.currentTimeMillis()).nextInt(10000);
        new AtomicBoolean(true);
        PluginRuntime.getInstance().getAppContext();
        PluginRuntime.getInstance().getDataStore().getInt(com.common.decrypt_string.decrypt(new int[]{22161, 255, 252, 225, 228, 225, 247, 253}), 1);
    }

    public static ReportScheduler getInstance() {
        return ConfigHolder.instance;
    }

    public void refreshIfStale() {
        if (!TextUtils.isEmpty(this.cachedKey) && !TextUtils.isEmpty(this.cachedValue)) {
            long now = System.currentTimeMillis();
            // The window is 10 × 60 × 1000 = 600000 ms: with the last refresh at time t, a call at
            // t + 599999 returns early and a call at t + 600000 saves. Because lastRefreshTime
            // starts at 0, the first eligible call saves.
            if (now - this.lastRefreshTime < 10L * 60 * 1000L) {
                return;
            }
            this.lastRefreshTime = System.currentTimeMillis();
            saveCache(this.cachedKey, this.cachedValue);
        }
    }

    public void saveCache(String key, String value) {}

    /**
     * The holder defers construction to the first getInstance call, and JVM class initialization
     * runs it exactly once.
     */
    private static class ConfigHolder {
        private static final ReportScheduler instance = new ReportScheduler();
    }
}
