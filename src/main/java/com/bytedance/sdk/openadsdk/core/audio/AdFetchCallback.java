package com.bytedance.sdk.openadsdk.core.audio;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.List;

/** The result of loading more ads for a page: the ads, and whether they came from a preload. */
public interface AdFetchCallback {
    void onAdsLoaded(boolean success, List<AdModel> models, boolean isOffline);
}
