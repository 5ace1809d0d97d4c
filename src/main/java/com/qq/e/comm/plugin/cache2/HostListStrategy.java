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
 * thread, so the first requests to them don't wait for DNS.
 */
final class HostListStrategy {
    private static final HostListStrategy INSTANCE = new HostListStrategy();

    private HostListStrategy() {
    }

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
                for (String entry : copy) {
                    String host = entry.contains("://") ? Uri.parse(entry).getHost() : entry;
                    if (TextUtils.isEmpty(host) || DnsCache.isIpAddress(host)) {
                        continue;
                    }
                    try {
                        InetAddress.getAllByName(host);
                    } catch (Exception e) {
                        SdkLogger.log(host, e);
                    }
                }
            }
        });
    }
}
