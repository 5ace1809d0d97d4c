/*
 * Acts as a process-wide static registry for the downloader. It holds the application context,
 * thread pools, HTTP and request services, stores, hashers and listener lists, and other
 * downloader code reads them through static getters. initialize takes a DownloaderBuilder once
 * under the class lock. It copies the builder's present values into the fields through
 * applyBuilder, fills still-empty slots with built-in implementations, registers a broadcast
 * receiver, and then either starts the separate-process service or runs IoUtils setup. Most
 * getters create a default lazily under double-checked locking on the class, so they also return
 * usable objects before initialize. Network calls go through openConnectionWithFallback and
 * executeRequestWithRetry, which try the configured service and the built-in OkHttp-based one in
 * an order chosen by getRetryOrder.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.constants.CacheSyncStatus;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.pool.DefaultScheduledExecutor;
import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.constants.DownloadEventType;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadLifecycleListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessListener;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.DownloadTaskListener;
import com.ss.android.socialbase.downloader.depend.ExtraConfig;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.executor.NamedThreadFactory;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.impls.CacheKeyHasher;
import com.ss.android.socialbase.downloader.impls.DownloadDataStoreImpl;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.DownloadPolicyImpl;
import com.ss.android.socialbase.downloader.impls.DownloadSaver;
import com.ss.android.socialbase.downloader.impls.DownloadSaverImpl;
import com.ss.android.socialbase.downloader.impls.DownloadServiceHolder;
import com.ss.android.socialbase.downloader.impls.DownloadServiceImpl;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.impls.OkHttpHeadFetcher;
import com.ss.android.socialbase.downloader.impls.TaskScheduler;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.monitor.MonitorDispatcher;
import com.ss.android.socialbase.downloader.monitor.MonitorListener;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.NetworkService;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * Every member is static and the constructor is private, so one set of services exists per loaded
 * class and callers reach it only through the static methods.
 */
public class DownloadServiceHub {
    /**
     * Taken from the builder only when the builder value is nonzero, so a builder with 0 leaves
     * the earlier value in place.
     */
    private static int downloadExpSwitch;

    /**
     * Set true only after registerReceiver returned normally. It stops a second registration of
     * the same receiver, and unregisterNetworkReceiver clears it again.
     */
    private static boolean receiverRegistered = false;

    /**
     * Turned on by a builder flag or by startDownloadService. It is turned off again only when
     * startDownloadService fails while starting the service.
     */
    private static volatile boolean downloadInMultiProcess = false;
    /**
     * Guarded by its own monitor. addMonitorListener keeps it free of duplicates, and a DESTROYED
     * dispatch empties it.
     */
    private static final List<DownloadLifecycleListener> monitorListeners = new ArrayList<>();
    /**
     * Iterated under its own monitor by dispatchTaskStart and dispatchTaskEnd.
     */
    private static final List<DownloadTaskListener> downloadTaskListeners = new ArrayList<>();
    /**
     * Overwritten by every applyBuilder call with a non-null builder, not only when the builder
     * sets it explicitly.
     */
    private static boolean autoRefreshUnsuccessTasks = true;
    private static boolean flagEnabled = false;
    /**
     * Recomputed by each setHttpService call from whether httpService is non-null at that moment.
     */
    private static boolean httpServiceReady;
    private static volatile ExecutorService cpuExecutor;
    private static volatile ExecutorService mixDefaultExecutor;
    private static volatile ExecutorService mixFrequentExecutor;
    private static volatile ExecutorService mixApkExecutor;
    private static volatile ExecutorService ioExecutor;
    private static volatile ExecutorService dbExecutor;
    private static volatile ExecutorService chunkExecutor;
    private static volatile ExecutorService okHttpDispatcherExecutor;
    private static volatile ScheduledExecutorService scheduledExecutor;
    /**
     * One thread more than the processor count, e.g. 8 processors give 9 threads. It is also the
     * upper bound that initialize applies to maxPoolSize.
     */
    private static final int cpuPoolSize = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * Twice the processors plus one, e.g. 8 processors give 17 threads for chunk work.
     */
    private static final int chunkPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /**
     * The mixed-download pool and the db pool use the same size as the CPU pool, e.g. 9 on an
     * 8-processor device.
     */
    private static final int mixDefaultPoolSize = cpuPoolSize;
    private static final int dbPoolSize = mixDefaultPoolSize;
    private static volatile DownloadStore downloadCache;
    private static volatile ExtraConfig extraConfig;
    private static volatile DownloadDataStore downloadDataStore;
    private static volatile DownloadSegmentInfo downloadCallback;
    private static volatile DownloadSaver downloadSaver;
    private static volatile DownloadPolicy downloadPolicy;
    private static volatile Context context;
    private static volatile DnsResolver downloadDns;
    private static volatile DnsResolver systemDns;
    /**
     * Built once by getOkHttpClient from createOkHttpBuilder. Executors or settings changed
     * afterwards do not reach this instance.
     */
    private static volatile OkHttpClient okHttpClient = null;
    private static volatile IDownloadHttpService httpService;
    private static volatile NetworkService networkService;
    private static volatile DownloadNotifier downloadNotifier;
    private static volatile NetworkService headNetworkService;
    /**
     * Source of notificationCallback. initialize and getNotificationCallback ask it for
     * getPrimaryService when that slot is empty.
     */
    private static volatile ServiceProvider serviceProvider;
    private static volatile TTNetHandler ttNetHandler;
    private static volatile IDownloadHttpService headHttpService;

    private static final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();

    /**
     * KeyHasher that getDownloadIdByKey uses to turn a key and save path into an int id.
     * CacheKeyHasher is the default.
     */
    private static volatile KeyHasher chunkAdjustCalculator;
    /**
     * Holds the DownloadTaskManager that getDownloadSettings returns. TaskScheduler is the default
     * when the builder supplies none.
     */
    private static volatile DownloadTaskManager downloadSettings;
    private static volatile DownloadChunkStore downloadChunkStore;

    private static volatile DownloadServiceInterface notificationCallback;
    private static volatile DownloadServiceInterface chunkCntCalculator;
    private static volatile MonitorListener downloadQueueListener;
    private static volatile MonitorConfig monitorConfig;
    /**
     * After initialize it lies in 1..cpuPoolSize. A builder value of 0 or a negative value never
     * replaces it.
     */
    private static int maxPoolSize;
    /**
     * Created lazily as a dispatcher whose two callbacks do nothing. setDefaultDownloadListener
     * can replace it.
     */
    private static MonitorDispatcher defaultDownloadListener;
    /**
     * Listeners are only ever appended. getTaskListeners hands out this same list object.
     */
    private static volatile List<DownloadProcessListener> taskListeners = new ArrayList<>();
    private static volatile DownloadReceiver networkReceiver;
    /**
     * Default write buffer of 8192 bytes. The builder can replace it only with a value above 1024.
     */
    private static int writeBufferSize = 8192;
    /**
     * Set as the last step of initialize, so isInitialized reports true only after defaults, the
     * receiver and IoUtils scheduling are done.
     */
    private static volatile boolean initialized = false;

