package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;

/**
 * Preload step of a playable ad before it is handed to the page: the start is recorded with
 * PlayableManager and the caller is told whether the ad has a playable to show.
 */
public class PlayableHelper {
    private static final PlayableHelper INSTANCE = new PlayableHelper();

    /** Told once the preload step is done; success is false for an ad without a playable. */
    public interface Callback {
        void onResult(boolean success);
    }

    private PlayableHelper() {
    }

    public static PlayableHelper getInstance() {
        return INSTANCE;
    }

    public void preload(AdModel adModel, Callback callback) {
        boolean playable = adModel != null && PlayableConfig2.isPlayableAd(adModel);
        if (playable) {
            PlayableManager.getInstance().preload(adModel);
        }
        if (callback != null) {
            callback.onResult(playable);
        }
    }
}
