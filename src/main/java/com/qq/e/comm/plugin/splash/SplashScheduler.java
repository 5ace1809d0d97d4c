/*
 * Drives the timing of one splash display through a single `TaskListener`. It arms two one-shot
 * tasks on the shared scheduler, a hide after `hideDelay` and a timeout after `timeoutDelay`, plus
 * a countdown timer that ticks every 500 ms over the ad's duration. `init` cancels any earlier run
 * before storing the new holder and listener; `scheduleAll` and `startTimer` do nothing until both
 * are set. `cancel` detaches the listener from every task and the timer, so a task that still runs
 * calls nothing.
 */
package com.qq.e.comm.plugin.splash;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.preload.AdPreloader;
import com.qq.ads.comm.plugin.util.CountDownHelper;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class SplashScheduler {
    private Future timeoutFuture;
    private Future hideFuture;
    private CountDownHelper.CountDownTimer2 timer;
    private TaskListener listener;
    private SplashHolder splashInfo;
    private TimeoutTask timeoutTask;
    private TimeoutTask hideTask;

    private void scheduleTimeout(SplashHolder holder) {
        if (holder == null) {
            return;
        }
        // A zero delay is reported as an immediate timeout and is still scheduled at 0 ms below.
        int delay = holder.timeoutDelay;
        if (delay == 0) {
            ApkDownloadWorker.onImmediateTimeout(holder.getReportInfo());
        }
        AdPreloader.getInstance().setLastRequestTime(delay);
        SdkLogger.log(decrypt_string.decrypt(new int[]{11685,94885,94698,111905,98053,107224,90842,88205,88865,106528,84051,84051,112721,159,133,128,214}), new Object[]{delay});
        // The timeout is armed only when it comes before the hide: with a timeout of 3000 and a
        // hide of 5000 both fire, while 6000 or any negative value leaves only the hide.
        if (delay >= 0 && delay < holder.hideDelay) {
            this.timeoutTask = new TimeoutTask(this.listener, false);
            this.timeoutFuture = ThreadPools.scheduler.schedule(this.timeoutTask, (long) delay, TimeUnit.MILLISECONDS);
        }
    }

    private void scheduleHide(SplashHolder holder) {
        if (holder == null) {
            return;
        }
        this.hideTask = new TimeoutTask(this.listener, true);
        this.hideFuture = ThreadPools.scheduler.schedule(this.hideTask, (long) holder.hideDelay, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        if (this.timeoutFuture != null) {
            // `cancel(false)` does not interrupt a task that is already running, which is why the
            // listeners are cleared below.
            this.timeoutFuture.cancel(false);
            this.timeoutFuture = null;
        }
        if (this.hideFuture != null) {
            this.hideFuture.cancel(false);
            this.hideFuture = null;
        }
        if (this.timeoutTask != null) {
            this.timeoutTask.listener = null;
            this.timeoutTask = null;
        }
        if (this.hideTask != null) {
            this.hideTask.listener = null;
            this.hideTask = null;
        }
        if (this.timer != null) {
            this.timer.setListener(null);
            this.timer.stop();
            this.timer = null;
        }
        this.listener = null;
        this.splashInfo = null;
    }

    public void init(SplashHolder holder, TaskListener listener) {
        cancel();
        this.splashInfo = holder;
        this.listener = listener;
    }

    public boolean isInvalid() {
        return this.splashInfo == null || this.listener == null;
    }

    void pause() {
        if (this.timer != null) {
            this.timer.pause();
        }
    }

    void resume() {
        if (this.timer != null) {
            this.timer.resume();
        }
    }

    void startTimer() {
        SplashHolder holder = this.splashInfo;
        if (isInvalid()) {
            return;
        }
        // Ticks every 500 ms over the ad's duration; the timer is also stored in the holder's
        // `countDownTimer` field.
        this.timer = new CountDownHelper.CountDownTimer2(holder.getDuration(), 500L);
        holder.countDownTimer = this.timer;
        this.timer.setListener(this.listener);
        this.timer.start();
    }

    void scheduleAll() {
        if (isInvalid()) {
            return;
        }
        // The hide is armed first, then the timeout.
        scheduleHide(this.splashInfo);
        scheduleTimeout(this.splashInfo);
    }

    interface TaskListener extends CountDownHelper.CountDownListener {
        void onTimeout();

        void onHide();
    }

    private static class TimeoutTask implements Runnable {
        final boolean hideTask;
        /**
         * Volatile so that the null written by `cancel` is seen by the scheduler thread that runs
         * the task.
         */
        volatile TaskListener listener;

        TimeoutTask(TaskListener listener, boolean hideTask) {
            this.listener = listener;
            this.hideTask = hideTask;
        }

        @Override
        public void run() {
            TaskListener current = listener;
            if (hideTask) {
                if (current != null) {
                    current.onHide();
                }
            } else {
                if (current != null) {
                    current.onTimeout();
                }
            }
        }
    }
}
