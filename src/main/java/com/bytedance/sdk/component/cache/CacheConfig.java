package com.bytedance.sdk.component.cache;

import java.io.File;

/**
 * Limits of a two-level cache: the memory level holds up to getMaxCount bytes, the disk level in
 * getDirectory up to getMaxBytes. A level whose limit is off is not used.
 */
public interface CacheConfig {
    long getMaxBytes();

    int getMaxCount();

    boolean isCountLimited();

    boolean isSizeLimited();

    File getDirectory();

    boolean isEnabled();

    /** The memory level is used. */
    default boolean isPrimaryEnabled() {
        return isCountLimited();
    }

    /** The disk level is used. */
    default boolean isSecondaryEnabled() {
        return isSizeLimited();
    }

    /** Lookups may use every cache of the loader, not only this config's own. */
    default boolean isShared() {
        return isEnabled();
    }
}
