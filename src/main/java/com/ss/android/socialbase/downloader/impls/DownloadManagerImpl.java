/*
 * Keeps download records and their chunks in an in-memory DownloadInfoStore and writes changes
 * through to storage. Storage is either a persistent delegate or, when IPC mode is on and
 * DownloadServiceHolder supplies a remote IDownloadManager, that remote manager. The constructor
 * picks the delegate and calls loadDownloads, which copies the memory maps and lets the delegate's
 * init fill those copies. It then merges them back, marks the store ready and schedules a delayed
 * restore pass on the main looper. Callers that need loaded data block in ensureCacheReady until
 * markReady runs or five seconds pass. The onDownload* callbacks update the memory copy first and
 * then persist it.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.CacheSyncStatus;
import com.ss.android.socialbase.downloader.db.DbInitCallback;
import com.ss.android.socialbase.downloader.db.SqlDownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloadStore;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.PersistentDownloadCache;
import com.ss.android.socialbase.downloader.executor.CallbackHandler;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManagerImpl implements DownloadChunkStore {
    /**
     * Storage that writes fall back to. It is chosen in the constructor and can be replaced later
     * from the service-provider callback, so it is not final.
     */
    private PersistentDownloadCache delegate;
    /**
     * In-memory copy of infos, chunks and segments that lookups are answered from; code that walks
     * its maps locks on this object.
     */
    private final DownloadInfoStore cache = new DownloadInfoStore();
    /**
     * Set by markReady once the delegate's init has been merged. It is volatile so the unlocked
     * fast check in ensureCacheReady and restoreWifiReserved sees it.
     */
    private volatile boolean ready;
    /**
     * Set when a restore pass begins, so that restoreWifiReserved ignores later calls.
     */
    private volatile boolean restoreStarted;
    /**
     * Handles the delayed message from scheduleRestore. The handler runs on the main looper, so
     * the restore work is moved to the CPU executor, and any exception there is only printed.
     */
    private CallbackHandler.Callback messageCallback =  new CallbackHandler.Callback() {
        @Override
        public void handleMsg(Message msg) {
            if (msg.what == 1) {
                DownloadServiceHub.getCpuExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            restoreWifiReserved();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };
    /**
     * Created in the constructor before loadDownloads, because the init callback calls
     * scheduleRestore, which posts through this handler.
     */
    private CallbackHandler restoreHandler = null;

    public DownloadManagerImpl() {

        // With this setting enabled, a non-main process that has a service provider registered
        // takes its delegate from that provider; the main process, or any process without a
        // provider, uses a local SqlDownloadCache.
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{63570, 52, 59, 42, 13, 33, 59, 53, 48, 39, 33, 13, 54, 61, 37, 60, 62, 61, 51, 54, 55, 32, 13, 54, 48}))) {
            if (DownloadUtils.isMainProcess() || !DownloadServiceHub.isServiceProviderSet()) {
                delegate = new SqlDownloadCache();
            } else {
                delegate = DownloadServiceHub
                        .getServiceProvider()
                        .registerCallback(new DownloadServiceHub.ServiceProvider.Callback2() {
                            @Override
                            public void onCallback() {
                                delegate = new SqlDownloadCache();
                                Log.e(decrypt_string.decrypt(new int[]{52579, 39, 6, 5, 2, 22, 15, 23, 39, 12, 20, 13, 15, 12, 2, 7, 32, 2, 0, 11, 6}),
                                        decrypt_string.decrypt(new int[]{46140, 78, 89, 94, 85, 82, 88, 28, 89, 78, 78, 83, 78, 16, 73, 79, 89, 28, 94, 93, 95, 87, 73, 76, 28, 79, 77, 80, 120, 83, 75, 82, 80, 83, 93, 88, 127, 93, 95, 84, 89}));
                            }
                        });
            }
        } else {
            delegate = new SqlDownloadCache();
        }


        // ready must be false before loading starts, so that ensureCacheReady blocks until the
        // init callback fires.
        ready = false;
        restoreHandler = new CallbackHandler(Looper.getMainLooper(), messageCallback);

        // Loading runs last because its callback relies on the delegate and restoreHandler set
        // above.
        loadDownloads();
    }

    public DownloadInfoStore getCache() {
        return cache;
    }

    public PersistentDownloadCache getDelegate() {
        return delegate;
    }

    @Override
    public DownloadInfo onDownloadPrepare(int downloadId) {
        DownloadInfo downloadInfo = cache.onDownloadPrepare(downloadId);
        // A full persist (saveAll true), so in IPC mode the prepared record also reaches the
        // remote manager.
        persistInfo(downloadInfo);
        return downloadInfo;
    }

    /**
     * Takes copies of the memory maps under the cache lock and hands them to the delegate's init
     * to fill from storage, then merges them back under the lock. Working on copies keeps the lock
     * free while the delegate loads. Keys equal to 0 and null values are skipped in both
     * directions. Example: memory holds id 7 and storage adds id 9, so both ids are in the cache
     * after the merge.
     */
    public void loadDownloads() {
        // The status moves to SYNC_START here and to SYNC_SUCCESS only inside the init callback.
        DownloadServiceHub.setCacheSyncStatus(CacheSyncStatus.SYNC_START);
        final SparseArray<DownloadInfo> infoMap = new SparseArray<>();
        final SparseArray<List<DownloadChunk>> infoChunks = new SparseArray<>();
        synchronized (cache) {
            final SparseArray<DownloadInfo> oldCache = cache.getDownloadInfoMap();
            for (int i = 0; i < oldCache.size(); i++) {
                final int key = oldCache.keyAt(i);
                if (key == 0) {
                    continue;
                }
                final DownloadInfo info = oldCache.get(key);
                if (info == null) {
                    continue;
                }
                infoMap.put(key, info);
            }

            final SparseArray<List<DownloadChunk>> oldChunksCache = cache.getChunkListMap();
            for (int i = 0; i < oldChunksCache.size(); i++) {
                final int key = oldChunksCache.keyAt(i);
                if (key == 0) {
                    continue;
                }
                final List<DownloadChunk> chunkList = oldChunksCache.get(key);
                if (chunkList == null) {
                    continue;
                }
                // Each chunk list is copied into a new CopyOnWriteArrayList, so the delegate works
                // on lists other than those the memory cache holds.
                infoChunks.put(key, new CopyOnWriteArrayList<DownloadChunk>(chunkList));
            }
        }

        // The callback may run after this method returns; until it does, ready stays false and
        // restore is not scheduled.
        delegate.init(infoMap, infoChunks, new DbInitCallback() {
            @Override
            public void onInitFinished() {
                synchronized (cache) {
                    SparseArray<DownloadInfo> oldCache = cache.getDownloadInfoMap();
                    if (infoMap != null) {
                        for (int i = 0; i < infoMap.size(); i++) {
                            final int key = infoMap.keyAt(i);
                            if (key == 0) {
                                continue;
                            }
                            // put overwrites, so an id present both in memory and in the loaded
                            // data ends with the value init left in infoMap.
                            oldCache.put(key, infoMap.get(key));
                        }
                    }
                    SparseArray<List<DownloadChunk>> oldChunksCache = cache.getChunkListMap();
                    if (infoChunks != null) {
                        for (int i = 0; i < infoChunks.size(); i++) {
                            final int key = infoChunks.keyAt(i);
                            if (key == 0) {
                                continue;
                            }
                            oldChunksCache.put(key, infoChunks.get(key));
                        }
                    }
                }
                // markReady must come before scheduleRestore, because restoreWifiReserved returns
                // early while ready is false.
                markReady();
                scheduleRestore();
                DownloadServiceHub.setCacheSyncStatus(CacheSyncStatus.SYNC_SUCCESS);
            }
        });
    }

    /**
     * Sets ready under this object's monitor and wakes every thread waiting in ensureCacheReady.
     */
    private void markReady() {
        synchronized (this) {
            ready = true;
            notifyAll();
        }
    }

    @Override
    public boolean ensureCacheReady() {
        if (ready) return true;
        synchronized (this) {
            // Rechecking under the lock avoids a five-second wait when markReady notified between
            // the fast check and taking the lock.
            if (!ready) {
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{4356, 64, 97, 98, 101, 113, 104, 112, 64, 107, 115, 106, 104, 107, 101, 96, 71, 101, 103, 108, 97}),
                        decrypt_string.decrypt(new int[]{27569, 212, 223, 194, 196, 195, 212, 245, 222, 198, 223, 221, 222, 208, 213, 242, 208, 210, 217, 212, 226, 200, 223, 210, 226, 196, 210, 210, 212, 194, 194, 139, 145, 198, 208, 216, 197, 216, 223, 214, 145, 194, 197, 208, 195, 197, 144, 144, 144, 144}));
                try {
                    wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{29469, 89, 120, 123, 124, 104, 113, 105, 89, 114, 106, 115, 113, 114, 124, 121, 94, 124, 126, 117, 120}),
                        decrypt_string.decrypt(new int[]{14257, 212, 223, 194, 196, 195, 212, 245, 222, 198, 223, 221, 222, 208, 213, 242, 208, 210, 217, 212, 226, 200, 223, 210, 226, 196, 210, 210, 212, 194, 194, 139, 145, 198, 208, 216, 197, 216, 223, 214, 145, 212, 223, 213, 144, 144, 144, 144}));
            }
        }
        return ready;
    }

    @Override
    public boolean isCacheReady() {
        return ready;
    }

    /**
     * The delay is 5000 ms below API 23 and 1000 ms on API 23 and above. It becomes 4000 ms on any
     * API when the setting below is enabled, because that check runs last. Example: API 30 with
     * the setting off gives 1000 ms.
     */
    public void scheduleRestore() {
        long waitTimeMs = 5000;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            waitTimeMs = 1000;
        }

        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{8338, 230, 243, 225, 249, 205, 224, 247, 225, 231, 255, 247, 205, 246, 247, 254, 243, 235}))) {
            waitTimeMs = 4000;
        }
        // what=1 is the only message code that messageCallback acts on.
        final Message delayMsg = restoreHandler.obtainMessage(1);
        restoreHandler.sendMessageDelayed(delayMsg, waitTimeMs);
    }

    /**
     * Does nothing until the cache is ready, and runs only once per instance and only in the main
     * process. Every cached download whose status at DB init lies in 1..11 triggers a monitor
     * event with code -5. If the download store reports supported MIME types, qualifying downloads
     * of those types get their wi-fi reservation cleared and are resumed in one batch.
     */
    public void restoreWifiReserved() {
        if (!ready) {
            return;
        }
        if (restoreStarted) {
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{47369, 77, 108, 111, 104, 124, 101, 125, 77, 102, 126, 103, 101, 102, 104, 109, 74, 104, 106, 97, 108}),
                    decrypt_string.decrypt(new int[]{38767, 29, 10, 28, 26, 2, 10, 58, 1, 44, 0, 2, 31, 3, 10, 27, 10, 59, 14, 28, 4, 85, 79, 7, 14, 28, 79, 29, 10, 28, 26, 2, 10, 11, 67, 79, 29, 10, 27, 26, 29, 1, 78, 78, 78}));
            return;
        }
        // The flag is set before the main-process check, so a non-main process also ignores later
        // calls.
        restoreStarted = true;

        if (!DownloadUtils.isMainProcess()) {
            return;
        }
        DownloadStore downloadStore = DownloadServiceHub.getDownloadCache();
        List<String> allowedMimeTypes = null;
        if (downloadStore != null) {
            allowedMimeTypes = downloadStore.getSupportedTypes();
            // An empty list counts as none, which turns off the resume step while the monitor
            // events still run.
            if (allowedMimeTypes == null || allowedMimeTypes.isEmpty()) {
                allowedMimeTypes = null;
            }
        }
        List<DownloadInfo> modified = null;
        if (allowedMimeTypes != null) {
            modified = new ArrayList<>();
        }

        SparseArray<DownloadInfo> infoMap = new SparseArray<>();
        // A snapshot is taken under the lock so the loop below, which reads settings and sends
        // monitor events, runs without holding the cache.
        synchronized (cache) {
            SparseArray<DownloadInfo> rawInfoMap = cache.getDownloadInfoMap();
            for (int i = 0; i < rawInfoMap.size(); i++) {
                int key = rawInfoMap.keyAt(i);
                if (key == 0) {
                    continue;
                }
                DownloadInfo info = rawInfoMap.get(key);
                if (info == null) {
                    continue;
                }
                infoMap.put(key, info);
            }
        }
        if (infoMap.size() == 0) {
            return;
        }
        for (int i = 0; i < infoMap.size(); i++) {
            final int key = infoMap.keyAt(i);
            if (key == 0) {
                continue;
            }
            DownloadInfo info = infoMap.get(key);
            if (info == null) {
                continue;
            }
            int origStatus = info.getRealStatus();
            int postProcess = info.getStatusAtDbInit();
            if (postProcess >= 1 && postProcess <= 11) {
                DownloadMonitor.sendSdkMonitor(DownloadServiceHub.getDownloadQueueListener(), info, null, -5);
            }
            // Without supported types, modified stays null and only the monitor step applies.
            if (allowedMimeTypes == null || modified == null) {
                continue;
            }
            String mimeType = info.getMimeType();
            if (mimeType == null) {
                continue;
            }
            // A download of a supported type is picked when the per-download setting is at least
            // 2, or its real status is not -2, or isPauseReserveOnWifi is true. Example: setting
            // 0, status -2 and isPauseReserveOnWifi false gives false, so that download is left
            // alone.
            if (allowedMimeTypes.contains(mimeType) && (DownloadSettings.forDownloadId(info.getId()).getInt(decrypt_string.decrypt(new int[]{59521, 228, 239, 224, 227, 237, 228, 222, 239, 238, 245, 232, 231, 232, 226, 224, 245, 232, 238, 239, 222, 244, 232})) >= 2 || origStatus != -2 || info.isPauseReserveOnWifi())) {
                info.setDownloadFromReserveWifi(false);
                modified.add(info);
            }
        }
        if (downloadStore != null && modified != null && !modified.isEmpty()) {
            downloadStore.resumeDownloads(modified, 1);
        }
    }

    /**
     * This lookup and the others down to getDownloadChunks answer from the memory cache alone, so
     * before the init merge they do not see stored records.
     */
    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        return cache.getDownloadInfo(downloadId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        return cache.getDownloadInfosByName(name);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        return cache.getDownloadInfosByUrl(url);
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String url) {
        return cache.getUnfinishedDownloadInfos(url);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByFileName(String fileNameNoExtension) {
        return cache.getDownloadInfosByFileName(fileNameNoExtension);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return cache.getAllDownloadInfo();
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        return cache.getDownloadChunks(downloadId);
    }

    @Override
    public void removeAllDownloadChunks(int downloadId) {
        cache.removeAllDownloadChunks(downloadId);
        // Storage routing shared by the write methods: in IPC mode the remote manager from
        // DownloadServiceHolder handles the write, and the local delegate is used when no manager
        // is returned or IPC mode is off.
        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.deleteChunks(downloadId);
            } else {
                delegate.removeAllDownloadChunks(downloadId);
            }
        } else {
            delegate.removeAllDownloadChunks(downloadId);
        }
    }

    @Override
    public void addDownloadChunk(DownloadChunk chunk) {
        // The chunk is added while holding the cache lock, then persisted through the
        // remote-or-delegate routing.
        synchronized (cache) {
            cache.addDownloadChunk(chunk);
        }
        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.saveChunk(chunk);
            } else {
                delegate.addDownloadChunk(chunk);
            }
        } else {
            delegate.addDownloadChunk(chunk);
        }
    }

    /**
     * Writes the chunk to storage only and leaves the memory cache untouched; the local fallback
     * is the delegate's addDownloadChunk.
     */
    @Override
    public void persistDownloadChunk(DownloadChunk chunk) {
        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.saveChunk(chunk);
            } else {
                delegate.addDownloadChunk(chunk);
            }
        } else {
            delegate.addDownloadChunk(chunk);
        }
    }

    @Override
    public void updateDownloadChunk(int id, int index, long increaseBytes) {
        // The same increaseBytes value is applied to memory first and then sent to storage.
        cache.updateDownloadChunk(id, index, increaseBytes);
        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.updateChunkBytes(id, index, increaseBytes);
            } else {
                delegate.updateDownloadChunk(id, index, increaseBytes);
            }
        } else {
            delegate.updateDownloadChunk(id, index, increaseBytes);
        }
    }

    /**
     * This method and updateSubDownloadChunkStatus write to storage only and leave the memory
     * cache as it is.
     */
    @Override
    public void updateSubDownloadChunk(int id, int cid, int serialId, long contentLength) {
        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.updateChunkRange(id, cid, serialId, contentLength);
            } else {
                delegate.updateSubDownloadChunk(id, cid, serialId, contentLength);
            }
        } else {
            delegate.updateSubDownloadChunk(id, cid, serialId, contentLength);
        }
    }

    @Override
    public void updateSubDownloadChunkStatus(int id, int cid, int serialId, int status) {
        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.updateChunkCounts(id, cid, serialId, status);
            } else {
                delegate.updateSubDownloadChunkStatus(id, cid, serialId, status);
            }
        } else {
            delegate.updateSubDownloadChunkStatus(id, cid, serialId, status);
        }
    }

    @Override
    public DownloadInfo updateDownloadStatus(int downloadId, int curStatus) {
        DownloadInfo downloadInfo = cache.updateDownloadStatus(downloadId, curStatus);
        persistInfo(downloadInfo);
        return downloadInfo;
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        // A null info returns false with no write. Otherwise the result comes from the cache
        // update, while the info is persisted whatever that result is.
        if (downloadInfo == null) {
            return false;
        }
        boolean success = cache.updateDownloadInfo(downloadInfo);
        persistInfo(downloadInfo);
        return success;
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        // Storage is removed first, and an SQLiteException there is only printed, so the memory
        // entry is still removed and the return value comes from the cache.
        try {
            if (DownloadUtils.isIpcModeEnabled()) {
                final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
                if (manager != null) {
                    manager.removeTask(downloadId);
                } else {
                    delegate.removeDownloadInfo(downloadId);
                }
            } else {
                delegate.removeDownloadInfo(downloadId);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return cache.removeDownloadInfo(downloadId);
    }

    @Override
    public boolean removeDownloadTaskData(int id) {
        // Same order as removeDownloadInfo but with no catch, so an exception from storage
        // propagates before the memory entry is removed.
        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.clearTask(id);
            } else {
                delegate.removeDownloadTaskData(id);
            }
        } else {
            delegate.removeDownloadTaskData(id);
        }
        return cache.removeDownloadTaskData(id);
    }

    @Override
    public void clearData() {
        try {
            // Memory is cleared first and storage afterwards, the reverse of the two removal
            // methods above.
            cache.clearData();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (DownloadUtils.isIpcModeEnabled()) {
            final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
            if (manager != null) {
                manager.clearAllInfos();
            } else {
                delegate.clearData();
            }
        } else {
            delegate.clearData();
        }
    }

    @Override
    public DownloadInfo onDownloadConnected(int downloadId, long curBytes, String etag, String httpOnlyIfNoTag) {
        DownloadInfo downloadInfo = cache.onDownloadConnected(downloadId, curBytes, etag, httpOnlyIfNoTag);
        persistInfo(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onDownloadProgress(int downloadId, long curBytes) {
        DownloadInfo downloadInfo = cache.onDownloadProgress(downloadId, curBytes);
        // saveAll is false here: outside IPC mode progress still reaches the local delegate, but
        // in IPC mode nothing is persisted. The remote copy catches up on the next full save, such
        // as the one in pause, failure or completion.
        persistInfoMaybe(downloadInfo, false);
        return downloadInfo;
    }

    private void persistInfo(DownloadInfo downloadInfo) {
        persistInfoMaybe(downloadInfo, true);
    }

    // In IPC mode the info is only sent to the remote service when saveAll is set
    private void persistInfoMaybe(DownloadInfo downloadInfo, boolean saveAll) {
        // Callers pass the cache's return value straight in, so a null result writes nothing.
        if (downloadInfo == null) {
            return;
        }
        if (DownloadUtils.isIpcModeEnabled()) {
            if (saveAll) {
                final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
                if (manager != null) {
                    manager.saveInfo(downloadInfo);
                } else {
                    delegate.updateDownloadInfo(downloadInfo);
                }
            }
        } else {
            delegate.updateDownloadInfo(downloadInfo);
        }
    }

    @Override
    public DownloadInfo onDownloadPaused(int downloadId, long sofarBytes) {
        DownloadInfo downloadInfo = cache.onDownloadPaused(downloadId, sofarBytes);
        // Pause, failure and completion persist through syncDownloadChunks, which saves the cached
        // info and replaces the stored chunk list in one step.
        syncDownloadChunks(downloadId, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onDownloadRetry(int downloadId) {
        DownloadInfo downloadInfo = cache.onDownloadRetry(downloadId);
        persistInfo(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onDownloadFailed(int downloadId, long sofarBytes) {
        DownloadInfo downloadInfo = cache.onDownloadFailed(downloadId, sofarBytes);
        syncDownloadChunks(downloadId, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onDownloadCompleted(int downloadId, long totalBytes) {
        DownloadInfo downloadInfo = cache.onDownloadCompleted(downloadId, totalBytes);
        syncDownloadChunks(downloadId, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onDownloadIntercepted(int downloadId) {
        final DownloadInfo downloadInfo = cache.onDownloadIntercepted(downloadId);
        persistInfo(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo onDownloadWaiting(int downloadId) {
        final DownloadInfo downloadInfo = cache.onDownloadWaiting(downloadId);
        persistInfo(downloadInfo);
        return downloadInfo;
    }

    /**
     * Updates memory only; nothing is persisted.
     */
    @Override
    public void cacheDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        cache.updateDownloadInfo(downloadInfo);
    }

    @Override
    public void setDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        // A null or empty list is ignored and the cached chunks are kept. Storage is synced only
        // when shouldSyncChunks allows it, and then through the local delegate even in IPC mode.
        if (chunks == null || chunks.size() == 0) {
            return;
        }
        cache.setDownloadChunks(downloadId, chunks);
        if (DownloadUtils.shouldSyncChunks()) {
            delegate.syncDownloadChunks(downloadId, chunks);
        }
    }

    @Override
    public void syncDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        // Persists the cached info through updateDownloadInfo, then replaces the stored chunks
        // with the given list, or with the cached list when chunks is null. Any exception is
        // printed and swallowed, so callers get no signal of a storage failure.
        try {
            updateDownloadInfo(cache.getDownloadInfo(downloadId));

            if (chunks == null) {
                chunks = cache.getDownloadChunks(downloadId);
            }


            if (DownloadUtils.isIpcModeEnabled()) {
                final IDownloadManager manager = DownloadServiceHolder.getDownloadManager(true);
                if (manager != null) {
                    manager.replaceChunks(downloadId, chunks);
                } else {
                    delegate.syncDownloadChunks(downloadId, chunks);
                }
            } else {
                delegate.syncDownloadChunks(downloadId, chunks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Segment> getSegments(int downloadId) {
        List<Segment> segments = cache.getSegments(downloadId);

        // On a cache miss the delegate's result is returned directly without being stored in the
        // cache.
        if (segments == null || segments.size() == 0) {
            segments = delegate.getSegments(downloadId);
        }

        return segments;
    }

    @Override
    public Map<Long, Segment> getSegmentMap(int id) {
        Map<Long, Segment> map = cache.getSegmentMap(id);
        // On a cache miss the delegate's map is stored in the cache, so the next call is answered
        // from memory even when that map is empty.
        if (map == null || map.isEmpty()) {
            map = delegate.getSegmentMap(id);
            cache.updateSegments(id, map);
        }
        return map;
    }

    @Override
    public boolean updateSegments(int id, Map<Long, Segment> segment) {
        // Writes both the cache and the delegate directly with no IPC routing, and returns false
        // whatever happens.
        cache.updateSegments(id, segment);
        delegate.updateSegments(id, segment);
        return false;
    }

    @Override
    public void removeSegments(int id) {
        // Clears segments from memory and from the delegate, again without IPC routing.
        cache.removeSegments(id);
        delegate.removeSegments(id);
    }
}
