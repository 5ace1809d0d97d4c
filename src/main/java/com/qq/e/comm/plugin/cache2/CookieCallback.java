package com.qq.e.comm.plugin.cache2;

import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.ArrayList;
import java.util.List;

/**
 * Host strategy 4 of NetworkProbe: checks on a background thread that each configured host
 * answers (a HEAD request with a short timeout), logging the ones that don't.
 */
final class CookieCallback {
    private static final CookieCallback INSTANCE = new CookieCallback();
    private static final int TIMEOUT_MS = 3000;

    private CookieCallback() {
    }

    static CookieCallback getInstance() {
        return INSTANCE;
    }

    void apply(List<String> hosts, boolean isInitExec) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        final List<String> copy = new ArrayList<>(hosts);
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (String host : copy) {
                    String url = host.contains("://") ? host : "https://" + host;
                    try {
                        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                        conn.setRequestMethod("HEAD");
                        conn.setConnectTimeout(TIMEOUT_MS);
                        conn.setReadTimeout(TIMEOUT_MS);
                        conn.getResponseCode();
                        conn.disconnect();
                    } catch (Exception e) {
                        com.qq.ads.comm.plugin.util.SdkLogger.log(host, e);
                    }
                }
            }
        });
    }
}
