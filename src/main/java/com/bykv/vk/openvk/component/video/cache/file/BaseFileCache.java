package com.bykv.vk.openvk.component.video.cache.file;

import java.io.File;

/**
 * Where cached videos live on disk, by cache key. Keys in use are pinned with acquire and
 * release so that trimming leaves them alone.
 */
public abstract class BaseFileCache {

    /** The file for the key, registering it when new. */
    public abstract File getFile(String key);

    /** The file for the key if it is known, else null; registers nothing. */
    public abstract File peekFile(String key);

    public void acquire(String key) {
    }

    public void release(String key) {
    }

    /** The file that holds what is cached for the key (it may not exist yet). */
    public File getCacheFile(String key) {
        return getFile(key);
    }

    /** The file a download for the key writes into. */
    public File getWriteFile(String key) {
        return getFile(key);
    }
}
