package com.bytedance.sdk.openadsdk.api.open.splash.listener;

/** The host's listener of a splash ad's secondary (card) view; kept by the ad. */
public interface SecondaryAdListener {
}
