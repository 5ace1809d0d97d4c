/*
 * Sends batches of event requests and turns each upload result into retry scheduling on the
 * dispatch thread's Handler. dispatch records the manager's current DispatchThread, then either
 * passes the batch to the configured callback or runs sendRequest on an executor. sendRequest
 * uploads the batch, informs result listeners and hands the response to handleResponse, which maps
 * it to a single code. processResult then acts on that code under the caller's lock: it updates
 * the engine and connection info, sets the manager's paused and stopping flags, and queues message
 * 2 or 3 with a growing delay.
 */
package com.bytedance.sdk.component.request.dispatch;

import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.ConnectionInfo;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.request.api.RequestCallback;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.cache.api.ResultListener;
import com.bytedance.sdk.component.cache.RequestManager;
import com.bytedance.sdk.component.cache2.BatchResult;
import com.bytedance.sdk.component.cache.RequestController;
import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.log.api.net.UploadHandler;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.stats2.TaskMonitor;
import com.bytedance.sdk.component.thread.NamedTask;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps throttle timestamps and backoff counters across batches, so one instance is expected to
 * serve every batch of its DispatchController.
 */
public class RetryDispatcher {

    private final RequestContext config;
    /**
     * Replaced on each dispatch call and read by processResult, so a result is applied to the
     * thread current at the latest dispatch.
     */
    private DispatchThread queue;
    private final DispatchController manager;
    /**
     * Time the last message 3 was scheduled; 0 means none, so the first 15 s throttle check always
     * passes.
     */
    private volatile long lastRetryTime = 0L;
    /**
     * Time the last message 2 was scheduled; it is checked against 30 s in the 509 branch and is
     * reset to 0 on recovery.
     */
    private volatile long firstRetryTime = 0L;
    /**
     * Backoff step for message 2; the 30 s base delay is multiplied by a factor that cycles from 1
     * to 4.
     */
    private final AtomicInteger shortRetryCount = new AtomicInteger(0);
    /**
     * Backoff step for message 3, cycling the same way on the 15 s base.
     */
    private final AtomicInteger longRetryCount = new AtomicInteger(0);
    /**
     * Counts sends that have started but not yet finished; it goes up before the send and down
     * once a response or error arrives, and its value only appears in the result log.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public RetryDispatcher(RequestContext cfg, DispatchController mgr) {
        this.config = cfg;
        this.manager = mgr;
    }

    /**
     * The lock passed in is used as a monitor in processResult; a priority 2 caller may wait on it
     * until the result is handled.
     */
    public void dispatch(List<Request2> requests, boolean sync, String reason, int priority, Object lock, BatchResult batchResult) {
        this.queue = manager.getThread();
        long startTime = System.currentTimeMillis();
        
        StatsReporter.logListDetails(requests, priority, reason, config);

        // A configured callback takes over the whole send, so the stamping and executor steps
        // below are skipped on that path.
        if (config.getCallback() != null) {
            executeRequest(requests, sync, startTime, lock, priority);
        } else {
            StatsReporter.stampEvents(requests, reason, batchResult);
            submitTask(requests, sync, startTime, priority, lock);
        }
    }

    /**
     * Returns silently when settings or the chosen executor are null; pendingCount is only raised
     * once a task is actually going to be queued.
     */
    private void submitTask(final List<Request2> requests, final boolean sync, final long startTime, final int priority, final Object lock) {
        ConfigSettings settings = config.getSettings();
        if (settings == null) {
            return;
        }
        Executor exec = settings.getExecutor();
        // The first request decides the executor for the whole batch: kind 1 uses the fast
        // executor. An empty list fails here, because List.get(0) throws.
        if (requests.get(0).getKind() == 1) {
            exec = settings.getFastExecutor();
        }
        if (exec == null) {
            return;
        }

        pendingCount.incrementAndGet();

        NamedTask task = new NamedTask(decrypt_string
                .decrypt(new int[]{29521, 50, 34, 59, 14, 61, 62, 54, 14, 36, 33, 61, 62, 48, 53})) {
            @Override
            public void run() {
                sendRequest(requests, sync, startTime, priority, lock);
            }
        };
        exec.execute(task);
    }

