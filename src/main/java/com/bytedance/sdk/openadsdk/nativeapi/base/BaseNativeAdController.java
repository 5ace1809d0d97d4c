package com.bytedance.sdk.openadsdk.nativeapi.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.bridge.api.NativeAdBase;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdStatusCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.view.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.api.feed.core.MediationNativeManager;
import com.bytedance.sdk.openadsdk.model.ad.data.AdResult;

import java.util.List;
import java.util.Map;

/**
 * A feed ad as the host gets it (an AdResult), over the SDK's native ad object: registering the
 * host's views binds them to the native ad, whose clicks and show go to the host's interaction
 * listener with this ad as the result.
 */
public class BaseNativeAdController implements AdResult {
    private final NativeAdBase nativeAd;

    public BaseNativeAdController(NativeAdBase nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAdBase getNativeAd() {
        return nativeAd;
    }

    /**
     * Binds the container and its views (clickViews, creativeViews, extraViews and the other list
     * as the native ad's click, creative, image and additional views; dislikeView as the target).
     */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> extraViews,
                             List<View> list, View dislikeView, final AdInteractionListener listener) {
        if (nativeAd == null) {
            return;
        }
        NativeAdInteractionListener adListener = new NativeAdInteractionListener() {
            @Override
            public void onAdClicked(View view, Object ad) {
                if (listener != null) {
                    listener.onAdClicked(view, BaseNativeAdController.this);
                }
            }

            @Override
            public void onAdShow(Object ad) {
                if (listener != null) {
                    listener.onAdShow(BaseNativeAdController.this);
                }
            }
        };
        nativeAd.bindAllViews(container, clickViews, creativeViews, extraViews, list, dislikeView, adListener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> creativeViewList,
                                           List<View> clickViewList, List<View> closeViewList,
                                           AdInteractionListener listener, MediationViewBinder binder) {
        if (nativeAd != null && activity != null) {
            nativeAd.bindActivity(activity);
        }
        registerView(container, null, creativeViewList, clickViewList, closeViewList, null, listener);
    }

    /** The ad's logo image. */
    public Bitmap getAdLogo() {
        return nativeAd != null ? nativeAd.getAdIcon() : null;
    }

    public View getAdView() {
        return nativeAd != null ? nativeAd.getAdView() : null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return nativeAd != null ? nativeAd.getExtraInfo() : null;
    }

    /** A plain native ad keeps no status callback; ads with a player override this. */
    public void setAdStatusCallback(AdStatusCallback callback) {
    }

    /** A plain native ad has no play state; ads with a player override this. */
    public ProcessState getProcessState() {
        return null;
    }

    /** A plain native ad has no mediation manager; subclasses hand theirs. */
    public MediationNativeManager getMediationManager() {
        return null;
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
