package com.bytedance.sdk.openadsdk.core.click.ui;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The download handler of an ad without app info: its download runs from the landing page, so it
 * also keeps whether that page's video plays.
 */
public class WebDownloadHandler extends DownloadBridgeController {

    /** Whether the landing page's video is playing. */
    public static class PlaybackState {
        private volatile boolean playing;

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isPlaying() {
            return playing;
        }
    }

    private final PlaybackState playbackState = new PlaybackState();
    private volatile String downloadUrl;

    public WebDownloadHandler(Context context, AdModel material, String downloadTag) {
        super(context, material, downloadTag);
    }

    /** The link this handler downloads from, when its page named one. */
    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public PlaybackState getDownloadController() {
        return playbackState;
    }

    public ApkController getWebController() {
        return getApkController();
    }
}
