package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that holds a native ad's video; ViewUtils does not count it as hiding the ad.
 */
public class NativeVideoView extends FrameLayout {

    public NativeVideoView(Context context) {
        super(context);
    }

    private com.vivo.mobilead.player.VideoPlayerView player;

    /**
     * Binds the ad's video (its picture played as a timed video) with the media's source tag and
     * audio focus wish (null: no wish).
     */
    public void a(com.vivo.ad.model.AdInfo adInfo, String sourceAppend, String tag, Boolean audioFocus) {
        if (player == null) {
            player = new com.vivo.mobilead.player.VideoPlayerView(getContext());
            addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adInfo != null) {
            player.setAdInfo(adInfo);
        }
    }

    public com.vivo.mobilead.player.VideoPlayerView getPlayer() {
        return player;
    }
}
