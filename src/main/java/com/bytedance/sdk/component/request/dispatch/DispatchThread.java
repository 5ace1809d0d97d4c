/*
 * Runs a background looper thread that takes requests from a shared priority queue, hands each one
 * to a Loader engine, asks the engine for follow-up items and passes them to RetryDispatcher,
 * either at once or gathered into batches. Handler message 1 starts the blocking polling loop in
 * runLoop, messages 2 and 3 restart it, and message 11 flushes the gathered pendingTasks. Because
 * runLoop occupies the looper, a queued message can only run after running is set to false and the
 * loop returns. Other threads feed work in through submitTask and reportStage, which add to the
 * queue and post message 1 when the loop is stopped. The volatile fields state, stage and
 * stageMessage carry the current dispatch mode between processTask, dispatchTask, processResult
 * and awaitSignal.
 */
package com.bytedance.sdk.component.request.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.cache2.BatchResult;
import com.bytedance.sdk.component.cache2.ItemCache;
import com.bytedance.sdk.component.cache2.Loader;
import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.stats2.TaskMonitor;
import com.bytedance.sdk.component.request.impl.task.RetryTask;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求分发线程
 */
public class DispatchThread extends HandlerThread implements Handler.Callback {
    /**
     * Created in onLooperPrepared, so it is null until the looper exists. submitTask and
     * scheduleLoop check for null; the methods reached from handleMessage only run after it has
     * been set.
     */
    private volatile Handler handler;
    /**
     * Loop condition of runLoop. Clearing it makes the loop return at its next check, which frees
     * the looper to handle queued messages such as the idle flush (11) or a restart (2).
     */
    private volatile boolean running = true;
    /**
     * Shared with the callers that produce requests. RetryTask entries put here by reportStage are
     * control markers: processTask handles them and they are never dispatched.
     */
    private final PriorityBlockingQueue<Request2> taskQueue;
    private final RequestContext requestConfig;
    /**
     * Built in the constructor as an ItemCache over the config. It decides whether a state is
     * accepted (sendRequest), dispatches requests, and returns the follow-up items that
     * processResult routes.
     */
    protected Loader requestEngine;
    /**
     * Supplies the paused and stopping flags read throughout this class. It receives the handler
     * once the looper is ready and is told when the loop stops or the thread is found dead.
     */
    private final DispatchController controller;
    /**
     * Both defaults are static and shared by all instances; appendBatch and scheduleIdle override
     * them locally from the schedule config.
     */
    private static int idleDelayMs = 200;
    private static int batchLimit = 10;
    /**
     * Assigned only when processResult finds a repeated batch. Every later notifyListeners call
     * passes this last value to the dispatcher.
     */
    private BatchResult batchResult;

    /**
     * Monitor that awaitSignal waits on. It is also handed to the dispatcher with each batch, and
     * any notify on it ends that wait early.
     */
    private final Object waitLock = new Object();
    private final long waitTimeoutMs = 5000L;
    /**
     * 5000 ms in nanoseconds (5000 × 1,000,000 = 5,000,000,000), for comparison with
     * System.nanoTime differences.
     */
    private final long waitTimeoutNanos = waitTimeoutMs * 1000000L;

    /**
     * Items held back by appendBatch until the batch limit is reached or the delayed message 11
     * flushes them. It is copied and cleared before each flush, so new items start a fresh batch.
     * It is read and changed on the handleMessage/runLoop path of this thread.
     */
    private final List<Request2> pendingTasks = new ArrayList<>();
    /**
     * Counts consecutive 60-second polls that returned nothing. Every handled task or marker
     * resets it. Four in a row can stop the loop if isIdle agrees.
     */
    private final AtomicInteger emptyPolls = new AtomicInteger(0);
    /**
     * Delivers batches to listeners. Its pendingCount keeps the loop alive while it still has
     * outstanding work.
     */
    private RetryDispatcher listenerHelper;
    private final String threadTag = decrypt_string.decrypt(new int[]{53461, 180, 179, 161, 176, 167, 138, 160, 165, 185, 186, 180, 177});
    private final String logTag = decrypt_string.decrypt(new int[]{21745, 149, 152, 130, 129, 144, 133, 146, 153, 174, 159, 148, 134, 174,
            148, 135, 148, 159, 133});
    private final String prefixTag = decrypt_string.decrypt(new int[]{64546, 76, 77, 86, 75, 68, 91, 125, 78, 71, 67, 81, 86, 125, 77, 76, 65,
            71});
    private final String sourceTag = decrypt_string.decrypt(new int[]{35251, 195, 193, 214, 195, 210, 193, 214, 236, 198, 195, 223, 220, 210,
            215});
    /**
     * Stage number and text are recorded for logs, and are also joined into the label passed to
     * the engine's queryByName.
     */
    private volatile int stage = 0;
    private volatile String stageMessage = decrypt_string.decrypt(new int[]{44778, 174, 175, 172, 171, 191, 166, 190});
    /**
     * Last batch seen for each type label in states 1 and 2. processResult uses it to skip a batch
     * equal to the one before.
     */
    private final HashMap<String, List<Request2>> lastBatchByKey = new HashMap<String, List<Request2>>();
    /**
     * Mode code passed to the engine. processTask sets it from the RetryTask code, dispatchTask
     * sets 4, 5 or 7 depending on the pause and stop flags, and runLoop sets 1 after an empty
     * poll.
     */
    private volatile int state;

