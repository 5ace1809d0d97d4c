/*
 * Serves as the downloader's DiskSpaceHandler for one download id, which setDownloadId supplies.
 * onDownloadCheck acts only when a per-download setting equals 1 and enough time has passed since
 * the last check time held by the shared DownloadStateManager. When it acts, it stamps a new check
 * time, runs cleanup, may sleep per settings, logs, and reports stats. It then decides whether to
 * notify the callback. The id must be set before the hook runs, since both the settings lookup and
 * the stats lookup depend on it.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.downloadlib.AdDownloadController2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadLog;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.depend.DiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadProgressListener implements DiskSpaceHandler {

    /**
     * Stays 0 until setDownloadId is called; it selects the per-download settings and the
     * DownloadInfo used for reporting.
     */
    private int downloadId;

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    // Cleans up files, waits per settings if still short of the threshold, and reports the outcome.
    @Override
    public boolean onDownloadCheck(long timeInterval, long threshold, DiskSpaceCallback trapInfo) {
        DownloadSettings settings = DownloadSettings.forDownloadId(downloadId);
        // Feature gate: any value other than 1, including the default 0, makes the handler decline
        // by returning false.
        boolean condition1 = settings.getInt(decrypt_string.decrypt(new int[]{5687, 84, 91, 82, 86, 69, 104, 68, 71, 86, 84, 82, 104, 66, 68, 82, 104, 83, 94, 68, 92, 104, 95, 86, 89, 83, 91, 82, 69}), 0) == 1;
        if (!condition1) {
            return false;
        }
        // Minimum gap between checks, ten minutes by default. It is measured from the time stored
        // in DownloadStateManager, which starts at 0, so the first call is not held back by an
        // ordinary setting.
        long wifiSilenceCollectTime = settings.getLong(decrypt_string.decrypt(new int[]{48852, 183, 184, 177, 181, 166, 139, 167, 164, 181, 183, 177, 139, 185, 189, 186, 139, 160, 189, 185, 177, 139, 189, 186, 160, 177, 166, 162, 181, 184}), 10 * 60_000L);
        long interval = System.currentTimeMillis() - DownloadStateManager.getInstance().getLastCheckTime();
        boolean condition2 = interval >= wifiSilenceCollectTime;
        if (!condition2) {
            return false;
        }
        long begin = System.currentTimeMillis();
        // The check time is stamped before cleaning starts, so another call within the gap returns
        // false even while this one is still working.
        DownloadStateManager.getInstance().updateLastCheckTime();
        // count0 and count1 are the readings before and after cleanup; their difference is logged,
        // and both go into the report.
        long count0 = DownloadUtils.getTimeMillis(0);
        cleanExpiredFiles();
        long count1 = DownloadUtils.getTimeMillis(0);
        // processTime covers only the cleanup; any policy sleep that follows is reported
        // separately as sleepTime.
        long processTime = System.currentTimeMillis() - begin;
        long sleepTime = 0;
        // The handler waits only when the post-cleanup reading is below threshold, and takes a
        // fresh reading only if a wait actually happened.
        if (count1 < threshold) {
            sleepTime = sleepByPolicy(settings);
            if (sleepTime > 0) {
                count1 = DownloadUtils.getTimeMillis(0);
            }
        }
        String message = decrypt_string.decrypt(new int[]{63640, 251, 244, 253, 249, 246, 205, 232, 220, 241, 235, 243, 180, 184, 250, 225, 236, 253, 202, 253, 233, 237, 241, 234, 253, 252, 184, 165, 184}) +
                threshold +
                decrypt_string.decrypt(new int[]{45296, 220, 208, 146, 137, 132, 149, 177, 134, 145, 153, 156, 145, 146, 156, 149, 177, 150, 132, 149, 130, 208, 205, 208}) +
                count1 +
                decrypt_string.decrypt(new int[]{47955, 127, 115, 48, 63, 54, 50, 61, 54, 55, 115, 110, 115}) +
                (count1 - count0);
        DownloadLog.log(decrypt_string.decrypt(new int[]{30761, 104, 89, 89, 109, 70, 94, 71, 69, 70, 72, 77, 109, 64, 90, 66, 122, 89, 72, 74, 76, 97, 72, 71, 77, 69, 76, 91}), message, null);
        // Stats are reported on every path past the two gates, whatever the final result.
        reportDownloadStats(count0, count1, threshold, processTime, sleepTime);
        // Still below threshold means false with no callback. Otherwise trapInfo, if non-null, is
        // told the disk was cleaned, and the result is true.
        if (count1 < threshold) {
            return false;
        }
        if (trapInfo != null) {
            trapInfo.onDiskCleaned();
        }
        return true;
    }

    private void cleanExpiredFiles() {
        com.ss.android.download.api.config.DialogInterceptor dialog = DownloadGlobals.getDialogInterceptor();
        if (dialog != null) {
            dialog.cleanSpace();
        }
        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();
    }

    /**
     * Reads a wait time from settings and treats zero or negative as no wait. It caps the value at
     * 5000 ms and blocks the calling thread; a setting of 8000 sleeps 5000 and returns 5000.
     */
    private long sleepByPolicy(DownloadSettings settings) {
        long waitTime = settings.getLong(decrypt_string.decrypt(new int[]{25160, 43, 36, 45, 41, 58, 23, 59, 56, 41, 43, 45, 23, 59, 36, 45, 45, 56, 23, 60, 33, 37, 45}), 0);
        if (waitTime <= 0) {
            return 0;
        }
        if (waitTime > 5000) {
            waitTime = 5000;
        }
        String message = decrypt_string.decrypt(new int[]{44054, 97, 119, 127, 98, 127, 120, 113, 54, 112, 121, 100, 54, 101, 102, 119, 117, 115, 54, 117, 122, 115, 119, 100, 58, 54, 101, 122, 115, 115, 102, 66, 127, 123, 115, 54, 43, 54}) + waitTime;
        String tag = decrypt_string.decrypt(new int[]{23291, 186, 139, 139, 191, 148, 140, 149, 151, 148, 154, 159, 191, 146, 136, 144, 168, 139, 154, 152, 158, 179, 154, 149, 159, 151, 158, 137});
        DownloadLog.log(tag, message, null);
        long sleepStart = System.currentTimeMillis();
        try {
            Thread.sleep(waitTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so code further up the stack can still see the
            // interruption.
            Thread.currentThread().interrupt();
            waitTime = System.currentTimeMillis() - sleepStart;
        }
        DownloadLog.log(tag, decrypt_string.decrypt(new int[]{12201, 222, 200, 192, 221, 192, 199, 206, 137, 204, 199, 205, 136}), null);
        // Returns the time actually waited when an interrupt cut the sleep short.
        return waitTime;
    }

    private void reportDownloadStats(long startTime, long endTime, long maxIdleTimeDuration, long processTime, long waitTime) {
        // Reporting is skipped when the downloader has no info for this id.
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        // terminated is true only when the final reading is strictly above threshold. An equal
        // reading gives false here, although onDownloadCheck still returns true in that case.
        boolean terminated = endTime > maxIdleTimeDuration;
        try {
            // Any exception from reporting is caught, so it cannot change the handler's return
            // value.
            AdDownloadController2.getInstance().reportDownloadProgress(downloadInfo, startTime, endTime, maxIdleTimeDuration, processTime, waitTime, terminated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
