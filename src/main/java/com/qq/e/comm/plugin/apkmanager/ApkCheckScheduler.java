/*
 * Decides when a downloaded but not yet installed package should fire its callback, through two
 * independent paths: a one-shot check after a configured delay, and a listener that rechecks each
 * time the app comes to the foreground. Both paths read and write lastCheckTime, so a success on
 * one throttles the other. Each success tags the package's report with a different trigger source
 * before calling Callback2.onFinished. The single instance reads its context and delay once, when
 * it is created.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ApkCheckScheduler {
    /**
     * Delay before the one-shot check. The data store holds it in seconds and the constructor
     * converts it to milliseconds, so the default 60 becomes 60000 ms. Multiplying by 1000L keeps
     * the product in long arithmetic.
     */
    private final long checkIntervalMillis;
    private final Context context;
    /**
     * Time of the last check that fired a callback. It starts at 0, so the first check on either
     * path is never throttled.
     */
    private long lastCheckTime;


    private ApkCheckScheduler() {
        this.context = PluginRuntime.getInstance().getAppContext();
        this.checkIntervalMillis = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{9164, 190, 184, 165, 173, 168}), 60) * 1000L;
    }

    /**
     * The instance is built when Holder is first loaded, so the runtime must already have its app
     * context and data store by the first call.
     */
    static ApkCheckScheduler getInstance() {
        return ApkCheckScheduler.Holder.INSTANCE;
    }

    /**
     * When preload is off this only logs. Otherwise it schedules a single run, not a repeating
     * one.
     */
    private void scheduleCheck(final File file, final String packageName, final ApkCheckScheduler.Callback2 callback) {
        if (!ApkConfig.shouldPreload()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{52044, 13, 60, 39, 30, 41, 37, 34, 63, 56, 45, 32, 32, 1, 45, 34, 45, 43, 41, 62}), decrypt_string.decrypt(new int[]{50927, 104473, 84272, 87842, 85306, 104943, 104348, 106949, 107708, 104943}));
        } else {
            ThreadPools.scheduledPool.schedule(new Runnable() {
                public void run() {
                    long nowTime = System.currentTimeMillis();
                    long diffTime = nowTime - ApkCheckScheduler.this.lastCheckTime;
                    // Throttle: with the default 60000 ms delay, a check within 12000 ms of the
                    // last success is skipped. The log prints the same window in seconds (60000 /
                    // 5000 = 12).
                    if (diffTime < ApkCheckScheduler.this.checkIntervalMillis / 5L) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{18027, 42, 27, 0, 57, 14, 2, 5, 24, 31, 10, 7, 7, 38, 10, 5, 10, 12, 14, 25}), decrypt_string.decrypt(new int[]{52132, 103762, 83067, 88681, 82033, 79016, 83577, 111135, 99758, 106629, 88681, 82033, 102445, 82785, 110162, 89680, 104363, 99626}) + ApkCheckScheduler.this.checkIntervalMillis / 5000L + decrypt_string.decrypt(new int[]{1390, 97468, 129634, 84835, 103587, 102075}));
                    } else if (file.exists() && ActivityTracker.getInstance().isForeground() && !ApkFiles.isPackageInstalled(ApkCheckScheduler.this.context, packageName)) {
                        // The time is stamped before the callback, so a check on either path that
                        // arrives inside its window is skipped.
                        ApkCheckScheduler.this.lastCheckTime = System.currentTimeMillis();
                        // Trigger source 6 marks the delayed-check path; the foreground path uses
                        // 7.
                        ReportBase.get(packageName).triggerSource = 6;
                        SdkLogger.log(decrypt_string.decrypt(new int[]{18027, 42, 27, 0, 57, 14, 2, 5, 24, 31, 10, 7, 7, 38, 10, 5, 10, 12, 14, 25}), decrypt_string.decrypt(new int[]{52267, 103211, 103904, 103133, 82932, 89574, 83966}));
                        callback.onFinished();
                    } else {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{18027, 42, 27, 0, 57, 14, 2, 5, 24, 31, 10, 7, 7, 38, 10, 5, 10, 12, 14, 25}), decrypt_string.decrypt(new int[]{5105, 85255, 105518, 98876, 104484, 126205, 85349, 91865, 89596, 83161, 82364, 81921, 94695, 85507, 84088, 105268, 126205, 89596, 98876, 104484}));
                    }

                }
            }, this.checkIntervalMillis, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Whatever the name says, the trigger here is a foreground transition reported by
     * ActivityTracker. The listener is added on every call and is never removed in this code, so
     * it rechecks on each later foreground event.
     */
    private void scheduleWhenNetworkReady(final File file, final String packageName, final ApkCheckScheduler.Callback2 callback) {
        if (!ApkConfig.shouldPrompt()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{55607, 118, 71, 92, 101, 82, 94, 89, 68, 67, 86, 91, 91, 122, 86, 89, 86, 80, 82, 69}), decrypt_string.decrypt(new int[]{6641, 84924, 84481, 100412, 102948, 83697, 84098, 98011, 97186, 83697}));
        } else {
            ActivityTracker.getInstance().addListener(new ActivityTracker.StateListener() {
                @Override
                public boolean onForeground() {
                    // The check runs on the scheduled pool without delay, off the listener's
                    // thread.
                    ThreadPools.scheduledPool.submit(new Runnable() {
                        public void run() {
                            long nowTime = System.currentTimeMillis();
                            long diffTime = nowTime - ApkCheckScheduler.this.lastCheckTime;
                            // This window is a fixed 2000 ms, much shorter than the delayed path's
                            // interval/5.
                            if (diffTime < 2000L) {
                                SdkLogger.log(decrypt_string.decrypt(new int[]{40651, 138, 187, 160, 153, 174, 162, 165, 184, 191, 170, 167, 167, 134, 170, 165, 170, 172, 174, 185}), decrypt_string.decrypt(new int[]{12141, 97568, 97437, 114336, 107704, 118881, 107184, 87766, 90471, 83020, 114336, 107704, 95460, 108456, 84635, 113305, 95074, 90595, 95, 30, 118881, 90464, 114336, 107704}));
                            } else if (file.exists() && !ApkFiles.isPackageInstalled(ApkCheckScheduler.this.context, packageName)) {
                                ApkCheckScheduler.this.lastCheckTime = System.currentTimeMillis();
                                ReportBase.get(packageName).triggerSource = 7;
                                SdkLogger.log(decrypt_string.decrypt(new int[]{40651, 138, 187, 160, 153, 174, 162, 165, 184, 191, 170, 167, 167, 134, 170, 165, 170, 172, 174, 185}), decrypt_string.decrypt(new int[]{29906, 76754, 77081, 75423, 75554, 124191, 130823, 77659, 130071}));
                                callback.onFinished();
                            }

                        }
                    });
                    return true;
                }

                @Override
                public boolean onBackground() {
                    return false;
                }
            });
        }

    }

    /**
     * Nothing happens when callback is null. When first is true the delayed check is armed.
     * Separately, when the app is currently in the background the foreground listener is armed
     * too. Both can therefore run, and the callback can fire more than once, limited only by the
     * shared throttle.
     */
    void checkApk(File file, String packageName, boolean first, ApkCheckScheduler.Callback2 callback) {
        if (null != callback) {
            if (first) {
                this.scheduleCheck(file, packageName, callback);
            }

            if (!ActivityTracker.getInstance().isForeground()) {
                this.scheduleWhenNetworkReady(file, packageName, callback);
            }

        }
    }

    private static class Holder {
        private static final ApkCheckScheduler INSTANCE = new ApkCheckScheduler();
    }

    interface Callback2 {
        void onFinished();
    }

}
