package com.vivo.mobilead.unified.base.view;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSizeInfo;
import com.vivo.ad.privacy.OverlayView;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The template node (type 8006) of an ad's video or interactive animation: an OverlayView that
 * the interaction code puts its shake sensing and player on.
 */
public class AdVideoView extends NativeViewBase {
    private final OverlayView overlayView;
    private boolean paused;
    private AdInfo adInfo;
    private ViewBase auxView;
    private ImageView materialView;

    public AdVideoView(VafContext context, ViewCache cache) {
        super(context, cache);
        overlayView = new OverlayView(context.forViewConstruction());
        __mNative = overlayView;
    }

    /** Shows the interactive material of adItem from the cache; auxView is the node shown beside it. */
    public void bindAd(AdInfo adInfo, ViewBase auxView, AdSizeInfo adItem) {
        this.adInfo = adInfo;
        this.auxView = auxView;
        Bitmap bitmap = adItem == null ? null : FileCacheManager.getInstance().getBitmap(adItem.getCacheKey());
        if (bitmap != null) {
            if (materialView == null) {
                materialView = new ImageView(overlayView.getContext());
                materialView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                overlayView.addView(materialView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            materialView.setImageBitmap(bitmap);
        } else if (materialView != null) {
            materialView.setImageBitmap(null);
        }
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public ViewBase getAuxView() {
        return auxView;
    }

    private com.vivo.mobilead.unified.base.dynamicimage.VideoPlayController controller;
    private boolean muted;

    public void setController(com.vivo.mobilead.unified.base.dynamicimage.VideoPlayController controller) {
        this.controller = controller;
    }

    /** Plays from position (ms), muted or not, through the controller. */
    public void play(int position, boolean muted) {
        this.muted = muted;
        paused = false;
        if (controller != null) {
            controller.setPlaying(true);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
        if (controller != null) {
            controller.setPlaying(false);
        }
    }

    public void resume() {
        paused = false;
        if (controller != null) {
            controller.setPlaying(true);
        }
    }

    public static class AdVideoViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdVideoView(context, cache);
        }
    }
}