    /**
     * Requests in state 0 are sent as a list; otherwise each request's toJson output is collected
     * into one JSON array under a single key and uploaded as one object.
     */
    private void sendRequest(List<Request2> requests, boolean sync, long startTime, int priority, Object lock) {
        Response2 resp = null;
        boolean decremented = false;
        try {
            Request2 first = requests.get(0);
            
            TaskMonitor.record(DispatchController.StatsCounters.sendStarted(), 1, config);
            // Only the first request's state is checked, so a batch is assumed to share one state.
            if (first.getState() == 0) {
                UploadHandler<Request2> client = RequestController.getInstance();
                resp = client.send(requests);
                notifyListeners(resp, requests);
                if (resp != null) {
                    StatsReporter.recordTimings(requests, resp.duration, config);
                }
            } else {
                JSONObject batchJson = new JSONObject();
                try {
                    JSONArray reqArray = new JSONArray();
                    for (Request2 req : requests) {
                        reqArray.put(req.toJson());
                    }
                    batchJson.put(decrypt_string
                                    .decrypt(new int[]{58077, 174, 169, 188, 169, 174, 130, 177, 180, 174, 169}),
                            reqArray);
                } catch (Exception e) {
                    // If building the JSON fails, the error is logged and the partly filled object
                    // is still uploaded.
                    LogHelper.logError(decrypt_string
                            .decrypt(new int[]{58305, 171, 178, 174, 175, 225, 164, 185, 162, 164, 177, 181, 168, 174, 175, 251}) + e.getMessage(), config);
                }
                UploadHandler<Request2> client = RequestController.getInstance();
                resp = client.uploadJson(batchJson);
            }
            // Decrementing before handleResponse means an exception in result handling is caught
            // below without lowering the count a second time; the decremented flag guards that.
            pendingCount.decrementAndGet();
            decremented = true;
            handleResponse(sync, resp, requests, startTime, lock, priority);
        } catch (Throwable t) {
            LogHelper.logError(decrypt_string
                    .decrypt(new int[]{5717, 60, 59, 59, 48, 39, 117, 48, 45, 54, 48, 37, 33, 60, 58, 59, 111}) + t.getMessage(),
                    config);
            TaskMonitor.record(DispatchController.StatsCounters.sendFailed(), 1, config);
            if (!decremented) {
                pendingCount.decrementAndGet();
            }
        }
    }

    /**
     * Listeners are told only about valid responses, and only about kind 1 requests. Each non-null
     * listener gets that request's target URL and JSON string, one call per listener for each
     * request.
     */
    private void notifyListeners(Response2 resp, List<Request2> requests) {
        if (resp == null || !resp.valid) {
            return;
        }
        List<ResultListener> interceptors = RequestManager.getInterceptors();
        if (requests != null && interceptors != null && interceptors.size() != 0) {
            for (Request2 r : requests) {
                if (r.getKind() == 1) {
                    String url = StatsReporter.getTargetUrl(r, config);
                    String json = StatsReporter.extractJsonString(r, config);
                    for (ResultListener listener : interceptors) {
                        if (listener != null) {
                            listener.onResult(url, json);
                        }
                    }
                }
            }
        }
    }

    /**
     * Raises pendingCount and records a send start, just as the executor path does; the count is
     * lowered here only when execute throws.
     */
    private void executeRequest(List<Request2> requests, boolean sync, long startTime, Object lock, int priority) {
        pendingCount.incrementAndGet();
        TaskMonitor.record(DispatchController.StatsCounters.sendStarted(), 1, config);
        
        try {
            config.getCallback().execute(requests, new RequestCallback() {
            });
        } catch (Exception e) {
            LogHelper.logError(decrypt_string.decrypt(new int[]{48249, 22, 12, 13, 28, 11, 89, 28, 1, 26, 28, 9, 13, 16, 22, 23, 82787}) + e.getMessage(), config);
            TaskMonitor.record(DispatchController.StatsCounters.sendFailed(), 1, config);
            
            pendingCount.decrementAndGet();
        }
    }

    /**
     * Synchronous sends return before any result processing, so no retry flags or messages change
     * for them.
     */
    private void handleResponse(boolean sync, Response2 resp, List<Request2> requests, long startTime, Object lock, int priority) {
        if (sync) {
            return;
        }
        int code;
        // A cancelled response becomes -1 and a negative status becomes -2. For example, an
        // invalid response with status 503 falls in the 500–508 range and becomes -2, which takes
        // the 15 s retry path, while a 509 is kept and takes the 30 s path.
        if (resp != null) {
            code = resp.statusCode;
            if (resp.cancelled) {
                code = -1;
            } else if (code < 0) {
                code = -2;
            }

            // 510 and 511 are always treated as -2, whether or not the response is valid.
            if (code == 510 || code == 511) {
                code = -2;
            }
            
            // A valid 503, or any other code that no case handles, passes through unchanged and
            // leaves the retry state as it is.
            if (!resp.valid && ((code >= 500 && code < 509) || code > 513)) {
                code = -2;
            }

            if (requests != null) {
                LogHelper.logDebug(decrypt_string
                        .decrypt(new int[]{27427, 83, 81, 70, 83, 81, 76, 64, 70, 80, 80, 113, 70, 80, 86, 79, 87, 3, 64, 76, 71, 70, 3, 74, 80, 3}) + code + decrypt_string
                        .decrypt(new int[]{10273, 1, 82, 91, 27}) + requests.size() + decrypt_string
                        .decrypt(new int[]{36662, 22, 22, 85, 89, 67, 88, 66, 12}) + pendingCount.get(), config);
            }
        } else {
            // A missing response becomes -1, which processResult handles the same way as a 200.
            code = -1;
        }
        processResult(code, requests, startTime, lock, priority);
    }

