/*
 * Keeps a size-capped disk cache in one directory and evicts the least recently used files that
 * are not in use. The constructor checks the directory, then a pool task loads the existing files
 * into an access-ordered map, oldest modification first. getFile registers new keys and tells
 * listeners. Each change debounces a trim on the main-thread handler, which hands the work to a
 * pool task. trimTo renames victims under the write lock, reports the evicted keys, then deletes
 * the renamed files in a separate task. acquire and release mark keys that trimming must skip.
 */
package com.bykv.vk.openvk.component.video.cache.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.proxy.ProxyConfig;
import com.bykv.vk.openvk.component.video.proxy.VideoPreloadManager;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruFileCache extends BaseFileCache {
    /**
     * Access order is on, so iteration starts at the least recently used key and even get moves an
     * entry to the end; that is why lookups take the write lock.
     */
    private final LinkedHashMap<String, File> lruMap = new LinkedHashMap<String, File>(0, 0.75f, true);
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
    private final Set<Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes; it is volatile because setMaxSize writes it while
     * the trim task reads it.
     */
    private volatile long maxSize = 100 * 1024 * 1024;
    /**
     * Fraction of the target size kept after a trim: with 100 MB and 0.5, eviction stops at
     * 52,428,800 bytes.
     */
    private volatile float trimRatio = 0.5f;
    private final UsageCounter usageCounter = new UsageCounter();
    /**
     * Posted on the main thread but only forwards to the pool, so the disk scan runs elsewhere;
     * maxSize is read when the task runs, so the latest value is used.
     */
    private final Runnable trimRunnable = new Runnable() {
        @Override
        public void run() {
            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{9102,237,226,235,239,224,251,254,205,227,234}), 1) {
                @Override
                public void run() {
                    trimTo(maxSize);
                }
            });
        }
    };
    public final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The directory must already exist and be readable and writable; otherwise an IOException is
     * thrown whose message reports each of those checks.
     */
    public LruFileCache(File dir) throws IOException {
        if (dir == null || !dir.exists() || !dir.isDirectory() || !dir.canRead() || !dir.canWrite()) {
            String message = dir == null
                    ? decrypt_string.decrypt(new int[]{57621,53,113,124,103,53,123,96,121,121})
                    : decrypt_string.decrypt(new int[]{11094,51,46,63,37,34,37,108,118}) + dir.exists() + decrypt_string.decrypt(new int[]{50026,70,74,3,25,46,3,24,15,9,30,5,24,19,80,74}) + dir.isDirectory() + decrypt_string.decrypt(new int[]{22399,83,95,28,30,17,45,26,30,27,69,95}) + dir.canRead() + decrypt_string.decrypt(new int[]{39574,186,182,245,247,248,193,228,255,226,243,172,182}) + dir.canWrite();
            throw new IOException(decrypt_string.decrypt(new int[]{24546,134,139,144,194,135,144,144,141,144,195,194,194}) + message);
        }
        this.cacheDir = dir;

        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{9196,168,133,159,135,160,158,153,175,141,143,132,137}), 5) {
            @Override
            public void run() {
                loadExistingFiles();
            }
        });
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    private void loadExistingFiles() {
        writeLock.lock();
        try {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                // Modification times are read once into this map so the comparator sees stable
                // values during the sort even if files change.
                final Map<File, Long> fileToLastModifiedMap = new HashMap<File, Long>(files.length);
                List<File> filesList = new ArrayList<File>(files.length);
                for (File file : files) {
                    if (file.isFile()) {
                        filesList.add(file);
                        fileToLastModifiedMap.put(file, file.lastModified());
                    }
                }
                // Ascending modification time: a file modified at 100 is inserted before one
                // modified at 200, so older files become the first eviction candidates.
                Collections.sort(filesList, new Comparator<File>() {

                    @Override
                    public int compare(File lhs, File rhs) {
                        long lm = fileToLastModifiedMap.get(lhs) - fileToLastModifiedMap.get(rhs);
                        if (lm < 0) return -1;
                        if (lm > 0) return 1;
                        return 0;
                    }
                });
                for (File file : filesList) {
                    // Only regular files are indexed, keyed by name, matching how getFile builds
                    // new File(cacheDir, key).
                    lruMap.put(nameOf(file), file);
                }
            }
        } finally {
            writeLock.unlock();
        }
        scheduleTrim();
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        scheduleTrim();
    }

    /**
     * Removing the pending callback first debounces the trim, so a burst of calls yields one run
     * ten seconds after the last one.
     */
    private void scheduleTrim() {
        handler.removeCallbacks(trimRunnable);
        handler.postDelayed(trimRunnable, 10 * 1000L);
    }

    /**
     * With size 0 the trim threshold is also 0, so every entry not marked in use is evicted; the
     * pending delayed trim is dropped because this one supersedes it.
     */
    public void clear() {
        VideoPreloadManager.getInstance().cancelAll();
        Context context = ProxyConfig.getContext();
        if (context != null) {
            CacheDatabase.getInstance(context).clearType(0);
        }

        handler.removeCallbacks(trimRunnable);
        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{36142,77,66,75,79,92}), 1) {
            @Override
            public void run() {
                trimTo(0);
            }
        });
    }

    @Override
    public void acquire(String key) {
        // Each acquire must be matched by a release; while a key's count is positive, trimTo will
        // not evict its file.
        if (!TextUtils.isEmpty(key)) {
            this.usageCounter.increment(key);
        }
    }

    @Override
    public void release(String key) {
        if (!TextUtils.isEmpty(key)) {
            this.usageCounter.decrement(key);
        }
    }

    @Override
    public File getFile(String key) {
        File file;
        writeLock.lock();
        file = lruMap.get(key);
        writeLock.unlock();

        // A miss only builds the File object and creates nothing on disk; the key is recorded,
        // listeners are told and a trim is scheduled.
        if (file == null) {
            file = new File(cacheDir, key);
            writeLock.lock();
            lruMap.put(key, file);
            writeLock.unlock();
            for (Listener listener : listeners) {
                listener.onFileCreated(key);
            }
            scheduleTrim();
        }

        return file;
    }

    @Override
    public File peekFile(String key) {
        File file = null;
        // tryLock keeps this from blocking, so null means either an unknown key or a lock held
        // elsewhere, for example during a trim.
        if (writeLock.tryLock()) {
            file = lruMap.get(key);
            writeLock.unlock();
        }

        return file;
    }

    // Evicts least recently used files that are not in use until the total size drops to the trim ratio of the given size.
    private void trimTo(long size) {
        final HashSet<File> deleteQueue = new HashSet<File>();
        HashSet<String> removed = null;

        writeLock.lock();
        try {
            long total = 0;
            for (Map.Entry<String, File> eldest : lruMap.entrySet()) total += eldest.getValue().length();
            // Returning here skips the listener calls and the delete task; the finally block still
            // unlocks.
            if (total <= size) return;
            long last = (long) (trimRatio * size);
            removed = new HashSet<String>();
            for (Map.Entry<String, File> eldest : lruMap.entrySet()) {
                File file = eldest.getValue();
                // Entries whose file has vanished leave the map without changing the total.
                if (file == null || !file.exists()) {
                    removed.add(eldest.getKey());
                    continue;
                }

                if (!usageCounter.isInUse(nameOf(file))) {
                    long len = file.length();

                    // Renaming under the lock frees the key's path at once, so a later getFile for
                    // the key gets a fresh file while the slow delete runs outside the lock. A
                    // failed rename leaves the file and its entry in place.
                    File deletePendingFile = new File(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{17143,218,131,154,135}));
                    if (file.renameTo(deletePendingFile)) {
                        deleteQueue.add(deletePendingFile);
                        total -= len;
                        removed.add(eldest.getKey());
                    }
                }
                // Checked after each entry, skipped ones included; if the map runs out first, the
                // total can stay above the threshold.
                if (total <= last) break;
            }

            // Keys are removed after the walk, since removing during entrySet iteration would
            // throw ConcurrentModificationException.
            for (String key : removed) {
                lruMap.remove(key);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        } finally {
            writeLock.unlock();
        }

        for (Listener listener : listeners) {
            listener.onFilesEvicted(removed);
        }

        PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{30859,255,249,226,230,216,226,241,238}), 1) {
            @Override
            public void run() {
                for (File file : deleteQueue) {
                    try {
                        file.delete();
                    } catch (Throwable error) {
                    }
                }
            }
        });
    }

    private String nameOf(File file) {
        return file.getName();
    }

    /**
     * Reference counts per key, guarded by the object's monitor. An absent key means zero, so
     * decrementing an unknown key is ignored and stored counts never fall below one.
     */
    private static final class UsageCounter {
        private final Map<String, Integer> data = new HashMap<String, Integer>();

        synchronized void increment(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = data.get(key);
                if (count == null) {
                    data.put(key, 1);
                } else {
                    data.put(key, count + 1);
                }
            }
        }

        synchronized void decrement(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = data.get(key);
                if (count != null) {
                    if (count == 1) {
                        data.remove(key);
                    } else {
                        data.put(key, count - 1);
                    }
                }
            }
        }

        synchronized boolean isInUse(String key) {
            return !TextUtils.isEmpty(key) && data.containsKey(key);
        }
    }

    /**
     * onFileCreated fires when getFile registers a new key; onFilesEvicted receives the keys
     * trimTo removed, vanished files included.
     */
    public interface Listener {
        void onFileCreated(String key);
        void onFilesEvicted(Set<String> key);
    }
}
