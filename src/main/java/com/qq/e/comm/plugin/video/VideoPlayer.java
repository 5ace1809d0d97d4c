package com.qq.e.comm.plugin.video;

import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adconfig.VideoAdItem;
import com.qq.e.comm.plugin.dialog2.SpinnerView;
import com.qq.e.comm.plugin.dynamiclayout.DialogRewardView;
import com.qq.e.comm.plugin.dynamiclayout.ParamsBuilder;
import com.qq.e.comm.plugin.gdtnativead.player.WebPageLoader;
import com.qq.e.comm.plugin.gdtnativead.player.webpage.EndCardProvider;
import com.qq.e.comm.plugin.interstitial.VideoCallback;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.PlayerView;
import com.qq.e.comm.plugin.preload.view.VideoPlayerView;

/**
 * Plays a native ad's video in its layout: the loader's player gets the ad's video, the spinner
 * shows while it buffers, the end card when it ends, and the interstitial callback hears it all.
 */
class VideoPlayer {
    /** Play states as getPlayState reports them. */
    static final int STATE_PLAYING = 1;
    static final int STATE_IDLE = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_COMPLETED = 4;
    static final int STATE_ERROR = 5;

    private final DialogRewardView layout;
    private final PlayerView playerView;
    private final WebPageLoader loader;
    private final VideoPlayerView player;
    private final EndCardProvider endCard;
    private final SpinnerView spinner;
    private final VideoCallback callback;
    private PlayerReadyListener readyListener;
    private int bufferedTime;
    private boolean completed;

    VideoPlayer(DialogRewardView layout, PlayerView playerView, WebPageLoader loader, FrameLayout videoLayout,
                EndCardProvider endCard, SpinnerView spinner, VideoOption videoOption, VideoAdItem adData,
                boolean lazyShow, VideoCallback callback) {
        this.layout = layout;
        this.playerView = playerView;
        this.loader = loader;
        this.player = loader.getPlayer();
        this.endCard = endCard;
        this.spinner = spinner;
        this.callback = callback;
        player.setVideoCallback(new PlayerEvents());
        player.setDataSource(adData.getVideoUrl());
        if (!lazyShow && loader.isAutoLoad()) {
            player.play();
        }
    }

    void setReadyListener(PlayerReadyListener listener) {
        this.readyListener = listener;
    }

    /** Auto-play on starts the video, off pauses it. */
    void setVisibility(boolean autoPlay) {
        if (autoPlay) {
            player.play();
        } else {
            player.pause();
        }
    }

    void onPlayProgress(long current, long total, int buffer) {
        bufferedTime = buffer;
        if (layout != null) {
            layout.updateData(new ParamsBuilder().putPercent(current, total).toJson());
        }
    }

    void updateUrl(String url) {
        player.setDataSource(url);
    }

    PlayerView getPlayer() {
        return playerView;
    }

    void resume() {
        completed = false;
        player.play();
    }

    void pause() {
        player.pause();
    }

    /** Marks the video as played through (the layout closed it); the player stops there. */
    void setCompleted(boolean completed) {
        this.completed = completed;
        if (completed) {
            player.pause();
        }
    }

    int getVideoWidth() {
        return player.getViewWidth();
    }

    int getVideoHeight() {
        return player.getViewHeight();
    }

    int getBufferedTime() {
        return bufferedTime;
    }

    int getPlayState() {
        FrameInfo state = player.getVideoState();
        if (completed) {
            return STATE_COMPLETED;
        } else if (state == FrameInfo.PLAYING) {
            return STATE_PLAYING;
        } else if (state == FrameInfo.PAUSED) {
            return STATE_PAUSED;
        } else if (state == FrameInfo.COMPLETED) {
            return STATE_COMPLETED;
        } else if (state == FrameInfo.ERROR) {
            return STATE_ERROR;
        }
        return STATE_IDLE;
    }

    int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    int getDuration() {
        return player.getDuration();
    }

    void release() {
        player.releasePlayer();
    }

    private void setSpinning(boolean spinning) {
        if (spinner == null) {
            return;
        }
        if (spinning) {
            spinner.startSpin();
        } else {
            spinner.stopSpin();
        }
    }

    private final class PlayerEvents implements com.qq.e.comm.plugin.preload.view.VideoCallback {
        @Override
        public void onVideoReady() {
            setSpinning(false);
            if (readyListener != null) {
                readyListener.onReady();
            }
            if (callback != null) {
                callback.onReady();
            }
        }

        @Override
        public void onVideoStart() {
            if (endCard != null) {
                endCard.hide();
            }
            if (callback != null) {
                callback.onPlayStart();
            }
        }

        @Override
        public void onVideoPause() {
            if (callback != null) {
                callback.onPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (callback != null) {
                callback.onPlayStart();
            }
        }

        @Override
        public void onVideoStop() {
            if (callback != null) {
                callback.onPause();
            }
        }

        @Override
        public void onVideoComplete() {
            if (loader.isLooping()) {
                player.seekTo(0);
                player.play();
                return;
            }
            if (endCard != null) {
                endCard.show();
            }
            if (callback != null) {
                callback.onPlayComplete(endCard == null);
            }
        }

        @Override
        public void onVideoError(int code, Exception e) {
            setSpinning(false);
            if (callback != null) {
                callback.onError(code + (e == null ? "" : ": " + e.getMessage()));
            }
        }

        @Override
        public void onBufferingStart() {
            setSpinning(true);
        }

        @Override
        public void onBufferingEnd() {
            setSpinning(false);
        }

        @Override
        public void onVideoRelease() {
            setSpinning(false);
        }
    }
}
