// Stand-in for the native TTVideoEngine media engine (its bodies live in a native library that is not
// here). It caches nothing: cache info is null and every preload task ends at once as failed (state 3).
package com.bykv.vk.component.ttvideo;

public class TTVideoEngine {
    public static DataLoaderHelper.DataLoaderCacheInfo getCacheInfoByFilePath(String key, String dir) {
        return null;
    }

    public static void addTask(PreloaderURLItem item) {
        if (item != null && item.listener != null) {
            item.listener.preloadItemInfo(new PreLoaderItemCallBackInfo(3));
        }
    }
}
