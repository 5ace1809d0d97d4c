package com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager;

/** The mediation facts of a splash ad that the host may ask for. */
public interface MediationSplashManager {
}
