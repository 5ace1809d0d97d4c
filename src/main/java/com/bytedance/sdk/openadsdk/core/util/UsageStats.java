/*
 * Tracks named events in memory: start counts, active time in whole seconds, resume counts and how
 * often events overlap. The same data is mirrored into four persisted PrefsHandle stores through
 * tasks posted to HandlerUtils' handler. markStart and markEnd form a pair: the start records a
 * timestamp and posts a count increment, and the end converts elapsed time to seconds and posts
 * the persisted addition, which then runs flush and addTotal. flush submits both the in-memory and
 * the persisted per-event data only when the persisted start-count total is a nonzero multiple of
 * 75.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录活跃时长，触发上报
 */
public class UsageStats {
    /**
     * Being volatile, together with the double-checked locking in getInstance, publishes the
     * single instance to every thread once it is built.
     */
    private static volatile UsageStats instance;
    /**
     * The accessors pair with these fields as follows: getEventCache uses eventCache,
     * getResumeCache uses durationCache, getDurationCache uses countCache and getTotalCache uses
     * totalCache.
     */
    private PrefsHandle eventCache;
    private PrefsHandle durationCache;
    private PrefsHandle countCache;
    private PrefsHandle totalCache;

    // 持久化的累计计数，每个进程只递增一次
    private volatile int reportCount = 0;
    // 事件重叠次数
    private int overlapCount = 0;
    // 累计总时长（秒），-1 表示读取失败
    private int totalDuration = 0;


    // eventName 事件计数器
    private final Map<String, Integer> eventCounts = new HashMap<>();
    // 事件恢复计数
    private final ConcurrentHashMap<String, Integer> resumeCounts = new ConcurrentHashMap<>();
    // eventName 累计时长
    private final Map<String, Long> durationMap = new HashMap<>();
    // 进行中事件的开始时间
    private final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    /**
     * This elapsed-realtime stamp is taken at construction, so flush reports seconds of process
     * uptime that are unaffected by wall-clock changes.
     */
    private final long createdAt;

    private UsageStats() {
        createdAt = SystemClock.elapsedRealtime();
    }

    public static UsageStats getInstance() {
        if (instance == null) {
            synchronized (UsageStats.class) {
                if (instance == null) instance = new UsageStats();
            }
        }
        return instance;
    }

    /**
     * 标记事件开始
     */
    public void markStart(String event) {
        // eventCounts is a plain HashMap and overlapCount a plain int, updated here on the
        // caller's thread with no locking.
        if (TextUtils.isEmpty(event)) return;

        Integer prev = eventCounts.get(event);
        int cur = prev == null ? 1 : prev + 1;
        eventCounts.put(event, cur);
        // 记录开始时间
        startTimes.put(event, SystemClock.elapsedRealtime());

        // 同时有多个事件进行中，记为重叠
        if (startTimes.size() > 1) {
            overlapCount++;
        }
        incrementCount(event);
    }

