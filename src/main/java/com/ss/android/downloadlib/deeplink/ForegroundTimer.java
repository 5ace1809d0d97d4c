/*
 * Answers, after a delay, whether the app is treated as having stayed in the foreground, using a
 * process-wide singleton that records the time of each foreground transition reported by
 * ForegroundDetector. Each scheduled check runs on the download executor and reports its result
 * once through the callback.
 */
package com.ss.android.downloadlib.deeplink;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;

public class ForegroundTimer implements ForegroundDetector.ForegroundListener {
    /**
     * Millisecond timestamp of the most recent onForeground; it stays 0 until the first one
     * arrives.
     */
    private long lastResumeTime = 0;

    public static ForegroundTimer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Registers itself at construction, so lastResumeTime only starts updating once getInstance
     * has been called.
     */
    private ForegroundTimer() {
        ForegroundDetector.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onBackground() {

    }

    public void scheduleCheck(final ForegroundCheckCallback func, final long delayMillis) {
        if (func == null) {
            return;
        }
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                // With delayMillis 5000, a resume 2000 ms before the check gives an elapsed 2000,
                // which is not above 5000, so the callback gets true.
                if (ForegroundDetector.getInstance().isVisibleToUser()
                        && (System.currentTimeMillis() - lastResumeTime) > delayMillis) {
                    func.onResult(false);
                } else {
                    func.onResult(true);
                }
            }
        }, delayMillis);
    }

    public void scheduleCheck(ForegroundCheckCallback func) {
        scheduleCheck(func, 5 * 1000L);
    }

    public void scheduleCheckWithConfig(ForegroundCheckCallback func) {
        if (func == null) {
            return;
        }
        int delay = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{30825, 10, 1, 12, 10, 2, 54, 8, 7, 54, 27, 12, 26, 28, 5, 29, 54, 13, 12, 5, 8, 16}), 1200);
        // A non-positive configured delay falls back to 1200 ms; for example, -5 becomes 1200.
        if (delay <= 0) {
            delay = 1200;
        }
        scheduleCheck(func, delay);
    }

    private static class InstanceHolder {
        private static ForegroundTimer instance = new ForegroundTimer();
    }
}
