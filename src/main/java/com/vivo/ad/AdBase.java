package com.vivo.ad;

import android.content.Context;

import com.vivo.mobilead.nativead.NativeAdParams;

/**
 * Base of the SDK's ad loaders: the context they load for and the media's request parameters.
 */
public abstract class AdBase {
    protected final Context context;
    protected final NativeAdParams adParams;

    public AdBase(Context context, NativeAdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** Log tag of the ad format. */
    protected abstract String getTag();
}