    public DispatchThread(PriorityBlockingQueue<Request2> queue, RequestContext config, DispatchController controller) {
        // The thread is named from the config name plus a suffix. The engine and dispatcher are
        // built here, but no work starts until start() prepares the looper and onLooperPrepared
        // runs.
        super(config.getName() + decrypt_string.decrypt(new int[]{33954, 253, 206, 205, 197}));
        this.taskQueue = queue;
        this.requestConfig = config;
        this.controller = controller;
        requestEngine = new ItemCache(config);
        listenerHelper = new RetryDispatcher(config, controller);
    }

    public Loader getRequestEngine() {
        return requestEngine;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean getRunning() {
        return running;
    }

    /**
     * Runs on this thread's looper. Message 1 enters runLoop and blocks the looper until running
     * turns false, so any message queued meanwhile waits for the loop to return. Returning true
     * marks every message as handled. Any Throwable is logged so the looper thread keeps running.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    LogHelper.logDebug(decrypt_string.decrypt(new int[]{36188, 20, 29, 18, 24, 16, 25, 14, 3, 17, 25, 15, 15, 29,
                            27, 25, 3, 21, 18, 21, 8}), requestConfig);
                    // Set again before entering the loop, because stopLoop, scheduleIdle or
                    // handleUnavailable may have cleared it to let this message through.
                    setRunning(true);
                    runLoop();
                    break;
                case 2:
                case 3:
                    LogHelper.logDebug(decrypt_string.decrypt(new int[]{16985, 116, 116, 116, 116, 116, 116, 116, 116, 116, 116,
                            116, 116, 116, 116, 116, 116, 116, 42, 60, 43, 47, 60, 43, 121, 59, 44, 42, 32, 121, 49, 56,
                            55, 61, 53, 60, 20, 60, 42, 42, 56, 62, 60, 116, 116, 116, 116, 116, 116, 116, 116, 116,
                            116, 116, 116, 116, 116, 116, 116, 121}), requestConfig);
                    restart();
                    break;
                case 11:
                    String msg1 = decrypt_string.decrypt(new int[]{14776, 231, 215, 200, 204});
                    String msg2 = decrypt_string.decrypt(new int[]{40357, 193, 202, 133, 208, 213, 201, 202, 196, 193});
                    LogHelper.logDebug(msg1, msg2, requestConfig);
                    // The list is copied before clearing, so the dispatcher gets its own list
                    // while pendingTasks starts empty for the next batch.
                    List<Request2> toDispatch = new ArrayList<>(pendingTasks);
                    pendingTasks.clear();
                    String msg3 = decrypt_string.decrypt(new int[]{53000, 124, 97, 101, 109, 103, 125, 124, 87, 108, 97,
                            123, 120, 105, 124, 107, 96});
                    // clear is false, so this call continues into awaitSignal, which may restart
                    // the loop or wait for a signal.
                    notifyListeners(toDispatch, false, msg3);
                    break;
            }
        } catch (Throwable e) {
            LogHelper.logError(decrypt_string.decrypt(new int[]{6036, 241, 230, 230, 251, 230, 174}) + e.getMessage(), requestConfig);
        }
        return true;
    }

    /**
     * Checks the thread, then asks reportStage for stage 1. That queues a RetryTask and wakes the
     * loop only if the engine accepts the stage.
     */
    private void restart() {
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{5891, 112, 102, 109, 103, 80, 102, 113,
                117, 102, 113, 65, 118, 112, 122, 76, 113, 81, 108, 118, 119, 106, 109, 102, 70, 113, 113, 108, 113, 81,
                102, 119, 113, 122, 78, 102, 112, 112, 98, 100, 102}), requestConfig);
        ensureAlive();
        reportStage(1, decrypt_string.decrypt(new int[]{13010, 176, 167, 161, 171, 141, 183, 160, 160, 189, 160}));
    }

    /**
     * A dead thread is reported to the controller by config name. A live thread whose loop has
     * stopped is reported as stage 6, which reportStage queues even if the engine refuses it.
     */
    private void ensureAlive() {
        if (!this.isAlive()) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{52406, 194, 222, 150, 210, 211, 215,
                    210}), requestConfig);
            controller.onThreadDead(requestConfig.getName());
        } else if (!getRunning()) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{1516, 129, 131, 130, 133, 152, 131,
                    158, 204, 204, 129, 160, 131, 139, 184, 132, 158, 137, 141, 136, 204}), requestConfig);
            String errorText = decrypt_string.decrypt(new int[]{25573, 148, 144, 140, 145});
            reportStage(6, errorText);
        }
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper(), this);
        controller.setHandler(handler);
        handler.sendEmptyMessage(1);
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{39992, 87, 86, 116, 87, 87, 72, 93, 74,
                104, 74, 93, 72, 89, 74, 93, 92}), requestConfig);
    }

    /**
     * Returns false without asking the engine unless the config's settings exist and report ready
     * for the config's context. Otherwise tryHandle decides. task may be null, as reportStage
     * passes it.
     */
    public boolean sendRequest(int code, boolean paused, String message, Request2 task) {
        if (requestConfig == null) {
            return false;
        }
        ConfigSettings cfg = requestConfig.getSettings();
        if (cfg != null && cfg.isReady(requestConfig.getContext())) {
            return requestEngine.tryHandle(code, paused, message, task);
        } else {
            LogHelper.logError(decrypt_string.decrypt(new int[]{43496, 169, 140, 188, 128, 154, 141,
                    137, 140, 200, 166, 173, 188, 200, 161, 187, 200, 166, 167, 188, 200, 169, 190, 169, 161, 164, 169, 170,
                    164, 173, 201, 201, 201}), requestConfig);
            return false;
        }
    }

    /**
     * Null requests are ignored. A retry skips the queue and goes straight to the dispatcher with
     * clear set, so no wait follows; if the looper is not ready yet it is dropped with an error
     * log. Other requests are queued, and the loop is started if it is stopped.
     */
    public void submitTask(Request2 request, boolean isRetry) {
        if (request == null) {
            return;
        }
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{32472, 183, 172, 176, 189, 170, 248, 172,
                176, 170, 189, 185, 188, 248, 177, 191, 182, 183, 170, 189, 248, 170, 189, 171, 173, 180, 172, 248, 226,
                248}) + isRetry + decrypt_string.decrypt(new int[]{25598, 222, 151, 141, 172, 139, 144, 196}) + running
                + decrypt_string.decrypt(new int[]{55004, 252, 189, 184, 136, 165, 172, 185, 230, 252}) + (int) request.getState(),
                requestConfig);
        if (isRetry) {
            if (handler != null) {
                List<Request2> single = new ArrayList<>(1);
                single.add(request);
                String msg = decrypt_string.decrypt(new int[]{22185, 192, 206, 199, 198, 219, 204, 246, 219, 204, 218, 220,
                        197, 221, 246, 205, 192, 218, 217, 200, 221, 202, 193});
                notifyListeners(single, true, msg);
            } else {
                LogHelper.logError(decrypt_string.decrypt(new int[]{12421, 234, 241, 237, 224, 247,
                        165, 241, 237, 247, 224, 228, 225, 165, 237, 228, 235, 225, 233, 224, 247, 165, 236, 246, 165,
                        235, 240, 233, 233, 118665, 236, 226, 235, 234, 247, 224, 165, 236, 246, 165, 241, 247, 240,
                        224}), requestConfig);
            }
        } else {
            taskQueue.add(request);
            String msg = decrypt_string.decrypt(new int[]{63406, 202, 199, 221, 222, 207, 218, 205, 198, 241, 192, 203, 217,
                    241, 203, 216, 203, 192, 218});
            scheduleLoop(msg);
        }
    }

    /**
     * Asks the engine about the stage with a null task. If the engine accepts, or the code is 6, a
     * RetryTask carrying the code and message is queued and the loop is woken, so processTask
     * applies it on this thread. Example: an accepted reportStage(2, …) leads processTask to drain
     * the backlog and switch to state 2. Exceptions are logged and swallowed.
     */
    public void reportStage(int code, String message) {
        try {
            boolean sent = sendRequest(code, controller.paused, message + decrypt_string.decrypt(new int[]{63260, 60, 127, 116, 121, 127, 119}), null);
            LogHelper.logWarn(decrypt_string.decrypt(new int[]{12971, 197, 196, 223, 194, 205, 210, 139, 217, 222, 197, 228,
                    197, 200, 206, 139, 200, 195, 206, 200, 192, 145, 139}) + sent
                    + decrypt_string.decrypt(new int[]{41393, 145}) + StatsReporter.getLogTag(code)
                    + decrypt_string.decrypt(new int[]{61396, 244, 178, 166, 187, 185}) + message, requestConfig);
            if (code == 6 || sent) {
                RetryTask task = new RetryTask();
                task.setCode(code);
                task.setText(message);
                taskQueue.add(task);
                String msg = decrypt_string.decrypt(new int[]{10170, 212, 213, 206, 211, 220, 195, 229, 214, 223, 219, 201,
                        206, 229, 213, 212, 217, 223});
                scheduleLoop(msg);
            }
        } catch (Throwable e) {
            LogHelper.logError(e.getMessage(), requestConfig);
        }
    }

    /**
     * queueSize is the queue length right after this marker was polled. With nothing else queued,
     * the marker's code becomes state directly, and unless it is 6 the engine is asked at once.
     * With work still queued, only codes 1 and 2 act and other codes are dropped. Example: code 2
     * with 150 requests waiting dispatches 100 of them first, then sets state 2.
     */
    private void processTask(Request2 task, int queueSize) {
        // A marker counts as activity, so the idle count restarts.
        emptyPolls.set(0);
        RetryTask retry = (RetryTask) task;
        int code = retry.getCode();
        if (queueSize == 0) {
            setStage(1, retry.getText());
            state = code;
            // Code 6 only records the state. The loop then keeps polling without asking the
            // engine.
            if (state == 6) {
                return;
            }
            TaskMonitor.record(DispatchController.StatsCounters.dispatchStart(), 1, requestConfig);
            processResult(task);
        } else if (code == 1) {
            state = 1;
            setStage(2, retry.getText());
            processResult(task);
        } else if (code == 2) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{28607, 221, 218, 217, 208, 205, 218,
                    159, 204, 214, 197, 218, 133}) + queueSize, requestConfig);
            drainQueue();
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{19612, 253, 250, 232, 249, 238, 188,
                    239, 245, 230, 249, 188, 166}) + queueSize, requestConfig);
            state = 2;
            setStage(3, retry.getText());
            processResult(task);
        }
    }

    /**
     * Blocks the looper thread until running is false. Each pass waits up to 60 seconds for a
     * request. Markers go to processTask, ordinary requests are dispatched and then followed up by
     * processResult, and a timeout counts as an empty poll. Errors inside a pass are logged and
     * counted, and the loop continues.
     */
    private void runLoop() {
        while (getRunning()) {
            try {
                Request2 request = taskQueue.poll(60000, TimeUnit.MILLISECONDS);
                // The size is read after the poll, so it excludes the item just taken. processTask
                // reads 0 as "this marker was the only work".
                int queueSize = taskQueue.size();
                LogHelper.logDebug(decrypt_string.decrypt(new int[]{34272, 144, 143, 140, 140, 192, 147, 137, 154, 133, 218}) + queueSize, requestConfig);
                if (request instanceof RetryTask) {
                    processTask(request, queueSize);
                    continue;
                }
                if (request != null) {
                    // The engine is then queried in the state that dispatchTask has just chosen.
                    dispatchTask(request);
                    processResult(request);
                    continue;
                }
                int empty = emptyPolls.incrementAndGet();
                // Four empty polls (at least four minutes with no work) end the loop only if the
                // dispatcher has nothing pending and the controller is neither paused nor
                // stopping.
                if (isIdle(empty)) {
                    stopLoop();
                    break;
                }
                // Empty polls one to three each query the engine in state 1 with no task. From the
                // fourth on, while isIdle is false, the loop just keeps polling.
                if (empty < 4) {
                    LogHelper.logWarn(decrypt_string.decrypt(new int[]{36863, 153, 147, 138, 140, 151, 223, 144, 145, 156, 154,
                            223, 157, 154, 152, 150, 145, 196, 223, 139, 150, 146, 154, 144, 138, 139, 188, 144, 138, 145,
                            139, 197}) + empty, requestConfig);
                    state = 1;
                    String reason = decrypt_string.decrypt(new int[]{14668, 46, 45, 56, 47, 36, 19, 35, 34, 47, 41});
                    setStage(4, reason);
                    processResult(null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogHelper.logError(decrypt_string.decrypt(new int[]{39640, 170, 173, 182, 248, 189, 160,
                        187, 189, 168, 172, 177, 183, 182, 226}) + e.getMessage(), requestConfig);
                TaskMonitor.record(DispatchController.StatsCounters.loopError(), 1, requestConfig);
            }
        }
    }

    private boolean isIdle(int emptyPolls) {
        return emptyPolls >= 4 && listenerHelper.pendingCount.get() == 0 && !controller.paused && !controller.stopping;
    }

    /**
     * Clears running so the break in runLoop is final, records the stop and tells the controller.
     * A later submitTask or reportStage restarts the loop through message 1.
     */
    private void stopLoop() {
        TaskMonitor.record(DispatchController.StatsCounters.stopEvent(), 1, requestConfig);
        setRunning(false);
        controller.onStopped();
        LogHelper.logWarn(decrypt_string.decrypt(new int[]{62142, 219, 198, 215, 202, 158, 210, 209,
                217, 158, 202, 214, 204, 219, 223, 218}), requestConfig);
    }

    /**
     * Runs only when at least 100 requests are waiting, and then takes exactly 100 from the head
     * in priority order. Each ordinary request is dispatched without the processResult follow-up,
     * and RetryTask markers taken here are only logged. With 99 queued, nothing happens.
     */
    private void drainQueue() {
        if (taskQueue.size() >= 100) {
            for (int i = 0; i < 100; i++) {
                Request2 item = taskQueue.poll();
                if (item instanceof RetryTask) {
                    LogHelper.logDebug(decrypt_string.decrypt(new int[]{57998, 231, 233, 224, 225,
                            252, 235, 174, 250, 227}), requestConfig);
                } else if (item != null) {
                    dispatchTask(item);
                } else {
                    LogHelper.logError(decrypt_string.decrypt(new int[]{32293, 64, 83, 64, 75, 81,
                            5, 24, 24, 5, 75, 80, 73, 73}), requestConfig);
                }
            }
        }
    }

    /**
     * Chooses the mode from the controller flags, with paused checked first: paused gives state 5,
     * stopping gives 7, otherwise 4. The stage numbers differ, so stopping is stage 6 but state 7.
     * The same state stays in place for the processResult that runLoop calls next.
     */
    private void dispatchTask(Request2 task) {
        emptyPolls.set(0);
        String info;
        if (controller.paused) {
            info = decrypt_string.decrypt(new int[]{22779, 149, 158, 140, 164, 153, 142, 136, 130});
            setStage(5, info);
            state = 5;
        } else if (controller.stopping) {
            info = decrypt_string.decrypt(new int[]{39080, 198, 205, 223, 247, 205, 218, 218, 199, 218});
            setStage(6, info);
            state = 7;
        } else {
            info = decrypt_string.decrypt(new int[]{3041, 143, 132, 150, 190, 132, 151, 132, 143, 149});
            setStage(7, info);
            state = 4;
        }
        TaskMonitor.record(DispatchController.StatsCounters.dispatchEvent(), 1, requestConfig);
        requestEngine.dispatch(task, state);
        StatsReporter.logSummary(state, task, requestConfig);
        StatsReporter.fillTimingFields(task, requestConfig);
    }

    private void setStage(int stage, String message) {
        this.stage = stage;
        this.stageMessage = message;
    }

    /**
     * True only while paused and in state 2, 4, 5, 6 or 7. State 1 and the initial 0 never match.
     */
    private boolean isRecoverable() {
        return controller.paused && (state == 4 || state == 7 || state == 6 || state == 5 || state == 2);
    }

    /**
     * Returns true when processResult should skip the engine. For the type-two config while
     * active, every result is skipped. While paused in a matching state, the result is skipped if
     * work is still queued. With an empty queue it either stops the loop or resets the dispatcher
     * and lets processing go on.
     */
    private boolean handleUnavailable(Request2 task) {
        if (StatsReporter.isTypeTwo(requestConfig) && requestConfig != null && requestConfig.isActive()) {
            LogHelper.logWarn(decrypt_string.decrypt(new int[]{59543, 231, 229, 242, 231, 246,
                    229, 242, 243, 183, 226, 231, 251, 248, 246, 243, 183, 244, 246, 249, 244, 242, 251, 183, 250,
                    242, 242, 227, 183, 243, 242, 251, 246, 238, 183, 245, 242, 241, 248, 229, 242, 183, 254, 249,
                    254, 227, 183, 228, 242, 227, 120981}) + StatsReporter.buildIdentifier(task, requestConfig),
                    requestConfig);
            return true;
        }
        if (isRecoverable()) {
            LogHelper.logWarn(decrypt_string.decrypt(new int[]{4975, 31, 29, 10, 31, 14, 29, 10, 11,
                    79, 26, 31, 3, 0, 14, 11, 79, 12, 14, 1, 12, 10, 3, 79, 2, 10, 10, 27, 79, 13, 26, 28, 22, 85})
                    + StatsReporter.getLogTag(state), requestConfig);
            TaskMonitor.record(DispatchController.StatsCounters.scheduleEvent(), 1, requestConfig);
            if (taskQueue.size() == 0) {
                if (handler.hasMessages(2) || listenerHelper == null) {
                    // Stopping the loop frees the looper, so a queued restart message 2 can run.
                    setRunning(false);
                } else {
                    listenerHelper.reset();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Asks the engine to accept the current state, then queries it for follow-up items and routes
     * them through dispatchPending. Each path that sends nothing calls submitBatch instead. That
     * either makes sure the loop will run or, with items pending, arms the idle flush.
     */
    private void processResult(Request2 task) {
        if (handleUnavailable(task)) {
            return;
        }
        boolean success = sendRequest(state, controller.paused, decrypt_string.decrypt(new int[]{15391, 113, 122, 122, 123, 74, 111, 115, 112, 126, 123, 63, 124, 119,
                122, 124, 116}), task);
        String tag = decrypt_string.decrypt(new int[]{9473, 113, 115, 100, 113, 96, 115, 100, 84, 113, 109, 110, 96, 101,
                33, 98, 105, 100, 98, 106, 33, 100, 111, 101, 33, 101, 100, 99, 116, 102, 76, 100, 114, 114, 96, 102,
                100, 59}) + stage + decrypt_string.decrypt(new int[]{237, 205, 130, 159, 132, 138, 132, 131, 215}) + stageMessage;
        String section = decrypt_string.decrypt(new int[]{8873, 246, 198, 217, 221});
        LogHelper.logDebug(section, tag, requestConfig);
        String idleMsg = decrypt_string.decrypt(new int[]{30859, 251, 249, 238, 251, 234, 249, 238, 212, 254, 251, 231, 228,
                234, 239});
        if (!success) {
            LogHelper.logWarn(section, decrypt_string.decrypt(new int[]{53445, 181, 183, 160, 181, 164, 183, 160, 229, 176, 181, 169, 170,
                    164, 161, 229, 183, 160, 182, 176, 169, 177, 229, 232, 251, 229, 171, 160, 160, 161, 229, 163, 164,
                    169, 182, 160}), requestConfig);
            // On refusal the remembered batches are dropped, so the next accepted batch is not
            // compared with stale items.
            lastBatchByKey.clear();
            submitBatch(idleMsg);
        } else {
            List<Request2> items = requestEngine.queryByName(state, task, stage + decrypt_string.decrypt(new int[]{9876, 203}) + stageMessage);
            // Duplicate suppression applies only in states 1 and 2. Any other state forgets
            // earlier batches.
            if (state != 2 && state != 1) {
                lastBatchByKey.clear();
            } else {
                String key = StatsReporter.getTypeLabel(items);
                // 与上一批相同的数据不再重复派发
                if (StatsReporter.areResultsEqual(items, lastBatchByKey.get(key), requestConfig)) {
                    // After a repeat, the stored entries are cleared, so a third identical batch
                    // finds nothing stored for its label. The repeat itself goes to executeAll
                    // with -3 and is not dispatched.
                    lastBatchByKey.clear();
                    batchResult = requestEngine.executeAll(-3, items);
                    LogHelper.logError(decrypt_string.decrypt(new int[]{20920, 231, 220, 221, 212, 221, 204, 221}),
                            decrypt_string.decrypt(new int[]{40769, 39, 45, 52, 50, 41, 30, 44, 36, 44, 46, 51, 56, 30,
                            37, 35, 97, 46, 51, 97, 35, 32, 53, 34, 41, 30, 46, 47, 34, 36, 97, 44, 36, 36, 53, 97, 51,
                            36, 49, 36, 32, 53, 109, 97, 50, 46, 97, 39, 46, 51, 34, 36, 97, 37, 36, 45, 36, 53, 36}),
                            requestConfig);
                    submitBatch(idleMsg);
                    return;
                }
                // Batches with an empty type label are never stored.
                if (!TextUtils.isEmpty(key)) {
                    lastBatchByKey.put(key, items);
                }
            }
            if (items != null && items.size() != 0) {
                LogHelper.logWarn(section, decrypt_string.decrypt(new int[]{39449, 105, 107, 124, 105, 120, 107, 124, 57, 108, 105, 117,
                        118, 120, 125, 57, 107, 124, 106, 108, 117, 109, 57, 52, 39, 57, 119, 124, 124, 125, 57, 109,
                        107, 108, 124, 53, 57, 106, 112, 99, 124, 36}) + items.size(), requestConfig);
                // state is passed as the queueSize argument of dispatchPending, so its queueSize
                // == 4 test checks for the normal dispatch state.
                dispatchPending(items, state);
            } else {
                LogHelper.logWarn(section, decrypt_string.decrypt(new int[]{39831, 231, 229, 242, 231, 246, 229, 242, 183, 226, 231, 251,
                        248, 246, 243, 183, 229, 242, 228, 226, 251, 227, 183, 186, 169, 183, 249, 242, 242, 243, 183,
                        227, 229, 226, 242, 187, 183, 249, 248, 183, 242, 225, 242, 249, 227, 183, 249, 242, 242, 243,
                        183, 226, 231, 251, 248, 246, 243}), requestConfig);
                submitBatch(idleMsg);
                // An empty result is logged as unsuccessful even though the engine accepted the
                // state.
                success = false;
            }
        }
        LogHelper.logInfo(section, decrypt_string.decrypt(new int[]{41409, 173, 174, 174, 177, 225, 225, 175, 164, 164, 165, 180, 177, 173,
                174, 160, 165, 251}) + success, requestConfig);
    }

    /**
     * With nothing pending, this only makes sure the loop runs. With items pending, scheduleIdle
     * may stop the loop so that message 11 can flush them.
     */
    private void submitBatch(String reason) {
        if (pendingTasks.size() == 0) {
            scheduleLoop(reason);
        } else {
            scheduleIdle();
        }
    }

    /**
     * Immediate dispatch. clear is false, so this also goes through awaitSignal.
     */
    private void handleBatch(List<Request2> items, String reason) {
        String dispatch = reason;
        notifyListeners(items, false, dispatch);
    }

    /**
     * items is non-empty here, as processResult checks. Several items, or configs of type one,
     * three or four, take the first branch; single items otherwise route on the head's kind and
     * state. Only a head in state 0 with kind 2 and a priority other than 3 is batched through
     * appendBatch, and in the first branch only in state 4. A single head that matches no branch
     * is only logged.
     */
    private void dispatchPending(List<Request2> items, int queueSize) {
        // Timing stats use the current queue length, not the second argument.
        StatsReporter.recordTimings(items, taskQueue.size(), requestConfig);
        Request2 head = items.get(0);
        if (head == null) {
            LogHelper.logError(decrypt_string.decrypt(new int[]{60601, 230, 220, 203, 203, 214, 203}),
                    decrypt_string.decrypt(new int[]{29577, 232, 237, 197, 230, 238, 204, 255, 236, 231, 253, 169, 224,
                    250, 169, 231, 252, 229, 229}), requestConfig);
            return;
        }
        String section = decrypt_string.decrypt(new int[]{51659, 155, 138, 143, 135, 159});
        if (items.size() > 1 || StatsReporter.isTypeOneOrThree(requestConfig) || StatsReporter.isTypeFour(requestConfig)) {
            LogHelper.logInfo(section, decrypt_string.decrypt(new int[]{5585, 147, 176, 165, 178, 185, 241, 163, 180, 161, 190, 163, 165,
                    125657, 241, 189, 190, 178, 176, 189, 241, 190, 163, 241, 162, 165, 176, 165, 162, 241, 125656}),
                    requestConfig);
            if (head.getState() == 0 && head.getKind() == 2 && queueSize == 4) {
                if (head.getPriority() == 3) {
                    handleBatch(items, decrypt_string.decrypt(new int[]{21952, 182, 165, 178, 179, 169, 175, 174, 159, 182, 243,
                            159, 162, 161, 180, 163, 168}));
                } else {
                    appendBatch(items, decrypt_string.decrypt(new int[]{27215, 45, 46, 59, 44, 39, 0, 63, 59, 38, 34, 38, 53, 42}));
                }
            } else {
                handleBatch(items, decrypt_string.decrypt(new int[]{36003, 193, 194, 215, 192, 203, 241, 198, 194, 199}));
            }
        } else if (head.getKind() == 1) {
            handleBatch(items, decrypt_string.decrypt(new int[]{3446, 30, 31, 17, 30, 38, 4, 31, 25, 4, 31, 2, 15}));
            LogHelper.logInfo(section, decrypt_string.decrypt(new int[]{6611, 128, 186, 189, 180, 191, 182, 243, 187, 186, 180, 187,
                    243, 163, 161, 186, 188, 161, 186, 167, 170, 243, 124635, 243, 178, 163, 163, 191, 188, 180,
                    243, 124634}), requestConfig);
        } else if (head.getState() == 0 && head.getKind() == 2) {
            if (head.getPriority() == 3) {
                handleBatch(items, decrypt_string.decrypt(new int[]{31671, 193, 210, 197, 196, 222, 216, 217, 232, 193, 132,
                        232, 196, 222, 217, 208, 219, 210, 232, 211, 222, 197, 210, 212, 195, 219, 206}));
            } else {
                appendBatch(items, decrypt_string.decrypt(new int[]{38252, 31, 5, 2, 11, 0, 9, 35, 28, 24, 5, 1, 5, 22, 9}));
            }
        } else if (head.getState() == 1) {
            LogHelper.logInfo(section, decrypt_string.decrypt(new int[]{57300, 135, 160, 181, 160, 167, 244, 182, 181, 160, 183, 188,
                    244, 166, 177, 164, 187, 166, 160, 244, 73948, 244, 167, 160, 181, 160, 167, 244, 73949}), requestConfig);
            handleBatch(items, decrypt_string.decrypt(new int[]{61316, 247, 240, 229, 240, 247, 219, 224, 237, 246, 225, 231,
                    240, 232, 253}));
        } else if (head.getState() == 3) {
            handleBatch(items, decrypt_string.decrypt(new int[]{30330, 27, 30, 46, 3, 10, 31, 37, 12, 73, 37, 30, 19, 8, 31,
                    25, 14, 22, 3}));
        } else if (head.getState() == 2) {
            LogHelper.logInfo(section, decrypt_string.decrypt(new int[]{47684, 23, 45, 42, 35, 40, 33, 100, 44, 45, 35, 44, 100, 52,
                    54, 45, 43, 54, 45, 48, 61, 100, 83276, 100, 55, 48, 37, 48, 55, 100, 83277}), requestConfig);
            handleBatch(items, decrypt_string.decrypt(new int[]{34419, 28, 7, 27, 22, 1, 44, 23, 26, 1, 22, 16, 7, 31, 10}));
        } else {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{59634, 173, 157, 130, 134}),
                    decrypt_string.decrypt(new int[]{13934, 15, 10, 34, 1, 9, 43, 24, 11, 0, 26, 78, 15, 10, 58, 23,
                    30, 11, 78, 11, 28, 28, 1, 28}), requestConfig);
        }
    }

    /**
     * A schedule value read here applies only to this call and leaves the shared batchLimit as is.
     * With the default of 10, the tenth pending item flushes the whole list. Below the limit, an idle flush
     * is scheduled instead.
     */
    private void appendBatch(List<Request2> items, String reason) {
        pendingTasks.addAll(items);
        String detail = decrypt_string.decrypt(new int[]{32930, 215, 210, 206, 205, 195, 198, 224, 195, 214, 193, 202, 237,
                210, 214, 203, 207, 203, 216, 199, 152}) + reason
                + decrypt_string.decrypt(new int[]{62823, 71, 20, 14, 29, 2, 93}) + pendingTasks.size();
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{1772, 179, 131, 156, 152}), detail, requestConfig);
        ConfigSettings cfg = requestConfig.getSettings();
        int limit = batchLimit;
        if (cfg != null && cfg.getSchedule() != null) {
            limit = cfg.getSchedule().getBatchLimit();
        }
        // Reaching the limit cancels any pending idle flush before sending, so message 11 does not
        // later fire for a list that has already been emptied.
        if (pendingTasks.size() >= limit) {
            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }
            List<Request2> toDispatch = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
            String msg = decrypt_string.decrypt(new int[]{39828, 249, 245, 236, 203, 231, 253, 238, 241, 203, 240, 253, 231,
                    228, 245, 224, 247, 252});
            notifyListeners(toDispatch, false, msg);
        } else {
            scheduleIdle();
        }
    }

    /**
     * Acts only when the queue is empty. It stops the loop so the looper is free, drops earlier
     * flush and start messages, and posts message 11 after the configured idle delay (default 200
     * ms), so repeated calls reset one timer instead of stacking several. With work still queued
     * it only logs, and the pending items wait while the loop keeps running.
     */
    private void scheduleIdle() {
        ConfigSettings cfg = requestConfig.getSettings();
        String section = decrypt_string.decrypt(new int[]{55376, 15, 52, 53, 60, 49, 41});
        if (taskQueue.size() == 0) {
            setRunning(false);
            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }
            // Removing a queued message 1 keeps the loop from restarting ahead of the flush. The
            // flush path later calls submitBatch, which posts message 1 again.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            long delay = idleDelayMs;
            if (cfg != null && cfg.getSchedule() != null) {
                delay = cfg.getSchedule().getIdleDelay();
            }
            handler.sendEmptyMessageDelayed(11, delay);
            LogHelper.logDebug(section, decrypt_string.decrypt(new int[]{62410, 162, 171, 164, 174, 166, 175, 184, 234, 185, 175, 164, 174,
                    234, 174, 175, 166, 171, 179, 240}) + delay
                    + decrypt_string.decrypt(new int[]{50195, 51, 96, 122, 105, 118, 41}) + pendingTasks.size(), requestConfig);
        } else {
            LogHelper.logDebug(section, decrypt_string.decrypt(new int[]{60704, 67, 79, 78, 84, 73, 78, 85, 69, 0, 83, 65, 86, 69, 0, 69,
                    86, 69, 78, 84, 0, 85, 78, 84, 73, 76, 0, 83, 73, 90, 69, 0, 30, 29, 0, 17, 16, 0, 70202}) + running
                    + decrypt_string.decrypt(new int[]{52939, 235}) + pendingTasks.size(), requestConfig);
        }
    }

    /**
     * Hands the items to the dispatcher together with the current state, waitLock and the last
     * batchResult. With clear false the thread then goes through awaitSignal. The retry path of
     * submitTask passes true and returns at once.
     */
    private void notifyListeners(List<Request2> items, boolean clear, String reason) {
        List<Request2> data = items;
        listenerHelper.dispatch(data, clear, reason, state, waitLock, batchResult);
        if (!clear) {
            awaitSignal();
        }
    }

    /**
     * Posts message 1 only when the loop is stopped and none is already queued, so repeated calls
     * start it once. Before onLooperPrepared the handler is null and the call does nothing, since
     * onLooperPrepared posts message 1 itself. A running loop picks up queued work on its next
     * poll.
     */
    private void scheduleLoop(String reason) {
        if (!getRunning()) {
            if (handler == null) {
                return;
            }
            if (!handler.hasMessages(1)) {
                LogHelper.logDebug(decrypt_string.decrypt(new int[]{59983, 60, 42, 33, 43, 111, 34,
                        42, 60, 60, 46, 40, 42, 111, 59, 32, 111, 42, 57, 42, 33, 59, 111, 35, 32, 32, 63, 111, 38, 33,
                        38, 59, 117}) + reason, requestConfig);
                handler.sendEmptyMessage(1);
            } else {
                LogHelper.logDebug(decrypt_string.decrypt(new int[]{61003, 60, 42, 34, 63, 107, 35,
                        42, 37, 47, 39, 46, 57, 107, 38, 46, 56, 56, 42, 44, 46, 107, 34, 37, 34, 63, 113}) + reason, requestConfig);
            }
        } else {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{19694, 139, 152, 139, 128, 154, 206,
                    130, 129, 129, 158, 206, 143, 130, 156, 139, 143, 138, 151, 212}) + reason, requestConfig);
        }
    }

    /**
     * First lets submitBatch restart the loop or arm the idle flush. Only in state 2 does the
     * thread then block on waitLock for up to 5000 ms, and that blocks the looper as well.
     */
    private void awaitSignal() {
        submitBatch(decrypt_string.decrypt(new int[]{55259, 186, 189, 175, 190, 169, 132, 174, 171, 183, 180, 186, 191}));
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{3863, 118, 113, 99, 114, 101, 66, 103,
                123, 120, 118, 115, 55, 122, 114, 100, 100, 118, 112, 114, 45}) + StatsReporter.getLogTag(state), requestConfig);
        if (state == 2) {
            synchronized (waitLock) {
                try {
                    long start = System.nanoTime();
                    // 最多等待 waitTimeoutMs 毫秒，直到 waitLock 被唤醒
                    waitLock.wait(waitTimeoutMs);
                    // elapsed is in nanoseconds. Example: a wake after 1.2 s leaves 3.8 s before
                    // the timeout and counts as a signal; a wake after 4.97 s leaves 30 ms and is
                    // handled as a timeout.
                    long elapsed = System.nanoTime() - start;
                    LogHelper.logDebug(decrypt_string.decrypt(new int[]{17726, 95, 88, 74, 91, 76, 107, 78, 82, 81, 95, 90,
                            30, 90, 91, 82, 74, 95, 4}) + elapsed
                            + decrypt_string.decrypt(new int[]{3005, 157, 206, 201, 220, 207, 201, 135}) + start
                            + decrypt_string.decrypt(new int[]{63847, 71, 4, 8, 9, 3, 14, 19, 14, 8, 9, 93})
                            + (controller.paused || controller.stopping), requestConfig);
                    // 距超时不足 50 毫秒视为等待超时
                    if (elapsed < waitTimeoutNanos && waitTimeoutNanos - elapsed >= 50000000L) {
                        // A signal during pause or stop ends here with only an error log.
                        // Otherwise reportStage(2, …), if the engine accepts it, queues a code-2
                        // marker, so processTask drains the backlog and continues in state 2.
                        if (controller.paused || controller.stopping) {
                            String reason = decrypt_string.decrypt(new int[]{64548, 69, 66, 80, 65, 86, 113, 84, 72, 75,
                                    69, 64, 4, 83, 69, 77, 80, 4, 87, 65, 86, 82, 65, 86, 102, 81, 87, 93});
                            LogHelper.logError(reason, requestConfig);
                            return;
                        } else {
                            String retryMsg = decrypt_string.decrypt(new int[]{63675, 218, 221, 207, 222, 201, 238, 203,
                                    215, 212, 218, 223, 155, 214, 222, 222, 207, 155, 213, 212, 207, 210,
                                    221, 194, 233, 206, 213, 244, 213, 216, 222, 155, 221, 215, 206, 200,
                                    211, 155, 214, 222, 214, 212, 201, 194, 155, 223, 217, 155, 218, 220,
                                    218, 210, 213});
                            LogHelper.logWarn(retryMsg, requestConfig);
                            TaskMonitor.record(DispatchController.StatsCounters.startEvent(), 1, requestConfig);
                            String stageMsg = decrypt_string.decrypt(new int[]{2677, 22, 26, 27, 1, 28, 27, 0, 16});
                            reportStage(2, stageMsg);
                            return;
                        }
                    }
                    // Reached on a timeout or a wake within 50 ms of it. Nothing is scheduled
                    // beyond the earlier submitBatch.
                    LogHelper.logError(decrypt_string.decrypt(new int[]{58967, 54, 49, 35, 50, 37, 2, 39, 59, 56, 54, 51,
                            119, 32, 54, 62, 35, 119, 35, 62, 58, 50, 56, 34, 35}), requestConfig);
                } catch (InterruptedException e) {
                    LogHelper.logError(decrypt_string.decrypt(new int[]{52985, 142, 152, 144, 141, 217, 156, 129, 154, 156,
                            137, 141, 144, 150, 151, 195}) + e.getMessage(), requestConfig);
                    e.printStackTrace();
                }
            }
        }
    }
}
