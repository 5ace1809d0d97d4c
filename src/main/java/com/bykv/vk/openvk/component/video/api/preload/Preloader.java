package com.bykv.vk.openvk.component.video.api.preload;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;

/**
 * Downloads a whole video into the cache ahead of playback.
 */
public interface Preloader {
    void preload(Context context, VideoConfig config, Listener listener);

    /** Hears a preload's state (see the download task), failures and progress. */
    interface Listener {
        void onState(VideoConfig config, int state);

        void onError(VideoConfig config, int code, String message);

        void onProgress(VideoConfig config, int progress);
    }
}
