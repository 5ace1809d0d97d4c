package com.vivo.mobilead.unified.base.dynamicimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdBaseInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.unified.base.touch.SlideTouchListener;
import com.vivo.mobilead.unified.base.view.AdVideoView;
import com.vivo.mobilead.unified.base.view.MockVideoView;

/**
 * Plays a template's video slot as a pseudo-video: the secondary ad's cached picture is shown in
 * the video view and timed by a DynamicImageVideoHelper; touches on it go to the slide listener.
 */
public class VideoPlayController {
    private final AdInfo adInfo;
    private final AdVideoView videoView;
    private final ViewBase playerFrameView;
    private final MockVideoView mockView;
    private final DynamicImageVideoHelper helper;
    private SlideTouchListener slideTouchListener;
    private AdWidgetClickListener clickListener;
    private InteractionListener interactionListener;
    private VafContext vafContext;
    private ViewManager viewManager;
    private float scale = 1f;
    private boolean started;
    private boolean playing;

    public VideoPlayController(Context context, AdInfo adInfo, AdVideoView videoView, ViewBase playerFrameView) {
        this.adInfo = adInfo;
        this.videoView = videoView;
        this.playerFrameView = playerFrameView;
        this.mockView = new MockVideoView(context);
        this.helper = new DynamicImageVideoHelper(mockView);
        View overlay = videoView == null ? null : videoView.getNativeView();
        if (overlay instanceof ViewGroup) {
            ((ViewGroup) overlay).addView(mockView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setSlideTouchListener(SlideTouchListener listener) {
        this.slideTouchListener = listener;
        mockView.setOnTouchListener(listener);
    }

    public void setClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
        if (slideTouchListener != null) {
            slideTouchListener.setSlideListener(listener);
        }
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    /** The template's scale, and the secondary ad whose picture (cached under its title) is shown. */
    public void setScale(float scale, AdBaseInfo secondaryAd) {
        this.scale = scale;
        if (slideTouchListener != null) {
            slideTouchListener.setScale(scale);
        }
        Bitmap picture = secondaryAd == null ? null : FileCacheManager.getInstance().getBitmap(secondaryAd.getTitle());
        if (picture != null) {
            mockView.setImageBitmap(picture);
        }
    }

    /** Starts (the first time, from position 0) or resumes the pseudo-video, or pauses it. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing) {
            if (!started) {
                started = true;
                helper.setVideoInfo(adInfo);
            } else {
                helper.resume();
            }
        } else if (started) {
            helper.pause();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public DynamicImageVideoHelper getHelper() {
        return helper;
    }
}
