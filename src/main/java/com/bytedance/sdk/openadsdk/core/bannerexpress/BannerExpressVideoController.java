package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * The express controller of a banner ad with a video: the content gets the ad's video player
 * (NativeVideoTsView, autoplay as the fetch config says) above the texts, when the ad has a video;
 * it is released on destroy.
 */
public class BannerExpressVideoController extends BannerExpressController {
    private NativeVideoTsView videoView;

    public BannerExpressVideoController(Context context, AdModel adModel, AdFetchConfig fetchConfig) {
        super(context, adModel, fetchConfig, 1);
    }

    protected BannerExpressVideoController(Context context, AdModel adModel, AdFetchConfig fetchConfig, int templateType) {
        super(context, adModel, fetchConfig, templateType);
    }

    @Override
    protected View createContentView() {
        View texts = super.createContentView();
        if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) == null) {
            return texts;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        videoView = new NativeVideoTsView(context, adModel, false, false, getTag(), false, false);
        videoView.setIsAutoPlay(fetchConfig == null || fetchConfig.isAutoPlay());
        content.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(texts);
        return content;
    }

    public NativeVideoTsView getVideoView() {
        return videoView;
    }

    @Override
    public void destroy() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        super.destroy();
    }
}
