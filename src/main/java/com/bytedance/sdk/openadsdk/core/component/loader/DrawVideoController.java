package com.bytedance.sdk.openadsdk.core.component.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.ad.DrawAdEntry;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * A draw (full-height feed) video ad that AdLoader.loadDrawAds delivers: the native video ad whose
 * video view is the draw kind.
 */
public class DrawVideoController extends NativeVideoController implements DrawAdEntry {

    DrawVideoController(Context context, AdModel adModel, int adType, AdFetchConfig adSlot) {
        super(context, adModel, adType, adSlot);
    }

    /** The draw video view. */
    public NativeVideoTsView createVideoView() {
        return createVideoView(true);
    }
}
