package com.ss.android.socialbase.downloader.model;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.ForbiddenHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.RetryDelayStrategy;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One download to run: the fluent description of what to fetch (it becomes the DownloadInfo) and
 * the listeners and handlers that go with it. download() hands it to the engine.
 */
public class DownloadTask {
    private final Context context;
    private DownloadInfo downloadInfo;
    private DownloadInfo.Builder infoBuilder;
    private final SparseArray<IDownloadListener> mainThreadListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> subThreadListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> notificationListeners = new SparseArray<>();
    private final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private DownloadDepend depend;
    private DownloadMonitorDepend monitorDepend;
    private IDownloadInterceptor interceptor;
    private ChunkStrategy chunkStrategy;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private ForbiddenHandler forbiddenHandler;
    private DiskSpaceHandler diskSpaceHandler;
    private RetryDelayStrategy retryDelayTimeCalculator;
    private IDownloadFileUriProvider fileUriProvider;
    private DownloadChunkInfo notificationEventListener;
    private DownloadSegmentInfo notificationClickCallback;
    private int hashCodeForSameTask;
    private boolean autoSetHashCodeForSameTask = true;
    private boolean needDelayForCacheSync;

    public DownloadTask(Context context) {
        this.context = context != null ? context.getApplicationContext() != null ? context.getApplicationContext() : context : null;
    }

    public DownloadTask(DownloadInfo downloadInfo) {
        this((Context) null);
        this.downloadInfo = downloadInfo;
    }

    private DownloadInfo.Builder info() {
        if (infoBuilder == null) {
            infoBuilder = new DownloadInfo.Builder(null);
        }
        return infoBuilder;
    }

    public Context getContext() {
        return context;
    }

    // ---- what to download

    public DownloadTask url(String url) {
        info().url(url);
        return this;
    }

    public DownloadTask name(String name) {
        info().name(name);
        return this;
    }

    public DownloadTask title(String title) {
        info().title(title);
        return this;
    }

    public DownloadTask savePath(String savePath) {
        info().savePath(savePath);
        return this;
    }

    public DownloadTask tempPath(String tempPath) {
        info().tempPath(tempPath);
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        info().onlyWifi(onlyWifi);
        return this;
    }

    public DownloadTask extraHeaders(List<NamedValue> extraHeaders) {
        info().extraHeaders(extraHeaders);
        return this;
    }

    public DownloadTask backUpUrls(List<String> backUpUrls) {
        info().backUpUrls(backUpUrls);
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        info().retryCount(retryCount);
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int count) {
        info().backUpUrlRetryCount(count);
        return this;
    }

    public DownloadTask showNotification(boolean show) {
        info().showNotification(show);
        return this;
    }

    public DownloadTask extra(String extra) {
        info().extra(extra);
        return this;
    }

    public DownloadTask mimeType(String mimeType) {
        info().mimeType(mimeType);
        return this;
    }

    public DownloadTask minProgressTimeMsInterval(int interval) {
        info().minProgressTimeMsInterval(interval);
        return this;
    }

    public DownloadTask maxProgressCount(int count) {
        info().maxProgressCount(count);
        return this;
    }

    public DownloadTask force(boolean force) {
        info().force(force);
        return this;
    }

    public DownloadTask autoResumed(boolean autoResumed) {
        info().autoResumed(autoResumed);
        return this;
    }

    public DownloadTask showNotificationForAutoResumed(boolean show) {
        info().showNotificationForAutoResumed(show);
        return this;
    }

    public DownloadTask needHttpsToHttpRetry(boolean need) {
        info().needHttpsToHttpRetry(need);
        return this;
    }

    public DownloadTask packageName(String packageName) {
        info().packageName(packageName);
        return this;
    }

    public DownloadTask md5(String md5) {
        info().md5(md5);
        return this;
    }

    public DownloadTask expectFileLength(long length) {
        info().expectFileLength(length);
        return this;
    }

    public DownloadTask needRetryDelay(boolean need) {
        info().needRetryDelay(need);
        return this;
    }

    public DownloadTask retryDelayTimeArray(String delays) {
        info().retryDelayTimeArray(delays);
        return this;
    }

    public DownloadTask needDefaultHttpServiceBackUp(boolean need) {
        info().needDefaultHttpServiceBackUp(need);
        return this;
    }

    public DownloadTask needReuseFirstConnection(boolean need) {
        info().needReuseFirstConnection(need);
        return this;
    }

