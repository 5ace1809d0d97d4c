package com.bytedance.sdk.openadsdk.core.deeplink;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** The deep link to open for an ad: the one given, trimmed, or else the ad's own open URL. */
public final class DeepLinkUrlResolver {
    private DeepLinkUrlResolver() {
    }

    public static String resolve(AdModel model, String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.trim();
        }
        return model != null ? model.getTargetUrl() : null;
    }
}
