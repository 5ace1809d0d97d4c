/*
 * Lazily builds a singleton that sets up the video cache proxy over an LRU disk cache and runs one
 * background thread that feeds preload requests to VideoPreloadManager. preload calls init, which
 * does nothing once the thread exists, then wraps the request in a pooled task and queues it. The
 * thread's loop, holding its own monitor, resolves queued requests into URLs and a size,
 * dispatches each task by type, returns it to the pool and waits for the next notify. getCachedUrl
 * maps a config to a proxy URL, preferring the cover path.
 */
package com.bykv.vk.openvk.component.video.cache.preload;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.proxy.CacheProxy;
import com.bykv.vk.openvk.component.video.proxy.ProxyConfig;
import com.bykv.vk.openvk.component.video.proxy.VideoPreloadManager;
import com.bykv.vk.openvk.component.video.cache.file.LruFileCache;
import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.bytedance.sdk.component.thread.pool.SdkThread;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PreloadManager {
    public static final boolean enabled = VideoLogger.isEnabled();
    private PreloadThread preloadThread;
    private HashMap<String, Boolean> statusMap = new HashMap<String, Boolean>();

    /**
     * Construction runs init, so a failed setup leaves preloadThread null and each later preload
     * retries it.
     */
    private PreloadManager() {
        init();
    }

    public static PreloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns false when the cache cannot be built or the thread fails to start; in the latter
     * case the proxy settings and CacheProxy have already been changed.
     */
    public boolean init() {
        if (preloadThread != null) return true;
        LruFileCache cache = createCache();
        if (cache == null) return false;
        ProxyConfig.setEnabled(true);
        ProxyConfig.setLogEnabled(true);
        ProxyConfig.setConcurrency(1);

        CacheProxy.getInstance().start();

        try {
            preloadThread = new PreloadThread();
        } catch (Exception e) {
            return false;
        }

        try {
            preloadThread.setName(decrypt_string.decrypt(new int[]{21917,254,238,247,194,235,244,249,248,242,194,254,252,254,245,248,194,237,239,248,241,242,252,249,248,239}));
            preloadThread.start();
            ProxyConfig.init(cache, AppContext.getContext());
            VideoPreloadManager.getInstance().onTraffic(30000L, 30000L, 30000L);
        } catch (Exception e) {
            // The started thread is ended, so a later init does not leave one more idle thread.
            preloadThread.running = false;
            preloadThread.interrupt();
            preloadThread = null;
            return false;
        }

        // 10 * 1024 * 1024 - 1 is 10,485,759 bytes.
        VideoPreloadManager.getInstance().setDefaultMinSize(10 * 1024 * 1024 -  1);
        return true;
    }

    public boolean preload(VideoConfig request) {
        if (init()) {
            preloadThread.preload(request);
            return true;
        }
        return false;
    }

    /**
     * A non-empty cover path wins: it becomes the URL and isJpg is true, while the video URL is
     * passed as the last argument either way.
     */
    public String getCachedUrl(VideoConfig video) {
        if (video == null) return null;
        boolean isJpg  = !TextUtils.isEmpty(video.getCoverPath());
        String url = isJpg ? video.getCoverPath() : video.getVideoUrl();
        return CacheProxy.getInstance().getProxyUrl(false, isJpg, url, video.getVideoUrl());
    }

    /**
     * The mkdirs result is not checked; if the folder still does not exist, the LruFileCache
     * constructor throws and null is returned.
     */
    private static LruFileCache createCache() {
        File cacheDir = new File(AppContext.getContext().getCacheDir(), decrypt_string.decrypt(new int[]{12005, 149, 151, 138, 157, 156, 186, 134, 132, 134, 141, 128}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        LruFileCache cache = null;
        try {
            cache = new LruFileCache(cacheDir);
            cache.setMaxSize(100 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * INSTANCE is built on the first getInstance call, and class initialization makes that happen
     * once.
     */
    private static class InstanceHolder {
        private static final PreloadManager INSTANCE = new PreloadManager();
    }

    class PreloadThread extends SdkThread {
        /**
         * Holds at most 10 spare tasks: poll gives null when it is empty, so a new task is made,
         * and offer drops a recycled task when it is full.
         */
        private final Queue<PreloadTask> taskPool = new ArrayBlockingQueue<PreloadTask>(10);
        /**
         * Tasks move here from prepareQueue, which holds only the request, once prepareTasks has
         * resolved their fields.
         */
        private Queue<PreloadTask> submitQueue = new LinkedBlockingQueue<PreloadTask>();
        private boolean running = true;
        private Queue<PreloadTask> prepareQueue = new LinkedBlockingQueue<PreloadTask>();

        public PreloadThread() {
            super(decrypt_string.decrypt(new int[]{29636,146,173,160,161,171,135,165,167,172,161,148,182,161,168,171,165,160,161,182,224,148,182,161,136,171,165,160,144,172,182,161,165,160}));
        }


        private PreloadTask obtainTask(int type, VideoConfig request) {
            checkRunning();
            LogUtils.log(decrypt_string.decrypt(new int[]{58196, 2, 61, 48, 49, 59, 23, 53, 55, 60, 49, 4, 38, 49, 56, 59, 53, 48, 49, 38}), decrypt_string.decrypt(new int[]{47056,160,191,191,188,234,240}) + taskPool.size());

            PreloadTask task = taskPool.poll();
            if (task == null) {
                task = new PreloadTask();
            }

            task.type = type;
            task.request = request;
            return task;
        }



        /**
         * Clears references so pooled tasks do not keep old requests; cacheKey and size are left,
         * but prepareTasks overwrites both before dispatch.
         */
        private void recycleTask(PreloadTask task) {
            checkState();

            task.urls = null;
            task.url = null;
            task.type = -1;
            task.request = null;
            taskPool.offer(task);
        }

        private void checkRunning() {
            // No-op.
        }

        private void checkState() {
            // No-op.
        }

        /**
         * synchronized is needed because notify requires the monitor that run waits on.
         */
        private synchronized void addPendingTask(PreloadTask task) {
            checkRunning();
            prepareQueue.add(task);
            notify();
        }

        /**
         * Only called from prepareTasks inside run's synchronized block, so notify already holds
         * its monitor.
         */
        private void dispatchTask(PreloadTask task) {
            checkState();
            if (task == null) return;
            submitQueue.offer(task);
            notify();
        }

        @Override
        public void run() {
            while (running){
                synchronized (this) {
                    // Both queues are checked under the monitor before waiting, so a task added
                    // between passes is not missed even if its notify found no waiter.
                    if (!prepareQueue.isEmpty()) {
                        prepareTasks();
                    }
                    while (!submitQueue.isEmpty()) {
                        PreloadTask task = submitQueue.poll();
                        if (task    == null) continue;
                        // 0: preload, 1: cancel one, 2: cancel all, 3: cancel all and clear caches, 4: stop
                        switch (task.type) {
                            case 0:
                                // Non-http entries are dropped; if none remain, an empty array is
                                // still passed.
                                if(task.urls!=null&&task.urls.length>0) {
                                    List<String> list = new ArrayList<>();
                                    for(String url  : task.urls){
                                        if(VideoProxyUtils.isHttpUrl(url)){
                                            list.add(url);
                                        }
                                    }
                                    String[] httpUrls = list.toArray(new String[list.size()]);
                                    // Same rule as getCachedUrl: a set cover path means task.url
                                    // holds that path and isJpg is true.
                                    boolean isJpg = !TextUtils.isEmpty(task.cacheKey);
                                    VideoPreloadManager.getInstance().preload(false, isJpg, task.size, task.url, httpUrls);
                                }
                                break;

                            case 1:
                                VideoPreloadManager.getInstance().cancel(task.url);
                                break;
                            case 2:
                                VideoPreloadManager.getInstance().cancelAll();
                                break;

                            case 3:
                                VideoPreloadManager.getInstance().cancelAll();
                                if (ProxyConfig.getProxyStore() != null)
                                    ProxyConfig.getProxyStore().clearAsync();
                                if (ProxyConfig.getConfigInfo() != null)
                                    ProxyConfig.getConfigInfo().clear();
                                break;

                            case 4:
                                VideoPreloadManager.getInstance().cancelAll();
                                running = false;
                                break;
                        }

                        // Every task, whatever its type, goes back to the pool after handling.
                        recycleTask(task);
                    }

                    // wait releases the monitor so addPendingTask can enter; an interrupt is only
                    // printed, and the loop goes on while running is true.
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private void prepareTasks() {
            checkState();

            PreloadTask task;
            while ((task = prepareQueue.poll()) != null) {
                task.url = task.request.getVideoUrl();
                task.urls = new String[] {task.request.getVideoUrl()};
                // Width is used when positive, else duration: width 0 and duration 15 give size
                // 15.
                task.size = task.request.getWidth() > 0 ? task.request.getWidth() : task.request.getDuration();
                task.cacheKey = task.request.getCoverPath();
                if (!TextUtils.isEmpty(task.request.getCoverPath())) {
                    task.url = task.request.getCoverPath();
                }
                // The request is dropped before dispatch so the task keeps only the resolved
                // fields.
                task.request = null;
                dispatchTask(task);
            }
        }

        /**
         * Runs on the caller's thread; the queued task is handled later by this thread's loop.
         */
        public void preload(VideoConfig request) {
            addPendingTask(obtainTask(0, request));
        }

        private class PreloadTask {
            public int type;
            public String url;
            public String cacheKey;
            public String[] urls;
            public VideoConfig request;
            public int size;
        }
    }
}
