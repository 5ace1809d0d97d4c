/*
 * Keeps one shared record of primary and backup host lists and counts failures on each list,
 * reporting a failure event once the count for a list reaches one less than its size and then
 * starting that count again. isExpired reads a timeout once, caches it in milliseconds, and
 * compares it with the time since lastFailTime. switchHost and refresh pass this instance to
 * gdtadv.getVresult. backupHosts is package-visible so HostVerifier can check names against it.
 */
package com.qq.e.comm.plugin.cache2;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class HostFailover {

    private static final String logTag = NetworkProbe.class.getSimpleName();
    private static volatile HostFailover instance;

    private String host;
    private volatile long lastFailTime;
    private int currentIndex;
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final List<String> primaryHosts = new ArrayList<String>();
    final List<String> backupHosts = new ArrayList<String>();
    private final AtomicInteger primaryFailures = new AtomicInteger(0);
    private final AtomicInteger backupFailures = new AtomicInteger(0);
    private int retryCount = 0;
    private int switchCount = 0;
    /**
     * -1 means the timeout has not been read yet; isExpired fills it on first use.
     */
    private int cachedTimeout = -1;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            HostFailover.this.refresh();
        }
    };

    private HostFailover() {}

    public static HostFailover getInstance() {
        if (instance == null) {
            synchronized (HostFailover.class) {
                if (instance == null) {
                    instance = new HostFailover();
                }
            }
        }
        return instance;
    }

    /**
     * Failures count only while NetworkProbe reports a connection; position 0 is the primary list,
     * 1 the backup list, and any other position is ignored.
     */
    private void onFailure(int position, int reportType, Exception e) {
        SdkLogger.log(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{40056, 10, 29, 9, 13, 29, 11, 12, 88, 29, 10, 10, 23, 10, 88}))
                .append(e == null ? (Object) decrypt_string.decrypt(new int[]{6617}) : e).toString());
        if (NetworkProbe.getInstance().isNetworkConnected()) {
            int type;
            if (position == 0) {
                // With three primary hosts the first failure returns (1 < 2); the second reports
                // type 5 and resets the count. With one host or none, the first failure already
                // reports.
                if (primaryFailures.incrementAndGet() < primaryHosts.size() - 1) return;
                type = 5;
                primaryFailures.set(0);
            } else if (position == 1) {
                if (backupFailures.incrementAndGet() < backupHosts.size() - 1) return;
                type = 6;
                backupFailures.set(0);
            } else {
                return;
            }
            ReportHelper.reportFailure(reportType, type, null);
        }
    }

    private boolean isExpired() {
        if (cachedTimeout < 0) {
            // The setting is in seconds, defaulting to 10, so 10 gives 10000 ms.
            cachedTimeout = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{62898, 218, 214, 192, 209, 214, 198}), 10) * 1000;
        }
        // elapsedRealtime is monotonic, so changes to the wall clock do not shift the result.
        return SystemClock.elapsedRealtime() - lastFailTime > cachedTimeout;
    }

    private void refresh() {
        gdtadv.getVresult(280, 0, this);
    }

    public void switchHost(String url, boolean truth) {
        gdtadv.getVresult(281, 0, this, url, truth);
    }
}
