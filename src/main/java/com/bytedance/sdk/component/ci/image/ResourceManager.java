package com.bytedance.sdk.component.ci.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.cache.disk.StringDiskCache;
import com.bytedance.sdk.component.cache.lru.FileCacheConfig;
import com.bytedance.sdk.component.cache.lru.SoftLruCache;
import com.bytedance.sdk.component.ci.DiskCache;
import com.bytedance.sdk.component.ci.KeyFactory2;
import com.bytedance.sdk.component.ci.LoaderConfig;
import com.bytedance.sdk.component.ci.MemoryCache;
import com.bytedance.sdk.component.ci.TrimmableCache;
import com.bytedance.sdk.component.ci.executor.CacheKeyFactory;
import com.bytedance.sdk.component.ci.executor.ThreadPoolFactory;
import com.bytedance.sdk.component.imageloader.BitmapSource;
import com.bytedance.sdk.component.imageloader.Fetcher;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;
import com.bytedance.sdk.component.loader.fetch.HttpFetcher;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The engine of one image loader: its worker pool, fetcher, key factory, the loads waiting on
 * each cache key, and per cache config a bitmap cache and a byte cache in memory and a byte
 * cache on disk (in the config's directory, which also names it as a disk cache type).
 */
public class ResourceManager {
    private final ExecutorService executor;
    private final Fetcher fetcher;
    private final KeyFactory2 keyFactory = CacheKeyFactory.create();
    private final Map<String, List<ImageRequest>> pendingRequests = Collections.synchronizedMap(new HashMap<String, List<ImageRequest>>());
    private final Map<CacheConfig, BitmapCache> bitmapCaches = new IdentityHashMap<>();
    private final Map<CacheConfig, MemoryLayer> memoryCaches = new IdentityHashMap<>();
    private final Map<CacheConfig, DiskLayer> diskCaches = new IdentityHashMap<>();
    private final Logger logger = new Logger();

    public ResourceManager(Context context, LoaderConfig config) {
        if (FileCacheConfig.getInstance() == null) {
            FileCacheConfig.init(context, config.getCacheConfig());
        }
        this.executor = config.getExecutor() != null ? config.getExecutor() : ThreadPoolFactory.create();
        this.fetcher = config.getFetcher() != null ? config.getFetcher() : new HttpFetcher();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Fetcher getFetcher() {
        return fetcher;
    }

    public KeyFactory2 getKeyFactory() {
        return keyFactory;
    }

    public Logger getLogger() {
        return logger;
    }

    public Map<String, List<ImageRequest>> getPendingRequests() {
        return pendingRequests;
    }

    public BitmapDecoder getDecoder(ImageRequest request) {
        return new BitmapDecoder(request.getWidth(), request.getHeight(), request.getConfig());
    }

    private static CacheConfig orDefault(CacheConfig config) {
        return config != null ? config : FileCacheConfig.getInstance();
    }

    public synchronized BitmapCache getBitmapCache(CacheConfig config) {
        config = orDefault(config);
        BitmapCache cache = bitmapCaches.get(config);
        if (cache == null) {
            cache = new BitmapCache(config.getMaxCount());
            bitmapCaches.put(config, cache);
        }
        return cache;
    }

    public synchronized MemoryCache getPrimaryCache(CacheConfig config) {
        config = orDefault(config);
        MemoryLayer cache = memoryCaches.get(config);
        if (cache == null) {
            cache = new MemoryLayer(config.getMaxCount());
            memoryCaches.put(config, cache);
        }
        return cache;
    }

    /** The disk cache of config, or null when the config keeps nothing on disk. */
    public synchronized DiskCache getSecondaryCache(CacheConfig config) {
        config = orDefault(config);
        if (config == null || !config.isSecondaryEnabled() || config.getDirectory() == null) {
            return null;
        }
        DiskLayer cache = diskCaches.get(config);
        if (cache == null) {
            cache = new DiskLayer(config.getDirectory(), config.getMaxBytes(), executor);
            diskCaches.put(config, cache);
        }
        return cache;
    }

    public synchronized Collection<BitmapSource> getBitmapSources() {
        return new ArrayList<BitmapSource>(bitmapCaches.values());
    }

    public synchronized Collection<TrimmableCache> getBitmapCaches() {
        return new ArrayList<TrimmableCache>(bitmapCaches.values());
    }

    public synchronized Collection<MemoryCache> getMemoryCaches() {
        return new ArrayList<MemoryCache>(memoryCaches.values());
    }

    public synchronized Collection<DiskCache> getDiskCaches() {
        return new ArrayList<DiskCache>(diskCaches.values());
    }

    public Collection<DiskCache> getAllCaches() {
        return getDiskCaches();
    }

    /** The disk cache whose directory has the name type, or null. */
    public synchronized DiskCache getDiskCache(String type) {
        for (DiskLayer cache : diskCaches.values()) {
            if (cache.dir.getName().equals(type)) {
                return cache;
            }
        }
        return null;
    }

    public static class Logger {
        public void log(String msg) {
            Log.d("ImageLoader", msg);
        }
    }

    /** Decoded bitmaps, limited by their byte count. */
    public static class BitmapCache implements BitmapSource, TrimmableCache {
        private final int maxSize;
        private final SoftLruCache<String, Bitmap> lru;

        BitmapCache(int maxSize) {
            this.maxSize = Math.max(maxSize, 1);
            this.lru = new SoftLruCache<String, Bitmap>(this.maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value == null ? 0 : value.getByteCount();
                }
            };
        }

        public Bitmap get(String key) {
            return key == null ? null : lru.get(key);
        }

        public void put(String key, Bitmap bitmap) {
            if (key != null && bitmap != null) {
                lru.put(key, bitmap);
            }
        }

        @Override
        public Bitmap load(String key) {
            return get(key);
        }

        @Override
        public void trim(double percent) {
            lru.trimToSize((int) (maxSize * percent));
        }
    }

    /** Encoded bytes in memory, limited by their total length. */
    static class MemoryLayer implements MemoryCache {
        private final int maxSize;
        private final SoftLruCache<String, byte[]> lru;

        MemoryLayer(int maxSize) {
            this.maxSize = Math.max(maxSize, 1);
            this.lru = new SoftLruCache<String, byte[]>(this.maxSize) {
                @Override
                protected int sizeOf(String key, byte[] value) {
                    return value == null ? 0 : value.length;
                }
            };
        }

        @Override
        public byte[] get(String key) {
            return key == null ? null : lru.get(key);
        }

        @Override
        public void put(String key, byte[] data) {
            if (key != null && data != null) {
                lru.put(key, data);
            }
        }

        @Override
        public void trim(double percent) {
            lru.trimToSize((int) (maxSize * percent));
        }
    }

    /** Encoded bytes on disk, in a journaled LRU directory. */
    static class DiskLayer implements DiskCache {
        final File dir;
        private final StringDiskCache disk;

        DiskLayer(File dir, long maxBytes, ExecutorService executor) {
            this.dir = dir;
            this.disk = new StringDiskCache(dir, maxBytes, executor);
        }

        @Override
        public byte[] get(String key) {
            return key == null ? null : disk.getBytes(key);
        }

        @Override
        public boolean put(String key, byte[] data) {
            return disk.put(key, data);
        }

        @Override
        public InputStream openStream(String key) {
            return key == null ? null : disk.getStream(key);
        }

        @Override
        public boolean contains(String key) {
            return key != null && disk.hasEntry(key);
        }

        @Override
        public void trim(double percent) {
            disk.resizeByFactor(percent);
        }
    }
}
