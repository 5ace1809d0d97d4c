// Stand-in for the native TTVideoEngine media engine (its bodies live in a native library that is not
// here). It caches nothing: cache info is null and every preload task ends at once as failed (state 3).
package com.bykv.vk.component.ttvideo;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
