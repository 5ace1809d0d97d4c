package com.bytedance.sdk.openadsdk.host.api.nativead;

import android.view.View;

/** The host's listener for clicks and the show of a native ad (ad: the SDK's ad object). */
public interface NativeAdInteractionListener {
    void onAdClicked(View view, Object ad);

    void onAdShow(Object ad);
}
