/*
 * Exposes a video to Android's media framework as a MediaDataSource whose bytes come from a
 * CacheDataLoader built for the given VideoConfig. Reads and the length query go to that loader
 * and are logged. Instances made through create are registered in a static map keyed by the
 * config's cover path, and close releases the loader and drops that registration.
 */
package com.bykv.vk.openvk.component.video.datasource;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.cache.CacheDataLoader;
import com.bykv.vk.openvk.component.video.cache.DataLoader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class CacheMediaDataSource extends MediaDataSource {

    /**
     * Filled by create; a second create with the same cover path replaces the earlier entry, so
     * each key maps to at most one instance here.
     */
    public static final ConcurrentHashMap<String, CacheMediaDataSource> instances = new ConcurrentHashMap<>();

    private final Context context;
    private final VideoConfig model;
    private final DataLoader loader;
    /**
     * Integer.MIN_VALUE marks a length not fetched yet; getSize replaces it with the loader's
     * answer on the first call that passes its checks.
     */
    private long size = Integer.MIN_VALUE;

    public CacheMediaDataSource(Context context, VideoConfig model) {
        this.context = context;
        this.model = model;
        this.loader = new CacheDataLoader(context, model);
    }

    @Override
    public int readAt(long position, byte[] buf, int offset, int size) throws IOException {
        // The loader's count is returned unchanged, so its end-of-data and error results are what
        // the media framework sees; the parameter size shadows the cached length field here.
        int read = loader.read(position, buf, offset, size);
        String msg = decrypt_string.decrypt(new int[]{35677,47,56,60,57,28,41,103,125,45,50,46,52,41,52,50,51,125,96,125})
                + position
                + decrypt_string.decrypt(new int[]{26758,166,166,228,243,224,224,227,244,168,234,227,232,225,242,238,166,187})
                + buf.length
                + decrypt_string.decrypt(new int[]{29877,149,149,218,211,211,198,208,193,149,136,149})
                + offset
                + decrypt_string.decrypt(new int[]{13659,123,40,50,33,62,123,102})
                + read
                + decrypt_string.decrypt(new int[]{62317,77,77,14,24,31,31,8,3,25,77,80,77})
                + Thread.currentThread();
        VideoLogger.info(decrypt_string.decrypt(new int[]{30417,130,181,186,156,180,181,184,176,149,176,165,176,130,190,164,163,178,180}), msg);
        return read;
    }

    @Override
    public long getSize() throws IOException {
        if (size == Integer.MIN_VALUE) {
            if (context == null
                    || TextUtils.isEmpty(model.getVideoUrl())) {
                // -1 tells the framework the length is unknown; it is not stored, so a later call
                // with a context and URL present still asks the loader.
                return -1L;
            }
            size = loader.getLength();
            String msg = decrypt_string.decrypt(new int[]{19960,159,157,140,171,145,130,157,194,216})
                    + size;
            VideoLogger.info(decrypt_string.decrypt(new int[]{18961,66,117,122,92,116,117,120,112,85,112,101,112,66,126,100,99,114,116}), msg);
        }
        return size;
    }

    @Override
    public void close() throws IOException {
        Object[] args = {decrypt_string.decrypt(new int[]{49513,10,5,6,26,12,83,73}), model.getVideoUrl()};
        VideoLogger.infoArgs(decrypt_string.decrypt(new int[]{1623,4,51,60,26,50,51,62,54,19,54,35,54,4,56,34,37,52,50}), args);
        if (loader != null) {
            loader.close();
        }
        // Two-argument remove deletes the entry only while it still maps to this instance, so
        // closing an older source leaves a newer one created for the same cover path registered.
        instances.remove(model.getCoverPath(), this);
    }

    public VideoConfig getModel() {
        return model;
    }

    public static CacheMediaDataSource create(Context context, VideoConfig model) {
        CacheMediaDataSource dataSource = new CacheMediaDataSource(context, model);
        instances.put(model.getCoverPath(), dataSource);
        return dataSource;
    }
}
