package com.bytedance.sdk.openadsdk.device;

import com.bytedance.sdk.component.thread.ExecutorFactory;
import com.bytedance.sdk.component.ci.executor.NamedThreadFactory;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Watchdog. Every scheduleMillis it measures the time since lastUpdateTime, and once that exceeds
 * timeoutMillis it shuts down and notifies errorCallback and timeoutListener.
 */
public class ScheduledTimer {
    private ScheduledExecutorService executor = null;
    private ResultCallback errorCallback;
    /**
     * Stays 0 until set. The first check runs with no delay, so without a prior setLastUpdateTime
     * the elapsed time is huge and the timeout fires at once.
     */
    private long lastUpdateTime = 0;
    private int timeoutMillis = 700;
    private TimeoutListener timeoutListener;

    public ScheduledTimer(ResultCallback errorCallback, int timeoutMillis) {
        this.errorCallback = errorCallback;
        this.timeoutMillis = timeoutMillis;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void startMonitoring(int scheduleMillis) {

        // Each call makes a new executor. stop() and isStopped() act only on the latest one.
        executor = ExecutorFactory.newScheduledExecutor(1,
                new NamedThreadFactory(decrypt_string.decrypt(new int[]{43662,161,205,252,239,253,230,195,225,224,231,250,225,252})));

        executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    String msg = decrypt_string.decrypt(new int[]{27849,228,228,233,170,161,172,170,162,233,185,168,174,172,233,186,189,188,170,162,233,233}) + (System.currentTimeMillis() - lastUpdateTime);
                    ErrorLogger.logDebug(decrypt_string.decrypt(new int[]{64116,36,24,21,13,21,22,24,17,43,55,6,21,7,28,57,27,26,29,0,27,6}), msg);

                    // Strict comparison, so an elapsed time exactly equal to timeoutMillis does
                    // not fire.
                    if (System.currentTimeMillis() - lastUpdateTime > timeoutMillis) {
                        // Shutting down first stops further runs, so the callbacks are reached
                        // once per executor.
                        executor.shutdown();
                        if (errorCallback != null) {
                            errorCallback.onError(0, decrypt_string.decrypt(new int[]{51614,84084,105270,106846,107733,105215,107237}));
                        }
                        if (timeoutListener != null) {
                            timeoutListener.onTimeout();
                        }
                    }
                }
            }, 0, scheduleMillis, TimeUnit.MILLISECONDS);
    }
    
    public void stop() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    public boolean isStopped() {
        if (executor != null) {
            return executor.isShutdown();
        }
        // A timer that was never started counts as stopped.
        return true;
    }
    public interface TimeoutListener { void onTimeout(); }
}
