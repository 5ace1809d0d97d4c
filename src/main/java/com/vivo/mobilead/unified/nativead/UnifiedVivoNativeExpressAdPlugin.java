package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.express.NativeExpressAdImpl;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.banner.BannerAdView;

/**
 * The native express ad format run directly in the host: loads the media's native express ad.
 * An ad that a third-party network fills (it carries that network's code id) is loaded there
 * through NativeExpressAdImpl, which hands the media its view; the SDK's own ad is drawn in its
 * template by a BannerAdView. The media gets the view in onAdReady and hears its show (once it is
 * on screen), clicks and close.
 */
public class UnifiedVivoNativeExpressAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 5;
    /** How long the third-party network may take for the SDK's answer, in ms. */
    static final long THIRD_PARTY_TIME_LIMIT = 5000;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    protected void onAdLoaded(AdInfo ad) {
        if (ad.getVivoInfo() != null) {
            NativeExpressAdImpl thirdParty = new NativeExpressAdImpl(context, adParams);
            thirdParty.setListener(listener);
            thirdParty.loadWithResponse(ad, THIRD_PARTY_TIME_LIMIT);
            return;
        }
        final BannerAdView view = new BannerAdView(context, false);
        view.setBannerClickListener(cardCallback(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick(view);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (listener != null) {
                    listener.onAdClose(view);
                }
            }
        }));
        view.bindData(ad, ad.getTemplateType());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                reportShow(ad, view);
                if (listener != null) {
                    listener.onAdShow(view);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (listener != null) {
            listener.onAdReady(view);
        }
    }

    @Override
    protected void onAdLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