    private void processResult(int code, List<Request2> requests, long startTime, Object lock, int priority) {
        // The queue is read once before locking so that the null check and every later use see the
        // same thread.
        DispatchThread currentQueue = this.queue;

        synchronized (lock) {
            // With no requests or no thread, every step below is skipped, including the result
            // recording and the notify.
            if (requests == null || currentQueue == null) {
                return;
            }

            Handler handler = currentQueue.getHandler();

            StatsReporter.recordResult(code, requests, startTime, config);
            // The engine and the connection listener both get the final code before the retry
            // state changes.
            currentQueue.getRequestEngine().executeAll(code, requests);
            ConfigSettings settings = config.getSettings();
            if (settings != null) {
                ConnectionInfo wrapper = settings.getConnectionInfo();
                if (wrapper != null) {
                    wrapper.notifyResult(code, requests);
                }
            }

            switch (code) {
                case -1:
                // The flags and timers are reset, and the stage is reported, only when the manager
                // was actually in one of the two retry modes.
                case 200:
                    // Leave retry mode: clear both flags, pending retries and backoff state
                    if (manager.paused || manager.stopping) {
                        manager.paused = false;
                        manager.stopping = false;
                        
                        if (handler.hasMessages(2)) {
                            handler.removeMessages(2);
                        }
                        if (handler.hasMessages(3)) {
                            handler.removeMessages(3);
                        }
                        
                        lastRetryTime = 0L;
                        firstRetryTime = 0L;
                        shortRetryCount.set(0);
                        longRetryCount.set(0);
                        
                        LogHelper.logDebug(decrypt_string
                                .decrypt(new int[]{14693, 72, 72, 1, 12, 22, 21, 4, 17, 6, 13, 55, 0, 22, 16, 9, 17, 69, 3, 9, 16, 22, 13, 72, 72}), config);
                        TaskMonitor.record(DispatchController.StatsCounters.retryRecovered(), 1, config);
                        currentQueue.reportStage(2, decrypt_string
                                .decrypt(new int[]{39274, 2, 11, 4, 14, 6, 15, 53, 24, 15, 25, 31, 6, 30}));
                    }
                    break;
                case 509:
                    // Schedule a retry unless one is already pending or was scheduled within the last 30 s
                    manager.paused = true;
                    manager.stopping = false;
                    LogHelper.logDebug(decrypt_string.decrypt(new int[]{21225, 196, 196, 196, 196, 196,
                            196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 196, 201,
                            201, 154, 140, 155, 159, 140, 155, 201, 139, 156, 154, 144, 201,
                            154, 157, 136, 155, 157, 196, 196, 196, 196, 196, 196, 196, 196,
                            196, 196, 196, 196, 196, 196, 196, 196, 201}), config);
                    
                    if (handler.hasMessages(2)) {
                        LogHelper.logDebug(decrypt_string.decrypt(new int[]{57430, 55, 58, 36, 51, 55, 50, 47, 118, 37, 51, 36, 32, 51, 36, 118, 52, 35, 37, 47, 118, 59, 51, 37, 37, 55, 49, 51}), config);
                        return;
                    }
                    
                    // For example, if the last message 2 was scheduled 10 s ago, 10000 < 30000 and
                    // nothing new is scheduled.
                    if (System.currentTimeMillis() - firstRetryTime < 30000L) {
                        LogHelper.logDebug(decrypt_string.decrypt(new int[]{28579, 194, 207, 209, 198, 194, 199, 218, 131, 208, 198, 209, 213, 198, 209, 131, 193, 214, 208, 218, 102575, 215, 204, 204, 131, 208, 203, 204, 209, 215}), config);
                        return;
                    }
                    
                    firstRetryTime = System.currentTimeMillis();
                    LogHelper.logDebug(decrypt_string.decrypt(new int[]{2334, 51, 51, 51, 51, 51, 51, 51,
                            51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 62, 62, 109, 123, 108,
                            104, 123, 108, 62, 124, 107, 109, 103, 62, 109, 123, 112, 122,
                            51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 51,
                            62}), config);
                    
                    // Any pending 15 s retry is cancelled so that it cannot run alongside the 30 s
                    // one.
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                    }
                    
                    scheduleMessage(2, 30000L, handler);
                    break;
                case -2:
                case 0:
                    // Schedule a retry unless one is already pending or was scheduled within the last 15 s
                    manager.paused = false;
                    manager.stopping = true;
                    
                    if (handler.hasMessages(3)) {
                        LogHelper.logDebug(decrypt_string
                                .decrypt(new int[]{27717, 36, 41, 55, 32, 36, 33, 60, 101, 55, 42, 48, 49, 44, 43, 32, 101, 32, 55, 55, 42, 55, 101, 40, 32, 54, 54, 36, 34, 32}), config);
                        return;
                    }
                    
                    if (System.currentTimeMillis() - lastRetryTime < 15000L) {
                        LogHelper.logDebug(decrypt_string
                                .decrypt(new int[]{27971, 34, 47, 49, 38, 34, 39, 58, 99, 49, 44, 54, 55, 42, 45, 38, 99, 38, 49, 49, 44, 49, 111, 55, 44, 44, 99, 48, 43, 44, 49, 55}), config);
                        return;
                    }
                    
                    lastRetryTime = System.currentTimeMillis();
                    
                    // A pending 30 s retry is cancelled for the same reason in the opposite
                    // direction.
                    if (handler.hasMessages(2)) {
                        handler.removeMessages(2);
                    }
                    
                    scheduleMessage(3, 15000L, handler);
                    break;
            }

            // notify must run while the monitor is held, which is why it sits inside the
            // synchronized block; only priority 2 callers are woken.
            if (priority == 2) {
                LogHelper.logDebug(decrypt_string
                        .decrypt(new int[]{21641, 250, 236, 231, 237, 169, 231, 230, 253, 224, 239, 240}), config);
                lock.notify();
            }
        }

