package com.bytedance.sdk.openadsdk.adapter.ad.listener;

/** The host's listener of an ad's state; the SDK keeps it for the ad (no callback of it is made in the SDK's code). */
public interface AdStateListener {
}