    private DownloadServiceHub() {
    }

    /**
     * Runs its body once, under the class lock. Builder values are applied first and defaults
     * second, so any slot the builder filled keeps the builder's object.
     */
    static void initialize(DownloaderBuilder downloaderBuilder) {
        synchronized (DownloadServiceHub.class) {
            // A repeated call only logs and returns, so the second builder is ignored entirely.
            // applyBuilderSync exists for applying later builders.
            if (initialized) {
                DownloadLogger.error(decrypt_string.decrypt(new int[]{
                        59141, 65, 106, 114, 107, 105, 106, 100, 97, 70, 106, 104, 117, 106, 107, 96, 107, 113, 72,
                        100, 107, 100, 98, 96, 119
                }), decrypt_string.decrypt(new int[]{
                        8519, 36, 40, 42, 55, 40, 41, 34, 41, 51, 103, 47, 38, 52, 103, 46, 41, 46, 51
                }));
                return;
            }
            // Snapshot taken before applyBuilder, so the check further down can tell whether this
            // builder is what turned multi-process mode on.
            boolean lDownloadInMultiProcess = downloadInMultiProcess;
            applyBuilder(downloaderBuilder);

            // Each default below is installed only when neither an earlier call nor the builder
            // put an object in the slot.
            if (downloadChunkStore == null) {
                downloadChunkStore = new DownloadManagerImpl();
            }
            if (chunkCntCalculator == null) {
                chunkCntCalculator = new DownloadServiceImpl();
            }

            // Filled only when a ServiceProvider was set beforehand. Otherwise the slot stays null
            // until getNotificationCallback is called.
            if (notificationCallback == null && serviceProvider != null) {
                notificationCallback = serviceProvider.getPrimaryService();
            }

            if (chunkAdjustCalculator == null) {
                chunkAdjustCalculator = new CacheKeyHasher();
            }

            if (downloadSaver == null) {
                downloadSaver = new DownloadSaverImpl();
            }
            if (downloadSettings == null) {
                downloadSettings = new TaskScheduler();
            }
            if (downloadDataStore == null) {
                downloadDataStore = new DownloadDataStoreImpl();
            }
            if (downloadPolicy == null) {
                downloadPolicy = new DownloadPolicyImpl();
            }
            // Clamps the pool size. With cpuPoolSize 9, a stored 0 or 12 becomes 9, while 4 stays
            // 4.
            if (maxPoolSize <= 0 || maxPoolSize > cpuPoolSize) {
                maxPoolSize = cpuPoolSize;
            }

            registerNetworkReceiver();
            // Starts the separate-process service only when this builder switched the flag from
            // false to true and the current process is not the downloader process. In that case
            // IoUtils.init is not called here.
            if (downloadInMultiProcess && !lDownloadInMultiProcess && !IoUtils.isDownloaderProcess()) {
                DownloadServiceHolder.getHandler(true).startService();
            } else if (IoUtils.isMainThread()) {
                ExecutorService executorService = getIoExecutor();
                if (executorService != null) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Read inside the task rather than captured, so the task uses whatever
                            // context is stored when it runs.
                            Context context = getContext();
                            if (context != null) {
                                IoUtils.init(context);
                            }
                        }
                    });
                }
            } else {
                // Off the main thread IoUtils.init runs inline, still inside the class lock.
                Context context = getContext();
                if (context != null) {
                    IoUtils.init(context);
                }
            }
            // Runs before the flag is set, so isInitialized never reports true while the default
            // tag is still empty.
            initConstants();
            initialized = true;
        }
    }

    /**
     * Applies a builder's values without installing defaults, registering the receiver or touching
     * initialized. It locks the same class monitor as initialize, so the two cannot interleave.
     */
    static synchronized void applyBuilderSync(DownloaderBuilder downloaderBuilder) {
        applyBuilder(downloaderBuilder);
    }

    /**
     * A null builder does nothing. Each value is applied only when present (non-null, nonzero or
     * non-empty), so a partial builder leaves every other field as it was.
     */
    private static void applyBuilder(DownloaderBuilder downloaderBuilder) {
        if (downloaderBuilder != null) {
            // setContext keeps the first context it stores, so a later builder cannot replace the
            // context.
            if (downloaderBuilder.getContext() != null) {
                setContext(downloaderBuilder.getContext());
            }
            // This runs before the builder's chunk store is installed and before initialize
            // creates the default one. The restore triggered in setDownloadCache therefore reaches
            // only a chunk store that already existed at this point.
            if (downloaderBuilder.getDownloadCache() != null) {
                setDownloadCache(downloaderBuilder.getDownloadCache());
            }
            if (downloaderBuilder.getIdGenerator() != null) {
                setDownloadChunkStore(downloaderBuilder.getIdGenerator());
            }
            // The builder's chunk-count calculator value is stored in the DownloadTaskManager slot
            // read by getDownloadSettings.
            if (downloaderBuilder.getChunkCntCalculator() != null) {
                setDownloadSettings(downloaderBuilder.getChunkCntCalculator());
            }

            // The builder's notification-click callback is what getDownloadCallback returns.
            if (downloaderBuilder.getNotificationClickCallback() != null) {
                setDownloadCallback(downloaderBuilder.getNotificationClickCallback());
            }
            // 0 means unset here. A negative value passes this check but is dropped by
            // setMaxDownloadPoolSize.
            if (downloaderBuilder.getMaxDownloadPoolSize() != 0) {
                setMaxDownloadPoolSize(downloaderBuilder.getMaxDownloadPoolSize());
            }

            if (downloaderBuilder.getHttpService() != null) {
                setHttpService(downloaderBuilder.getHttpService());
            }
            // The builder's head HTTP service is stored as the request NetworkService used when
            // executeRequestOnce gets type 1.
            if (downloaderBuilder.getHeadHttpService() != null) {
                setNetworkService(downloaderBuilder.getHeadHttpService());
            }

            // The builder's launch handler becomes the DownloadDataStore.
            if (downloaderBuilder.getDownloadLaunchHandler() != null) {
                setDownloadDataStore(downloaderBuilder.getDownloadLaunchHandler());
            }

            if (downloaderBuilder.getCPUThreadExecutor() != null) {
                setCpuExecutor(downloaderBuilder.getCPUThreadExecutor());
            }
            if (downloaderBuilder.getIOThreadExecutor() != null) {
                setIoExecutor(downloaderBuilder.getIOThreadExecutor());
            }
            if (downloaderBuilder.getMixDefaultDownloadExecutor() != null) {
                setMixDefaultExecutor(downloaderBuilder.getMixDefaultDownloadExecutor());
            }
            if (downloaderBuilder.getMixFrequentDownloadExecutor() != null) {
                setMixFrequentExecutor(downloaderBuilder.getMixFrequentDownloadExecutor());
            }
            if (downloaderBuilder.getMixApkDownloadExecutor() != null) {
                setMixApkExecutor(downloaderBuilder.getMixApkDownloadExecutor());
            }
            if (downloaderBuilder.getDBThreadExecutor() != null) {
                setDbExecutor(downloaderBuilder.getDBThreadExecutor());
            }
            if (downloaderBuilder.getChunkThreadExecutor() != null) {
                setChunkExecutor(downloaderBuilder.getChunkThreadExecutor());
            }
            if (downloaderBuilder.getOkHttpDispatcherExecutor() != null) {
                setOkHttpDispatcherExecutor(downloaderBuilder.getOkHttpDispatcherExecutor());
            }
            // Handlers are copied only while the hub's list is still empty, so the first non-empty
            // builder list is the one kept.
            if (!downloaderBuilder.getDownloadCompleteHandlers().isEmpty()) {
                setDownloadCompleteHandlers(downloaderBuilder.getDownloadCompleteHandlers());
            }
            if (downloaderBuilder.getMonitorConfig() != null) {
                monitorConfig = downloaderBuilder.getMonitorConfig();
            }
            // E.g. 4096 replaces the buffer size, while 1024 or 512 leave the current value (8192
            // by default).
            if (downloaderBuilder.getWriteBufferSize() > 1024) {
                writeBufferSize = downloaderBuilder.getWriteBufferSize();
            }

            if (downloaderBuilder.getChunkAdjustCalculator() != null) {
                setChunkAdjustCalculator(downloaderBuilder.getChunkAdjustCalculator());
            }

            // The builder can only switch multi-process mode on, never off.
            if (downloaderBuilder.isDownloadInMultiProcess()) {
                downloadInMultiProcess = true;
            }
            if (downloaderBuilder.getDownloadExpSwitch() != 0) {
                downloadExpSwitch = downloaderBuilder.getDownloadExpSwitch();
            }
            if (downloaderBuilder.getDownloadSetting() != null) {
                setExtraConfig(downloaderBuilder.getDownloadSetting());
            }
            if (downloaderBuilder.getDownloadDns() != null) {
                downloadDns = downloaderBuilder.getDownloadDns();
            }
            // A TTNet handler is applied after the explicit services above and replaces both of
            // them. When it is enabled its own services are used; when it is not, the built-in
            // OkHttp-based pair from getHeadHttpService and getDefaultNetworkService is installed.
            if (downloaderBuilder.getTTNetHandler() != null) {
                ttNetHandler = downloaderBuilder.getTTNetHandler();
                TTNetHandler ttNetHandler = DownloadServiceHub.ttNetHandler;
                if (ttNetHandler.isEnabled()) {
                    setHttpService(ttNetHandler.getHttpService());
                    setNetworkService(ttNetHandler.getNetworkService());
                } else {
                    DownloadServiceHub.setHttpService(DownloadServiceHub.getHeadHttpService());
                    DownloadServiceHub.setNetworkService(DownloadServiceHub.getDefaultNetworkService());
                }
            }

            // Copied from every builder, so a builder that leaves the default still resets a value
            // changed by an earlier builder.
            setAutoRefreshUnsuccessTasks(downloaderBuilder.needAutoRefreshUnSuccessTask());
            // Added through addMonitorListener, so the same listener given twice is kept once.
            if (downloaderBuilder.getDownloadMonitorListener() != null) {
                addMonitorListener(downloaderBuilder.getDownloadMonitorListener());
            }
        }
    }

    /**
     * The receiver object is created once and reused. Registration is attempted until it succeeds.
     * Any Throwable, for example from a still-null context, is printed and leaves
     * receiverRegistered false, so a later call tries again.
     */
    private static void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new DownloadReceiver();
        }
        if (receiverRegistered) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            // The single intent action the receiver is registered for, produced by
            // decrypt_string.decrypt.
            String filterName = decrypt_string.decrypt(new int[]{
                    17704, 73, 70, 76, 90, 71, 65, 76, 6, 70, 77, 92, 6, 75, 71, 70, 70, 6, 107, 103, 102, 102, 109,
                    107, 124, 97, 126, 97, 124, 113, 119, 107, 96, 105, 102, 111, 109
            });
            filter.addAction(filterName);
            context.registerReceiver(networkReceiver, filter);
            receiverRegistered = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Does nothing unless a registration succeeded and a context exists. Clearing the flag lets
     * registerNetworkReceiver register the same receiver again later.
     */
    static synchronized void unregisterNetworkReceiver() {
        try {
            if (receiverRegistered && networkReceiver != null && context != null) {
                context.unregisterReceiver(networkReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to multi-process mode at most once while the flag is set. It sends an intent with
     * the decrypted action to DownloadHandleService and, outside the downloader process, also asks
     * DownloadServiceHolder.getHandler(true) to start its service.
     */
    public static void startDownloadService() {
        synchronized (DownloadServiceHub.class) {
            if (!downloadInMultiProcess) {
                downloadInMultiProcess = true;
                try {
                    Intent service = new Intent(getContext(), DownloadHandleService.class);
                    String action = decrypt_string.decrypt(new int[]{
                            61317, 230, 234, 232, 171, 246, 246, 171, 228, 235, 225, 247, 234, 236, 225, 171, 225, 234,
                            242, 235, 233, 234, 228, 225, 224, 247, 171, 228, 230, 241, 236, 234, 235, 171, 200, 208,
                            201, 209, 204, 218, 213, 215, 202, 198, 192, 214, 214, 218, 203, 202, 209, 204, 195, 220
                    });
                    service.setAction(action);
                    getContext().startService(service);
                    if (!IoUtils.isDownloaderProcess()) {
                        DownloadServiceHolder.getHandler(true).startService();
                    }
                } catch (Throwable throwable) {
                    // Reverting the flag on any failure lets a later call try the whole start
                    // sequence again.
                    downloadInMultiProcess = false;
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the volatile flag under the class lock, so it waits while initialize or
     * startDownloadService hold that lock.
     */
    public synchronized static boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    public static IDownloadHttpService getHttpService() {
        return httpService;
    }

    /**
     * Null is ignored. Duplicates are not filtered, unlike addMonitorListener.
     */
    public static void addTaskListener(DownloadProcessListener taskListener) {
        if (taskListener == null) {
            return;
        }
        synchronized (taskListeners) {
            taskListeners.add(taskListener);
        }
    }

    /**
     * Returns the shared list itself, not a copy. The lock is held only while the reference is
     * read.
     */
    public static List<DownloadProcessListener> getTaskListeners() {
        synchronized (taskListeners){
            return taskListeners;
        }
    }

    /**
     * contains compares with equals, so a listener equal to one already present is not added
     * again.
     */
    public static void addMonitorListener(DownloadLifecycleListener listener) {
        synchronized (monitorListeners) {
            if (listener == null || monitorListeners.contains(listener)) {
                return;
            }
            monitorListeners.add(listener);
        }
    }

    public static void removeMonitorListener(DownloadLifecycleListener listener) {
        synchronized (monitorListeners) {
            if (listener == null || !monitorListeners.contains(listener)) {
                return;
            }
            monitorListeners.remove(listener);
        }
    }

    /**
     * Only STARTED and DESTROYED trigger callbacks; any other type walks the list without calling
     * anything. Listeners run under the list's lock and while it is being iterated, so a listener
     * must not add or remove monitor listeners from inside its callback.
     */
    public static void notifyMonitorListeners(DownloadEventType eventType) {
        synchronized (monitorListeners) {
            for (DownloadLifecycleListener listener : monitorListeners) {
                if (listener != null) {
                    if (eventType == DownloadEventType.STARTED) {
                        listener.onStarted();
                    } else if (eventType == DownloadEventType.DESTROYED) {
                        listener.onDestroyed();
                    }
                }
            }

            // After DESTROYED the list is emptied, so listeners must register again for the next
            // STARTED.
            if (eventType == DownloadEventType.DESTROYED) {
                monitorListeners.clear();
            }
        }
    }

    /**
     * Calls every non-null listener in list order while holding the list's lock. dispatchTaskEnd
     * below does the same for onTaskEnd.
     */
    public static void dispatchTaskStart(DownloadTask task, int code) {
        synchronized (downloadTaskListeners) {
            for (DownloadTaskListener listener : downloadTaskListeners) {
                if (listener != null) {
                    listener.onTaskStart(task, code);
                }
            }
        }
    }

    public static void dispatchTaskEnd(DownloadTask task, int code) {
        synchronized (downloadTaskListeners) {
            for (DownloadTaskListener listener : downloadTaskListeners) {
                if (listener != null) {
                    listener.onTaskEnd(task, code);
                }
            }
        }
    }

    public static NetworkService getNetworkService() {
        return networkService;
    }

    public static MonitorListener getDownloadQueueListener() {
        return downloadQueueListener;
    }

    /**
     * No IP, type 0 and no monitoring. With enableMonitor false the type becomes 2, so only the
     * configured service is tried; with true the order is configured first, then built-in.
     */
    public static ResponseListener openConnection(boolean enableMonitor,
                                                  int flag, String url,
                                                  List<NamedValue> headers) throws Exception {
        return openConnectionWithFallback(enableMonitor, flag, url,
            null, headers, 0, false, null);
    }

    /**
     * Tries the HTTP services in getRetryOrder order and returns the first non-null response. A
     * null response or an exception moves on to the next service. After the loop it throws the
     * last exception seen, or returns null if every service returned null without throwing.
     */
    public static ResponseListener openConnectionWithFallback(boolean enableMonitor,
                                                              int flag, String url,
                                                              String ip, List<NamedValue> headers,
                                                              int networkType, boolean useSystemDns,
                                                              DownloadInfo downloadInfo) throws Exception {
        List<NamedValue> finalHeaders = headers;
        int defaultNetwork = networkType;

        // A given IP adds a header to the caller's own list (a new list if the caller passed null)
        // and forces type 1, which means only the built-in service is tried.
        if (!TextUtils.isEmpty(ip)) {
            if (finalHeaders == null) {
                finalHeaders = new ArrayList<>();
            }
            String headerName = decrypt_string.decrypt(new int[]{
                29687, 132, 132, 168, 147, 168, 133, 146, 134, 130, 146, 132, 131, 168, 159, 152,
                132, 131, 168, 158, 135, 168, 198, 198, 195
            });
            finalHeaders.add(new NamedValue(headerName, ip));
            defaultNetwork = 1;
        } else if (!enableMonitor) {
            defaultNetwork = 2;
        }

        int[] networkOrder = getRetryOrder(defaultNetwork);
        Exception lastException = null;

        // E.g. type 0 gives order {1, 0}. If the configured service throws and the built-in one
        // returns null, the configured service's exception is what the caller receives.
        for (int currentNetwork : networkOrder) {
            try {
                ResponseListener response = openConnectionOnce(flag, url, ip,
                        finalHeaders, currentNetwork, useSystemDns,
                        downloadInfo);
                if (response != null) {
                    return response;
                }
            } catch (Exception e) {
                lastException = e;
                // For an expired re-download whose request carried cache headers, a response-code
                // error is rethrown at once and the remaining services are not tried.
                if (downloadInfo != null && downloadInfo.isExpiredRedownload() && IoUtils.isResponseCodeError(e)
                        && IoUtils.hasCacheHeaders(finalHeaders)) {
                    String errorMessage = decrypt_string.decrypt(new int[]{
                        6348, 168, 175, 173, 175, 164, 246, 246, 164, 184, 184, 188, 236, 169, 180, 175, 169, 188, 184, 165, 163,
                        162, 236, 255, 252, 248, 224, 236, 184, 164, 190, 163, 187, 236, 169, 180, 175, 169, 188, 165, 184, 163,
                        162, 224, 236, 162, 163, 184, 236, 190, 169, 184, 190, 181, 236
                    });
                    DownloadLogger.verbose("DownloadServiceHub", errorMessage + e);
                    throw e;
                }
            }
        }

        if (lastException != null) {
            throw lastException;
        }

        return null;
    }

    /**
     * Type 1 selects the configured httpService and any other type selects the built-in
     * OkHttpDownloadService. A missing configured service becomes BaseException 1022 whose message
     * ends with the type.
     */
    private static ResponseListener openConnectionOnce(int flag, String url, String ip,
                                                       List<NamedValue> headers, int networkType, boolean useSystemDns,
                                                       DownloadInfo downloadInfo) throws BaseException, IOException {
        IDownloadHttpService httpManager;
        if (networkType == 1) {
            httpManager = getHttpService();
        } else {
            httpManager = getHeadHttpService();
        }

        if (httpManager == null) {
            String errorMessage = decrypt_string.decrypt(new int[]{
            61781, 61, 33, 33, 37, 6, 48, 39, 35, 60, 54,
            48, 117, 59, 58, 33, 117, 48, 45, 60, 38, 33,
            121, 117, 59, 48, 33, 25, 60, 55, 117, 104, 117
            });
            throw new BaseException(1022,
                    new IOException(errorMessage + networkType));
        }
        IOException connectException = null;
        long startTime = 0;

        ResponseListener response;
        try {
            // The timing is taken and reported only when useSystemDns is true. Both the failure
            // path and the success path report the elapsed milliseconds, under different tags.
            if (useSystemDns) {
                startTime = System.currentTimeMillis();
            }

            response = httpManager.downloadWithConnection(flag, url, headers);
        } catch (Throwable throwable) {
            // Only IOExceptions are passed to the report. Other throwables are reported with a
            // null exception but are still rethrown.
            if (throwable instanceof IOException) {
                connectException = (IOException) throwable;
            }
            if (useSystemDns) {
                long downloadTime = System.currentTimeMillis() - startTime;
                String monitorTag = decrypt_string.decrypt(new int[]{
                    7640, 191, 189, 172
                });
                DownloadMonitor.reportNetworkError(null, url, ip, downloadTime,
                            monitorTag, networkType,
                            connectException, downloadInfo);
            }
            // Java's precise rethrow allows this: the try body can throw only BaseException,
            // IOException or unchecked types, so rethrowing the caught Throwable fits the throws
            // clause.
            throw throwable;
        }
        if (useSystemDns) {
            long downloadTime = System.currentTimeMillis() - startTime;
            String monitorTag = decrypt_string.decrypt(new int[]{
            50551, 16, 18, 3
            });
            DownloadMonitor.reportNetworkError(response, url, ip, downloadTime,
                    monitorTag, networkType, null,
                    downloadInfo);
        }
        return response;
    }

    /**
     * Type 0 gives the order configured first, then built-in, with no timing report.
     */
    public static HttpConnection executeRequest(String url, List<NamedValue> params) throws Exception {
        return executeRequestWithRetry(url, params,
                0, false, null);
    }

    /**
     * Same fallback loop as openConnectionWithFallback: a null result or an exception moves to the
     * next service, and the last exception is thrown at the end. There is no early rethrow for
     * expired re-downloads here.
     */
    public static HttpConnection executeRequestWithRetry(String url,
                                                         List<NamedValue> params, int networkType, boolean enableDebug,
                                                         DownloadInfo downloadInfo) throws Exception {
        int[] networkOrder = getRetryOrder(networkType);
        Exception lastException = null;
        for (int currentNetwork : networkOrder) {
            try {
                HttpConnection conn = executeRequestOnce(url, params, currentNetwork, enableDebug, downloadInfo);
                if (conn != null) {
                    return conn;
                }
            } catch (Exception e) {
                lastException = e;
            }
        }
        if (lastException != null) {
            throw lastException;
        }
        return null;
    }

    /**
     * Type 1 selects the configured NetworkService and any other type selects the built-in
     * OkHttpHeadFetcher. A missing configured service becomes BaseException 1022 with the type in
     * the message.
     */
    private static HttpConnection executeRequestOnce(String url, List<NamedValue> params, int networkType, boolean enableDebug,
                                                     DownloadInfo downloadInfo) throws BaseException, IOException {
        NetworkService networkService;
        if (networkType == 1) {
            networkService = getNetworkService();
        } else {
            networkService = getDefaultNetworkService();
        }
        if (networkService == null) {
            String errorMsg = decrypt_string.decrypt(new int[]{
                1246, 182, 170, 170, 174, 141, 187, 172, 168, 183,
                189, 187, 254, 176, 177, 170, 254, 187, 166, 183,
                173, 170, 242, 254, 176, 187, 170, 146, 183, 188,
                254, 227, 254
            });
            throw new BaseException(1022, new IOException(errorMsg + networkType));
        }
        HttpConnection conn;
        IOException ioException = null;
        long startTime = 0;
        try {
            // Timing and reports happen only when enableDebug is set. Reports carry a null IP
            // because requests here are never tied to one.
            if (enableDebug) {
                startTime = System.currentTimeMillis();
            }
            conn = networkService.request(url, params);
        } catch (Throwable throwable) {
            if (throwable instanceof IOException) {
                ioException = (IOException) throwable;
            }
            if (enableDebug) {
                long cost = System.currentTimeMillis() - startTime;
                String monitorTag = decrypt_string.decrypt(new int[]{
                    446, 214, 219, 223, 218
                });
                DownloadMonitor.reportNetworkError(null, url, null, cost, monitorTag, networkType, ioException, downloadInfo);
            }
            throw throwable;
        }
        if (enableDebug) {
            long cost = System.currentTimeMillis() - startTime;
            String monitorTag = decrypt_string.decrypt(new int[]{
                49164, 100, 105, 109, 104
            });
            DownloadMonitor.reportNetworkError(conn, url, null, cost, monitorTag, networkType, null, downloadInfo);
        }
        return conn;
    }

    // Order in which the services are tried: 1 is the configured one, 0 the built-in default.
    private static int[] getRetryOrder(int policyType) {
        // 1 gives the built-in service only, 2 the configured only, 3 the built-in then the
        // configured, and every other value, including 0, the configured then the built-in.
        switch (policyType) {
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{1};
            case 3:
                return new int[]{0, 1};
            default:
                return new int[]{1, 0};
        }
    }

    /**
     * Built-in OkHttp-based download service, created lazily under double-checked locking. It
     * serves as the fallback for type 0 and as the replacement when a TTNet handler is disabled.
     */
    public static IDownloadHttpService getHeadHttpService() {
        if (headHttpService == null) {
            synchronized (DownloadServiceHub.class) {
                if (headHttpService == null) {
                    headHttpService = new OkHttpDownloadService();
                }
            }
        }
        return headHttpService;
    }

    /**
     * Built-in request service, created lazily in the same way, used for every type other than 1
     * in executeRequestOnce.
     */
    public static NetworkService getDefaultNetworkService() {
        if (headNetworkService == null) {
            synchronized (DownloadServiceHub.class) {
                if (headNetworkService == null) {
                    headNetworkService = new OkHttpHeadFetcher();
                }
            }
        }
        return headNetworkService;
    }

    /**
     * Null is ignored. Replacing the cache asks the built-in manager to restore from it; a custom
     * chunk store gets no such call.
     */
    public static synchronized void setDownloadCache(DownloadStore cache) {
        if (cache != null) {
            downloadCache = cache;
            if(downloadChunkStore instanceof DownloadManagerImpl) {
                ((DownloadManagerImpl) downloadChunkStore).scheduleRestore();
            }
        }
    }

    /**
     * Null is ignored. Replacing the field leaves the earlier executor running; it is not shut
     * down here. The setters below follow the same rule.
     */
    private static void setCpuExecutor(ExecutorService executorService) {
        if (executorService != null) {
            cpuExecutor = executorService;
        }
    }

    private static void setIoExecutor(ExecutorService executorService) {
        if (executorService != null) {
            ioExecutor = executorService;
        }
    }

    private static void setMixDefaultExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixDefaultExecutor = executorService;
        }
    }

    private static void setMixFrequentExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixFrequentExecutor = executorService;
        }
    }

    private static void setMixApkExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixApkExecutor = executorService;
        }
    }

    private static void setDbExecutor(ExecutorService executorService) {
        if (executorService != null) {
            dbExecutor = executorService;
        }
    }

    public static void setChunkExecutor(ExecutorService executorService) {
        if (executorService != null) {
            chunkExecutor = executorService;
        }
    }

    /**
     * Affects only OkHttp builders created afterwards. An okHttpClient that getOkHttpClient
     * already built keeps its earlier dispatcher.
     */
    public static void setOkHttpDispatcherExecutor(ExecutorService executorService) {
        if (executorService != null) {
            okHttpDispatcherExecutor = executorService;
        }
    }

    /**
     * Handlers are added only when the list is still empty, so only the first non-empty list
     * supplied is kept.
     */
    private static void setDownloadCompleteHandlers(final List<DownloadCompleteHandler> handlers) {
        if (downloadCompleteHandlers.isEmpty()) {
            synchronized (downloadCompleteHandlers) {
                downloadCompleteHandlers.addAll(handlers);
            }
        }

    }

    /**
     * Serves only as the fallback for isSwitchEnabled when the settings hold no value for its key.
     */
    public static void setFlagEnabled(boolean enabled) {
        flagEnabled = enabled;
    }

    /**
     * Reads an int from the default DownloadSettings under a decrypted key and treats any positive
     * value as on. E.g. 2 gives true, while 0 or -1 give false; a missing key falls back to 1 or 0
     * from flagEnabled.
     */
    public static boolean isSwitchEnabled() {
        String key = decrypt_string.decrypt(new int[]{
        18867, 192, 196, 218, 199, 208, 219, 236, 221, 220,
        199, 236, 210, 198, 199, 220, 236, 209, 220, 220,
        199, 236, 192, 214, 193, 197, 218, 208, 214
        });
        int currentFlag = flagEnabled ? 1 : 0;
        return DownloadSettings.getDefault().getInt(key, currentFlag) > 0;
    }


    public synchronized static MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    public static void postTask(Runnable task) {
        postTaskWithFlag(task, false);
    }

    public static void postTaskOnIoPool(Runnable task) {
        postTaskOnIoPoolWithFlag(task, false);
    }

    /**
     * With runInBackground true and the caller already off the main thread, the task runs inline
     * on the calling thread. Otherwise it is queued on the CPU pool. A null task is ignored.
     */
    public static void postTaskWithFlag(Runnable task, boolean runInBackground) {
        if (task == null) return;
        if (runInBackground && !IoUtils.isMainThread()) {
            task.run();
        } else {
            getCpuExecutor().execute(task);
        }
    }

    /**
     * Same rule as postTaskWithFlag, but queued work goes to the IO executor, which is the CPU
     * pool when no IO executor was set.
     */
    public static void postTaskOnIoPoolWithFlag(Runnable task, boolean useIo) {
        if (task == null) return;
        if (useIo && !IoUtils.isMainThread()) {
            task.run();
        } else {
            getIoExecutor().execute(task);
        }
    }

    /**
     * Runs the task inline whenever the caller is off the main thread. Only calls from the main
     * thread are queued, on the db executor.
     */
    public static void postTaskDefault(Runnable task) {
        if (task == null) {
            return;
        }
        if (!IoUtils.isMainThread()) {
            task.run();
        } else {
            getDbExecutor().execute(task);
        }
    }

    /**
     * A null task yields a null Future rather than an exception. The scheduler has one thread, so
     * a long task delays every task due after it.
     */
    public static Future scheduleTask(Runnable task, long delay, TimeUnit timeUnit) {
        if (task == null) {
            return null;
        }
        return getScheduledExecutor().schedule(task, delay, timeUnit);
    }

    /**
     * Fixed-size pool with core equal to max and an unbounded queue, so it never grows beyond
     * cpuPoolSize. With core timeout on, idle threads exit after 15 seconds.
     */
    public static ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadServiceHub.class) {
                if (cpuExecutor == null) {
                    ExecutorService executorService = new SdkThreadPoolExecutor(
                            cpuPoolSize,
                            cpuPoolSize,
                            15L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{
                                    20761, 93, 118, 110, 119, 117, 118, 120, 125, 77, 113, 107, 124, 120, 125, 73, 118, 118, 117, 52, 122,
                                    105, 108, 52, 127, 112, 97, 124, 125
                            }), true));
                    // The cast assumes SdkThreadPoolExecutor is a ThreadPoolExecutor. If it is
                    // not, the error is printed and the pool is kept without core timeout.
                    try {
                        ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // Published only after configuration, so other threads that read the volatile
                    // field never get a pool that is still being set up.
                    cpuExecutor = executorService;
                }
            }
        }
        return cpuExecutor;
    }

    public static ExecutorService getIoExecutor() {
        return ioExecutor != null ? ioExecutor : getCpuExecutor();
    }

    /**
     * Falls back to the shared mixed-default pool, as getMixApkExecutor does below.
     */
    public static ExecutorService getMixFrequentExecutor() {
        return mixFrequentExecutor != null ? mixFrequentExecutor : getMixDefaultExecutor();
    }

    public static ExecutorService getMixApkExecutor() {
        return mixApkExecutor != null ? mixApkExecutor : getMixDefaultExecutor();
    }

    public static ExecutorService getMixDefaultExecutor() {
        if (mixDefaultExecutor == null) {
            synchronized (DownloadServiceHub.class) {
                if (mixDefaultExecutor == null) {
                    ExecutorService executorService = new SdkThreadPoolExecutor(
                            mixDefaultPoolSize,
                            mixDefaultPoolSize,
                            15L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{
                                    64250, 190, 149, 141, 148, 150, 149, 155, 158, 174, 146, 136, 159, 155, 158, 170, 149, 149, 150, 215,
                                    151, 147, 130, 215, 156, 147, 130, 159, 158
                            }), true));
                    try {
                        ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    mixDefaultExecutor = executorService;
                }
            }
        }
        return mixDefaultExecutor;
    }

    /**
     * Same construction as the CPU pool but sized chunkPoolSize, e.g. 17 threads on 8 processors.
     */
    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadServiceHub.class) {
                if (chunkExecutor == null) {
                    ExecutorService executorService = new SdkThreadPoolExecutor(
                            chunkPoolSize,
                            chunkPoolSize,
                            15L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{
                                    55407, 43, 0, 24, 1, 3, 0, 14, 11, 59, 7, 29, 10, 14, 11, 63, 0, 0, 3, 66, 12, 7,
                                    26, 1, 4, 66, 9, 6, 23, 10, 11
                            }), true));
                    try {
                        ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    chunkExecutor = executorService;
                }
            }
        }
        return chunkExecutor;
    }

    /**
     * Same construction, sized like the CPU pool, e.g. 9 threads on 8 processors.
     */
    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadServiceHub.class) {
                if (dbExecutor == null) {
                    ExecutorService executorService = new SdkThreadPoolExecutor(
                            dbPoolSize,
                            dbPoolSize,
                            15L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{
                                    8874, 238, 197, 221, 196, 198, 197, 203, 206, 254, 194, 216, 207, 203, 206, 250, 197, 197,
                                    198, 135, 206, 200, 135, 204, 195, 210, 207, 206
                            }), true));
                    try {
                        ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    dbExecutor = executorService;
                }
            }
        }
        return dbExecutor;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadServiceHub.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Single-thread scheduled pool, created on first use.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (DownloadServiceHub.class) {
                if (scheduledExecutor == null) {
                    scheduledExecutor = new DefaultScheduledExecutor(1, new NamedThreadFactory(
                            decrypt_string.decrypt(new int[]{
                                    17273, 61, 22, 14, 23, 21, 22, 24, 29, 45, 17, 11, 28, 24, 29, 41, 22, 22,
                                    21, 84, 42, 26, 17, 28, 29, 12, 21, 28
                            }),
                            true));
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * 30-second connect, read and write timeouts, retries on connection failure, follows redirects
     * and speaks HTTP/1.1 only. The dispatcher uses the configured executor when one is set and
     * OkHttp's own otherwise. The builder is returned unbuilt, so callers can change it before
     * build.
     */
    public static OkHttpClient.Builder createOkHttpBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        if (okHttpDispatcherExecutor != null) {
            clientBuilder.dispatcher(new Dispatcher(okHttpDispatcherExecutor));
        }
        return clientBuilder;
    }

    /**
     * Null unless a builder supplied a resolver. No default is created here.
     */
    public static DnsResolver getDownloadDns() {
        return downloadDns;
    }

    /**
     * Wraps OkHttp's Dns.SYSTEM, so a host that does not resolve surfaces as UnknownHostException.
     */
    public static DnsResolver getSystemDns() {
        if (systemDns == null) {
            synchronized (DownloadServiceHub.class) {
                if (systemDns == null) {
                    systemDns = new DnsResolver() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    };
                }
            }
        }
        return systemDns;
    }

    public synchronized static DownloadStore getDownloadCache() {
        return downloadCache;
    }

    /**
     * Null keeps the previous service, but readiness is recomputed anyway. E.g. a first call with
     * null leaves httpServiceReady false.
     */
    public static void setHttpService(IDownloadHttpService service) {
        if (service != null) {
            httpService = service;
        }
        httpServiceReady = httpService != null;
    }

    public static void setNetworkService(NetworkService service) {
        if (service != null) {
            networkService = service;
        }
    }

    public static DownloadChunkStore getDownloadChunkStore() {
        if (downloadChunkStore == null) {
            synchronized (DownloadServiceHub.class) {
                if (downloadChunkStore == null) {
                    downloadChunkStore = new DownloadManagerImpl();
                }

            }
        }
        return downloadChunkStore;
    }

    private static void setDownloadChunkStore(DownloadChunkStore store) {
        if (store != null) {
            downloadChunkStore = store;
        }
    }

    public static DownloadServiceInterface getChunkCntCalculator() {
        if (chunkCntCalculator == null) {
            synchronized (DownloadServiceHub.class) {
                if (chunkCntCalculator == null) {
                    chunkCntCalculator = new DownloadServiceImpl();
                }
            }
        }
        return chunkCntCalculator;

    }

    /**
     * Needs setServiceProvider to have been called when the slot is still empty; with both null,
     * this throws NullPointerException.
     */
    public static DownloadServiceInterface getNotificationCallback() {
        if (notificationCallback == null) {
            synchronized (DownloadServiceHub.class) {
                if (notificationCallback == null) {
                    notificationCallback = serviceProvider.getPrimaryService();
                }
            }
        }
        return notificationCallback;
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public static KeyHasher getChunkAdjustCalculator() {
        if (chunkAdjustCalculator == null) {
            synchronized (DownloadServiceHub.class) {
                if (chunkAdjustCalculator == null) {
                    chunkAdjustCalculator = new CacheKeyHasher();
                }
            }
        }
        return chunkAdjustCalculator;
    }

    public static DownloadSaver getDownloadSaver() {
        if (downloadSaver == null) {
            synchronized (DownloadServiceHub.class) {
                if (downloadSaver == null) {
                    downloadSaver = new DownloadSaverImpl();
                }
            }
        }
        return downloadSaver;
    }

    private static void setChunkAdjustCalculator(KeyHasher calculator) {
        if (calculator != null) {
            chunkAdjustCalculator = calculator;
        }
    }

    /**
     * Only positive sizes are stored. initialize then caps the value at cpuPoolSize.
     */
    private static void setMaxDownloadPoolSize(int size) {
        if (size > 0) {
            maxPoolSize = size;
        }
    }

    private static void setDownloadQueueListener(MonitorListener listener) {
        if (listener != null) {
            downloadQueueListener = listener;
        }
    }

    public static int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }
    /**
     * Falls back to DownloaderConstants.defaultSettings when no config is set or the config's JSON
     * is null.
     */
    public static JSONObject getExtraConfigJson() {
        if(extraConfig != null && extraConfig.getConfigJson() != null) {
            return extraConfig.getConfigJson();
        }
        return DownloaderConstants.defaultSettings;
    }

    /**
     * Sets the tag only while it is empty and keeps the upper-case copy in step with it.
     */
    public static void initConstants() {
        if (TextUtils.isEmpty(DownloaderConstants.defaultTag)) {
            DownloaderConstants.defaultTag = decrypt_string.decrypt(new int[]{
                2205, 242, 237, 237, 242
            });
            DownloaderConstants.defaultTagUpper = DownloaderConstants.defaultTag.toUpperCase();
        }
    }

    /**
     * Unlike most setters, null is stored here. The value is stored before
     * DownloadSettings.loadSettings() runs, so anything that reload reads through
     * getExtraConfigJson sees the new config.
     */
    public static void setExtraConfig(ExtraConfig setting) {
        extraConfig = setting;
        DownloadSettings.loadSettings();
    }

    private static void setAutoRefreshUnsuccessTasks(boolean enable) {
        autoRefreshUnsuccessTasks = enable;
    }

    public static boolean needAutoRefreshUnSuccessTask() {
        return autoRefreshUnsuccessTasks;
    }

    public synchronized static int getWriteBufferSize() {
        return writeBufferSize;
    }

    public static DownloadTaskManager getDownloadSettings() {
        if (downloadSettings == null) {
            synchronized (DownloadServiceHub.class) {
                if (downloadSettings == null) {
                    downloadSettings = new TaskScheduler();
                }
            }
        }
        return downloadSettings;
    }

    private static void setDownloadSettings(DownloadTaskManager taskManager) {
        if (taskManager != null) {
            downloadSettings = taskManager;
        }
    }

    public static void setDownloadCallback(DownloadSegmentInfo callback) {
        if (callback != null) {
            downloadCallback = callback;
        }
    }

    public static DownloadSegmentInfo getDownloadCallback() {
        return downloadCallback;
    }

    public static DownloadDataStore getDownloadDataStore() {
        if (downloadDataStore == null) {
            synchronized (DownloadServiceHub.class) {
                if (downloadDataStore == null) {
                    downloadDataStore = new DownloadDataStoreImpl();
                }

            }
        }
        return downloadDataStore;
    }

    private static void setDownloadDataStore(DownloadDataStore ds) {
        if (ds != null) {
            downloadDataStore = ds;
        }
    }

    public static DownloadPolicy getDownloadPolicy() {
        if (downloadPolicy == null) {
            synchronized (DownloadServiceHub.class) {
                if (downloadPolicy == null) {
                    downloadPolicy = new DownloadPolicyImpl();
                }

            }
        }
        return downloadPolicy;
    }

    /**
     * Returns the TTNet handler, creating TTNetHandler.Default lazily if no builder gave one. A
     * default created here does not change the HTTP services that applyBuilder installs.
     */
    public static TTNetHandler getDownloadFactory() {
        if (ttNetHandler == null) {
            synchronized (DownloadServiceHub.class) {
                if (ttNetHandler == null) {
                    ttNetHandler = new TTNetHandler.Default();
                }
            }
        }
        return ttNetHandler;
    }

    public synchronized static Context getContext() {
        return context;
    }

    /**
     * Only the first non-null context is kept, as its application context. ForegroundDetector is
     * started once with that same context.
     */
    public synchronized static void setContext(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext();
            ForegroundDetector.getInstance().init(context);
        }
    }

    /**
     * A null info gives 0. The task key is preferred and an empty key falls back to the URL; e.g.
     * key "" with URL "u" and path "p" hashes ("u", "p").
     */
    public static int getDownloadId(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return 0;
        String key = downloadInfo.getTaskKey();
        if (TextUtils.isEmpty(key)) key = downloadInfo.getUrl();
        return getDownloadIdByKey(key, downloadInfo.getSavePath());
    }

    /**
     * Delegates to the KeyHasher from getChunkAdjustCalculator, which creates CacheKeyHasher if
     * none is set.
     */
    public static int getDownloadIdByKey(String key, String path) {
        KeyHasher calculator;
        if((calculator = getChunkAdjustCalculator()) == null) return 0;
        return calculator.hash(key, path);
    }

    public synchronized static boolean isHttpServiceReady() {
        return httpServiceReady;
    }

    /**
     * Lazily creates a dispatcher that ignores both event kinds. This creation takes no lock.
     */
    public static MonitorDispatcher getDefaultDownloadListener() {
        if (defaultDownloadListener == null) {
            defaultDownloadListener = new MonitorDispatcher() {
                @Override
                public void onDebugEvent(int flag, String view, JSONObject jsonObject) {
                }

                @Override
                public void onMonitorEvent(int flag, String view, JSONObject jsonObject) {
                }
            };
        }
        return defaultDownloadListener;
    }

    public static DownloadNotifier getDownloadNotifier() {
        return downloadNotifier;
    }

    /**
     * Null is accepted. The next getDefaultDownloadListener call then creates a fresh do-nothing
     * dispatcher.
     */
    public static void setDefaultDownloadListener(MonitorDispatcher listener) {
        defaultDownloadListener = listener;
    }

    /**
     * Starts at SYNC_NONE until the record store reports progress.
     */
    private static volatile CacheSyncStatus cacheSyncStatus = CacheSyncStatus.SYNC_NONE;

    /** Where loading the stored records stands (the record store sets it). */
    public static void setCacheSyncStatus(CacheSyncStatus status) {
        cacheSyncStatus = status;
    }

    public static CacheSyncStatus getCacheSyncStatus() {
        return cacheSyncStatus;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Logs the provider and stores it. A notificationCallback already cached is kept and not
     * refreshed from the new provider.
     */
    public static void setServiceProvider(ServiceProvider serviceProvider) {
        String logMessage = decrypt_string.decrypt(new int[]{
            55390, 45, 59, 42, 23, 48, 58, 59, 46, 59, 48, 58, 59, 48, 42,
            13, 59, 44, 40, 55, 61, 59, 29, 44, 59, 63, 42, 49, 44,
            100, 100, 61, 44, 59, 63, 42, 49, 44, 99
        }) + serviceProvider;
        String tag = decrypt_string.decrypt(new int[]{
            34099, 68, 89, 87
        });
        DownloadLogger.verbose(tag, logMessage);
        DownloadServiceHub.serviceProvider = serviceProvider;
    }

    /**
     * Logs whether a provider is present before returning the same check.
     */
    public static boolean isServiceProviderSet() {
        String logMessage = new StringBuilder().append(decrypt_string.decrypt(new int[]{
            53884, 15, 9, 12, 12, 19, 14, 8, 49, 9, 16, 8, 21, 44, 14, 19, 31, 70, 70, 65
        })).append(serviceProvider != null).toString();
        String tag = decrypt_string.decrypt(new int[]{
            4282, 205, 208, 222
        });
        DownloadLogger.verbose(tag, logMessage);
        return serviceProvider != null;
    }

    public static ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public static void setDownloadNotifier(DownloadNotifier notifier) {

    }

    /**
     * getPrimaryService supplies the object cached as notificationCallback. The other two members
     * are not called anywhere in this class.
     */
    public interface ServiceProvider {
        DownloadServiceInterface getPrimaryService();
        IDownloadManager getSecondaryService();
        CallbackRegistration registerCallback(Callback2 callback);
        interface Callback2 {
            void onCallback();
        }
    }

}
