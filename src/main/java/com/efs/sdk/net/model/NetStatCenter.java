package com.efs.sdk.net.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds one NetMetrics per URL, created on first use. */
public final class NetStatCenter {
    private static final NetStatCenter INSTANCE = new NetStatCenter();
    private final Map<String, NetMetrics> metrics = new ConcurrentHashMap<>();

    private NetStatCenter() {
    }

    public static NetStatCenter getInstance() {
        return INSTANCE;
    }

    public NetMetrics getMetrics(String url) {
        NetMetrics m = metrics.get(url);
        if (m == null) {
            m = new NetMetrics();
            m.url = url;
            m.startTime = System.currentTimeMillis();
            NetMetrics old = metrics.putIfAbsent(url, m);
            if (old != null) {
                m = old;
            }
        }
        return m;
    }
}
