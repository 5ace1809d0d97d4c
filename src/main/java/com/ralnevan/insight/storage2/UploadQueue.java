/*
 * Collects log entries per scope key and periodically turns them into reports saved through
 * CrashFileStore. enqueueFor does its work only on the scheduler's handler thread and re-posts
 * itself from any other thread. Before AppState is initialized, entries wait in pendingByKey,
 * grouped by key and by a JSON field; drainPending later moves them into pendingQueues. flush
 * drains pendingQueues thirty entries at a time into CrashReportManager reports. It is run by
 * scheduleFlush, which addToPending calls once 30 keys exist, or by flushTask, which re-posts
 * itself every 30 seconds after reschedule starts it.
 */
package com.ralnevan.insight.storage2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnevan.insight.CurrentKeyProvider;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.ExpiryConfig;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.entity.LogEntry;
import com.ralnevan.insight.runtime.AppState;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.runtime.TaskScheduler;
import com.ralnevan.insight.runtime.crash.CrashReportManager;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传队列。
 */
public final class UploadQueue {
    private static volatile UploadQueue instance;
    /**
     * Ready entries per scope key. The key object itself is the lock used when addToPending
     * creates that key's queue.
     */
    private final static ConcurrentHashMap<Object, ConcurrentLinkedQueue<LogEntry>>
            pendingQueues = new ConcurrentHashMap<>();
    /**
     * Entries held before initialization, keyed by scope key and then by a string read from each
     * entry's JSON. It is a plain HashMap, so cacheByKey and drainPending change it only inside
     * synchronized (map).
     */
    private final static HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntry>>>
            pendingByKey = new HashMap<>();
    private final TaskScheduler scheduler;
    /**
     * True while a flush runs. It is set under the scheduler's monitor so that only one flush
     * drains the queues at a time.
     */
    private volatile boolean flushing = false;

    /**
     * Limit for each inner queue of pendingByKey; cacheByKey drops the oldest entry past it.
     */
    private static final int MAX_CACHE_PER_KEY = 100;

    private UploadQueue() {
        scheduler = ExecutorHub.getScheduler();
    }

