package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

/** The video view of a draw (full-screen feed) ad: the native video view for the ad's own type. */
public class NativeDrawVideoTsView extends NativeVideoTsView {
    public NativeDrawVideoTsView(Context context, AdModel adModel) {
        super(context, adModel, false, false, AdRuntimeUtils.getTypeLabel(AdRuntimeUtils.getAdType(adModel)), false, false);
    }
}
