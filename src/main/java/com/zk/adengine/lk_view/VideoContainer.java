package com.zk.adengine.lk_view;

import android.widget.FrameLayout;

import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.CommandTarget;

import org.xmlpull.v1.XmlPullParser;

/**
 * The frame a layout's video element lives in. The VideoTextureView inside reads the element's
 * attributes and plays; the frame carries its position and passes the engine's calls on.
 */
public class VideoContainer extends FrameLayout implements CommandTarget {
    private final VideoTextureView video;
    private String group;

    public VideoContainer(AdLayoutEngine engine) {
        super(engine.context);
        video = new VideoTextureView(engine, null);
        addView(video);
    }

    public boolean parse(XmlPullParser parser, String tag) {
        return video.parse(parser);
    }

    @Override
    public String getName() {
        return video.getName();
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public float getXValue() {
        return video.getXValue();
    }

    public float getYValue() {
        return video.getYValue();
    }

    public float getWidthValue() {
        return video.getWidthValue();
    }

    public float getHeightValue() {
        return video.getHeightValue();
    }

    public void setAction(String url, int position, String id, String ext, String stats) {
        video.bindData(url, position, id, ext, stats);
    }

    public void setSound(float volume) {
        video.setSound(volume);
    }

    public void setVideoMute(boolean mute) {
        video.setVideoMute(mute);
    }

    public void setState(boolean autoPlay, boolean pauseIfNotAutoPlay) {
        video.setPlayEnabled(autoPlay, pauseIfNotAutoPlay);
    }

    /** show, hide or toggle. */
    @Override
    public void setState(String state) {
        video.dispatchAction(state);
    }

    @Override
    public void onCommand(String command) {
        video.dispatchAction(command);
    }

    public void pause() {
        video.onPause();
    }

    public void resume() {
        video.onResume();
    }

    public void release() {
        video.release();
    }
}
