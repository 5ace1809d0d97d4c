package com.qq.e.comm.plugin.cache2;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Host strategy 4 of NetworkProbe: checks on a background thread that each configured host
 * answers (a HEAD request with a short timeout); the ones that don't are logged.
 */
final class CookieCallback extends HostListStrategy {
    private static final CookieCallback INSTANCE = new CookieCallback();
    private static final int TIMEOUT_MS = 3000;

    static CookieCallback getInstance() {
        return INSTANCE;
    }

    @Override
    void visit(String host) throws Exception {
        String url = host.contains("://") ? host : "https://" + host;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("HEAD");
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
