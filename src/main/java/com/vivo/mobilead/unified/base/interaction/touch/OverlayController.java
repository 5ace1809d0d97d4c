package com.vivo.mobilead.unified.base.interaction.touch;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.view.AdVideoView;

/**
 * The overlay over a template's video: while active and playing, the progress view and the player
 * frame show; otherwise they are hidden (template visibility codes: 1 visible, 2 gone).
 */
public class OverlayController {
    private ViewBase progressView;
    private AdVideoView videoView;
    private ViewBase playerFrameView;
    private boolean active;
    private boolean playing;

    public void attach(ViewBase progressView, AdVideoView videoView, ViewBase playerFrameView) {
        this.progressView = progressView;
        this.videoView = videoView;
        this.playerFrameView = playerFrameView;
        update();
    }

    public void setActive(boolean active) {
        this.active = active;
        update();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        update();
    }

    public boolean isShowing() {
        return active && playing;
    }

    private void update() {
        int visibility = isShowing() ? ViewBase.VISIBLE : ViewBase.GONE;
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
        if (playerFrameView != null && videoView != null) {
            playerFrameView.setVisibility(visibility);
        }
    }
}
