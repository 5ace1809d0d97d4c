package com.vivo.sdkplugin.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts successful logins per game package in this process.
 */
public class LoginRecorder {
    private static final LoginRecorder sInstance = new LoginRecorder();
    private final Map<String, Integer> logins = new HashMap<>();

    public static LoginRecorder getInstance() {
        return sInstance;
    }

    public synchronized void recordLogin(String packageName) {
        Integer count = logins.get(packageName);
        logins.put(packageName, count == null ? 1 : count + 1);
    }
}
