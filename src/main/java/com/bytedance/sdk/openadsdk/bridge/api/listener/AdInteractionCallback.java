package com.bytedance.sdk.openadsdk.bridge.api.listener;

/**
 * The host's callback for an ad's interaction (NativeAdBase.setEventListener); a callback that
 * also implements core.download.api.DownloadListener2 gets the ad's download progress.
 */
public interface AdInteractionCallback {
}
