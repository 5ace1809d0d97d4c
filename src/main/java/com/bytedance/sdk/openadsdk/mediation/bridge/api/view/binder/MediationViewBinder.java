package com.bytedance.sdk.openadsdk.mediation.bridge.api.view.binder;

/** The feed form of api.binder.MediationViewBinder: the host's view ids in its ad container. */
public interface MediationViewBinder extends com.bytedance.sdk.openadsdk.mediation.api.binder.MediationViewBinder {
    /** Id of the view the ad logo goes into. */
    int getLogoLayoutId();

    /** Id of the FrameLayout the video goes into. */
    int getMediaViewId();
}
