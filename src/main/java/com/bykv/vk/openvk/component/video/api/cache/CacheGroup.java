package com.bykv.vk.openvk.component.video.api.cache;

import java.io.File;

/**
 * The files of one cache folder and how many of them to keep when trimming.
 */
public class CacheGroup {
    private final File[] files;
    private final int keepCount;

    public CacheGroup(File[] files, int keepCount) {
        this.files = files;
        this.keepCount = keepCount;
    }

    public File[] getFiles() {
        return files;
    }

    public int getKeepCount() {
        return keepCount;
    }
}
