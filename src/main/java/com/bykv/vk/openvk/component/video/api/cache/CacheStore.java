package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;

/**
 * The video cache's folders, what it holds for a video, and trimming.
 */
public interface CacheStore {
    void setRootDir(String rootDir);

    String getTemplateDir();

    String getAdDir();

    String getFileDir();

    String getMediaDir();

    void trimCache();

    /** Whether the video is fully cached. */
    boolean exists2(VideoConfig videoConfig);

    /** Bytes of the video held in the cache. */
    long getFileSize(VideoConfig videoConfig);

    default long getCachedSize(VideoConfig videoConfig) {
        return getFileSize(videoConfig);
    }

    /** Told after a preload finished: the cache is trimmed. */
    default void onNotify() {
        trimCache();
    }
}
