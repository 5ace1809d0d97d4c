package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoLoader;

import org.json.JSONObject;

/**
 * One ad of a draw reward page: the page's main ad or one of the ads after it. It carries what
 * its holder plays (the video config), is preloaded before it is reached, and follows the page's
 * sound and view state.
 */
public class DrawVideoItem extends BasePage {

    /** The video request kind of a draw item's preload. */
    private static final int REQUEST_KIND = 4;

    private final JSONObject videoContext;
    private final boolean vertical;
    private final boolean main;
    private VideoConfig videoConfig;
    private int viewState;
    private boolean audioEnabled = true;
    private boolean preloaded;
    private int watchIncrement;

    public DrawVideoItem(TTBaseVideoActivity activity, AdModel adModel, JSONObject videoContext, boolean vertical, boolean main) {
        super(activity, adModel);
        this.videoContext = videoContext;
        this.vertical = vertical;
        this.main = main;
    }

    public JSONObject getVideoContext() {
        return videoContext;
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isMain() {
        return main;
    }

    /** The video request of this item's ad (built once). */
    public VideoConfig getVideoConfig() {
        if (videoConfig == null && adModel != null) {
            videoConfig = VideoInfoWrapper.buildVideoRequest(REQUEST_KIND, adModel);
        }
        return videoConfig;
    }

    /** Fetches the item's video ahead of its page, once. */
    public void preload() {
        if (preloaded || destroyed) {
            return;
        }
        VideoConfig config = getVideoConfig();
        if (config != null) {
            preloaded = true;
            VideoLoader.loadVideo(config, null);
        }
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void bindViewState(int viewState) {
        this.viewState = viewState;
    }

    public int getViewState() {
        return viewState;
    }

    public void onAudioChanged(boolean enabled) {
        audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /** Seconds its holder played; they count toward the page's reward once taken. */
    public void addWatched(int seconds) {
        if (seconds > 0) {
            watchIncrement += seconds;
        }
    }

    /** The seconds watched since the last call (then reset). */
    public int getWatchIncrement() {
        int increment = watchIncrement;
        watchIncrement = 0;
        return increment;
    }
}
