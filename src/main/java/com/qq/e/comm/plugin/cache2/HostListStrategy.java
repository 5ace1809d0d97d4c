package com.qq.e.comm.plugin.cache2;

import android.net.Uri;
import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Host strategy 3 of NetworkProbe: resolves the configured hosts ahead of use on a background
 * thread, so the first requests to them don't wait for DNS. Strategy 4 (CookieCallback) visits
 * the hosts the same way with another check.
 */
class HostListStrategy {
    private static final HostListStrategy INSTANCE = new HostListStrategy();

    static HostListStrategy getInstance() {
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
                    try {
                        visit(host);
                    } catch (Exception e) {
                        SdkLogger.log(host, e);
                    }
                }
            }
        });
    }

    void visit(String entry) throws Exception {
        String host = entry.contains("://") ? Uri.parse(entry).getHost() : entry;
        if (!TextUtils.isEmpty(host) && !DnsCache.isIpAddress(host)) {
            InetAddress.getAllByName(host);
        }
    }
}
