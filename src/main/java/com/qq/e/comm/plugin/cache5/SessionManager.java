package com.qq.e.comm.plugin.cache5;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local proxy sessions that are open in this process: the loopback address each proxy
 * server listens on and the port the system gave it (LocalProxyServer registers on start).
 */
final class SessionManager {
    private static final Map<String, Integer> PORTS = new ConcurrentHashMap<>();

    private SessionManager() {
    }

    static void register(String host, int port) {
        if (host != null) {
            PORTS.put(host, port);
        }
    }
}
