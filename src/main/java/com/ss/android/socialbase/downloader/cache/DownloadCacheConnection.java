/*
 * Connects the downloader's DownloadCache interface to a separate cache service reached through a
 * binder. Once onServiceConnected wraps the binder as AdExtraInfo, nearly every cache method
 * forwards to it, and returns null, false or nothing while no service is bound or a
 * RemoteException occurs. syncCache registers a result callback through setPending, which either
 * installs it on the live service or parks it in pending until the connection's executor task
 * installs it, and bindLatch lets syncCache wait for that hand-off. After the binder dies,
 * scheduleRebind restarts the service within limits kept in static fields shared by all instances,
 * or retryTask falls back to the Callback2.
 */
package com.ss.android.socialbase.downloader.cache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DownloadCacheConnection implements ServiceConnection, DownloadCache {
    private Future<?> bindFuture;
    private AdExtraInfo service;
    private DownloadServiceHub.ServiceProvider.Callback2 callback;
    private Handler handler;
    /**
     * Static, so connection state, rebind count and last rebind time are shared by every instance
     * of this class rather than kept per connection.
     */
    private static boolean connected;
    /**
     * Changed only in scheduleRebind, and only upward, so its limit counts rebinds over the whole
     * process.
     */
    private static int retryCount;
    /**
     * Starts at 0, so the first rebind passes the 15-second spacing check.
     */
    private static long lastBindTime;
    /**
     * Sync callback waiting for a service: written by setPending when no service is bound, and
     * delivered by the task submitted in onServiceConnected.
     */
    private DrawableUtils pending = null;
    /**
     * Fallback after binder death. It is posted with a 2-second delay when no rebind is scheduled,
     * and it reports to the Callback2 only if nothing has reconnected in the meantime;
     * onServiceConnected removes it from the handler.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (!connected && callback != null) {
                callback.onCallback();
            }
        }
    };

    /**
     * Counted down in the finally block of each connection's executor task; as a one-shot latch it
     * stays open after the first time, so later syncCache calls do not wait.
     */
    private CountDownLatch bindLatch = new CountDownLatch(1);

    public DownloadCacheConnection() {
        // Main-looper handler, so the retry and rebind runnables run on the main thread whatever
        // thread reports the binder death.
        handler = new Handler(Looper.getMainLooper());
        // Hands this object, as its ServiceConnection, to the service starter; service is set only
        // later in onServiceConnected, so cache calls made right after construction return
        // defaults.
        SqlDownloadCacheService.startCacheService(DownloadServiceHub.getContext(), this);
    }

    /**
     * Callback2 fires when a parked sync callback cannot be installed, or when the binder dies and
     * no rebind is scheduled; null disables both paths.
     */
    public void setCallback(DownloadServiceHub.ServiceProvider.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder bind) {
        // Set before the executor task runs, so scheduleRebind and retryTask see the link as up
        // even while the parked callback is still being installed.
        connected = true;
        handler.removeCallbacks(retryTask);
        // If wrapping throws, service keeps its previous value; the task below then skips
        // installing the parked callback but still opens bindLatch.
        try {
            service = AdExtraInfo.Stub.asInterface(bind);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        bindFuture = DownloadServiceHub.getCpuExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Locks the same monitor as setPending, so a callback cannot be parked or set
                // directly between the null check and the install.
                synchronized (DownloadCacheConnection.this) {
                    try {
                        if (pending != null && service != null) {
                            service.setSyncCallback(pending);
                        }
                    } catch (Throwable e) {
                        DownloadLogger.errorWithThrowable(decrypt_string.decrypt(new int[]{10072, 11, 41, 52, 28, 55, 47, 54, 52, 55, 57, 60, 27, 57, 59, 48, 61, 25, 49, 60, 52, 15, 42, 57}),
                        decrypt_string.decrypt(new int[]{17207, 88, 89, 100, 82, 69, 65, 94, 84, 82, 116, 88, 89, 89, 82, 84, 67, 82, 83, 23, 81, 86, 94, 91}), e);
                        // Installing the parked callback failed, and apart from the log, Callback2
                        // is the only notice of that failure.
                        if (callback != null) {
                            callback.onCallback();
                        }
                    } finally {
                        // Placed in finally so that a syncCache waiting up to 5 seconds is
                        // released even when installing the callback throws.
                        bindLatch.countDown();
                        try {
                            // Death is watched on the binder just received; an exception here is
                            // swallowed, and that connection then has no death handling.
                            bind.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    connected = false;
                                    // When no rebind is scheduled (Android O and later, or a limit
                                    // was hit), retryTask runs 2 seconds later and fires Callback2
                                    // only if the service is still disconnected.
                                    if (!scheduleRebind()) {
                                        if (callback != null) {
                                            handler.postDelayed(retryTask, 2000);
                                        }
                                    }
                                }
                            }, 0);
                        } catch (Throwable e) {
                            //ignore
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing service makes every forwarding method return its default until the next
        // onServiceConnected; retryTask is not posted on this path.
        service = null;
        connected = false;
    }

    // Rebinds the cache service after it died; limited in count and frequency, never on O and later.
    private boolean scheduleRebind() {
        // On API 26 and later it never rebinds, which leaves recovery to retryTask and Callback2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }

        if (connected) {
            return false;
        }

        String tag = decrypt_string.decrypt(new int[]{593, 2, 32, 61, 21, 62, 38, 63, 61, 62, 48, 53, 18, 48, 50, 57, 52, 16, 56, 53, 61, 6, 35, 48});

        // Up to six rebinds are allowed: retryCount values 0 through 5 pass and are then
        // incremented, so the seventh attempt sees 6 and is refused.
        if (retryCount > 5) {
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{39378, 176, 187, 188, 182, 159, 179, 187, 188, 130, 160, 189, 177, 183, 161, 161,
                    232, 242, 176, 187, 188, 182, 242, 166, 189, 189, 242, 191, 179, 188, 171, 242, 166, 187, 191, 183, 161, 243, 243, 243, 242}));
            return false;
        }

        long now = System.currentTimeMillis();
        // Rebinds must be at least 15 seconds apart. A death 10 seconds after the last rebind
        // gives 10000 < 15000, so it is refused without counting against retryCount.
        if (now - lastBindTime < 15 * 1000 ) {
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{5619, 145, 154, 157, 151, 190, 146, 154, 157, 163, 129, 156, 144, 150, 128, 128,
                    201, 211, 135, 154, 158, 150, 211, 135, 156, 156, 211, 128, 155, 156, 129, 135, 211, 128, 154, 157, 144, 150, 211, 159, 146, 128, 135, 211, 145, 154, 157, 151, 210, 210, 210, 211}));
            return false;
        }

        retryCount++;
        lastBindTime = now;
        // The restart is delayed 1 second on the main handler; returning true right away stops
        // binderDied from posting retryTask.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SqlDownloadCacheService.startCacheService(DownloadServiceHub.getContext(), DownloadCacheConnection.this);
            }
        }, 1000);

        return true;
    }

    @Override
    public void syncCache(final SparseArray<DownloadInfo> downloadInfos, final SparseArray<List<DownloadChunk>> chunks, final SyncListener listener) {
        // All work runs on the CPU executor, so the caller is not blocked by the wait of up to 5
        // seconds on bindLatch.
        DownloadServiceHub.getCpuExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The callback is registered before waiting; if no service is bound yet, it is
                // parked in pending and installed by the connection task.
                setPending(new DrawableUtils.Stub() {
                    @Override
                    public void onSyncResult(Map infos, Map chunkMap) {
                        // Results are merged into the caller's SparseArrays rather than replacing
                        // them; afterwards the callback unregisters itself by passing null through
                        // setPending.
                        IoUtils.putAll(downloadInfos, infos);
                        IoUtils.putAll(chunks, chunkMap);
                        if (listener != null) {
                            listener.onSyncFinished();
                        }
                        setPending(null);
                    }
                });

                boolean timeout = false;

                try {
                    // await returns false after 5000 ms if the latch has not opened. An interrupt
                    // lands in the catch and leaves timeout false, so the listener is not called
                    // from here.
                    timeout = !bindLatch.await(5000, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (timeout) {
                    if (bindFuture != null) {
                        // Cancelling with interrupt stops the connection task if it has not yet
                        // finished.
                        bindFuture.cancel(true);
                    }
                }

                // flush goes to the service only if one is bound; with none bound it does nothing.
                flush();

                // On timeout the listener is told at once, with no data merged, since the result
                // callback may never have been installed.
                if (timeout && listener != null) {
                    listener.onSyncFinished();
                }
            }
        });
    }

    /**
     * Installs, or clears with null, the sync callback. With a live service it goes straight over
     * IPC and pending is left as it was; without one it is parked in pending for
     * onServiceConnected.
     */
    public void setPending(DrawableUtils syncCallback) {
        synchronized (this) {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                try {
                    cacheService.setSyncCallback(syncCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                pending = syncCallback;
            }
        }
    }

    @Override
    public List getSegmentList(int downloadId) {
        return getSegments(downloadId);
    }

    public ArrayList<Segment> getSegments(int downloadId) {
        return null;
    }

    @Override
    public boolean updateSegments(int downloadId, Map<Long, Segment> segmentsMap) {
        return false;
    }

    @Override
    public Map<Long, Segment> getSegmentMap(int id) {
        return null;
    }

    @Override
    public void removeSegments(int id) {

    }

    public void flush() {
        try {
            // service is read once into a local, so onServiceDisconnected nulling the field
            // between the check and the call cannot cause a NullPointerException; every forwarding
            // method below follows this pattern.
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.flush();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.getDownloadInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // null here means no service is bound, the remote call failed, or the service itself
        // returned null; callers cannot tell these apart.
        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.getDownloadInfosByName(name);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByDomain(String domain) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.getDownloadInfosByDomain(domain);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByStatus(String status) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.getDownloadInfosByStatus(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> queryDownloadInfosByStatus(String status) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.queryDownloadInfosByStatus(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfos() {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.getAllDownloadInfos();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.getDownloadChunks(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void removeDownloadChunks(int id) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.removeDownloadChunks(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addDownloadChunk(DownloadChunk chunk) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.addDownloadChunk(chunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDownloadChunk(DownloadChunk chunk) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.updateDownloadChunk(chunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkBytes(int downloadId, int chunkIndex, long increaseBytes) {
        try {
            // While unbound, the update is dropped rather than queued, so the service never
            // receives it.
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.updateChunkBytes(downloadId, chunkIndex, increaseBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkOffset(int downloadId, int chunkIndex, int retryCount, long currentOffset) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.updateChunkOffset(downloadId, chunkIndex, retryCount, currentOffset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkIndex(int downloadId, int chunkIndex1, int chunkIndex, int chunkCount1) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.updateChunkIndex(downloadId, chunkIndex1, chunkIndex, chunkCount1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo updateChunkInfo(int downloadId, int chunkIndex) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.updateChunkInfo(downloadId, chunkIndex);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                // false covers a refused update as well as an unbound service or a failed call.
                return cacheService.updateDownloadInfo(info);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.removeDownloadInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean removeDownloadData(int downloadId) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.removeDownloadData(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void clear() {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.clear();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo markStarted(int id) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.markStarted(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo updateProgress(int downloadId, long curBytes, String eTag, String contentMD5) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.updateProgress(downloadId, curBytes, eTag, contentMD5);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo updateCurrentOffset(int id, long curOffset) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.updateCurrentOffset(id, curOffset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo updateTotalBytes(int id, long totalBytes) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.updateTotalBytes(id, totalBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo markRetrying(int id) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.markRetrying(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo markCompleted(int id, long totalBytes) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.markCompleted(id, totalBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo updateChunkCount(int id, long chunkCount) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.updateChunkCount(id, chunkCount);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo markPrepared(int id) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.markPrepared(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo markStopped(int id) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.markStopped(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean isCacheReady() {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                // Reports false while unbound, so callers see the cache as not ready until
                // onServiceConnected sets service.
                return cacheService.isCacheReady();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isCacheValid() {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                return cacheService.isCacheValid();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void syncDownloadInfo(DownloadInfo info) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.syncDownloadInfo(info);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncDownloadChunks(int id, List<DownloadChunk> chunks) {
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.syncDownloadChunks(id, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replaceDownloadChunks(int id, List<DownloadChunk> chunks) {
        // Like the other void methods, this gives the caller no signal that the call was dropped.
        try {
            AdExtraInfo cacheService = service;
            if (cacheService != null) {
                cacheService.replaceDownloadChunks(id, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