    /**
     * 分配队列，一般为单例模式运行。
     *
     * @return 返回实例
     */
    public static UploadQueue getInstance() {
        // The volatile instance lets this unlocked check see a fully built object. The second
        // check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (UploadQueue.class) {
                if (instance == null) {
                    instance = new UploadQueue();
                }
            }
        }
        return instance;
    }

    /**
     * 添加待上传日志
     *
     * @param logEntry 日志实体
     */
    public static void enqueue(LogEntry logEntry) {
        // A non-null key is captured here on the calling thread. A null key is resolved again on
        // the handler thread in enqueueFor.
        final Object key = CurrentKeyProvider.getCurrentKey();
        enqueueFor(key, logEntry);
    }

    /**
     * 添加待上传日志
     *
     * @param key      key
     * @param logEntry 日志实体
     */
    public static void enqueueFor(final Object key, final LogEntry logEntry) {
        Handler packHandler = ExecutorHub.getScheduler().getHandler();
        // Only the handler's own looper thread does the queue work. Any other thread, or a null
        // handler, takes the else branch, which posts this same call to the scheduler.
        if (packHandler != null && packHandler.getLooper() == Looper.myLooper()) {
            Object scopeKey = key == null ? CurrentKeyProvider.getCurrentKey() : key;
            // Before initialization entries are only cached, and nothing else in this method runs.
            if (!AppState.isInitialized()) {
                IoUtils.log(decrypt_string.decrypt(new int[]{16641,68,119,100,111,117,84,113,109,110,96,101,80,116,100,116,100}), decrypt_string.decrypt(new int[]{57136,85,94,65,69,85,69,85,16,82,85,86,95,66,85,16,89,94,89,68,30}));
                cacheByKey(scopeKey, logEntry);
                return;
            }
            // A key without its own config triggers ConfigUploader.checkAndUpload, but the entry
            // is still processed below in the same call.
            if (!KeyChecker.hasConfig(scopeKey)) {
                ConfigUploader.checkAndUpload();
            }
            // Cached entries are moved in before this one, so older entries reach pendingQueues
            // ahead of newer ones.
            drainPending();
            String tag = null;
            try {
                JSONObject jsonObject = logEntry.toJson();
                // If the JSON lacks this field, the JSONException leaves tag null and the entry
                // goes to the else branch, where it is only logged.
                tag = jsonObject.getString(decrypt_string.decrypt(new int[]{12494,162,161,169,145,186,183,190,171}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The entry is kept only with a non-empty tag and an allowed key. Otherwise it is
            // discarded, not cached.
            if (!TextUtils.isEmpty(tag) && KeyChecker.isKeyAllowed(scopeKey)) {
                IoUtils.log(decrypt_string.decrypt(new int[]{16641,68,119,100,111,117,84,113,109,110,96,101,80,116,100,116,100}), decrypt_string.decrypt(new int[]{64821,89,90,82,97,76,69,80,21}) +tag +decrypt_string.decrypt(new int[]{5297,145,212,223,192,196,212,196,212,213}));
                addToPending(scopeKey, logEntry);
            } else {
                IoUtils.log(decrypt_string.decrypt(new int[]{16641,68,119,100,111,117,84,113,109,110,96,101,80,116,100,116,100}), decrypt_string.decrypt(new int[]{64821,89,90,82,97,76,69,80,21}) +tag +decrypt_string.decrypt(new int[]{44354,98,44,45,54,98,49,35,47,50,46,39,38}));
            }
        } else {
            final Object keyCopy = key;
            ExecutorHub.getScheduler().post(new Runnable() {
                @Override
                public void run() {
                    enqueueFor(keyCopy, logEntry);
                }
            });
        }
    }

    private static void addToPending(Object key, LogEntry logEntry) {
        ConcurrentHashMap<Object, ConcurrentLinkedQueue<LogEntry>> map
                = pendingQueues;
        ConcurrentLinkedQueue<LogEntry> queue;
        // Locking on the key object serialises queue creation for that key, so two threads cannot
        // each put a new queue and lose entries. The key must be non-null here.
        synchronized (key) {
            queue = map.get(key);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                map.put(key, queue);
            }
        }

        queue.add(logEntry);
        // size counts keys in the map, not entries. With 29 keys each holding many entries no
        // flush is scheduled, while a 30th key triggers one.
        int size = map.size();
        boolean isFull = size >= 30;
        IoUtils.logDebug(decrypt_string.decrypt(new int[]{45015,140,178,185,166,162,178,162,178,138,247,164,190,173,178,234}) +size);
        if (isFull) {
            scheduleFlush();
        }
    }

    /**
     * 暂时缓存日志到内存，之后由 {@link #drainPending()} 归队。
     *
     * @param key      当前 key
     * @param logEntry 日志实体
     */
    private static void cacheByKey(Object key, LogEntry logEntry) {
        try {
            JSONObject jsonObject = logEntry.toJson();
            // An entry whose JSON lacks this field throws JSONException and is not cached at all.
            String apiKey = jsonObject.getString(decrypt_string.decrypt(new int[]{11725,161,162,170,146,185,180,189,168}));
            HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntry>>>
                    map = pendingByKey;
            ConcurrentLinkedQueue<LogEntry> queue;
            synchronized (map) {
                HashMap<String, ConcurrentLinkedQueue<LogEntry>>
                        cacheByKey = map.get(key);
                if (cacheByKey == null) {
                    cacheByKey = new HashMap<>();
                    map.put(key, cacheByKey);
                }
                queue = cacheByKey.get(apiKey);
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                    cacheByKey.put(apiKey, queue);
                }
            }
            queue.add(logEntry);
            // The check follows the add, so each queue holds at most 100. The 101st add makes size
            // 101, and poll removes the oldest entry, leaving 100.
            if (queue.size() > MAX_CACHE_PER_KEY) {
                // 超出缓存数量上限后开始悄悄的丢弃日志
                queue.poll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 等到有配置文件下发时，调用此方法可以把缓存的日志还原到队列中。
     */
    private static void drainPending() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntry>>>
                map = pendingByKey;
        // 复制后进行分析。
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntry>>>
                cacheListMap;
        synchronized (map) {
            // Copying and then clearing under the lock lets cacheByKey keep adding to the emptied
            // map while this method walks the copy. The inner maps are moved over by reference,
            // not duplicated.
            cacheListMap = new HashMap<>(map);
            map.clear();
        }


        // The live map was already cleared, so returning here leaves the copied entries
        // unreferenced and they are lost.
        if (!KeyChecker.hasAnyConfig()) {
            IoUtils.log(decrypt_string.decrypt(new int[]{18540,41,26,9,2,24,57,28,0,3,13,8,61,25,9,25,9}), decrypt_string.decrypt(new int[]{8377,248,201,212,250,214,215,223,208,222,153,215,214,205,153,208,215,208,205,220,221,149,153,218,213,220,216,203,153,218,216,218,209,220,151}));
            return;
        }

        // 不在同一个 key 下则丢弃。
        for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<LogEntry>>>
                outerEntry : cacheListMap.entrySet()) {
            HashMap<String, ConcurrentLinkedQueue<LogEntry>> cacheList
                    = outerEntry.getValue();
            for (Map.Entry<String, ConcurrentLinkedQueue<LogEntry>>
                    cacheEntry : cacheList.entrySet()) {
                String apiKey = cacheEntry.getKey();
                ConcurrentLinkedQueue<LogEntry> cache = cacheEntry.getValue();
                // A whole inner queue is skipped, and its entries dropped, when it is null or its
                // outer key is not allowed.
                if (cache == null || (KeyChecker.hasAnyConfig() && !KeyChecker.isKeyAllowed(outerEntry.getKey()))) {
                    IoUtils.log(decrypt_string.decrypt(new int[]{31756,73,122,105,98,120,89,124,96,99,109,104,93,121,105,121,105}), decrypt_string.decrypt(new int[]{1886,50,49,57,10,39,46,59,126}) +apiKey +decrypt_string.decrypt(new int[]{45823,223,145,144,139,223,140,158,146,143,147,154,155}));
                    continue;
                }
                // Polls until the queue is empty or poll returns null. Any Throwable also ends
                // this queue's drain, leaving the remaining entries in the discarded copy.
                while (true) {
                    try {
                        if (!cache.isEmpty()) {
                            LogEntry logEntry = cache.poll();
                            if (logEntry != null) {
                                addToPending(outerEntry.getKey(), logEntry);
                            } else {
                                break;
                            }

                        } else {
                            break;
                        }
                    } catch (Throwable e) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 触发一次日志上传调度
     */
    private static void scheduleFlush() {
        // Nothing is posted before initialization or while uploads are stopped. Errors from post
        // are swallowed, so the caller never fails here.
        if (AppState.isInitialized() && !Npth.isStopUpload()) {
            try {
                ExecutorHub.getScheduler().post(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().flush();
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 重新设置队列为等待状态，此方法会重新设置定时器。
     */
    public final void reschedule() {
        // 队列为空时延时启动
        if (pendingQueues.isEmpty()) {
            // An empty queue waits 30 000 ms before the first run; otherwise the task runs as soon
            // as possible.
            scheduler.postDelayed(flushTask, 30 * 1000);
        } else {
            scheduler.post(flushTask);
        }
    }

    private Runnable flushTask = new Runnable() {

        @Override
        public void run() {
            if (Npth.isStopUpload()) {
                return;
            }
            //有缓存时，队列中添加缓存数据
            if (!pendingByKey.isEmpty() && AppState.isInitialized()) {
                drainPending();
            }
            flush();
            // Re-posting at the end keeps a 30 s gap between the end of one run and the start of
            // the next. This holds even when flush returned early because another flush was
            // running.
            scheduler.postDelayed(this, 30 * 1000);
        }
    };

    /**
     * 当且仅当日志到达足够数量，或时间超出等待间隔时触发上传调度。<br>
     */
    public final void flush() {
        // The check and the set happen together under the scheduler's monitor. A second caller
        // returns at once, and its entries wait for a later flush.
        synchronized (scheduler) {
            if (flushing) {
                return;
            }
            flushing = true;
        }

        LinkedList<LogEntry> list = new LinkedList<>();
        ConcurrentHashMap<Object, ConcurrentLinkedQueue<LogEntry>>
                map = pendingQueues;

        for (Map.Entry<Object, ConcurrentLinkedQueue<LogEntry>>
                outerEntry : map.entrySet()) {
            ConcurrentLinkedQueue<LogEntry> pendingQueue = outerEntry.getValue();
            Object key = outerEntry.getKey();
            // Each key's queue is cut into reports of at most 30 entries, each built with that
            // key's ExpiryConfig. For example, 65 entries give batches of 30, 30 and 5.
            while (!pendingQueue.isEmpty()) {
                try {
                    for (int i = 0; i < 30 && !pendingQueue.isEmpty(); i++) {
                        LogEntry entit = pendingQueue.poll();
                        list.add(entit);
                    }

                    if (!list.isEmpty()) {
                        LogEntity logEntity = CrashReportManager.getInstance().buildReport(list, ExpiryConfig.forKey(key));
                        if (logEntity != null) {
                            IoUtils.log(decrypt_string.decrypt(new int[]{13749,192,197,217,218,212,209,149,208,195,208,219,193,198}));
                            CrashFileStore.getInstance().saveEvent(logEntity.getContent());
                        }
                        // The list is cleared even when buildReport returns null, so such a batch
                        // is not retried.
                        list.clear();
                    }
                } catch (Throwable e) {
                    // A Throwable is only logged, and the while loop keeps draining the same
                    // queue.
                    IoUtils.logDebug(e);
                }
            }

        }

        // flushing is cleared without the lock; because it is volatile, the next caller sees
        // false.
        flushing = false;
    }


}
