/*
 * Maps each cache key directly to a same-named file in one directory, with no size limit or
 * eviction; getFile and peekFile neither create nor check the file. clearAll cancels all preloads,
 * clears CacheDatabase records of type 1 when a context exists, then deletes the directory's
 * entries.
 */
package com.bykv.vk.openvk.component.video.cache.file;

import android.content.Context;

import com.bykv.vk.openvk.component.video.proxy.ProxyConfig;
import com.bykv.vk.openvk.component.video.proxy.VideoPreloadManager;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.bytedance.sdk.component.thread.NamedTask;
import com.common.decrypt_string;

import java.io.File;

/**
 * A cache that uses a single parent folder for storing cached files.
 */
public class DirectFileCache extends BaseFileCache {
    /**
     * Must be set before clearAll runs, since clearAll calls listFiles on it directly.
     */
    public File cacheDir;

    public void clearAsync() {
        VideoProxyUtils.runOnMainThread(new NamedTask(decrypt_string.decrypt(new int[]{18628,167,168,161,165,182})) {
            @Override
            public void run() {
                DirectFileCache.this.clearAll();
            }
        });
    }

    public void clearAll() {
        VideoPreloadManager.getInstance().cancelAll();

        Context context = ProxyConfig.getContext();
        if (context != null) {
            CacheDatabase.getInstance(context).clearType(1);
        }

        // listFiles gives null when the directory is missing or unreadable. File.delete removes
        // only empty subdirectories, and any failure is ignored.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                file.delete();
            } catch (Throwable error) {
            }
        }
    }

    @Override
    public File getFile(String key) {
        return fileFor(key);
    }

    @Override
    public File peekFile(String key) {
        return fileFor(key);
    }

    File fileFor(String cacheKey) {
        return new File(cacheDir, cacheKey);
    }

}
