package com.bytedance.sdk.openadsdk.mediation.api.binder;

/** The host's view ids for a mediated native ad's parts; the SDK's own ads keep it but lay out their views themselves. */
public interface MediationViewBinder {
}
