package com.ralnevan.insight;

/**
 * The SDK's logger. Callers make sure it exists (getInstance, init or prepare) before they log an
 * error through ExceptionLogger.
 */
public final class Logger2 {
    private static volatile Logger2 instance;

    private Logger2() {
    }

    public static Logger2 getInstance() {
        if (instance == null) {
            synchronized (Logger2.class) {
                if (instance == null) {
                    instance = new Logger2();
                }
            }
        }
        return instance;
    }

    public static Logger2 init() {
        return getInstance();
    }

    public static Logger2 prepare() {
        return getInstance();
    }
}
