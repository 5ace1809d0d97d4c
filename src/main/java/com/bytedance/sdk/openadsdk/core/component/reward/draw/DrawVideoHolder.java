package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardDrawListController.PlaybackListener;

/**
 * The page of a draw layout that shows one item: it plays while it is the active page and pauses
 * when it is left, counts its play time, and tells the page's playback listener.
 */
public class DrawVideoHolder {

    private final FrameLayout itemView;
    private DrawVideoItem item;
    private PlaybackListener playbackListener;
    private IVideoPlayer videoController;
    private boolean active;
    private boolean playing;
    private boolean started;
    private boolean audioEnabled = true;
    private long playStart;
    private long playDuration;

    public DrawVideoHolder(FrameLayout itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(DrawVideoItem item) {
        this.item = item;
        itemView.removeAllViews();
        if (item != null) {
            View view = item.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemView.addView(view);
        }
    }

    public DrawVideoItem getItem() {
        return item;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public IVideoPlayer getVideoController() {
        return videoController;
    }

    public void setVideoController(IVideoPlayer videoController) {
        this.videoController = videoController;
    }

    /** The holder's page came on screen (plays) or left it (pauses). */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            resume();
        } else {
            pause();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void resume() {
        if (playing || !active) {
            return;
        }
        playing = true;
        started = true;
        playStart = System.currentTimeMillis();
        if (playbackListener != null) {
            playbackListener.onPlayStart();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        long played = System.currentTimeMillis() - playStart;
        playDuration += played;
        if (item != null) {
            item.addWatched((int) (played / 1000L));
        }
        if (playbackListener != null) {
            playbackListener.onPlayProgress((int) (played / 1000L));
            playbackListener.onPlayStop();
        }
    }

    /** The item's video ended. */
    public void onPlayEnd() {
        pause();
        if (playbackListener != null) {
            playbackListener.onPlayEnd();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** True once the holder played at least once. */
    public boolean isStarted() {
        return started;
    }

    /** Milliseconds played. */
    public Long getPlayDuration() {
        return playDuration + (playing ? System.currentTimeMillis() - playStart : 0);
    }

    public void updateAudio(boolean enabled) {
        audioEnabled = enabled;
        if (item != null) {
            item.onAudioChanged(enabled);
        }
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    /** Puts the page's player view into the holder. */
    public void attachView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        itemView.addView(view);
    }
}
