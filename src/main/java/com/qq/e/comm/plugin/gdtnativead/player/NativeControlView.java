package com.qq.e.comm.plugin.gdtnativead.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.preload.view.ControlView;
import com.qq.e.comm.plugin.preload.view.VideoPlayer;

/**
 * The controls layer over a native ad's video: shown and hidden by the player, tapping it toggles
 * play and pause, and it keeps the video's size for laying out its children.
 */
public class NativeControlView extends FrameLayout implements ControlView {
    private VideoPlayer player;
    private int videoWidth;
    private int videoHeight;

    public NativeControlView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayer p = player;
                if (p == null) {
                    return;
                }
                if (p.isPlaying()) {
                    p.pause();
                } else {
                    p.play();
                }
            }
        });
    }

    @Override
    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }
}
