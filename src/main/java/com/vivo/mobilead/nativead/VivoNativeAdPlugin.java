package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.text.NativeResponseBase;
import com.vivo.ad.text.SafeNativeAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The self-rendered native ad format run directly in the host: loads the media's native ads and
 * hands each over as a {@link NativeResponse}; a listener that throws can't break the load.
 */
public class VivoNativeAdPlugin extends UnifiedAdLoader {

    static final int AD_TYPE = 4;
    private final NativeAdListener listener;

    public VivoNativeAdPlugin(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params == null ? null : new AdParams.Builder(params.getPositionId()).setAdCount(params.getAdCount()).build(), AD_TYPE);
        this.listener = listener == null ? null : new SafeNativeAdListener(listener);
    }

    @Override
    protected void onAdLoaded(AdInfo ad) {
        onAdsLoaded(Collections.singletonList(ad));
    }

    /** Each ad the server answered for the media's count is one response. */
    @Override
    protected void onAdsLoaded(List<AdInfo> ads) {
        if (listener != null) {
            List<NativeResponse> list = new ArrayList<>();
            for (AdInfo ad : ads) {
                list.add(new NativeResponseBase(ad, listener) {
                });
            }
            listener.onADLoaded(list);
        }
    }

    @Override
    protected void onAdLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
        }
    }
}
