/*
 * Measures frame pacing for one activity and reports it once when that activity is destroyed. The
 * constructor derives the frame interval from the display refresh rate. It picks the frame-metrics
 * monitor on API 24 and later, and the legacy monitor below that. start() starts the monitor and
 * registers a destroy callback. That callback unregisters itself, stops the monitor and reports
 * the packed bucket counts under reportId.
 */
package com.qq.e.comm.plugin.diagnostic;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.ads.comm.plugin.util.LifecycleAdapter;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class FrameMonitor {
    private static final String TAG = "e";
    private final FrameCounter monitor;
    private final Activity activity;
    private final int reportId;

    public FrameMonitor(Activity activity, int reportId) {
        this.activity = activity;
        this.reportId = reportId;
        // Default interval of 16,666,666 ns, one frame at 60 Hz, used below API 23.
        long l = 16666666L;
        if (Build.VERSION.SDK_INT >= 23) {
            float f = ((WindowManager)activity.getSystemService(decrypt_string.decrypt(new int[]{24707, 244, 234, 237, 231, 236, 244}))).getDefaultDisplay().getMode().getRefreshRate();
            // Example: a 90 Hz display gives 1e9 / 90, about 11,111,111 ns per frame.
            l = (long)(1.0E9f / f);
        }
        // Both monitors register lifecycle callbacks in their constructors, so creating a
        // FrameMonitor already ties it to the activity.
        this.monitor = Build.VERSION.SDK_INT >= 24 ? new FrameMetricsMonitor(activity, l) : new LegacyFrameMonitor(activity, l);
    }

    private void registerActivityCallback() {
        this.activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleAdapter(){

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                // Only the destruction of the monitored activity triggers the report.
                if (activity != FrameMonitor.this.activity) {
                    return;
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{52406, 217, 216, 247, 213, 194, 223, 192, 223, 194, 207, 242, 211, 197, 194, 196, 217, 207, 211, 210, 154, 150, 208, 198, 197, 150, 197, 194, 217, 198}));
                // Stopping first ends frame collection, so the stats read in reportFrameStats no
                // longer change.
                FrameMonitor.this.monitor.stop();
                FrameMonitor.this.reportFrameStats();
            }
        });
    }

    private void reportFrameStats() {
        FrameCounter.Stats stats = this.monitor.getStats();
        // Packs the bucket counts into one value, three decimal digits per bucket
        long l = stats.count42Plus * 1000000000L + stats.count24To41 * 1000000L + stats.count9To23 * 1000L + stats.count3To8 + stats.count0To2 * 0;
        ParamsBuilder paramsBuilder = new ParamsBuilder(this.reportId);
        paramsBuilder.putLongValue(l);
        ReportManager.report(paramsBuilder);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{29336, 222, 200, 203, 184, 68679, 129337, 68683, 70916, 101762, 146, 214, 247, 234, 245, 249, 244, 162, 184, 251, 247, 237, 246, 236, 184, 165, 184, 189, 235, 180, 184, 146, 213, 241, 252, 252, 244, 253, 162, 184, 251, 247, 237, 246, 236, 184, 165, 184, 189, 235, 180, 184, 146, 208, 241, 255, 240, 162, 184, 251, 247, 237, 246, 236, 184, 165, 184, 189, 235, 180, 146, 222, 234, 247, 226, 253, 246, 162, 184, 251, 247, 237, 246, 236, 184, 165, 184, 189, 235, 180, 184, 146, 236, 234, 249, 251, 253, 206, 249, 244, 237, 253, 162, 184, 189, 235, 146}), new Object[]{stats.count3To8, stats.count9To23, stats.count24To41, stats.count42Plus, l});
    }

    public void start() {
        // Below API 16 nothing starts and no destroy callback is registered, so no report is ever
        // sent.
        if (Build.VERSION.SDK_INT < 16) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{3434, 86585, 89895, 98082, 92742, 82791, 92229, 93803, 74, 12, 26, 25, 74, 91562, 90145}));
            return;
        }
        this.monitor.start();
        this.registerActivityCallback();
    }
}
