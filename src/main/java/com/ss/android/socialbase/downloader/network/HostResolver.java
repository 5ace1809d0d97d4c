/*
 * Resolves a URL's host to IP addresses on a background looper, keeping results in a small LRU
 * cache shared by all callers of the single instance. A cached entry younger than the configured
 * TTL answers at once. Otherwise a timeout task that reports the old entry, or null, is scheduled;
 * a configured resolver is tried, then the system resolver, and the final list is reported.
 * Because the timeout task is removed only after lookup finishes, a caller may get two callbacks
 * for one request, on different loopers.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.executor.DelayedTaskHandler;
import com.ss.android.socialbase.downloader.network.cache.NetworkDispatcher;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.LruCache2;

import java.net.InetAddress;
import java.util.List;

/**
 * 域名解析器
 */
public class HostResolver {

    /**
     * Every get and put on this cache happens inside synchronized (dnsCache).
     */
    private final LruCache2<String, CacheEntry> dnsCache = new LruCache2<>(4, 16, false);
    /**
     * ioHandler runs the lookups; callbackHandler only runs the timeout report, so a slow lookup
     * cannot delay that report.
     */
    private final Handler ioHandler;
    private final Handler callbackHandler;

    /**
     * @see SingletonHolder#INSTANCE
     */
    private HostResolver() {
        ioHandler = new Handler(NetworkDispatcher.getLooper());
        callbackHandler = new Handler(DelayedTaskHandler.getLooper());
    }

    public static HostResolver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 异步域名解析（带缓存）
     *
     * @param url      待解析的地址
     * @param callback 解析完成回调，可能多次触发
     * @param timeout  解析超时时间，超时后先以缓存结果回调
     */
    public void resolveAsync(String url, ResolveCallback callback, long timeout) {
        ioHandler.post(() -> {
            doResolve(url, callback, timeout);
        });
    }

    private void doResolve(String url, ResolveCallback callback, long timeout) {
        try {
            String hostname = Uri.parse(url).getHost();
            CacheEntry entry = null;
            synchronized (dnsCache) {
                entry = dnsCache.get(hostname);
            }
            if (entry != null) {
                int ttlMinutes = DownloadSettings.getDefault().getInt(
                        decrypt_string.decrypt(new int[]{998, 130, 136, 149, 185, 131, 158, 150, 143, 148, 131, 185,
                                139, 143, 136}), 10);
                // The TTL setting is in minutes with a default of 10, so an entry counts as fresh
                // for 10 * 60 * 1000 = 600000 ms after it was stored.
                if (System.currentTimeMillis() - entry.timestamp < ttlMinutes * 60 * 1000) {
                    if (callback != null) {
                        callback.onResolved(url, entry.addresses);
                    }
                    return;
                }
            }
            List<InetAddress> addresses = null;
            // Kept as a final copy so the timeout task can report the stale entry; if putCache
            // later updates that same entry object, the task reads the new list.
            final CacheEntry entry_ = entry;
            Runnable timeoutCallback = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResolved(url, entry_ == null ? null : entry_.addresses);
                    }
                }
            };
            callbackHandler.postDelayed(timeoutCallback, timeout);
            // The configured resolver is used only when this setting equals 1, which is also its
            // default; its failures are printed and fall through to the system resolver.
            if (DownloadSettings.getDefault().getInt(
                    decrypt_string.decrypt(new int[]{59967, 74, 76, 90, 96, 87, 80, 76, 75, 96, 91, 81, 76}), 1) == 1) {
                DnsResolver dns = DownloadServiceHub.getDownloadDns();
                if (dns != null) {
                    try {
                        addresses = dns.lookup(hostname);
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }

            }
            if (addresses == null || addresses.isEmpty()) {
                DnsResolver systemDns = DownloadServiceHub.getSystemDns();
                try {
                    addresses = systemDns.lookup(hostname);
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
            // A non-empty result refreshes the cache; an empty one leaves the old entry untouched
            // and reports its addresses, or null when there was none.
            if (addresses != null && !addresses.isEmpty()) {
                putCache(hostname, addresses);
            } else if (entry != null) {
                addresses = entry.addresses;
            }
            // If the timeout has already fired, removal does nothing and the callback below
            // becomes the second call for this request.
            callbackHandler.removeCallbacks(timeoutCallback);
            if (callback != null) {
                callback.onResolved(url, addresses);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Updates an existing entry in place rather than replacing it, and resets its timestamp so the
     * TTL starts over.
     */
    private void putCache(String hostname, List<InetAddress> addresses) {
        synchronized (dnsCache) {
            CacheEntry entry = dnsCache.get(hostname);
            if (entry == null) {
                entry = new CacheEntry();
                dnsCache.put(hostname, entry);
            }
            entry.addresses = addresses;
            entry.timestamp = System.currentTimeMillis();
        }
    }

    public interface ResolveCallback {
        /**
         * 解析结果回调，可能会被调用多次（超时回调+真实解析回调）
         *
         * @param url       url
         * @param addresses 解析到的地址，没有默认为空
         */
        void onResolved(String url, List<InetAddress> addresses);
    }

    private static class CacheEntry {

        List<InetAddress> addresses;
        long timestamp;
    }

    private static class SingletonHolder {
        private static final HostResolver INSTANCE = new HostResolver();
    }
}
