package com.bytedance.sdk.openadsdk.adapter.ad.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.adapter.ad.listener.AdStateListener;
import com.bytedance.sdk.openadsdk.adapter.ad.listener.DownloadStatusListener;
import com.bytedance.sdk.openadsdk.api.open.splash.listener.FallbackListener;
import com.bytedance.sdk.openadsdk.api.open.splash.listener.SecondaryAdListener;
import com.bytedance.sdk.openadsdk.api.open.splash.listener.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManager;

import java.util.Map;

/**
 * A loaded splash ad as the host holds it (the SDK's SplashView is one): shows itself in a
 * container, takes the host's listeners, and reports price. As a Bridge it hands the host its
 * values; the numbers of the host's calls are not in the SDK's code, so call answers null.
 */
public abstract class AbstractSplashAd implements Bridge {

    @Override
    public <T> T call(int type, ValueSet values, Class<T> cls) {
        return null;
    }

    /** The values every splash ad carries; subclasses add theirs. */
    @Override
    public ValueSet values() {
        return ValueSets.create().build();
    }

    /** Called when the ad's view is attached; nothing by default. */
    public void onViewAttached() {
    }

    public abstract void destroy();

    public abstract View getSecondaryView();

    public abstract View getFloatingView();

    public abstract int getInteractionType();

    public abstract void setDownloadListener(DownloadStatusListener listener);

    public abstract void setInteractionListener(SplashInteractionListener listener);

    public abstract void hideSkipButton();

    public abstract void showSecondary();

    public abstract void setFallbackListener(FallbackListener listener);

    public abstract void setSecondaryAdListener(SecondaryAdListener listener);

    public abstract void attachSecondary(ViewGroup container);

    public abstract void showIn(ViewGroup container);

    public abstract void attachSecondary(ViewGroup container, Activity activity);

    public abstract MediationSplashManager getMediationManager();

    public abstract View getExtraView();

    public abstract Map<String, Object> getMediaExtraInfo();

    public abstract int[] getSplashSize();

    public abstract void reportPrice(Double ecpm);

    public abstract void reportPrice(Double price, String token, String tradeId);

    public abstract void setPrice(Double price);

    public abstract void setStateListener(AdStateListener listener);
}
