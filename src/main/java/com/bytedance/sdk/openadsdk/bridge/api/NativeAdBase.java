package com.bytedance.sdk.openadsdk.bridge.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.bridge.api.listener.AdHideCallback;
import com.bytedance.sdk.openadsdk.bridge.api.listener.AdInteractionCallback;
import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeDialog;
import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeInfo;
import com.bytedance.sdk.openadsdk.bridge.api.model.MediaMeta;
import com.bytedance.sdk.openadsdk.bridge.api.model.VideoListener;
import com.bytedance.sdk.openadsdk.host.api.dislike.DislikeInteractionCallback;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdEventListener;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdRenderListener;
import com.bytedance.sdk.openadsdk.material.info.base.BaseAdInfo;
import com.bytedance.sdk.openadsdk.mediation.api.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.api.manager.MediationNativeManager;

import java.util.List;
import java.util.Map;

/**
 * The feed/native ad as the host sees it (core.nativead.NativeExpressAd is the SDK's one): its
 * texts and media, view binding, dislike, render and price reports.
 */
public abstract class NativeAdBase {

    public abstract BaseAdInfo getMaterialInfo();

    public abstract void bindView(ViewGroup container, View clickView, NativeAdInteractionListener listener);

    public abstract void bindViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAdInteractionListener listener);

    public abstract void bindViewsWithTarget(ViewGroup container, List<View> clickViews, List<View> creativeViews, View target, NativeAdInteractionListener listener);

    public abstract void bindClickViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> imageViews, View target, NativeAdInteractionListener listener);

    public abstract void bindAllViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> imageViews, List<View> additionalViews, View target, NativeAdInteractionListener listener);

    public abstract void setEventListener(AdInteractionCallback interactionListener);

    public abstract MediaMeta getVideoMeta();

    public abstract Bitmap getAdIcon();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getAdLabel();

    public abstract int getStarRating();

    public abstract int getReviewCount();

    public abstract int getAppSize();

    public abstract String getDetailDescription();

    public abstract MediaMeta getImageMeta();

    public abstract List<MediaMeta> getImageList();

    public abstract int getInteractionType();

    public abstract int getImageMode();

    public abstract DislikeInfo getDislikeInfo();

    public abstract DislikeDialog getDislikeDialog(Activity activity);

    public abstract DislikeDialog createDislikeDialog(Dialog dialog, int[] corners);

    public abstract VideoListener getVideoCallback();

    public abstract void bindActivity(Activity activity);

    public abstract Map<String, Object> getExtraInfo();

    public abstract void registerClick();

    public abstract void destroy();

    public abstract View getAdView();

    public abstract MediationNativeManager createAdManager();

    public abstract void setViewListener(NativeAdRenderListener listener);

    public abstract void setInteractListener(NativeAdEventListener listener);

    public abstract void setDislikeListener(Activity activity, DislikeInteractionCallback listener);

    public abstract void setFeedbackMessage(String message);

    public abstract void bindDislikeDialog(Dialog dislikeDialog, int[] corners);

    public abstract void onActivityPause(Activity activity);

    public abstract void reportPrice(Double price);

    public abstract void reportDetails(Double price, String currency, String tranId);

    public abstract void setPrice(Double price);

    public abstract void setHideCallback(AdHideCallback hideListener);

    public abstract void bindMediationViews(Activity context, ViewGroup container, List<View> clickViewProvider, List<View> creativeViews, List<View> imageViews, NativeAdInteractionListener mediationListener, MediationViewBinder info);
}
