/*
 * Abstract base for native ads that passes the context and ad parameters to AdBase and keeps the
 * caller's NativeAdListener for subclasses to notify. It reports a fixed decoded tag, and
 * subclasses decide how loaded ads are handled and how resources are released.
 */
package com.vivo.ad.text;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.AdBase;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class NativeAdBase extends AdBase {

    protected NativeAdListener listener;

    public NativeAdBase(Context context, NativeAdParams adParams, NativeAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected String getTag() {
        return decrypt_string.decrypt(new int[]{41188,208});
    }

    public abstract void onAdLoaded(List<AdInfo> list);

    public abstract void release();
}
