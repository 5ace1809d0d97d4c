package com.bytedance.sdk.openadsdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheStore;
import com.bykv.vk.openvk.component.video.cache.CacheManager2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StorageDirUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.common.decrypt_string;

import java.io.File;

/**
 * Resolves the cache base directory once and lazily builds two cache stores on it.
 */
public class CacheDirectories {

    private static String primarySubPath;

    private static String secondarySubPath;

    private static int cacheSource = 1;

    /**
     * 缓存策略相关的 本地缓存目录
     */
    public static String baseDir;

    public static volatile CacheStore primaryCache;
    public volatile static CacheStore secondaryCache;

    /**
     * Double-checked locking on the class lock. The store is created, pointed at the base
     * directory at most once.
     */
    private static CacheStore getPrimaryCache() {
        if (primaryCache == null) {
            synchronized (CacheDirectories.class) {
                if (primaryCache == null) {
                    CacheStore store = new CacheManager2();
                    store.setRootDir(getBaseDir());
                    primaryCache = store;
                }
            }
        }
        return primaryCache;
    }

    private static CacheStore getSecondaryCache() {
        if (secondaryCache == null) {
            synchronized (CacheDirectories.class) {
                if (secondaryCache == null) {
                    CacheStore store = new CacheManager2();
                    store.setRootDir(getBaseDir());
                    secondaryCache = store;
                }
            }
        }

        return secondaryCache;
    }

    /**
     * Once baseDir is non-empty it is reused. cacheSource is refreshed from settings only on that
     * first resolution.
     */
    private static String getBaseDir() {
        if (!TextUtils.isEmpty(baseDir)) {
            return baseDir;
        }

        cacheSource = AdSdkContext.getSettings().getCacheDirType();
        baseDir = prepareDir(cacheSource);
        return baseDir;
    }

    /**
     * Type 1 selects internal storage and every other value selects external storage. Both paths
     * are scoped to the current process.
     */
    private static String prepareDir(int cacheSource) {
        Context context = AdSdkContext.getContext();

        String cacheDirName = decrypt_string.decrypt(new int[]{63245, 121, 121, 82, 108, 105});

        File file;
        if (cacheSource == 1) {
            LogUtils.error(decrypt_string.decrypt(new int[]{62676, 151, 181, 183, 188, 177, 144, 189, 166, 151, 187, 186, 167, 160, 181, 186, 160, 167}), decrypt_string.decrypt(new int[]{3141, 82746, 96621, 89536, 105645, 87837, 89325}));
            file = StorageDirUtils.getInternalDir(context, ProcessUtils.getCurrentProcess(), cacheDirName);
        } else {
            LogUtils.error(decrypt_string.decrypt(new int[]{62676, 151, 181, 183, 188, 177, 144, 189, 166, 151, 187, 186, 167, 160, 181, 186, 160, 167}), decrypt_string.decrypt(new int[]{65214, 111041, 101270, 108456, 93782, 108006, 110102}));
            file = StorageDirUtils.getExternalDir(context, ProcessUtils.getCurrentProcess(), cacheDirName);
        }

        // A plain file at the directory path is removed so mkdirs can create the directory there.
        if (file.isFile()) {
            file.delete();
        }

        if (!file.exists()) {
            // The mkdirs result is not checked, so the path is returned even if creation failed.
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    /**
     * Strategy 1 uses the second store. Every other value uses the first; both are CacheManager2.
     */
    public static CacheStore getCache(int strategy) {
        if (strategy == 1) {
            return getSecondaryCache();
        } else {
            return getPrimaryCache();
        }
    }

    public static String getDefaultPath() {
        return getBaseDir() + File.separator + decrypt_string.decrypt(new int[]{64464, 166, 185, 180, 181, 191, 143, 178, 162, 177, 190, 180});
    }

    /**
     * Builds throwaway stores over both the internal (1) and external (0) roots, whatever the
     * configured choice. Both directories get created as a side effect. The result is eight paths:
     * media, ad, file and template for the internal root, then the same four for the external root.
     */
    public static String[] getCacheInfos() {
        String baseDir = prepareDir(1);
        CacheStore u1 = new CacheManager2();
        u1.setRootDir(baseDir);

        baseDir = prepareDir(0);
        CacheStore u2 = new CacheManager2();
        u2.setRootDir(baseDir);

        return new String[]{u1.getMediaDir(), u1.getAdDir(), u1.getFileDir(), u1.getTemplateDir(), u2.getMediaDir(), u2.getAdDir(), u2.getFileDir(), u2.getTemplateDir()};
    }

    /**
     * Stays 1 until getBaseDir has read the settings.
     */
    public static int getCacheSource() {
        return cacheSource;
    }

    public static String resolvePath(String fileName) {
        return getBaseDir() + File.separator + fileName;
    }

    /**
     * 返回缓存目录下的子路径（首次调用时计算）
     */
    public static String getPrimarySubPath() {
        // Computed once from the base directory on first call. A later change to baseDir does not
        // update it.
        if (primarySubPath == null) {
            primarySubPath = resolvePath(decrypt_string.decrypt(new int[]{58685, 78, 77, 81, 92, 78, 85, 98, 84, 80, 92, 90, 88}));
        }
        return primarySubPath;
    }

    /**
     * 返回缓存目录下的另一个子路径（首次调用时计算）
     */
    public static String getSecondarySubPath() {
        if (secondarySubPath == null) {
            secondarySubPath = resolvePath(decrypt_string.decrypt(new int[]{19556, 13, 9, 5, 3, 1}));
        }
        return secondarySubPath;
    }

    /**
     * 返回缓存目录的默认大小限制
     */
    public static long[] getSizeLimits() {
        // Eight byte limits in two identical groups of four. For example 10 * 1024 * 1024L =
        // 10,485,760 bytes.
        long[] defaults = new long[8];
        defaults[0] = 10 * 1024 * 1024L;
        defaults[1] = 20 * 1024 * 1024L;
        defaults[2] = 30 * 1024 * 1024L;
        defaults[3] = 20 * 1024 * 1024L;
        defaults[4] = 10 * 1024 * 1024L;
        defaults[5] = 20 * 1024 * 1024L;
        defaults[6] = 30 * 1024 * 1024L;
        defaults[7] = 20 * 1024 * 1024L;
        return defaults;
    }

    /** The SDK's own data directory (the cache base directory), for caches of its own such as the image disk cache. */
    public static String getDataDir() {
        return getBaseDir();
    }

    /** The directory for the SDK's material logs, under the base directory (made when missing). */
    public static String getLogDir() {
        File dir = new File(resolvePath("log"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** One of the two video cache stores, as the players ask for it by player type or cache scene. */
    private CacheStore store;

    /** The store of the given strategy (1 = the second store, else the first; see getCache). */
    public static CacheDirectories forType(int type) {
        CacheDirectories dirs = new CacheDirectories();
        dirs.store = getCache(type);
        return dirs;
    }

    /** The store an ad's cache scene uses (the same choice as forType). */
    public static CacheDirectories forScene(int scene) {
        return forType(scene);
    }

    /** Bytes of the video held in this store. */
    public long getCachedSize(com.bykv.vk.openvk.component.video.api.model.VideoConfig videoConfig) {
        return store == null ? 0 : store.getCachedSize(videoConfig);
    }

    /** The folder this store keeps videos in. */
    public String getVideoCacheDir() {
        return store == null ? null : store.getMediaDir();
    }
}
