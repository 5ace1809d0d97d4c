/*
 * Holds cache limits (count, bytes, directory) and a process-wide CacheConfig in a volatile
 * static. init stores a given config, or builds one under the app cache directory through create.
 * create derives limits from the JVM heap and free space on the data partition when no instance
 * exists yet, or halves the current instance's limits otherwise, clamping each value between a
 * floor and a ceiling.
 */
package com.bytedance.sdk.component.cache.lru;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;

public class FileCacheConfig implements CacheConfig,Cloneable {

    /**
     * 缓存最大字节数.
     */
    private long maxBytes;

    /**
     * 缓存最大数量.
     */
    private int maxCount;

    private boolean hasCount;

    private boolean hasSize;

    private File directory;

    private static volatile CacheConfig sInstance;

    public FileCacheConfig(int maxCount, long maxBytes, File directory) {
        // A zero limit switches that limit off; maxCount 0 gives hasCount false.
        this(maxCount, maxBytes, maxCount != 0, maxBytes != 0, directory);
    }

    public FileCacheConfig(int maxCount, long maxBytes, boolean hasCount,boolean hasSize,File directory) {
        this.maxBytes = maxBytes;
        this.maxCount = maxCount;
        this.hasCount = hasCount;
        this.hasSize = hasSize;
        this.directory = directory;
    }

    @Override
    @ATSMethod(1)
    public long getMaxBytes() {
        return maxBytes;
    }

    @Override
    @ATSMethod(2)
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    @ATSMethod(3)
    public boolean isCountLimited() {
        return hasCount;
    }

    @Override
    @ATSMethod(4)
    public boolean isSizeLimited() {
        return hasSize;
    }

    @Override
    @ATSMethod(5)
    public File getDirectory() {
        return directory;
    }

    @Override
    @ATSMethod(6)
    public boolean isEnabled() {
        return true;
    }

    public static void init(Context context, CacheConfig cacheConfig) {
        if (cacheConfig != null) {
            sInstance = cacheConfig;
        } else {
            File cacheDir = new File(context.getCacheDir(),
                    decrypt_string.decrypt(new int[]{51024,57,61,49,55,53}));
            sInstance = create(cacheDir);
        }
    }

    public static CacheConfig create(final File directory) {
        // The result of mkdirs is not checked, so an already existing directory passes through.
        directory.mkdirs();
        final long maxBytes;
        final int maxCount;
        if (sInstance == null) {
            // Max heap divided by 16, capped at 30 MiB; a 256 MiB heap gives 16 MiB, which the
            // floor in the return raises to 25 MiB.
            maxCount = Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 1024 * 30 * 1024);
            // A sixteenth of the free bytes on the data partition, capped at 40 MiB; 480 MiB free
            // gives 30 MiB.
            maxBytes = Math.min(getAvailableBytes() / 16, 1024L * 1024L * 40L);
        } else {
            // Halves the current limits; an existing 40 MiB byte limit gives 20 MiB, exactly the
            // floor.
            maxCount = Math.min(sInstance.getMaxCount() / 2, 1024 * 30 * 1024);
            maxBytes = Math.min(sInstance.getMaxBytes() / 2, 1024L * 1024L * 40L);
        }
        // Both floors are nonzero, so the three-argument constructor always enables the count and
        // size limits.
        return new FileCacheConfig(Math.max(maxCount, 1024 * 25 * 1024), Math.max(maxBytes, 1024L * 1024L * 20L), directory);
    }

    public static CacheConfig getInstance() {
        return sInstance;
    }

    private static long getAvailableBytes() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The block size is widened to long before multiplying; 4096-byte blocks times 1,000,000
        // blocks is 4,096,000,000, beyond int range.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }
}
