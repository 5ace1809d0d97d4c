/*
 * Holds four executors, each created on first use under a double-checked lock on the class object.
 * The execute methods drop null tasks, and those with a force flag run the task inline when the
 * caller is already off the main thread. clearAllData runs on the cached pool under the same class
 * lock. It empties a fixed set of shared preference files and, when the chunk store is a
 * DownloadManagerImpl, clears the data of every cached download record.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.bytedance.sdk.component.thread.pool.DefaultScheduledExecutor;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.executor.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created thread pools shared by the download library.
 */
public class DownloadExecutors {

    /**
     * The pool fields are volatile so that the unsynchronized first null check in each getter sees
     * a fully built pool published by another thread.
     */
    private volatile ExecutorService workerPool;
    private volatile ExecutorService cachedPool;
    private volatile ExecutorService corePool;
    private volatile ScheduledExecutorService scheduledPool;

    public static DownloadExecutors getInstance() {
        return DownloadExecutors.SingletonHolder.INSTANCE;
    }

    private DownloadExecutors() {
    }

    // A failing decryption is reported as IllegalMonitorStateException.
    private static String decryptName(int[] data) {
        try {
            return decrypt_string.decrypt(data);
        } catch (Throwable e) {
            throw new IllegalMonitorStateException();
        }
    }

    /**
     * Shorthand for the non-forced variant, which always hands the task to the cached pool.
     */
    public void executeCached(Runnable runnable) {
        executeCached(runnable, false);
    }

    public void executeWorker(Runnable runnable) {
        executeWorker(runnable, false);
    }

