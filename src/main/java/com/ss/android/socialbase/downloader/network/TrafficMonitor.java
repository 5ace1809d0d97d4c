/*
 * Estimates download speed from device-wide received-byte counters and feeds samples to
 * SpeedCalculator. Callers pair start and stop: a reference count starts a once-per-second tick on
 * the delayed-task looper for the first caller and halts it when the last one stops. Each tick
 * reads the Wi-Fi or mobile receive total, chosen by current connectivity, and passes the byte
 * difference since the previous tick along with the elapsed milliseconds. The previous total is
 * static, and -1 means no baseline.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.executor.DelayedTaskHandler;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实时流量统计并计算实际网速
 */
public class TrafficMonitor {

    private static final String TAG = "f";
    private static volatile TrafficMonitor instance;
    private static long lastTotalBytes = -1L;
    public static volatile boolean useWifiTraffic = false;
    private final SpeedCalculator speedCalculator = SpeedCalculator.getInstance();
    private final AtomicInteger refCount = new AtomicInteger();
    private final TickHandler tickHandler = new TickHandler(DelayedTaskHandler.getLooper());
    private long lastSampleTime;

    private TrafficMonitor() { }

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 开始监测，会每秒采样一次
     */
    public void start() {
        try {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{53032, 91, 92, 73, 90, 92, 123, 73, 69, 88, 68,
                    65, 70, 79, 18, 8, 69, 123, 73, 69, 88, 68, 65, 70, 79, 107, 71, 93, 70, 92, 77, 90, 8, 21, 8})
                    + refCount);
            // Only the change from 0 to 1 starts ticking and resets the sample clock; further
            // starts just raise the count.
            if (refCount.getAndIncrement() == 0) {
                tickHandler.start();
                lastSampleTime = SystemClock.uptimeMillis();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 停止监测
     */
    public void stop() {
        try {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{7538, 1, 6, 29, 2, 33, 19, 31, 2, 30, 27, 28,
                    21, 72, 82, 31, 33, 19, 31, 2, 30, 27, 28, 21, 49, 29, 7, 28, 6, 23, 0, 82, 79, 82}) + refCount);
            synchronized (this) {
                // Only the last stop halts ticking; resetTraffic then takes one final sample
                // before clearing the baseline.
                if (refCount.decrementAndGet() == 0) {
                    tickHandler.stop();
                    resetTraffic();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 获取自开机以来的总WIFI接收流量（从移动流量接收统计值计算）
     *
     * @return 接收字节数
     */
    public static long getWifiRxBytes() {
        // Wi-Fi bytes are derived as total minus mobile: 9,000,000 total and 2,000,000 mobile give
        // 7,000,000.
        return TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
    }

    /**
     * 设置是否使用WIFI网速
     */
    public static void updateNetworkMode() {
        useWifiTraffic = IoUtils.isWifiConnected(DownloadServiceHub.getContext());
    }

    protected void recordTraffic() {
        try {
            updateNetworkMode();
            long totalBytes = useWifiTraffic ? getWifiRxBytes() : TrafficStats.getMobileRxBytes();
            // Delta since the previous read: 5,300,000 now and 5,000,000 before give 300,000 bytes
            // over roughly the 1000 ms between ticks.
            long bytes = totalBytes - lastTotalBytes;
            // With no baseline (-1) the delta has no meaning, so only the new total is stored and
            // the first tick after a reset yields no sample.
            if (lastTotalBytes >= 0) {
                synchronized (this) {
                    long sampleTime = SystemClock.uptimeMillis();
                    speedCalculator.addSample(bytes, sampleTime - lastSampleTime);
                    lastSampleTime = sampleTime;
                }
            }
            lastTotalBytes = totalBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void resetTraffic() {
        recordTraffic();
        lastTotalBytes = -1L;
    }

    private class TickHandler extends Handler {
        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each handled tick re-posts itself after 1000 ms while any caller is active; stop
            // removes the pending message, so ticking ends there.
            if (msg.what == 1) {
                synchronized (TrafficMonitor.this) {
                    if (refCount.get() > 0) {
                        recordTraffic();
                        sendEmptyMessageDelayed(1, 1000L);
                    }
                }
            }
        }

        public void start() {
            sendEmptyMessage(1);
        }

        public void stop() {
            removeMessages(1);
        }
    }
}