    public DownloadTask needReuseChunkRunnable(boolean need) {
        info().needReuseChunkRunnable(need);
        return this;
    }

    public DownloadTask needIndependentProcess(boolean need) {
        info().needIndependentProcess(need);
        return this;
    }

    public DownloadTask enqueueType(EnqueueType type) {
        info().enqueueType(type);
        return this;
    }

    public DownloadTask headConnectionAvailable(boolean available) {
        info().headConnectionAvailable(available);
        return this;
    }

    public DownloadTask needChunkDowngradeRetry(boolean need) {
        info().needChunkDowngradeRetry(need);
        return this;
    }

    public DownloadTask downloadSetting(JSONObject setting) {
        info().downloadSetting(setting);
        return this;
    }

    public DownloadTask iconUrl(String iconUrl) {
        info().iconUrl(iconUrl);
        return this;
    }

    public DownloadTask needSDKMonitor(boolean need) {
        info().needSDKMonitor(need);
        return this;
    }

    public DownloadTask monitorScene(String scene) {
        info().monitorScene(scene);
        return this;
    }

    public DownloadTask extraMonitorStatus(int[] statuses) {
        info().extraMonitorStatus(statuses);
        return this;
    }

    public DownloadTask executorGroup(int group) {
        info().executorGroup(group);
        return this;
    }

    public DownloadTask throttleNetSpeed(long bytesPerSecond) {
        info().throttleNetSpeed(bytesPerSecond);
        return this;
    }

    public DownloadTask distinctDirectory(boolean distinct) {
        info().distinctDirectory(distinct);
        return this;
    }

    public DownloadTask taskKey(String taskKey) {
        info().taskKey(taskKey);
        return this;
    }

    public DownloadTask setAutoInstall(boolean autoInstall) {
        info().autoInstall(autoInstall);
        return this;
    }

    public DownloadTask autoInstallWithoutNotification(boolean value) {
        info().autoInstallWithoutNotification(value);
        return this;
    }