        if (this.manager != null) {
            String stat = decrypt_string
                    .decrypt(new int[]{1190, 211, 214, 202, 201, 199, 194, 134, 210, 206, 212, 195, 199, 194, 134, 212, 195, 211, 213, 195, 134, 201, 212, 134, 197, 202, 201, 213, 195, 134, 139, 139, 152, 134, 212, 211, 200, 156}) + currentQueue
                    .getRunning() + decrypt_string
                    .decrypt(new int[]{14563, 195, 146, 150, 134, 150, 134, 176, 138, 153, 134, 217}) + this.manager.getQueue().size() + decrypt_string
                    .decrypt(new int[]{47913, 9, 68, 76, 90, 90, 72, 78, 76, 19}) + StatsReporter.getLogTag(priority);
            LogHelper.logInfo(stat, config);
        }
    }

    /**
     * The delay grows with the counter for that action: with a 30000 ms base, counts 1 to 5 give
     * 30, 60, 90, 120 and then 30 seconds again. The counters go back to 0 only on recovery or
     * through reset.
     */
    public void scheduleMessage(int action, long delay, Handler handler) {
        if (handler == null) {
            LogHelper.logError(decrypt_string.decrypt(new int[]{43309, 64, 101, 76, 67, 73, 65, 72, 95, 13, 16, 16, 13, 67, 88, 65, 65}), config);
            return;
        }
        // Message.obtain takes a message from Android's pool instead of creating a new one each
        // time.
        Message msg = Message.obtain();
        msg.what = action;
        String pfx = decrypt_string.decrypt(new int[]{50249, 58, 44, 39, 45, 4, 38, 39, 32, 61, 38, 59, 4, 44, 58, 58, 40, 46, 44, 115});
        if (action == 2) {
            int count = shortRetryCount.incrementAndGet();
            long wait = delay * ((count - 1) % 4 + 1);
            LogHelper.logDebug(pfx + action + decrypt_string.decrypt(new int[]{26306, 226, 226, 160, 183, 177, 187, 248}) + count + decrypt_string.decrypt(new int[]{42186, 234, 234, 166, 240}) + wait, config);
            handler.sendMessageDelayed(msg, wait);
        } else if (action == 3) {
            int count = longRetryCount.incrementAndGet();
            LogHelper.logDebug(pfx + action + decrypt_string.decrypt(new int[]{56781, 237, 237, 168, 191, 191, 162, 191, 247}) + count, config);
            // Message 3 uses the same cycle; with the 15000 ms base, the delays are 15, 30, 45, 60
            // and then 15 seconds.
            handler.sendMessageDelayed(msg, delay * ((count - 1) % 4 + 1));
        } else {
            // Any action other than 2 or 3 is logged and no message is sent.
            LogHelper.logError(decrypt_string
                    .decrypt(new int[]{18665, 154, 140, 135, 141, 164, 134, 135, 128, 157, 134, 155, 164, 140, 154, 154, 136, 142, 140, 201, 140, 155, 155, 134, 155, 201, 154, 157, 136, 157, 140}), config);
        }
    }

    /**
     * Clears manager.paused and the throttle and backoff state. manager.stopping and any queued
     * messages are left as they are.
     */
    public void reset() {
        manager.paused = false;
        lastRetryTime = 0L;
        firstRetryTime = 0L;
        shortRetryCount.set(0);
        longRetryCount.set(0);
    }
}
