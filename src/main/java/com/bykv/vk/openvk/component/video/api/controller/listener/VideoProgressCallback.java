package com.bykv.vk.openvk.component.video.api.controller.listener;

/** Hears a video's load result and play progress (positions in ms, percent 0-100). */
public interface VideoProgressCallback {
    void onLoadTimeout();

    void onLoadError(long loadDuration, int percent);

    void onLoadComplete(long loadDuration, int percent);

    void onProgress(long position, long duration);
}
