package com.qq.e.comm.plugin.fs.f.e.card;

import android.view.ViewGroup;

import com.qq.e.comm.plugin.player.state.PlayerState;
import com.qq.e.comm.plugin.preload.view.FrameInfo;

/**
 * A card view shown over a full-screen ad (H5AdView, OverlayView), as AdViewFactory makes it:
 * attached to the ad's view, shown and hidden, told the video's progress, destroyed. The views
 * name hiding and the video events differently; hide hands on to hideView.
 */
public interface OverlayHost {
    void attachTo(ViewGroup group);

    void setListener(OverlayListener listener);

    void show();

    void onDestroy();

    default void hide() {
        hideView();
    }

    default void hideView() {
    }

    default void pause() {
    }

    default void onBackPressed() {
    }

    default void onVideoComplete() {
    }

    default boolean onAdEvent(FrameInfo frame, long current, long total) {
        return false;
    }

    default boolean onPlayerStateChanged(PlayerState state, long duration, long position) {
        return false;
    }
}
