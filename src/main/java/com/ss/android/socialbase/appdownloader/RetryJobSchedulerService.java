/*
 * Runs download retries through Android's JobScheduler. scheduleRetryJob cancels any existing job
 * with the download's id, then schedules one that uses the download id as its job id. The new job
 * sets a minimum latency and a network requirement, plus a deadline in some cases. When the system
 * starts the job, onStartJob reads the job id back as the download id and passes it to
 * DownloadRetryManager.retryTask. For downloads paused to wait for Wi‑Fi, the reserve listener is
 * notified before scheduling, and again once scheduling succeeds.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class RetryJobSchedulerService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the shared context before any job runs, so code reached from onStartJob can use
        // DownloadServiceHub.getContext().
        DownloadServiceHub.setContext(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params != null) {
            int downloadId = params.getJobId();
            DownloadLogger.info(decrypt_string.decrypt(new int[]{64209, 131, 180, 165, 163, 168, 130, 178, 185, 180, 181, 164, 189, 180,
                    163, 130, 180, 163, 167, 184, 178, 180}), decrypt_string.decrypt(new int[]{3902, 81, 80, 109, 74, 95, 76, 74, 116, 81, 92, 18, 30, 87, 90,
                    30, 3, 30}) + downloadId);
            DownloadRetryManager.getInstance().retryTask(downloadId);
        }
        // Returning false tells JobScheduler the work finished when this method returned, so the
        // retry is not tracked as a running job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule a job that was stopped.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // With the hub's switch enabled the service asks not to be restarted after being killed;
        // otherwise the superclass result is used.
        return DownloadServiceHub.isSwitchEnabled()
            ? START_NOT_STICKY
            : result;
    }

    /**
     * Does nothing for null info, a delay of zero or less, or a missing context; time and onlyWifi
     * choose between a near-immediate job and a delayed job with a deadline.
     */
    static void scheduleRetryJob(DownloadInfo info, long delay, boolean onlyWifi, int time) {
        if (info != null && delay > 0) {
            Context appContext = DownloadServiceHub.getContext();
            if (appContext == null) {
                return;
            }
            if (info.isPauseReserveOnWifi()) {
                ReserveWifiStatusListener wifiStatusListener =
                    Downloader.getInstance(DownloadServiceHub.getContext()).getReserveWifiStatusListener();
                if (wifiStatusListener != null) {
                    wifiStatusListener.onStatusChanged(info, 2, 3);
                }
            }
            try {
                JobScheduler jobScheduler =
                    (JobScheduler) appContext.getSystemService(decrypt_string.decrypt(new int[]{58201, 51, 54, 59, 42, 58, 49, 60, 61, 44, 53, 60, 43}));
                if (jobScheduler == null) {
                    return;
                }
                try {
                    // The job id equals the download id, so cancelling first replaces any earlier
                    // retry for this download; a failure here is printed and scheduling continues.
                    jobScheduler.cancel(info.getId());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Without a deadline the job runs after one second; otherwise it must run within a minute after the delay
                long overrideDeadline = 0;
                // Example: delay 30000 with time 1 and onlyWifi false gives a latency of 30000 ms
                // and a deadline of 90000 ms. time 0, or onlyWifi with any time other than 2,
                // gives a latency of 1000 ms and no deadline.
                if (time == 0 || (onlyWifi && time != 2)) {
                    delay = 1000;
                } else {
                    overrideDeadline = delay + 60000;
                }
                JobInfo.Builder builder = new JobInfo.Builder(info.getId(),
                    new ComponentName(appContext.getPackageName(), RetryJobSchedulerService.class.getName()))
                    .setMinimumLatency(delay)
                    .setRequiredNetworkType(
                        onlyWifi
                            ? JobInfo.NETWORK_TYPE_UNMETERED
                            : JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false);
                if (overrideDeadline > 0) {
                    builder.setOverrideDeadline(overrideDeadline);
                }
                // JobScheduler.schedule returns RESULT_SUCCESS (positive) or RESULT_FAILURE (0);
                // the second listener update is sent only on success.
                int scheduleResult = jobScheduler.schedule(builder.build());
                if (scheduleResult > 0 && info.isPauseReserveOnWifi()) {
                    ReserveWifiStatusListener wifiStatusListener =
                        Downloader.getInstance(DownloadServiceHub.getContext()).getReserveWifiStatusListener();
                    if (wifiStatusListener != null) {
                        wifiStatusListener.onStatusChanged(info, 3, 3);
                    }
                }
                // A failed schedule is only logged with its result code, so no retry job exists
                // for this download.
                if (scheduleResult <= 0) {
                    DownloadLogger.warn(decrypt_string.decrypt(new int[]{18675, 161, 150, 135, 129, 138, 160, 144, 155, 150, 151,
                            134, 159, 150, 129, 160, 150, 129, 133, 154, 144, 150}), decrypt_string.decrypt(new int[]{13472, 211, 195, 200, 197, 196, 213, 204, 197, 128, 197,
                            210, 210, 128, 197, 210, 210, 227, 207, 196, 197, 128, 157, 128}) + scheduleResult);
                }
            } catch (Throwable e) {
                // Any exception while building or scheduling the job is printed, and no job is
                // left scheduled by this call.
                e.printStackTrace();
            }
        }
    }
}
