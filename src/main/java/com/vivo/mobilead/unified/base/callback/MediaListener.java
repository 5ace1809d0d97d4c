package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.VivoAdError;

/**
 * What the media hears about a video ad's playback.
 */
public interface MediaListener {
    void onVideoCached();

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);
}
