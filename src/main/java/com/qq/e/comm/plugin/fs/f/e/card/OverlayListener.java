package com.qq.e.comm.plugin.fs.f.e.card;

import com.qq.e.comm.plugin.dispatch.FocusEvent;

/**
 * Hears a card view over a full-screen ad (H5AdView, OverlayView): a click on it (dispatch hands
 * on to onClick), its showing, hiding and closing, a failed page load and the end of the video.
 */
public interface OverlayListener {
    default void dispatch(FocusEvent event, boolean fromWeb) {
        onClick(event, fromWeb);
    }

    default void onClick(FocusEvent event, boolean fromWeb) {
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void onClose() {
    }

    default void onLoadError() {
    }

    /** The ad's video under the card played to its end. */
    default void onVideoComplete() {
    }
}
