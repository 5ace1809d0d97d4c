// Stand-in for the native TTVideoEngine media engine (its bodies live in a native library that is not
// here). It caches nothing: cache info is null and every preload task ends at once as failed (state 3).
package com.bykv.vk.component.ttvideo;

public class PreloaderURLItem {
    final String key;
    final String[] urls;
    final String dir;
    IPreLoaderItemCallBackListener listener;

    public PreloaderURLItem(String key, String videoId, long size, String[] urls, String dir) {
        this.key = key;
        this.urls = urls;
        this.dir = dir;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.listener = listener;
    }
}
