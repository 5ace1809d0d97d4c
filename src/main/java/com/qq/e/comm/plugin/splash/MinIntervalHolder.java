package com.qq.e.comm.plugin.splash;

/**
 * The splash minimum interval that SplashConfig.reportFrequency resolves through ConfigCenter when
 * the configured value is a key (above 10000), kept for getMinInterval. Until one is resolved it
 * holds that lookup's default, 5.
 */
final class MinIntervalHolder {
    private static volatile int value = 5;

    private MinIntervalHolder() {
    }

    static void set(int interval) {
        value = interval;
    }

    static int get() {
        return value;
    }
}
