/*
 * Runs scripted edge-analytics tasks, one in flight per event id, and hands their results to
 * listeners. start() must succeed before submitRequest() accepts anything, because it builds the
 * scheduler, report store, bridge, task map and resource loader. submitRequest() answers from the
 * store when the cached value is fresh; otherwise it registers a TaskState and schedules
 * loadAndDispatch(). That path loads the script resource, then executeTask() runs it on a
 * DynamicHost, where the bridge's oc() callback writes the result into the TaskState.
 * completeTask() then delivers the result, while handleFailure() or the timeout task removes the
 * task and reports an error code instead.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.dynamic.DynamicHost;
import com.qq.e.comm.dynamic.DynamicManager;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.edgeanalytics.cache.EdgeReportManager;
import com.qq.e.comm.plugin.edgeanalytics.resource.ResourceLoader;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.util.GDTLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class EdgeAnalyticsManager {
    private static volatile EdgeAnalyticsManager instance;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Null until checkConfigAndInit() reads status 0, which sets it to true once; enableAndStart()
     * flips it to false, so it allows one deferred start attempt.
     */
    private volatile AtomicBoolean startupFlag = null;
    ScheduledExecutorService scheduler;
    private IEAB eabListener;
    private DynamicHost cachedLoader;
    /**
     * Keyed by event id and created in start(); removing an entry is how completeTask() and
     * handleFailure() claim a task, so whichever runs first wins.
     */
    private Map<String, TaskState> tasks;
    private ResourceLoader resourceCache;
    /**
     * Non-null only after start() passed its config check; isStarted() and the public query
     * methods rely on this.
     */
    private volatile EdgeReportManager store;

    private EdgeAnalyticsManager() {
    }

    /**
     * Wraps the store in a bridge and records each oc() result in the pending TaskState for that
     * event id, where completeTask() picks it up after evaluation. With no pending task, the
     * result is only returned to the caller.
     */
    private IEAB createEabListener() {
        return new EdgeAnalyticsBridge(store) {
            @Override
            public String oc(String eventId, String sign, String body) {
                String result = super.oc(eventId, sign, body);
                TaskState state = tasks.get(eventId);
                if (state != null) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{22544 ,87, 84, 68, 85, 81, 93 }), decrypt_string.decrypt(new int[]{1156 ,225, 242, 229, 232, 241, 229, 240, 225, 215, 231, 246, 237, 244, 240, 164, 246, 225, 247, 241, 232, 240, 164, 161, 247 }), result);
                    state.result = result;
                }
                return result;
            }
        };
    }

    /**
     * Reports nothing unless the priority is positive and both timestamps were set. For example,
     * startTime 1000, fetchTime 1300 and now 1500 give requestWindow 500 and cacheWindow 200.
     * Event 9900001 carries 500 as its value and 200 as extra info, and event 9900002 carries them
     * the other way round.
     */
    private void reportDurations(TaskState task) {
        int priority = task.request.getPriority();
        if (priority <= 0) {
            return;
        }
        if (task.startTime > 0 && task.fetchTime > 0) {
            long requestWindow = System.currentTimeMillis() - task.startTime;
            long cacheWindow = System.currentTimeMillis() - task.fetchTime;
            SdkLogger.log(decrypt_string.decrypt(new int[]{9322 ,45, 46, 62, 47, 43, 39 }), decrypt_string.decrypt(new int[]{62705 ,133, 152, 156, 148, 209, 146, 158, 130, 133, 209, 212, 149, 203, 212, 149, 221, 212, 149 }), priority, requestWindow, cacheWindow);
            ParamsBuilder requestParams = new ParamsBuilder(9900001);
            requestParams.putIntValue(priority);
            requestParams.putLongValue(requestWindow);
            ReportParams2 reqInfoA = new ReportParams2();
            reqInfoA.put(decrypt_string.decrypt(new int[]{31153 ,213, 196 }), cacheWindow);
            requestParams.putFromInfo(reqInfoA);
            ReportManager.report(requestParams);
            ParamsBuilder cacheParams = new ParamsBuilder(9900002);
            cacheParams.putIntValue(priority);
            cacheParams.putLongValue(cacheWindow);
            ReportParams2 reqInfoB = new ReportParams2();
            reqInfoB.put(decrypt_string.decrypt(new int[]{31153 ,213, 196 }), requestWindow);
            cacheParams.putFromInfo(reqInfoB);
            ReportManager.report(cacheParams);
        }
    }

    /**
     * Does nothing without a listener; otherwise onResult is posted through DelayedTasks rather
     * than called on the current thread. remote is false for a cached answer and true for a
     * freshly run task.
     */
    private void dispatchResult(TaskState task, final boolean remote, final JSONObject payload) {
        final AccountStore listener = task.request.getListener();
        if (listener == null) {
            return;
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{59295 ,216, 219, 203, 218, 222, 210 }), decrypt_string.decrypt(new int[]{7702 ,117, 119, 122, 122, 116, 119, 117, 125, 85, 121, 123, 102, 122, 115, 98, 115, 44, 51, 101 }), payload);
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(remote, payload);
            }
        });
    }

    private void reportFailure(final EdgeAnalyticsConfig config, final int errorCode) {
        handleFailure(config, errorCode, null, null);
    }

    /**
     * Removes the task first, so a later completeTask() for the same event finds nothing and sends
     * no result. It cancels any pending timeout, reports the error event, then posts onFailure if
     * a listener exists.
     */
    private void handleFailure(final EdgeAnalyticsConfig config, final int errorCode, String detail, String trace) {
        SdkLogger.logWarning(decrypt_string.decrypt(new int[]{13487 ,232, 235, 251, 234, 238, 226 }), decrypt_string.decrypt(new int[]{11060 ,87, 85, 88, 88, 86, 85, 87, 95, 114, 85, 93, 88, 81, 80, 20 }) + config.getListener());
        TaskState removed = tasks.remove(config.getEventId());
        if (removed != null && removed.timeoutTask != null) {
            DelayedTasks.cancel(removed.timeoutTask);
        }
        reportFailureEvent(config, errorCode, detail, trace);
        final AccountStore listener = config.getListener();
        if (listener == null) {
            return;
        }
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(errorCode);
            }
        });
    }

    /**
     * Runs the task inline when the current thread has one specific name; on any other thread, the
     * work goes to the scheduler.
     */
    private void ensureBackground(final EdgeAnalyticsConfig config, final String remotePath, final byte[] scriptBytes, final JSONObject preData) {
        String threadName = Thread.currentThread().getName();
        if (decrypt_string.decrypt(new int[]{8786 ,21, 22, 6, 13, 23, 19, 13, 6, 26, 0, 23, 19, 22 }).equals(threadName)) {
            executeTask(config, remotePath, scriptBytes, preData);
            return;
        }
        scheduler.submit(new Runnable() {
            @Override
            public void run() {
                executeTask(config, remotePath, scriptBytes, preData);
            }
        });
    }

    /**
     * Stamps the start time used by reportDurations(). For enabled configs whose condition
     * evaluates true on the cached host, the script is taken as already loaded and executeTask()
     * gets no path or bytes. Otherwise the resource is loaded: a load error fails the task with
     * code 2 and the loader's code and message, and success continues through ensureBackground().
     */
    private void loadAndDispatch(final EdgeAnalyticsConfig config, final JSONObject data) {
        TaskState state = tasks.get(config.getEventId());
        if (state != null) {
            state.startTime = System.currentTimeMillis();
        }
        if (config.isEnabled() && evaluateCondition(config, cachedLoader)) {
            executeTask(config, null, null, data);
            return;
        }
        logWarning(decrypt_string.decrypt(new int[]{5505 ,228, 224, 161, 228, 249, 228, 226, 244, 245, 228, 161, 164, 242 }), config.getEventId());
        resourceCache.loadResource(config.getAppId(), config.isRealtime(), new ResourceLoader.LoadCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                handleFailure(config, 2, String.valueOf(errorCode), msg);
                SdkLogger.log(decrypt_string.decrypt(new int[]{23141 ,34, 33, 49, 32, 36, 40 }), decrypt_string.decrypt(new int[]{31489 ,110, 111, 77, 110, 96, 101, 71, 96, 104, 109, 100, 101 }));
            }

            @Override
            public void onSuccess(String remotePath, byte[] scriptBytes) {
                ensureBackground(config, remotePath, scriptBytes, data);
            }
        });
    }

    /**
     * Silent while the data-store integer is 0 or missing. String.format is applied only when
     * arguments are given, so a bare template is logged as is.
     */
    private void logWarning(String template, Object... args) {
        int flag = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{14582 ,147, 151, 134, 154, 159, 132 }), 0);
        if (flag == 0) {
            return;
        }
        String out = (args != null && args.length > 0) ? String.format(template, args) : template;
        GDTLogger.w(out);
    }

    /**
     * Evaluates an expression built around the base URL on the given host. It returns true only
     * for a Boolean true result; a null host, a non-Boolean result or any throwable gives false.
     */
    private boolean evaluateCondition(EdgeAnalyticsConfig config, DynamicHost loader) {
        String tag = decrypt_string.decrypt(new int[]{19508 ,115, 112, 96, 113, 117, 121 });
        if (loader == null) {
            return false;
        }
        String fullPath = config.getBaseUrl();
        String expr = decrypt_string.decrypt(new int[]{43787 ,127, 114, 123, 110, 100, 109, 35 }) + fullPath +
                decrypt_string.decrypt(new int[]{41016 ,17, 5, 5, 31, 94, 77, 86, 91, 76, 81, 87, 86, 31, 24, 30, 30, 24 }) + fullPath +
                decrypt_string.decrypt(new int[]{31869 ,92, 64, 93, 19, 8, 17, 17, 70 });
        try {
            Object ret = loader.evaluate(expr);
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{16855 ,191, 182, 164, 145, 162, 185, 180, 163, 190, 184, 185, 247, 242, 164, 251, 242, 164 }), fullPath, ret);
            if (ret instanceof Boolean) {
                return (Boolean) ret;
            }
        } catch (Throwable e) {
            SdkLogger.log(tag, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Exceptions from fetchBytes propagate to executeTask(). Only non-empty data is saved under
     * the app id and returned, so null or empty data yields null and the caller skips loading.
     */
    private byte[] fetchAndCache(DynamicHost loader, String appId, String fullUrl) throws Throwable {
        byte[] data = loader.fetchBytes(fullUrl);
        if (data != null && data.length != 0) {
            resourceCache.saveFile(appId, data);
            return data;
        }
        return null;
    }

    /**
     * Enabled configs reuse one host kept in cachedLoader across tasks, while other configs get a
     * fresh host that the caller must release. Each new host gets the bridge registered under the
     * IEAB interface so the script can call oc(). If obtain returns null for an enabled config,
     * cachedLoader becomes null.
     */
    private DynamicHost obtainLoader(EdgeAnalyticsConfig config) {
        boolean persistent = config.isEnabled();
        if (persistent && cachedLoader != null) {
            return cachedLoader;
        }
        DynamicHost host = DynamicHost.obtain(1);
        if (host != null) {
            host.register(decrypt_string.decrypt(new int[]{32369 ,54, 53, 37, 52, 48, 51 }), IEAB.class, eabListener);
        }
        if (persistent) {
            cachedLoader = host;
        }
        return host;
    }

    /**
     * Detail and trace are added only when non-empty, and the app id is always added; everything
     * is reported as event 9900001 with the config's filter mask and the error code.
     */
    private void reportFailureEvent(EdgeAnalyticsConfig config, int errorCode, String detail, String trace) {
        ReportParams2 params = new ReportParams2();
        if (!TextUtils.isEmpty(detail)) {
            params.put(decrypt_string.decrypt(new int[]{36961 ,12, 18, 6 }), detail);
        }
        if (!TextUtils.isEmpty(trace)) {
            params.put(decrypt_string.decrypt(new int[]{24813 ,137, 140, 153, 140, 223 }), trace);
        }
        String appId = config.getAppId();
        params.put(decrypt_string.decrypt(new int[]{27760 ,20, 17, 4, 17 }), appId);
        ReportManager.report(
                9900001,
                null,
                config.getFilterMask(),
                errorCode,
                params
        );
    }

    /**
     * Error codes reported from here: 3 when no host can be obtained, 5 when the task is gone
     * before the timeout could be armed, 7 for a failed fetch, 6 for a failed load, and 1 for any
     * other throwable. The timeout task uses 4 and resource loading uses 2.
     */
    private void executeTask(final EdgeAnalyticsConfig config, final String remotePath, final byte[] scriptBytes, final JSONObject data) {
        if (!DynamicManager.getInstance().isReady()) {
            // If the dynamic runtime is not ready, this call does nothing more; the callback
            // re-enters through ensureBackground() once it is ready.
            DynamicManager.getInstance().runWhenReady(new DynamicManager.CookieCallback() {
                @Override
                public void onReady() {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{56197 ,194, 193, 209, 192, 196, 200 }), decrypt_string.decrypt(new int[]{48316 ,239, 223, 206, 213, 204, 200, 249, 210, 219, 213, 210, 217, 240, 213, 222, 241, 221, 210, 221, 219, 217, 206, 156, 204, 206, 217, 204, 221, 206, 217, 216 }));
                    ensureBackground(config, remotePath, scriptBytes, data);
                }
            }, false);
            return;
        }
        TaskState state = tasks.get(config.getEventId());
        if (state != null) {
            state.fetchTime = System.currentTimeMillis();
        }
        DynamicHost loader = obtainLoader(config);
        String tag = decrypt_string.decrypt(new int[]{22741 ,146, 145, 129, 144, 148, 152 });
        if (loader == null) {
            SdkLogger.logWarning(tag, decrypt_string.decrypt(new int[]{44036 ,87, 103, 118, 109, 116, 112, 65, 106, 99, 109, 106, 97, 36, 103, 118, 97, 101, 112, 97, 36, 98, 101, 109, 104, 97, 96 }));
            reportFailure(config, 3);
            return;
        }
        // Fails only when the task has already left the map, for example after a timeout or an
        // earlier failure. A non-persistent host is released here because nothing else owns it.
        if (!scheduleTimeout(config)) {
            if (!config.isEnabled()) {
                loader.release();
            }
            reportFailure(config, 5);
            return;
        }

        boolean persistent = config.isEnabled();
        // Used when errorType is still 0 at the time of the throw.
        int timeoutCode = 1;
        // 7 while fetching the script, 6 while loading it, 0 for any other step
        int errorType = 0;
        String path;
        try {
            // Path or bytes come only from the resource loader; the else branch serves the case
            // where loadAndDispatch() found the script already present in the cached host.
            if (!TextUtils.isEmpty(remotePath) || scriptBytes != null) {
                byte[] binary = scriptBytes;
                boolean loaded = false;
                // Only realtime configs load bytes into the host; other configs evaluate the URL
                // form built with the last argument set to true.
                if (config.isRealtime()) {
                    if (binary == null) {
                        errorType = 7;
                        binary = fetchAndCache(loader, config.getAppId(), config.buildUrlWithPayload(remotePath, data, false));
                    }
                    if (binary != null) {
                        errorType = 6;
                        loader.load(binary);
                        loaded = true;
                    }
                    // Reset so that a failure in the final evaluate is reported as code 1 rather
                    // than 6.
                    errorType = 0;
                }
                // once the script bytes are loaded only the query is evaluated
                path = loaded ? config.buildQuery(data) : config.buildUrlWithPayload(remotePath, data, true);
            } else {
                path = config.buildQuery(data);
            }
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{36469 ,16, 3, 20, 25, 0, 20, 1, 16, 85, 80, 6 }), path);
            loader.evaluate(path);
        } catch (Throwable throwable) {
            try {
                if (persistent) {
                    loader.release();
                    cachedLoader = null;
                }
                String trace = null;
                // The trace is cut to its first 256 characters; for example, a 1000-character
                // trace keeps characters 0 to 255.
                if (!TextUtils.isEmpty(Log.getStackTraceString(throwable))) {
                    trace = Log.getStackTraceString(throwable);
                    if (trace.length() > 256) {
                        trace = trace.substring(0, 256);
                    }
                }
                handleFailure(config, errorType==0?timeoutCode:errorType, throwable.getMessage(), trace);
                SdkLogger.log(tag, throwable.getMessage(), throwable);
            } finally {
                // The finally block releases a non-persistent host even if handleFailure() throws.
                if (!persistent) {
                    loader.release();
                }
            }
            return;
        }
        // By this point oc() may have stored the result during evaluate; completeTask() reads it
        // after the host is released.
        if (!persistent) {
            loader.release();
        }
        completeTask(config);
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{61767 ,34, 49, 38, 43, 50, 38, 51, 34, 20, 36, 53, 46, 55, 51, 103, 33, 46, 41, 46, 52, 47, 34, 35 }));
    }

    /**
     * Double-checked locking; it relies on the field being volatile so that other threads never
     * see a partly built instance.
     */
    public static EdgeAnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (EdgeAnalyticsManager.class) {
                if (instance == null) {
                    instance = new EdgeAnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removal claims the task, so nothing happens if a failure or timeout got there first. A
     * result is dispatched only if the timeout task has not started running, since it sets
     * finished before failing the task.
     */
    private void completeTask(EdgeAnalyticsConfig config) {
        TaskState state = tasks.remove(config.getEventId());
        if (state == null) {
            return;
        }
        reportDurations(state);
        DelayedTasks.cancel(state.timeoutTask);
        if (!state.finished.get() && state.request.getListener() != null) {
            dispatchResult(state, true, new JsonBuilder(state.result).getJson());
        }
    }

    /**
     * Returns false when the task is no longer registered. The timeout runnable and its flag are
     * stored on the task in every case, but the timeout is posted only when getTimestamp() is
     * positive. When it fires, it fails the task with code 4 and the timestamp as detail.
     */
    private boolean scheduleTimeout(final EdgeAnalyticsConfig config) {
        TaskState state = tasks.get(config.getEventId());
        if (state == null) {
            return false;
        }
        final AtomicBoolean flag = new AtomicBoolean(false);
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                flag.set(true);
                handleFailure(config, 4, String.valueOf(config.getTimestamp()), null);
            }
        };
        state.finished = flag;
        state.timeoutTask = timeoutTask;
        if (config.getTimestamp() > 0) {
            DelayedTasks.postDelayed(timeoutTask, config.getTimestamp());
        }
        return true;
    }

    /**
     * The status defaults to 0. Status 1 lets start() proceed. Status 0 arms startupFlag, but only
     * while it is still null, so a later enableAndStart() can retry. Status -1 flushes pending
     * reports. Every value other than 1 returns false.
     */
    private boolean checkConfigAndInit() {
        int status = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{38717 ,88, 80, 92, 83, 92, 88, 89 }), 0);
        SdkLogger.log(decrypt_string.decrypt(new int[]{15750 ,193, 194, 210, 195, 199, 203 }), decrypt_string.decrypt(new int[]{35734 ,230, 228, 243, 230, 247, 228, 243, 182, 245, 249, 248, 240, 255, 241, 182 }) + status);
        if (status == 1) {
            return true;
        }
        if (status == 0) {
            if (startupFlag == null) {
                startupFlag = new AtomicBoolean(true);
            }
        } else if (status == -1) {
            EdgeReportManager.flushPending();
        }
        return false;
    }

    /**
     * Returns null before start. When the store has nothing for the event, it falls back to the
     * config's own payload, which may also be null.
     */
    public JSONObject getReport(EdgeAnalyticsConfig config) {
        if (store == null) {
            return null;
        }
        JSONObject report = store.getJson(
                config.getEventId(),
                config.getSign(),
                config.isReportable()
        );
        if (report == null && config.getPayload() != null) {
            return config.getPayload();
        }
        return report;
    }

    /**
     * Before start (or with edge analytics off) nothing is cached: null.
     */
    JSONObject queryCache(String eventKey) {
        return store == null ? null : store.getJson(eventKey, null, false);
    }

    /**
     * Events are dropped silently before start.
     */
    public void forwardEvent(ReportEvent event, boolean isRealtime) {
        if (store != null) {
            store.submitEvent(event, isRealtime);
        }
    }

    /**
     * compareAndSet lets exactly one caller trigger start() per arming. Afterwards the flag is
     * false rather than null, so checkConfigAndInit() does not re-arm it.
     */
    public void enableAndStart() {
        if (startupFlag == null) {
            return;
        }
        if (startupFlag.compareAndSet(true, false)) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{34054 ,65, 66, 82, 67, 71, 75 }), decrypt_string.decrypt(new int[]{23637 ,49, 48, 57, 52, 44, 28, 59, 60, 33 }));
            start();
        }
    }

    /**
     * Synchronized and idempotent. The store is created before the bridge because the bridge wraps
     * it. tasks must be a ConcurrentHashMap because submitRequest() casts it to use putIfAbsent.
     * initialized is set last, so submitRequest() only proceeds once every field is assigned.
     */
    public void start() {
        synchronized (this) {
            if (initialized.get()) {
                return;
            }
            if (!checkConfigAndInit()) {
                return;
            }
            this.scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, decrypt_string.decrypt(new int[]{7600 ,247, 244, 228, 239, 245, 241, 239, 228, 248, 226, 245, 241, 244 }));
                }
            });
            this.store = new EdgeReportManager(this.scheduler);
            this.eabListener = createEabListener();
            this.tasks = new ConcurrentHashMap<String, TaskState>();
            this.resourceCache = new ResourceLoader();
            this.scheduler.submit(new Runnable() {
                @Override
                public void run() {
                    resourceCache.fetchConfig();
                }
            });
            initialized.set(true);
        }
    }

    public boolean isStarted() {
        return store != null;
    }

    /**
     * Returns false only before start or for an invalid config. A repeat request for an event
     * already in flight replaces that task's listener, so only the latest listener hears the
     * outcome. A fresh cached value is dispatched with remote false and no task is registered.
     * putIfAbsent covers a second caller registering between the get and the put. A negative
     * duration runs loadAndDispatch() through DelayedTasks at once; otherwise it runs on the
     * scheduler after that many milliseconds.
     */
    public boolean submitRequest(final EdgeAnalyticsConfig config) {
        String tag = decrypt_string.decrypt(new int[]{49617 ,150, 149, 133, 148, 144, 156 });
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{3552 ,147, 148, 129, 146, 148, 161, 142, 129, 140, 153, 154, 133, 192 }));
        if (!initialized.get() || !config.isValid()) {
            SdkLogger.logWarning(tag, decrypt_string.decrypt(new int[]{42094 ,29, 26, 15, 28, 26, 47, 0, 15, 2, 23, 20, 11, 78, 28, 11, 26, 27, 28, 0, 78, 8, 15, 2, 29, 11 }));
            return false;
        }
        TaskState existing = tasks.get(config.getEventId());
        if (existing != null) {
            existing.request.setListener(config.getListener());
            return true;
        }
        final JSONObject cachedValue = getReport(config);
        final TaskState state = new TaskState(config);
        if (store.isFresh(cachedValue, config.getDelaySeconds())) {
            dispatchResult(state, false, cachedValue);
            return true;
        }
        TaskState raced = ((ConcurrentHashMap<String, TaskState>) tasks).putIfAbsent(config.getEventId(), state);
        if (raced != null) {
            raced.request.setListener(config.getListener());
            return true;
        }
        if (config.getDuration() < 0) {
            DelayedTasks.submit(new Runnable() {
                @Override
                public void run() {
                    loadAndDispatch(config, cachedValue);
                }
            });
        } else {
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    loadAndDispatch(config, cachedValue);
                }
            }, config.getDuration(), TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /**
     * Per-event record. loadAndDispatch() sets startTime, executeTask() sets fetchTime, the bridge
     * sets result, and scheduleTimeout() replaces timeoutTask and finished.
     */
    private static class TaskState {
        private String result;
        private EdgeAnalyticsConfig request;
        private long startTime;
        private long fetchTime;
        private Runnable timeoutTask;
        private AtomicBoolean finished = new AtomicBoolean(false);

        private TaskState(EdgeAnalyticsConfig req) {
            this.request = req;
        }
    }
}
