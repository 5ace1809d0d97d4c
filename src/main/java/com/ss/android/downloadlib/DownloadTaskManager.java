/*
 * Keeps one process-wide registry of ad download tasks and routes start, recycle, enable and
 * configuration calls to the matching task. Tasks are keyed by download URL, or, when an
 * extra-JSON flag read at each call is 1, by a key from DownloadKeyCache that is mapped back to
 * the URL. A start call reuses a registered task, then one from the idle pool, and only then
 * creates a new one; recycling moves fully unbound tasks back into the pool, and pooled tasks idle
 * for over five minutes are dropped at most once every five minutes. Registered observers are
 * notified of download events on the main thread.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.listener.DownloadStatusObserver;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadTaskImpl;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadKeyCache;
import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTaskManager {
    private static volatile DownloadTaskManager instance;
    /**
     * Pool of tasks released by recycleTask, handed out oldest first by the pool-start methods;
     * copy-on-write so cleanup iterates over a stable snapshot.
     */
    private final List<AdDownloadTask> idleTasks = new CopyOnWriteArrayList<>();
    /**
     * Active tasks, keyed by URL or by the separate key, depending on the flag at the time the
     * task was put.
     */
    private final Map<String, AdDownloadTask> tasksByKey = new ConcurrentHashMap<>();
    /**
     * Holds DownloadStatusObserver instances or SoftReferences to them, so the element type is
     * Object and each notify method checks both forms.
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last cleanup pass in milliseconds; it starts at 0, so the first recycle that
     * finds a task always passes the interval check.
     */
    private long lastCleanupTime;
    
    private DownloadTaskManager() {
    }
    
    /**
     * Double-checked locking on the volatile field creates the manager once.
     */
    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }
    
    public void startDownload(Context context, int downloadStatus,
            DownloadStatusChangeListener listener, DownloadModel model) {
        // Nothing is started without a model and a non-empty URL, since the URL is the fallback
        // key.
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return;
        }
        
        // When this flag from the global extra JSON is 1, tasks are keyed by DownloadKeyCache keys
        // instead of raw URLs.
        boolean needSeparate = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{60336, 214, 217, 220, 196, 213, 194, 239, 212, 223, 199, 222, 220, 223, 209, 212, 239, 197, 194, 220, 239, 219, 213, 201}), 0) == 1;
        
        AdDownloadTask task = null;
        String key = DownloadKeyCache.getInstance().findKey(model.getDownloadUrl());
        
        // 查找已存在的任务
        if (needSeparate && !TextUtils.isEmpty(key)) {
            // An existing key is also copied onto an AdDownloadModel that has no task key yet,
            // without overwriting one it already has.
            task = tasksByKey.get(key);
            if (model instanceof AdDownloadModel) {
                AdDownloadModel adModel = (AdDownloadModel) model;
                if (TextUtils.isEmpty(adModel.getTaskKey())) {
                    adModel.setTaskKey(key);
                }
            }
        } else {
            task = tasksByKey.get(model.getDownloadUrl());
        }
        
        // A registered task is rebound to the new context, listener and model rather than
        // replaced.
        if (task != null) {
            task.bindContext(context).bindStatusListener(downloadStatus, listener).bindModel(model).bind();
        } else if (!idleTasks.isEmpty()) {
            // 从池中获取任务
            if (needSeparate) {
                // Without a cached key one is generated from the model; if that is empty too, the
                // URL-keyed path is used, so a flagged start can still end up keyed by URL.
                if (!TextUtils.isEmpty(key)) {
                    startDownloadFromPoolWithKey(context, downloadStatus, listener, model, key);
                } else {
                    key = DownloadKeyCache.getInstance().generateKey(model);
                    if (TextUtils.isEmpty(key)) {
                        startDownloadFromPool(context, downloadStatus, listener, model);
                    } else {
                        startDownloadFromPoolWithKey(context, downloadStatus, listener, model, key);
                        if (model instanceof AdDownloadModel) {
                            AdDownloadModel adModel = (AdDownloadModel) model;
                            if (TextUtils.isEmpty(adModel.getTaskKey())) {
                                adModel.setTaskKey(key);
                            }
                        }
                    }
                }
            } else {
                startDownloadFromPool(context, downloadStatus, listener, model);
            }
        } else {
            // 创建新任务
            if (needSeparate) {
                if (!TextUtils.isEmpty(key)) {
                    createAndStartTaskWithKey(context, downloadStatus, listener, model, key);
                } else {
                    key = DownloadKeyCache.getInstance().generateKey(model);
                    if (TextUtils.isEmpty(key)) {
                        createAndStartTask(context, downloadStatus, listener, model);
                    } else {
                        createAndStartTaskWithKey(context, downloadStatus, listener, model, key);
                        if (model instanceof AdDownloadModel) {
                            AdDownloadModel adModel = (AdDownloadModel) model;
                            if (TextUtils.isEmpty(adModel.getTaskKey())) {
                                adModel.setTaskKey(key);
                            }
                        }
                    }
                }
            } else {
                createAndStartTask(context, downloadStatus, listener, model);
            }
        }
    }
    
    /**
     * Returns null when no tasks exist, the argument is empty, no task is found, or the task is
     * not an AdDownloadTaskImpl; with the flag set, the argument is first turned into a key
     * through findKey, as other methods do with a URL.
     */
    public AdDownloadTaskImpl getAdDownloadTask(String key) {
        AdDownloadTaskImpl result = null;
        if (tasksByKey == null || tasksByKey.size() == 0) return result;
        if (TextUtils.isEmpty(key)) return result;
        AdDownloadTask task = null;
        boolean needSeparate = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{31563, 45, 34, 39, 63, 46, 57, 20, 47, 36, 60, 37, 39, 36, 42, 47, 20, 62, 57, 39, 20, 32, 46, 50}), 0) == 1;
        if (needSeparate) {
            String internalKey = DownloadKeyCache.getInstance().findKey(key);
            task = tasksByKey.get(internalKey);
        } else {
            task = tasksByKey.get(key);
        }
        if (task instanceof AdDownloadTaskImpl) {
            result = (AdDownloadTaskImpl) task;
        }
        return result;
    }
    
    private synchronized void startDownloadFromPool(Context context, int status,
            DownloadStatusChangeListener listener, DownloadModel model) {
        // The pool is checked again under the lock because another caller may have taken the last
        // idle task after startDownload saw it non-empty; remove(0) takes the oldest released
        // task.
        if (idleTasks.size() <= 0) {
            createAndStartTask(context, status, listener, model);
        } else {
            AdDownloadTask task = idleTasks.remove(0);
            task.bindContext(context).bindStatusListener(status, listener).bindModel(model).bind();
            tasksByKey.put(model.getDownloadUrl(), task);
        }
    }
    
    private synchronized void startDownloadFromPoolWithKey(Context context, int status,
            DownloadStatusChangeListener listener, DownloadModel model, String key) {
        if (idleTasks.size() <= 0) {
            createAndStartTaskWithKey(context, status, listener, model, key);
        } else {
            AdDownloadTask task = idleTasks.remove(0);
            // The key becomes the task's download name and is mapped to the URL in
            // DownloadKeyCache, so later URL-based calls can find the task through findKey.
            task.bindContext(context).bindStatusListener(status, listener).bindModel(model).setDownloadName(key).bind();
            tasksByKey.put(key, task);
            DownloadKeyCache.getInstance().putMapping(key, model.getDownloadUrl());
        }
    }
    
    private void createAndStartTask(Context context, int status,
            DownloadStatusChangeListener listener, DownloadModel model) {
        if (model == null) return;
        // A fresh task registered under the model's URL; unlike the keyed variant it sets no
        // download name and adds no cache mapping.
        AdDownloadTask task = new AdDownloadTaskImpl();
        task.bindContext(context).bindStatusListener(status, listener).bindModel(model).bind();
        tasksByKey.put(model.getDownloadUrl(), task);
    }
    
    private void createAndStartTaskWithKey(Context context, int status,
            DownloadStatusChangeListener listener, DownloadModel model, String key) {
        if (model == null) return;
        AdDownloadTask task = new AdDownloadTaskImpl();
        task.bindContext(context).bindStatusListener(status, listener).bindModel(model).setDownloadName(key).bind();
        tasksByKey.put(key, task);
        DownloadKeyCache.getInstance().putMapping(key, model.getDownloadUrl());
    }
    
    /**
     * Releases a task for the given id; the task joins the idle pool and leaves the map only when
     * unbind(id) returns true, while the cleanup check runs whenever a task was found.
     */
    public void recycleTask(String url, int id) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        boolean needSeparate = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{27122, 148, 155, 158, 134, 151, 128, 173, 150, 157, 133, 156, 158, 157, 147, 150, 173, 135, 128, 158, 173, 153, 151, 139}), 0) == 1;
        String key = DownloadKeyCache.getInstance().findKey(url);
        
        AdDownloadTask task = null;
        if (needSeparate && !TextUtils.isEmpty(key)) {
            task = tasksByKey.get(key);
        } else {
            task = tasksByKey.get(url);
        }
        
        if (task != null) {
            if (task.unbind(id)) {
                idleTasks.add(task);
                // 回收时同步清理 Map
                if (needSeparate && !TextUtils.isEmpty(key)) {
                    // The entry is removed under the same key form used for the lookup, and in
                    // keyed mode the DownloadKeyCache entry is cleared through removeByValue as
                    // well.
                    tasksByKey.remove(key);
                    DownloadKeyCache.getInstance().removeByValue(key);
                } else {
                    tasksByKey.remove(url);
                }
            }
            cleanupIfNeeded();
        }
    }
    
    /**
     * Looks the task up the same way as recycleTask and sets its enabled state; unknown URLs are
     * ignored.
     */
    public void setTaskEnabled(String url, boolean enabled) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        boolean needSeparate = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{9603, 229, 234, 239, 247, 230, 241, 220, 231, 236, 244, 237, 239, 236, 226, 231, 220, 246, 241, 239, 220, 232, 230, 250}), 0) == 1;
        String key = DownloadKeyCache.getInstance().findKey(url);
        
        AdDownloadTask task = null;
        if (needSeparate && !TextUtils.isEmpty(key)) {
            task = tasksByKey.get(key);
        } else {
            task = tasksByKey.get(url);
        }
        
        if (task != null) {
            task.setEnabled(enabled);
        }
    }
    
    public void updateTaskConfig(String url, long id, int status, DownloadEventConfig eventConfig,
            DownloadController downloadController) {
        // Both shorter overloads delegate here, passing null for the listeners they do not take.
        updateTaskConfigWithItemListener(url, id, status, eventConfig, downloadController, null, null);
    }
    
    public void updateTaskConfigWithButtonListener(String url, long id, int status,
            DownloadEventConfig eventConfig, DownloadController downloadController,
            IDownloadButtonClickListener buttonListener) {
        updateTaskConfigWithItemListener(url, id, status, eventConfig, downloadController, null, buttonListener);
    }
    
    public void updateTaskConfigWithItemListener(String url, long id, int status, DownloadEventConfig eventConfig,
            DownloadController downloadController, OnItemClickListener itemListener,
            IDownloadButtonClickListener buttonListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        boolean needSeparate = DownloadGlobals.getExtraJson().optInt(
                decrypt_string.decrypt(new int[]{5735, 1, 14, 11, 19, 2, 21, 56, 3, 8, 16, 9, 11, 8, 6, 3, 56, 18, 21, 11, 56, 12, 2, 30}), 0) == 1;
        String key = DownloadKeyCache.getInstance().findKey(url);
        
        AdDownloadTask task = null;
        if (needSeparate && !TextUtils.isEmpty(key)) {
            task = tasksByKey.get(key);
        } else {
            task = tasksByKey.get(url);
        }
        
        if (task != null) {
            // Id, event config, controller and listeners are bound before handleClick so the click
            // is handled with the new values.
            task.setDownloadId(id)
                    .bindEventConfig(eventConfig)
                    .bindController(downloadController)
                    .setItemClickListener(itemListener)
                    .setButtonClickListener(buttonListener)
                    .handleClick(status);
        }
    }
    
    public void registerDownloadListener(DownloadStatusObserver listener) {
        if (listener != null) {
            // A default setting decides whether the observer is held through a SoftReference,
            // which lets it be collected, or held strongly.
            if (DownloadSettings.getDefault().getBoolean(
                    decrypt_string.decrypt(new int[]{9142, 208, 223, 206, 233, 218, 223, 197, 194, 211, 216, 211, 196, 233, 217, 217, 219}), false)) {
                listeners.add(new SoftReference<>(listener));
            } else {
                listeners.add(listener);
            }
        }
    }
    
    private void cleanupIfNeeded() {
        long now = System.currentTimeMillis();
        // Throttles cleanup to once per 300000 ms; the timestamp advances even when the pool is
        // empty, so an empty pool still pushes the next pass five minutes away.
        if (now - lastCleanupTime < 300000L) { // 5分钟
            return;
        }
        lastCleanupTime = now;
        
        if (idleTasks.isEmpty()) {
            return;
        }
        
        cleanupIdleTasks();
    }
    
    private void cleanupIdleTasks() {
        long now = System.currentTimeMillis();
        // Tasks are collected first and removed with one removeAll, so the copy-on-write array is
        // copied once rather than once per task.
        List<AdDownloadTask> toRemove = new ArrayList<>();
        
        for (AdDownloadTask task : idleTasks) {
            // Bound tasks are skipped; others idle longer than 300000 ms lose their model and
            // leave the pool, so a task idle for 400000 ms goes while one idle for 200000 ms
            // stays.
            if (task.isBound()) {
                continue;
            }
            
            long idleTime = now - task.getIdleTimestamp();
            if (idleTime > 300000L) { // 5分钟未使用
                task.clearModel();
                toRemove.add(task);
            }
        }
        
        if (!toRemove.isEmpty()) {
            idleTasks.removeAll(toRemove);
        }
    }
    
    public void notifyDownloadEvent(final DownloadModel downloadModel,
            final DownloadController downloadController, final DownloadEventConfig downloadEventConfig) {
        // Delivery is posted to the main looper, so observers run on the UI thread after this call
        // returns; a SoftReference whose referent was collected yields null and is skipped but
        // stays in the list.
        mainHandler.post(new Runnable() {
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadStatusObserver) {
                        ((DownloadStatusObserver) listener).onDownloadEvent(downloadModel, downloadController, downloadEventConfig);
                    } else if (listener instanceof SoftReference) {
                        Object realListener = ((SoftReference<?>) listener).get();
                        if (realListener instanceof DownloadStatusObserver) {
                            ((DownloadStatusObserver) realListener).onDownloadEvent(downloadModel, downloadController, downloadEventConfig);
                        }
                    }
                }
            }
        });
    }
    
    public void notifyDownloadFailed(final DownloadInfo downloadInfo,
            final BaseException baseException, final String message) {
        // Same main-thread delivery as notifyDownloadEvent, passing the exception and message to
        // onDownloadFailed unchanged.
        mainHandler.post(new Runnable() {
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadStatusObserver) {
                        ((DownloadStatusObserver) listener).onDownloadFailed(downloadInfo, baseException, message);
                    } else if (listener instanceof SoftReference) {
                        Object realListener = ((SoftReference<?>) listener).get();
                        if (realListener instanceof DownloadStatusObserver) {
                            ((DownloadStatusObserver) realListener).onDownloadFailed(downloadInfo, baseException, message);
                        }
                    }
                }
            }
        });
    }
    
    public void notifyDownloadFinished(final DownloadInfo downloadInfo, final String packageName) {
        // Same main-thread delivery, calling onDownloadFinished with the package name.
        mainHandler.post(new Runnable() {
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadStatusObserver) {
                        ((DownloadStatusObserver) listener).onDownloadFinished(downloadInfo, packageName);
                    } else if (listener instanceof SoftReference) {
                        Object realListener = ((SoftReference<?>) listener).get();
                        if (realListener instanceof DownloadStatusObserver) {
                            ((DownloadStatusObserver) realListener).onDownloadFinished(downloadInfo, packageName);
                        }
                    }
                }
            }
        });
    }
    
    public void notifyDownloadChanged(final DownloadInfo downloadInfo, final String packageName) {
        // Same main-thread delivery, calling onDownloadChanged with the package name.
        mainHandler.post(new Runnable() {
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadStatusObserver) {
                        ((DownloadStatusObserver) listener).onDownloadChanged(downloadInfo, packageName);
                    } else if (listener instanceof SoftReference) {
                        Object realListener = ((SoftReference<?>) listener).get();
                        if (realListener instanceof DownloadStatusObserver) {
                            ((DownloadStatusObserver) realListener).onDownloadChanged(downloadInfo, packageName);
                        }
                    }
                }
            }
        });
    }
    
    public void notifyDownloadStatusChanged(final DownloadInfo downloadInfo) {
        // Same main-thread delivery, calling onDownloadStatusChanged with only the DownloadInfo.
        mainHandler.post(new Runnable() {
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadStatusObserver) {
                        ((DownloadStatusObserver) listener).onDownloadStatusChanged(downloadInfo);
                    } else if (listener instanceof SoftReference) {
                        Object realListener = ((SoftReference<?>) listener).get();
                        if (realListener instanceof DownloadStatusObserver) {
                            ((DownloadStatusObserver) realListener).onDownloadStatusChanged(downloadInfo);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Exposes the same main-looper handler the notify methods post to.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }
}
