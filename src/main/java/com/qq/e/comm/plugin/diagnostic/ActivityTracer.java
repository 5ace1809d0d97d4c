package com.qq.e.comm.plugin.diagnostic;

/**
 * Starts the main-thread diagnostics around an activity launch when the launch's level reaches
 * the configured one (ConfigHolder's switch).
 */
public class ActivityTracer {
    private static final ActivityTracer INSTANCE = new ActivityTracer();
    private volatile int level;

    public static ActivityTracer getInstance() {
        return INSTANCE;
    }

    public ActivityTracer withLevel(int level) {
        this.level = level;
        return this;
    }

    public void start() {
        if (level > 0 && ConfigHolder.isFeatureOn()) {
            ConfigHolder.start();
        }
    }
}
