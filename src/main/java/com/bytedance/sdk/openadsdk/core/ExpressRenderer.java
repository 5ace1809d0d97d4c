package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.EasyPlayableController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a native ad to the host's views: the click and creative views go through the ad's click
 * chain (ClickHandler), the host's listeners are told of clicks and of the show (once, when the
 * container is on screen); an app-download ad (interaction type 4) gets its download item.
 */
public class ExpressRenderer {
    private final Context context;
    private final Object nativeAd;
    private final AdModel adModel;
    private final String tag;
    private int templateType;
    private ClickHandler clickHandler;
    private DownloadItem downloadItem;
    private DownloadListener2 downloadListener;
    private EasyPlayableController eventSender;
    private NativeAdInteractionListener listener;
    private NativeAdInteractionListener expressListener;
    private final List<View> boundViews = new ArrayList<>();
    private Object boundController;
    private Double price;
    private boolean shown;
    private AdInteractionListener clickListener;
    private UGenVideoPanelView videoPanel;

    public ExpressRenderer(Context context, Object nativeAd, AdModel adModel, String tag) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adModel = adModel;
        this.tag = tag;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /** The controller that handles the ad's video (the feed video ad binds itself). */
    public void bindAd(Object controller) {
        this.boundController = controller;
        if (downloadItem != null && controller != null) {
            downloadItem.bindController(controller);
        }
    }

    public void setEasyPlayableEventSender(EasyPlayableController sender) {
        this.eventSender = sender;
    }

    public void bindViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> imageViews,
                          List<View> additionalViews, View target, NativeAdInteractionListener listener,
                          NativeAdInteractionListener expressListener) {
        this.listener = listener;
        this.expressListener = expressListener;
        if (clickHandler == null) {
            clickHandler = new ClickHandler(context, adModel, tag, templateType);
        }
        TouchInfo2 touchInfo = new TouchInfo2();
        clickHandler.setInteractionListener(touchInfo);
        releaseViews();
        addClickViews(clickViews, touchInfo);
        addClickViews(creativeViews, touchInfo);
        addClickViews(imageViews, touchInfo);
        addClickViews(additionalViews, touchInfo);
        if (target != null) {
            addClickViews(java.util.Collections.singletonList(target), touchInfo);
        }
        if (adModel != null && adModel.getInteractionType() == 4 && downloadItem == null) {
            downloadItem = DownloadHandlerFactory.create(context, adModel, tag);
            if (downloadItem != null) {
                if (downloadListener != null) {
                    downloadItem.setDownloadListener(downloadListener);
                }
                if (boundController != null) {
                    downloadItem.bindController(boundController);
                }
                if (context instanceof Activity) {
                    downloadItem.bindActivity((Activity) context);
                }
            }
        }
        if (container != null) {
            clickHandler.onRegisterClick(container, touchInfo);
            if (container.isAttachedToWindow()) {
                onShow();
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        onShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }

    private void addClickViews(List<View> views, TouchInfo2 touchInfo) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null || boundViews.contains(view)) {
                continue;
            }
            boundViews.add(view);
            touchInfo.addClickView(view);
            view.setOnClickListener(v -> performClick(v, null));
        }
    }

    private void onShow() {
        if (shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow(nativeAd);
        }
        if (expressListener != null && expressListener != listener) {
            expressListener.onAdShow(nativeAd);
        }
        if (eventSender != null) {
            eventSender.onAdShow();
        }
    }

    /** A click on one of the ad's views: runs the click chain, then tells the host. */
    public void performClick(View view, TouchInfo2 touchInfo) {
        if (clickHandler == null) {
            clickHandler = new ClickHandler(context, adModel, tag, templateType);
        }
        clickHandler.performClick(view, touchInfo);
        if (clickListener != null) {
            clickListener.onAdClicked(view, null);
        }
        if (listener != null) {
            listener.onAdClicked(view, nativeAd);
        }
        if (expressListener != null && expressListener != listener) {
            expressListener.onAdClicked(view, nativeAd);
        }
    }

    /** A click on the ad's creative (its button, e.g. on the video panel): the click chain, then the listeners. */
    public void onCreativeClick(View view, int creativeType) {
        if (clickListener != null) {
            clickListener.onAdCreativeClick(view, null);
        }
        performClick(view, null);
    }

    /** The feed video ad's own listener, told of every click. */
    public void setClickListener(AdInteractionListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The video panel the feed video ad rendered for this ad. */
    public void setVideoPanel(UGenVideoPanelView videoPanel) {
        this.videoPanel = videoPanel;
    }

    public UGenVideoPanelView getVideoPanel() {
        return videoPanel;
    }

    public void setDownloadListener(DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
        if (downloadItem != null) {
            downloadItem.setDownloadListener(downloadListener);
        }
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public void bindActivity(Activity activity) {
        if (downloadItem != null) {
            downloadItem.bindActivity(activity);
        }
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPrice() {
        return price;
    }

    private void releaseViews() {
        for (View view : boundViews) {
            view.setOnClickListener(null);
        }
        boundViews.clear();
    }

    public void destroy() {
        releaseViews();
        listener = null;
        expressListener = null;
        eventSender = null;
        downloadListener = null;
    }
}
