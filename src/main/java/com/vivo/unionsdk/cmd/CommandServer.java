package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The launch type each game package declared when it connected (ClientLaunchCommand), for
 * packages other than the host.
 */
public class CommandServer {
    private static CommandServer sInstance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommandServer();
        }
        return sInstance;
    }

    public synchronized void setAppType(String packageName, int appType) {
        appTypes.put(packageName, appType);
    }

    /**
     * 0 when the package never declared one.
     */
    public synchronized int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        return type == null ? 0 : type;
    }
}
