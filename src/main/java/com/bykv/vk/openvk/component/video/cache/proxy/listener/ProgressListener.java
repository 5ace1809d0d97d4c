package com.bykv.vk.openvk.component.video.cache.proxy.listener;

/**
 * Hears a proxied download's progress (percent, 0 to 100) and the URL list it is working through.
 */
public interface ProgressListener {
    void onProgress(Object urlList, int percent);
}