    // ---- listeners and handlers

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        return addListener(listener, ListenerType.MAIN);
    }

    public DownloadTask subThreadListener(IDownloadListener listener) {
        return addListener(listener, ListenerType.SUB);
    }

    public DownloadTask notificationListener(IDownloadListener listener) {
        return addListener(listener, ListenerType.NOTIFICATION);
    }

    private DownloadTask addListener(IDownloadListener listener, ListenerType type) {
        if (listener != null) {
            addDownloadListener(listener.hashCode(), listener, type, false);
        }
        return this;
    }

    public DownloadTask depend(DownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public DownloadTask monitorDepend(DownloadMonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }

    public DownloadTask interceptor(IDownloadInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public DownloadTask chunkStategy(ChunkStrategy strategy) {
        this.chunkStrategy = strategy;
        return this;
    }

    public DownloadTask chunkAdjustCalculator(ChunkAdjustCalculator calculator) {
        this.chunkAdjustCalculator = calculator;
        return this;
    }

    public DownloadTask forbiddenHandler(ForbiddenHandler handler) {
        this.forbiddenHandler = handler;
        return this;
    }

    public DownloadTask diskSpaceHandler(DiskSpaceHandler handler) {
        this.diskSpaceHandler = handler;
        return this;
    }

    public DownloadTask retryDelayTimeCalculator(RetryDelayStrategy strategy) {
        this.retryDelayTimeCalculator = strategy;
        return this;
    }

    public DownloadTask fileUriProvider(IDownloadFileUriProvider provider) {
        this.fileUriProvider = provider;
        return this;
    }

    public DownloadTask notificationEventListener(DownloadChunkInfo listener) {
        this.notificationEventListener = listener;
        return this;
    }

    public DownloadTask notificationClickCallback(DownloadSegmentInfo callback) {
        this.notificationClickCallback = callback;
        return this;
    }

    public DownloadTask addDownloadCompleteHandler(DownloadCompleteHandler handler) {
        if (handler != null && !downloadCompleteHandlers.contains(handler)) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }

    public DownloadTask hashCodeForSameTask(int hashCode) {
        this.hashCodeForSameTask = hashCode;
        return this;
    }

    public DownloadTask autoSetHashCodeForSameTask(boolean auto) {
        this.autoSetHashCodeForSameTask = auto;
        return this;
    }

    // ---- running

    /** Builds the record (once) and hands the task to the engine; returns the download id. */
    public int download() {
        DownloadInfo info = getDownloadInfo();
        if (info == null) {
            return 0;
        }
        DownloadTaskManager manager = DownloadServiceHub.getDownloadSettings();
        if (manager == null) {
            return 0;
        }
        manager.submitTask(this);
        return info.getId();
    }

    /** The record of this task; built on first use, with its id from the engine's key hasher. */
    public DownloadInfo getDownloadInfo() {
        if (downloadInfo == null && infoBuilder != null) {
            downloadInfo = infoBuilder.build();
            if (downloadInfo.getId() == 0) {
                downloadInfo.setId(DownloadServiceHub.getDownloadId(downloadInfo));
            }
        }
        return downloadInfo;
    }

    public int getDownloadId() {
        DownloadInfo info = getDownloadInfo();
        return info == null ? 0 : info.getId();
    }

    public SparseArray<IDownloadListener> getDownloadListeners(ListenerType type) {
        if (type == ListenerType.MAIN) {
            return mainThreadListeners;
        }
        if (type == ListenerType.NOTIFICATION) {
            return notificationListeners;
        }
        return subThreadListeners;
    }

    /** Adds a listener under a key; with replaceExisting false an existing key keeps its listener. */
    public void addDownloadListener(int key, IDownloadListener listener, ListenerType type, boolean replaceExisting) {
        if (listener == null) {
            return;
        }
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            if (replaceExisting || listeners.get(key) == null) {
                listeners.put(key, listener);
            }
        }
    }

    public void removeDownloadListener(int key, IDownloadListener listener, ListenerType type, boolean byKeyOnly) {
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            if (byKeyOnly || listener == null) {
                listeners.remove(key);
                return;
            }
            int index = listeners.indexOfValue(listener);
            if (index >= 0) {
                listeners.removeAt(index);
            }
        }
    }

    /** Takes over the listeners of a task that was queued for the same download. */
    public void copyListenerFromPendingTask(DownloadTask pending) {
        if (pending == null) {
            return;
        }
        for (ListenerType type : ListenerType.values()) {
            SparseArray<IDownloadListener> from = pending.getDownloadListeners(type);
            for (int i = 0; i < from.size(); i++) {
                addDownloadListener(from.keyAt(i), from.valueAt(i), type, false);
            }
        }
    }

    /** Marks the record so that this task's listeners are told about the already running download. */
    public void addListenerToDownloadingSameTask() {
        DownloadInfo info = getDownloadInfo();
        if (info != null) {
            info.setAddListenerToSameTask(true);
        }
    }

    public int getHashCodeForSameTask() {
        return hashCodeForSameTask;
    }

    public boolean isAutoSetHashCodeForSameTask() {
        return autoSetHashCodeForSameTask;
    }

    /** A hash of the URL and the target, so that two tasks for the same file are told apart from others. */
    public int autoCalAndGetHashCodeForSameTask() {
        DownloadInfo info = getDownloadInfo();
        if (info == null) {
            return 0;
        }
        String key = info.getUrl() + "|" + info.getSavePath() + "|" + info.getName();
        hashCodeForSameTask = key.hashCode();
        return hashCodeForSameTask;
    }

    public boolean canShowNotification() {
        DownloadInfo info = getDownloadInfo();
        return info != null && info.canShowNotification();
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public DownloadMonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public IDownloadInterceptor getInterceptor() {
        return interceptor;
    }

    public ChunkStrategy getChunkStrategy() {
        return chunkStrategy;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public ForbiddenHandler getForbiddenHandler() {
        return forbiddenHandler;
    }

    public DiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public RetryDelayStrategy getRetryDelayTimeCalculator() {
        return retryDelayTimeCalculator;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public DownloadChunkInfo getNotificationEventListener() {
        return notificationEventListener;
    }

    public void setNotificationEventListener(DownloadChunkInfo listener) {
        this.notificationEventListener = listener;
    }

    public DownloadSegmentInfo getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public void setDownloadCompleteHandlers(List<DownloadCompleteHandler> handlers) {
        downloadCompleteHandlers.clear();
        if (handlers != null) {
            downloadCompleteHandlers.addAll(handlers);
        }
    }

    public boolean isNeedDelayForCacheSync() {
        return needDelayForCacheSync;
    }

    public void setNeedDelayForCacheSync(boolean need) {
        this.needDelayForCacheSync = need;
    }
}
