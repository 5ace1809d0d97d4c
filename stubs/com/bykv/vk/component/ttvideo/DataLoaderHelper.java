// Stand-in for the native TTVideoEngine media engine (its bodies live in a native library that is not
// here). It caches nothing: cache info is null and every preload task ends at once as failed (state 3).
package com.bykv.vk.component.ttvideo;

public class DataLoaderHelper {
    /** What the engine has cached for a file: bytes from the start and the media size. */
    public static class DataLoaderCacheInfo {
        public long mCacheSizeFromZero;
        public long mMediaSize;
    }
}