    /**
     * With force true and the caller off the main thread, the task runs synchronously on the
     * caller. In every other case, including force true on the main thread, it goes to the cached
     * pool, so the main thread never runs it.
     */
    public void executeCached(Runnable runnable, boolean force) {
        if (runnable == null) {
            return;
        }
        if (!force || DownloadUtils.isMainThread()) {
            getCachedPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * There is no force option: a non-null task is always submitted to the core pool.
     */
    public void executeCore(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getCorePool().execute(runnable);
    }

    /**
     * Follows the same rule as the cached variant but uses the worker pool: the task runs inline
     * only when forced and off the main thread.
     */
    public void executeWorker(Runnable runnable, boolean force) {
        if (runnable == null) {
            return;
        }

        if (!force || DownloadUtils.isMainThread()) {
            getWorkerPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The delay is in milliseconds. A null runnable is not filtered here as it is in the execute
     * methods; any exception from schedule, including a rejection, is printed and the task is
     * dropped.
     */
    public void scheduleDelayed(Runnable runnable, long delay) {
        try {
            getScheduledPool().schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * In ThreadPoolExecutor terms: no core threads, no thread limit, a 30-second idle timeout and
     * a SynchronousQueue that stores no tasks. Each task therefore needs an idle or new thread,
     * and idle threads end after 30 seconds. Thread names join DownloadManager2's class name with
     * a decoded suffix.
     */
    public ExecutorService getCachedPool() {
        if (cachedPool == null) {
            // Locking on DownloadExecutors.class, the lock clearAllData also holds, means the
            // first creation of a pool waits while a cleanup runs.
            synchronized (DownloadExecutors.class) {
                if (cachedPool == null) {
                    cachedPool = new SdkThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new NamedThreadFactory(DownloadManager2.class.getName() + decryptName(new int[]{15568, 253, 147, 128, 133, 132, 184, 162, 181, 177, 180, 128, 191, 191, 188})));

                }
            }
        }
        return cachedPool;
    }

    public ExecutorService getWorkerPool() {
        if (workerPool == null) {
            synchronized (DownloadExecutors.class) {
                if (workerPool == null) {
                    workerPool = new SdkThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new NamedThreadFactory(DownloadManager2.class.getName() + decryptName(new int[]{36101, 40, 76, 74, 81, 109, 119, 96, 100, 97, 85, 106, 106, 105})));

                }
            }
        }
        return workerPool;
    }

    /**
     * Uses DefaultScheduledExecutor with a core size of 0 and its own thread-name suffix.
     */
    public ScheduledExecutorService getScheduledPool() {
        if (scheduledPool == null) {
            synchronized (DownloadExecutors.class) {
                if (scheduledPool == null) {
                    scheduledPool = new DefaultScheduledExecutor(0, new NamedThreadFactory(DownloadManager2.class.getName() + decryptName(new int[]{48185, 20, 106, 90, 81, 92, 93, 76, 85, 92, 93, 109, 81, 75, 92, 88, 93, 105, 86, 86, 85})));

                }
            }
        }
        return scheduledPool;
    }

    /**
     * Uses the same arguments as the cached pool except for 5 core threads, which, in
     * ThreadPoolExecutor terms, stay alive when idle once started.
     */
    public ExecutorService getCorePool() {
        if (corePool == null) {
            synchronized (DownloadExecutors.class) {
                if (corePool == null) {
                    corePool = new SdkThreadPoolExecutor(5, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new NamedThreadFactory(DownloadManager2.class.getName() + decryptName(new int[]{35684, 73, 45, 10, 23, 16, 5, 8, 8, 34, 13, 10, 13, 23, 12, 39, 12, 1, 7, 15, 39, 52, 49, 48, 12, 22, 1, 5, 0, 52, 11, 11, 8})));

                }
            }
        }
        return corePool;
    }


    /**
     * The task goes through executeCached without force, so it always runs on the cached pool and
     * this method returns before anything is cleared.
     */
    public void clearAllData() {
        executeCached(new Runnable() {
            @Override
            public void run() {
                // Holding the class lock serializes cleanups with each other and with first-time
                // pool creation.
                synchronized (DownloadExecutors.class) {
                    // Names of the 13 shared preference files to empty; each entry is decoded
                    // here, outside the try below.
                    String[] ds = new String[]{decryptName(new int[]{16494, 29, 30, 49, 15, 10, 49, 10, 1, 25, 0, 2, 1, 15, 10, 49, 11, 24, 11, 0, 26}), decryptName(new int[]{18695, 116, 119, 88, 99, 104, 112, 105, 107, 104, 102, 99, 88, 97, 110, 105, 110, 116, 111, 88, 100, 102, 100, 111, 98}), decryptName(new int[]{57268, 199, 196, 235, 208, 209, 216, 213, 205, 235, 219, 196, 209, 198, 213, 192, 221, 219, 218, 235, 221, 218, 210, 219}), decryptName(new int[]{57038, 189, 190, 145, 186, 186, 170, 161, 185, 160, 162, 161, 175, 170, 171, 188, 145, 163, 170, 251}), decryptName(new int[]{23283, 128, 131, 172, 157, 146, 158, 150, 172, 154, 157, 128, 135, 146, 159, 159, 150, 151, 172, 146, 131, 131}), decryptName(new int[]{39357, 208, 212, 206, 222, 226, 222, 210, 211, 219, 212, 218}), decryptName(new int[]{63650, 209, 210, 253, 195, 198, 253, 203, 204, 209, 214, 195, 206, 206, 253, 192, 195, 193, 201, 253, 198, 203, 195, 206, 205, 197}), decryptName(new int[]{61663, 172, 175, 128, 171, 171, 187, 176, 168, 177, 179, 176, 190, 187, 186, 173, 128, 188, 179, 186, 190, 177}), decryptName(new int[]{43118, 29, 30, 49, 1, 28, 10, 11, 28, 49, 10, 1, 25, 0, 2, 1, 15, 10}), decryptName(new int[]{62956, 159, 156, 179, 141, 179, 142, 179, 143}), decryptName(new int[]{32262, 117, 118, 89, 103, 110, 89, 101, 105, 104, 96, 111, 97}), decryptName(new int[]{24520, 187, 184, 151, 172, 167, 191, 166, 164, 167, 169, 172, 151, 161, 166, 174, 167}), decryptName(new int[]{22698, 217, 218, 245, 203, 218, 218, 206, 197, 221, 196, 198, 197, 203, 206, 207, 216})};
                    try {
                        // apply writes each emptied file asynchronously; an exception on any file
                        // stops the loop and skips the download records as well.
                        for (String dx : ds) {
                            SharedPreferences sharedPrefs = DownloadGlobals.getContext().getSharedPreferences(dx,
                                    Context.MODE_PRIVATE);
                            if (sharedPrefs != null) {
                                sharedPrefs.edit().clear().apply();
                            }
                        }
                        // Only a DownloadManagerImpl exposes the cache walked below; with any
                        // other chunk store, download records are left untouched.
                        DownloadChunkStore chunkStore = DownloadServiceHub.getDownloadChunkStore();
                        if (chunkStore instanceof DownloadManagerImpl) {
                            DownloadManagerImpl mImpl = (DownloadManagerImpl) chunkStore;
                            SparseArray<DownloadInfo> chunkInfos = mImpl.getCache().getDownloadInfos();
                            // Walks from the last index down, so the indices not yet visited stay
                            // valid if clearDownloadData removes entries from this same array.
                            for (int i = chunkInfos.size() - 1; i >= 0; i--) {
                                DownloadInfo info = chunkInfos.get(chunkInfos.keyAt(i));
                                if (info != null) {
                                    Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(info.getId());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // cleanup failures are ignored
                    }
                }
            }
        });
    }

    /**
     * The holder's class initialization creates the single instance on the first getInstance call.
     */
    private static class SingletonHolder {
        private static DownloadExecutors INSTANCE = new DownloadExecutors();
    }
}
