/*
 * Schedules repeated checks for each download key, keyed by file name, on a shared scheduler
 * thread pool. startDownload records a 2000 ms delay for the key and starts a RetryTask chain only
 * if none is pending. Each run asks the callback whether the download may go ahead and checks the
 * stored install state. It then starts the download, reschedules itself with a doubled delay, or
 * reports a final status and drops the key. The pendingDelays map is the shared state: a present
 * key means a chain is live, and its value is the delay the next run doubles.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class ApkDownloadScheduler {
    /**
     * Maps a key to the delay its chain will double next; an entry exists only while a chain is
     * pending, so removing it lets the next startDownload begin a new chain.
     */
    private final Map<String, Long> pendingDelays = new ConcurrentHashMap<String, Long>();
    private final DownloadCallback callback;

    ApkDownloadScheduler(DownloadCallback callback) {
        this.callback = callback;
    }

    void startDownload(String fileName) {
        synchronized (this) {
            // One chain per key: a second call while a chain is pending does not schedule again.
            if (pendingDelays.get(fileName) == null) {
                schedule(fileName, 2000);
            }
            // Stored even when a chain is already live, so a repeat request resets that chain's
            // backoff to 2000 ms on its next run.
            pendingDelays.put(fileName, 2000L);
            // Reports code 1100919 with value 0 for every request, using a task built from the
            // file name alone, whether or not a new chain was started.
            ApkReporter.reportTaskCount(1100919, new ApkDownloadTask(fileName), 0);
        }
    }

    void schedule(String fileName, long millis) {
        synchronized (this) {
            // The task carries the delay it was scheduled with, which nextDelay falls back on if
            // the map entry is gone.
            ThreadPools.scheduler.schedule(new RetryTask(fileName, millis), millis, TimeUnit.MILLISECONDS);
        }
    }

    private class RetryTask implements Runnable {
        private final String taskKey;
        private final long delay;

        public RetryTask(String key, long delay) {
            this.taskKey = key;
            this.delay = delay;
        }

        // Doubles the delay; -1 once it exceeds the configured maximum.
        private long nextDelay() {
            Long stored = pendingDelays.get(taskKey);
            long next = stored == null ? delay : stored;
            // With the default limit of 64000 ms, runs follow gaps of 2, 4, 8, 16, 32, 64 and 128
            // s. A stored 64000 is not over the limit, so 128000 is scheduled, and that run sees
            // 128000 > 64000 and returns -1.
            if (next > maxRetryMillis) {
                return -1;
            }
            pendingDelays.put(taskKey, next * 2);
            return next * 2;
        }

        @Override
        public void run() {
            // Runs under the scheduler's lock, so a startDownload comes either before, and this
            // chain takes its request, or after the key is removed, and starts a fresh chain.
            synchronized (ApkDownloadScheduler.this) {
                runLocked();
            }
        }

        private void runLocked() {
            int status;
            ApkDownloadTask task = new ApkDownloadTask(taskKey);

            // A null callback or a refusal ends the chain with status 1.
            if (callback != null && callback.canDownload(taskKey)) {
                if (FeatureSwitch.isEnabled(decrypt_string.decrypt(new int[]{44747, 163, 162, 174, 162, 169}))
                        && !enabled && !ActivityTracker.getInstance().isForeground()) {
                    // Status 4 ends the chain without starting: the feature switch is on, the
                    // stored setting is off and the app is in the background.
                    status = 4;
                } else {
                    // Until the stored state counts as installed, a run only backs off and
                    // retries; hitting the limit reports status 3 and drops the key.
                    if (!ApkPackageUtils.isInstalledState(StateStore.getInstance().isInstalled(
                            PluginRuntime.getInstance().getAppContext(), taskKey))) {
                        long next = nextDelay();
                        if (next > 0) {
                            schedule(taskKey, next);
                        } else {
                            ApkReporter.reportTaskCount(1100918, task, 3);
                            pendingDelays.remove(taskKey);
                        }
                        return;
                    }
                    callback.onDownloadStart(taskKey);
                    status = 2;
                }
            } else {
                status = 1;
            }

            ApkReporter.reportTaskCount(1100918, task, status);
            pendingDelays.remove(taskKey);
        }
    }

    private static final long maxRetryMillis;
    private static final boolean enabled;

    static {
        // Read once when the class loads: a stored count of seconds, default 64, turned into
        // milliseconds.
        maxRetryMillis = PluginRuntime.getInstance().getDataStore().getInt(
                decrypt_string.decrypt(new int[]{63858, 17, 27, 31, 6}), 64) * 1000L;

        // True when the stored int equals 1, which is also the default when nothing is stored.
        final boolean flag = PluginRuntime.getInstance().getDataStore().getInt(
                decrypt_string.decrypt(new int[]{52249, 120, 112, 122, 110, 112, 123, 126}), 1) ==
                1;
        enabled = flag;
    }

    interface DownloadCallback {
        void onDownloadStart(String taskKey);

        boolean canDownload(String taskKey);
    }
}
