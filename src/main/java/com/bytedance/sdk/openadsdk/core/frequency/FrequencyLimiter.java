/*
 * Sliding-window rate limiter: subclasses supply a maximum call count and a window length, and
 * each checkLimit call records the call's time and key in a per-instance queue. When the queue is
 * full and its oldest entry is still inside the window, the call is refused and a static limited
 * flag is set. A main-thread handler then clears the flag after the time left until that oldest
 * entry expires. The flag and the block duration are static, so every instance shares them, while
 * each instance keeps its own queue.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public abstract class FrequencyLimiter {
    /**
     * Ordered oldest first. It grows to getMaxCount() entries, and after that each allowed call
     * swaps the oldest entry for the new one.
     */
    private final Queue<CallRecord> records = new LinkedList();
    private static volatile boolean limited = false;
    private static volatile long blockDurationMillis = 0;
    private Handler handler;

    protected abstract int getMaxCount();

    protected abstract long getWindowMillis();

    protected FrequencyLimiter() {
    }

    /**
     * Returns true when the call is refused, and a refused call is not recorded. Example: with max
     * 3, a 1000 ms window and entries at 0, 200 and 400, a call at 900 has age 900 ≤ 1000, so it
     * is refused with a 100 ms block. A call at 1200 has age 1200 > 1000, so the entry at 0 is
     * dropped and the call is allowed.
     */
    private synchronized boolean recordCall(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        int maxCount = getMaxCount();
        long windowMillis = getWindowMillis();
        // When the queue is full, a call is allowed only once the oldest one has left the window
        if (this.records.size() > 0 && this.records.size() >= maxCount) {
            long timestamp = currentTimeMillis - this.records.peek().timestamp;
            // Math.abs stops a backward clock jump from producing a negative age.
            long abs = Math.abs(timestamp);
            if (abs > windowMillis) {
                this.records.poll();
                this.records.offer(new CallRecord(currentTimeMillis, key));
                return false;
            } else {
                setBlockDuration(windowMillis - abs);
                return true;
            }
        } else {
            // With a max count of zero or less and an empty queue, this branch still records the
            // first call. Later calls then go to the full-queue branch.
            this.records.offer(new CallRecord(currentTimeMillis, key));
            return false;
        }
    }

    /**
     * Also locks the class, so the static block duration that recordCall sets is the one
     * scheduled; the returned flag is static and may still be cleared by another instance's reset.
     */
    public synchronized boolean checkLimit(String key) {
        synchronized (FrequencyLimiter.class) {
            boolean z = recordCall(key);
            if (z) {
                setLimited(true);
                // Posted resets are never removed, so every refusal adds one more delayed reset.
                scheduleReset(blockDurationMillis);
            } else {
                setLimited(false);
            }
            return limited;
        }
    }

    /**
     * The handler is created lazily on the main looper, so the reset runs on the main thread
     * whichever thread called checkLimit.
     */
    private void scheduleReset(long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrequencyLimiter.this.setLimited(false);
            }
        }, delayMillis);
    }

    private synchronized void setLimited(boolean flag) {
        limited = flag;
    }

    public boolean isLimited() {
        return limited;
    }

    private synchronized void setBlockDuration(long duration) {
        blockDurationMillis = duration;
    }

    /**
     * Counts each key among the calls still queued and returns the one with the highest count. On
     * a tie, the key met first in HashMap iteration order wins. With an empty queue, the constant
     * initial string is returned.
     */
    public synchronized String getMostFrequentKey() {
        Map<String, Integer> keyCountMap = new HashMap<>();
        for (CallRecord record : records) {
            if (keyCountMap.containsKey(record.key)) {
                keyCountMap.put(record.key, keyCountMap.get(record.key) + 1);
            } else {
                keyCountMap.put(record.key, 1);
            }
        }
        int maxCount = Integer.MIN_VALUE;
        String mostFrequentKey = decrypt_string.decrypt(new int[]{61385});
        for (String key : keyCountMap.keySet()) {
            int count = keyCountMap.get(key);
            if (maxCount < count) {
                maxCount = count;
                mostFrequentKey = key;
            }
        }
        return mostFrequentKey;
    }

    private static class CallRecord {
        private final long timestamp;
        private final String key;

        private CallRecord(long timestamp, String key) {
            this.timestamp = timestamp;
            this.key = key;
        }
    }
}
