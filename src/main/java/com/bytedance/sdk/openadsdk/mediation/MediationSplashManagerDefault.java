package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManager;

/** The mediation manager of a splash ad served by this SDK alone: no other network took part. */
public class MediationSplashManagerDefault implements MediationSplashManager {
}