    /**
     * 记录事件次数
     */
    public void incrementCount(final String eventKey) {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's looper, so increments posted by different callers apply
                // one after another.
                int count = getEventCache().getInt(eventKey, 0);
                getEventCache().putInt(eventKey, count + 1);

                // The field is 0 only until the first posted increment in this process, so the
                // persisted counter rises once per process: a stored 4 becomes 5 and stays 5 for
                // later events.
                if (reportCount == 0) {
                    String key = decrypt_string.decrypt(new int[]{62649,209,208,202,205,235,204,215,215,208,215,222,250,214,204,215,205});
                    reportCount = getTotalCache().getInt(key, 0) + 1;
                    getTotalCache().putInt(key, reportCount);
                }
            }
        });
    }

    /**
     * 标记事件结束
     */
    public void markEnd(String event) {
        // Ending an event that was never started, or that has already ended, does nothing.
        if (TextUtils.isEmpty(event) || !startTimes.containsKey(event)) return;

        // Integer division truncates: 2,999 ms counts as 2 seconds. Under one second counts as 0
        // but still reaches accumulateDuration and triggers flush.
        long t = (SystemClock.elapsedRealtime() - startTimes.remove(event)) / 1000;
        if (t < 0) return;

        Long cur = durationMap.get(event);
        // A missing or negative stored total is treated as 0 before adding.
        cur = (cur == null || cur < 0) ? 0L : cur;
        cur += t;
        durationMap.put(event, cur);


        accumulateDuration(event, t);
    }

    /**
     * 累加时长到 eventKey 中
     *
     * @param eventKey 事件唯一标识
     * @param duration 本次事件的时长（秒）
     */
    public void accumulateDuration(final String eventKey, final long duration) {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A negative persisted value is clamped to 0. The new total is written before
                // flush and addTotal run, so both see the updated store.
                long time = getDurationCache().getLong(eventKey, 0L);
                if (time < 0) {
                    time = 0;
                }
                time += duration;
                getDurationCache().putLong(eventKey, time);

                flush();
                addTotal(duration);
            }
        });
    }

    /**
     * 累加时长到总时长
     */
    private void addTotal(long duration) {
        // On the first call in a process, all persisted durations are summed, already including
        // this one: stored {A:10, B:5} gives 15, and a later 3-second end gives 18. While the sum
        // stays 0, it is recomputed each time. A failed read, such as a non-Long value, sets -1,
        // and later calls add to -1.
        if (totalDuration == 0) {
            try {
                Map<String, Long> durationMap = (Map<String, Long>) getDurationCache().getAll();
                if (null != durationMap) {
                    for (Long value : durationMap.values()) {
                        totalDuration += value.intValue();
                    }
                }
            } catch (Throwable t) {
                totalDuration = -1;
            }
        } else {
            totalDuration += duration;
        }

        // markStart posts incrementCount before markEnd can post this task, and both run on the
        // same handler, so reportCount is normally already set here.
        SecurityProbe.reportEvent(totalDuration, reportCount);
    }

    /**
     * 仅有一个事件进行中时，记录其恢复次数
     */
    public void countSingleStart() {
        // Counts only when exactly one event is in progress; with zero or several, nothing is
        // recorded, and the loop body runs once.
        if (startTimes.size() == 1) {
            for (String event : startTimes.keySet()) {
                Integer count = resumeCounts.get(event);
                count = count == null ? 1 : count + 1;
                resumeCounts.put(event, count);

                recordResume(event);
            }
        }
    }

    /**
     * 记录恢复次数
     */
    public void recordResume(final String eventKey) {
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int count = getResumeCache().getInt(eventKey, 0);
                getResumeCache().putInt(eventKey, count + 1);
            }
        });
    }

    /**
     * 将缓存中的统计数据上报
     */
    private void flush() {
        try {
            Map<String, Integer> eventsMap = (Map<String, Integer>) getEventCache().getAll();
            if (null == eventsMap) return;

            // This local shadows the field; it is the sum of the persisted start counts of every
            // event. For example, 74 returns early, while 75 or 150 report. Because flush runs
            // only after an end, a multiple passed with no end in between is skipped.
            int reportCount = 0;
            for (Integer r : eventsMap.values()) {
                reportCount += r;
            }

            if (reportCount == 0 || reportCount % 75 != 0) {
                return;
            }

            JSONArray reportEvents = new JSONArray();

            // Holds values gathered in this process only, keyed by events started since launch.
            for (String eventKey : eventCounts.keySet()) {
                Integer report = eventCounts.get(eventKey);
                Long duration = durationMap.get(eventKey);
                Integer resume = resumeCounts.get(eventKey);

                try {
                    JSONObject item = new JSONObject();
                    item.put(decrypt_string.decrypt(new int[]{8182,152,151,155,147}), eventKey);
                    item.put(decrypt_string.decrypt(new int[]{19171,145,128}), report != null ? report : 0);
                    item.put(decrypt_string.decrypt(new int[]{7666,148,134}), duration != null ? duration : 0L);
                    item.put(decrypt_string.decrypt(new int[]{49209,88,74,90}), resume != null ? resume : 0);
                    reportEvents.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Holds persisted cumulative values, keyed by the persisted start counts. It stays
            // empty unless both other stores return maps.
            JSONArray cacheEvents = new JSONArray();
            Map<String, Long> durationsMap = (Map<String, Long>) getDurationCache().getAll();
            Map<String, Integer> resumeCacheMap = (Map<String, Integer>) getResumeCache().getAll();
            if (null != durationsMap && null != resumeCacheMap) {
                for (String eventKey : eventsMap.keySet()) {
                    Integer report = eventsMap.get(eventKey);
                    Long duration = durationsMap.get(eventKey);
                    Integer resume = resumeCacheMap.get(eventKey);

                    try {
                        JSONObject item = new JSONObject();
                        item.put(decrypt_string.decrypt(new int[]{8182,152,151,155,147}), eventKey);
                        item.put(decrypt_string.decrypt(new int[]{19171,145,128}), report != null ? report : 0);
                        item.put(decrypt_string.decrypt(new int[]{7666,148,134}), duration != null ? duration : 0L);
                        item.put(decrypt_string.decrypt(new int[]{49209,88,74,90}), resume != null ? resume : 0);
                        cacheEvents.put(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This local holds process uptime in seconds, not the field of the same name.
            final long totalDuration = (SystemClock.elapsedRealtime() - createdAt) / 1000;
            final JSONArray finalReportEvents = reportEvents;
            final JSONArray finalCacheEvents = cacheEvents;
            StatsReporter2.getInstance().submit(new AsyncTask2() {
                @Override
                public JsonSource call() throws Exception {
                    JSONObject content = new JSONObject();
                    content.put(decrypt_string.decrypt(new int[]{38550,247,228,247}), finalReportEvents);
                    content.put(decrypt_string.decrypt(new int[]{59962,82,91,72,91}), finalCacheEvents);
                    content.put(decrypt_string.decrypt(new int[]{34676,6,0}), totalDuration);
                    content.put(decrypt_string.decrypt(new int[]{40101,205,215,198}), UsageStats.this.reportCount);
                    content.put(decrypt_string.decrypt(new int[]{2401,5,19,2}), overlapCount);

                    return ReportData.create()
                            .setType(decrypt_string.decrypt(new int[]{9906,211,214,237,211,209,198,219,196,219,198,203,237,192,215,209,221,192,214}))
                            .setContent(content.toString());
                }
            }, decrypt_string.decrypt(new int[]{55156,21,16,43,21,23,0,29,2,29,0,13,43,6,17,23,27,6,16}));

        } catch (Throwable t) {
            // 统计上报失败时忽略
        }
    }


    /**
     * Opened lazily without locking. Every caller of the four accessors runs inside a posted
     * handler task, so each store is opened on that handler's thread.
     */
    private PrefsHandle getEventCache() {
        if (eventCache == null) {
            eventCache = CacheFactory.open(decrypt_string.decrypt(new int[]{31627,234,232,255,226,253,226,255,242,212,249,238,248,254,230,238,212,232,228,254,229,255}));
        }
        return eventCache;
    }

    private PrefsHandle getResumeCache() {
        if (durationCache == null) {
            durationCache = CacheFactory.open(decrypt_string.decrypt(new int[]{56971,234,232,255,226,253,226,255,242,212,234,239,248,227,228,252,212,232,228,254,229,255}));
        }
        return durationCache;
    }

    private PrefsHandle getDurationCache() {
        if (countCache == null) {
            countCache = CacheFactory.open(decrypt_string.decrypt(new int[]{35942,7,5,18,15,16,15,18,31,57,0,9,20,3,1,20,9,19,8,2,57,18,15,11,3}));
        }
        return countCache;
    }

    private PrefsHandle getTotalCache() {
        if (totalCache == null) {
            totalCache = CacheFactory.open(decrypt_string.decrypt(new int[]{45821,156,158,137,148,139,148,137,132,162,143,152,158,146,143,153,152,143}));
        }
        return totalCache;
    }
}
