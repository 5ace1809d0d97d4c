package com.bytedance.sdk.openadsdk.core.ugeno.component.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;

/**
 * The video widget of a ugeno template: plays the video its "src" attribute names in a
 * VideoView, with auto-play, mute and play/pause toggling, and mirrors its play state into the
 * ad's process state when one is bound.
 */
public class VideoComponent extends BaseWidget<FrameLayout> {

    private VideoView videoView;
    private MediaPlayer player;
    private String videoUrl;
    private boolean autoPlay;
    private boolean mute;
    private ProcessState processState;

    public VideoComponent(Context context) {
        super(context);
    }

    @Override
    public FrameLayout createView() {
        FrameLayout frame = new FrameLayout(context);
        videoView = new VideoView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        frame.addView(videoView, lp);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                applyVolume();
                if (processState != null) {
                    processState.playVideoDuration = mp.getDuration();
                    processState.playTotalTime = mp.getDuration();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updateState(false);
            }
        });
        return frame;
    }

    @Override
    public void applyAttribute(String name, String value) {
        super.applyAttribute(name, value);
        if (TextUtils.equals(name, "src")) {
            setVideoUrl(value);
        }
    }

    public void setVideoUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, videoUrl)) {
            return;
        }
        videoUrl = url;
        videoView.setVideoURI(Uri.parse(url));
        if (autoPlay) {
            play();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && videoUrl != null && !videoView.isPlaying()) {
            play();
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void play() {
        if (videoUrl == null) {
            return;
        }
        videoView.start();
        updateState(true);
    }

    public void togglePlay() {
        if (videoView.isPlaying()) {
            onPause();
        } else {
            play();
        }
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        updateState(false);
    }

    public void onDestroy() {
        videoView.stopPlayback();
        player = null;
        updateState(false);
    }

    /** The ad's process state follows this video's play state and mute flag from now on. */
    public void bindProcessState(ProcessState state) {
        this.processState = state;
        updateState(videoView.isPlaying());
    }

    private void applyVolume() {
        if (player == null) {
            return;
        }
        try {
            float volume = mute ? 0F : 1F;
            player.setVolume(volume, volume);
        } catch (IllegalStateException ignored) {
            // released player: the flag applies on the next prepare
        }
    }

    private void updateState(boolean playing) {
        if (processState == null) {
            return;
        }
        processState.isPlaying = playing;
        processState.loaded = mute;
        processState.playProgressTime = videoView.getCurrentPosition();
    }
}
