package com.bytedance.sdk.openadsdk.mediation.bridge.api.view.binder;

/** The feed form of api.binder.MediationViewBinder. */
public interface MediationViewBinder extends com.bytedance.sdk.openadsdk.mediation.api.binder.MediationViewBinder {
}
