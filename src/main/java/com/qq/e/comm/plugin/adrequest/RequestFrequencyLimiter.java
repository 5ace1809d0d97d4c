/*
 * Keeps per-index request counts for the current day and a number of earlier days, read from
 * SharedPreferences. The constructor reads the number of days (default 3) and an interval in
 * seconds (default 1) from the data store. It sets up the window map and preferences only when the
 * day count is positive. Each FrequencyWindow loads a live count for the current day plus a
 * carried-over sum for the earlier days, and it reloads once the next day begins. The static ...Of
 * methods give the inner class access to the outer instance's members.
 */
package com.qq.e.comm.plugin.adrequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.TimeRangeUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import yaq.gdtadv;

// Most members are implemented by the native bridge in gdtadv.
public class RequestFrequencyLimiter {
    private static volatile RequestFrequencyLimiter instance;
    private volatile SharedPreferences.Editor editor;
    private final int windowSize;
    private Map<Integer, FrequencyWindow> windows;
    private SharedPreferences preferences;
    /**
     * In milliseconds; stays 0 when windowSize is not positive, and in that case windows and
     * preferences stay null.
     */
    private long resetTime;

    private class FrequencyWindow {
        /**
         * Preference key of the current day, set by load at offset 0; getCount saves the count
         * under it.
         */
        private String key;
        private long nextResetTime;
        /**
         * Starts at 0, so the first getCount after a load usually counts one request.
         */
        private final AtomicLong lastUpdateTime = new AtomicLong(0L);
        private final AtomicInteger count = new AtomicInteger(0);
        private final AtomicInteger carryOverCount = new AtomicInteger(0);
        private final int windowIndex;
        private final ReentrantReadWriteLock lock;

        private FrequencyWindow(int windowIndex) {
            this.windowIndex = windowIndex;
            this.lock = new ReentrantReadWriteLock(true);
            load();
        }

        private int getCount() {
            Lock rl = this.lock.readLock();
            int curCount;
            int carryOver;
            try {
                rl.lock();
                long lastTime = this.lastUpdateTime.get();
                long curTime = System.currentTimeMillis();
                // Counts one more request only when more than resetTimeOf milliseconds have passed
                // since the last count. compareAndSet lets just one of several concurrent readers
                // win for the same old time, so a burst of calls adds 1, not one per caller.
                if (curTime - lastTime > RequestFrequencyLimiter.resetTimeOf(RequestFrequencyLimiter.this) && this.lastUpdateTime.compareAndSet(lastTime, curTime)) {
                    curCount = this.count.incrementAndGet();
                    RequestFrequencyLimiter.saveCountOf(RequestFrequencyLimiter.this, this.key, curCount);
                } else {
                    curCount = this.count.get();
                }
                carryOver = this.carryOverCount.get();
            } finally {
                rl.unlock();
            }
            // Example with three days stored as 4, 2 and 1: count is 4 and carry-over is 3, so
            // this returns 7, or 8 when this call counted.
            return curCount + carryOver;
        }

        private void load() {
            for (int i = 0; i < RequestFrequencyLimiter.windowSizeOf(RequestFrequencyLimiter.this); i++) {
                // Offset 0 is the current day, and each i steps one day back.
                long time = TimeRangeUtil.getDayStartMillis(-i);
                String key = RequestFrequencyLimiter.windowKeyOf(RequestFrequencyLimiter.this, this.windowIndex, time);
                int count = RequestFrequencyLimiter.preferencesOf(RequestFrequencyLimiter.this).getInt(key, 0);
                if (i == 0) {
                    this.key = key;
                    this.count.set(count);
                } else {
                    // addAndGet adds onto what is already there, so resetIfExpired clears
                    // carryOverCount before calling load again.
                    this.carryOverCount.addAndGet(count);
                }
            }

            this.nextResetTime = TimeRangeUtil.getDayStartMillis(1);
        }

        private void resetIfExpired() {
            // The check without the lock lets most calls return at once. It is repeated under the
            // write lock so only the first thread past the deadline reloads, and that lock also
            // waits for readers in getCount.
            if (System.currentTimeMillis() < this.nextResetTime) {
                return;
            }
            Lock wl = this.lock.writeLock();
            try {
                wl.lock();
                if (System.currentTimeMillis() < this.nextResetTime) {
                    return;
                }
                // Clearing the last update time lets the next getCount count a request in the new
                // day.
                this.lastUpdateTime.set(0L);
                this.carryOverCount.set(0);
                load();
            } finally {
                wl.unlock();
            }
        }
    }

    private RequestFrequencyLimiter() {
        PluginRuntime runtime = PluginRuntime.getInstance();
        ConfigManager dataStore = runtime.getDataStore();
        this.windowSize = dataStore.getInt(decrypt_string.decrypt(new int[]{8462, 124, 104, 124, 122, 121}), 3);
        if (this.windowSize > 0) {
            this.windows = new ConcurrentHashMap<>();
            this.preferences = this.getPreferences(runtime.getAppContext());
            this.loadCounts();
            // Seconds times 1000L is computed as a long, so a large configured value does not
            // overflow int; the default 1 gives 1000 ms.
            this.resetTime = dataStore.getInt(decrypt_string.decrypt(new int[]{18883, 177, 165, 177, 176, 183}), 1) * 1000L;
        }
    }

    static int windowSizeOf(RequestFrequencyLimiter limiter) {
        return gdtadv.getIresult(339, 1, limiter);
    }

    private long loadLastTime(String key) {
        return gdtadv.getJresult(340, 0, this, key);
    }

    private SharedPreferences getPreferences(Context context) {
        return (SharedPreferences) gdtadv.getobjresult(341, 0, this, context);
    }

    private FrequencyWindow getWindow(int day) {
        return (FrequencyWindow) gdtadv.getobjresult(342, 0, this, day);
    }

    private String getWindowKey(int day, long time) {
        return (String) gdtadv.getobjresult(343, 0, this, day, time);
    }

    static String windowKeyOf(RequestFrequencyLimiter limiter, int day, long time) {
        return (String) gdtadv.getobjresult(344, 1, limiter, day, time);
    }

    private void saveCounts() {
        gdtadv.getVresult(345, 0, this);
    }

    static void saveCountOf(RequestFrequencyLimiter limiter, String key, int count) {
        gdtadv.getVresult(346, 1, limiter, key, count);
    }

    private void saveCount(String key, int count) {
        gdtadv.getVresult(347, 0, this, key, count);
    }

    static SharedPreferences preferencesOf(RequestFrequencyLimiter limiter) {
        return (SharedPreferences) gdtadv.getobjresult(348, 1, limiter);
    }

    private void loadCounts() {
        gdtadv.getVresult(349, 0, this);
    }

    static long resetTimeOf(RequestFrequencyLimiter limiter) {
        return gdtadv.getJresult(350, 1, limiter);
    }

    public static RequestFrequencyLimiter getInstance() {
        return (RequestFrequencyLimiter) gdtadv.getobjresult(351, 1);
    }

    private boolean shouldReset() {
        return gdtadv.getZresult(352, 0, this);
    }

    Pair<Integer, Integer> getCountPair(int minus) {
        return (Pair<Integer, Integer>) gdtadv.getobjresult(353, 0, this, minus);
    }
}
