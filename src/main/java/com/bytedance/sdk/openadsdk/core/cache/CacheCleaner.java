package com.bytedance.sdk.openadsdk.core.cache;

import com.bykv.vk.openvk.component.video.api.cache.CacheStore;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;

import java.io.File;

/**
 * Empties the SDK's material caches (media, ad, file and template folders of both video cache
 * stores); the folders themselves stay.
 */
public class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clear() {
        for (int strategy = 0; strategy < 2; strategy++) {
            CacheStore store = CacheDirectories.getCache(strategy);
            if (store == null) {
                continue;
            }
            clearDir(store.getMediaDir());
            clearDir(store.getAdDir());
            clearDir(store.getFileDir());
            clearDir(store.getTemplateDir());
        }
    }

    private static void clearDir(String path) {
        if (path == null) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDir(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
