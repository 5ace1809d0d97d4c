/*
 * Entry point of the image component. create builds an ImageService around a ResourceManager, load
 * hands out ImageRequest builders bound to that manager, and the other methods trim or read the
 * manager's bitmap, memory and disk caches. Cache lookups take an explicit key or, when it is
 * empty, hash the url with HexDigest.hashString, the same hashing CacheKeyFactory.buildUrlKey
 * applies to a url.
 */
package com.bytedance.sdk.component.ci.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.ci.ConfigFallback;
import com.bytedance.sdk.component.ci.DiskCache;
import com.bytedance.sdk.component.ci.LoaderConfig;
import com.bytedance.sdk.component.ci.MemoryCache;
import com.bytedance.sdk.component.ci.RequestBuilder;
import com.bytedance.sdk.component.ci.TrimmableCache;
import com.bytedance.sdk.component.ci.hash.HexDigest;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;

@ATS(single = true, value = "img_service")
public class ImageService implements ConfigFallback {
    /**
     * Volatile so that a manager assigned in init is seen by other threads. The cache methods
     * check it for null; load passes it on even when null, and ImageRequest then fails with code
     * 1005.
     */
    private volatile ResourceManager engine;

    private ImageService() {
    }

    public static ConfigFallback create(Context activity, LoaderConfig config) {
        ImageService impl = new ImageService();
        impl.init(activity, config);
        return impl;
    }

    /**
     * Builds a new ResourceManager on every call; an existing one only triggers a logged warning
     * before it is replaced. A null config falls back to DefaultLoaderConfig.create for the
     * context.
     */
    private void init(Context activity, LoaderConfig config) {
        if (engine != null) {
            Log.w(decrypt_string.decrypt(new int[]{3475, 218, 254, 242, 244, 246, 223, 252, 242, 247, 246, 225}), decrypt_string.decrypt(new int[]{20337, 16, 29, 3, 20, 16, 21, 8, 81, 24, 31, 24, 5, 80}));
        }
        if (config == null) {
            config = DefaultLoaderConfig.create(activity);
        }
        engine = new ResourceManager(activity, config);
    }

    @Override
    @ATSMethod(1)
    public RequestBuilder load(String url) {
        return new ImageRequest.Builder(engine)
                .url(url);
    }

    @Override
    @ATSMethod(2)
    public void trim(double percent) {
        // Memory is trimmed first, then disk, with the same fraction.
        trimMemory(percent);
        trimDisk(percent);
    }

    @Override
    @ATSMethod(3)
    public void trimMemory(double percent) {
        if (engine != null) {
            // Bitmap caches and memory caches are trimmed in turn; each TrimmableCache decides
            // what the fraction means for it.
            applyToAll(engine.getBitmapCaches(), percent);
            applyToAll(engine.getMemoryCaches(), percent);
        }
    }

    @Override
    @ATSMethod(4)
    public void trimDisk(double percent) {
        if (engine != null) {
            applyToAll(engine.getDiskCaches(), percent);
        }
    }

    private void applyToAll(Collection<? extends TrimmableCache> collection, double percent) {
        // A null collection from the manager counts as nothing to trim.
        if (collection == null) {
            return;
        }

        for (TrimmableCache c : collection) {
            c.trim(percent);
        }
    }

    @Override
    @ATSMethod(5)
    public void clear() {
        // Passes 0 to each cache's trim, disk first and then memory, the reverse of trim's order.
        trimDisk(0);
        trimMemory(0);
    }

    @Override
    @ATSMethod(6)
    public InputStream getCachedStream(String url, String key) {
        // A non-empty key is used as is; otherwise the url's hash is used. A caller must therefore
        // pass the key the image was stored under. When both are empty the result is null.
        if (engine != null) {
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                key = HexDigest.hashString(url);
            }
            // Memory caches are searched before disk caches and the first hit wins. A memory hit
            // is wrapped in a ByteArrayInputStream over the cached bytes.
            Collection<MemoryCache> memoryCaches = engine.getMemoryCaches();
            if (memoryCaches != null) {
                for (MemoryCache c : memoryCaches) {
                    byte[] data = c.get(key);
                    if (data != null) {
                        return new ByteArrayInputStream(data);
                    }
                }
            }

            Collection<DiskCache> diskCaches = engine.getDiskCaches();
            if (diskCaches != null) {
                for (DiskCache c : diskCaches) {
                    InputStream input = c.openStream(key);
                    if (input != null) {
                        return input;
                    }
                }
            }
        }
        return null;
    }

    @Override
    @ATSMethod(7)
    public InputStream getCachedStream(String url, String key, String type) {
        if (engine != null) {
            // Looks only in the one disk cache named by type. An empty type returns null before
            // any key work, and a type with no cache also gives null.
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                key = HexDigest.hashString(url);
            }

            DiskCache diskCache = engine.getDiskCache(type);
            if (diskCache != null) {
                return diskCache.openStream(key);
            }
        }
        return null;
    }

    @Override
    @ATSMethod(8)
    public boolean isCached(String url, String key, String type) {
        if (engine != null) {
            // Uses the same key rules as getCachedStream but answers from the typed disk cache's
            // contains without opening a stream. Memory caches are not consulted.
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                key = HexDigest.hashString(url);
            }

            DiskCache diskCache = engine.getDiskCache(type);
            if (diskCache != null) {
                return diskCache.contains(key);
            }
        }
        return false;
    }
}
