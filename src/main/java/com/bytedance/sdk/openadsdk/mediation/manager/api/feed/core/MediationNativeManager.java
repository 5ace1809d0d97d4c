package com.bytedance.sdk.openadsdk.mediation.manager.api.feed.core;

/** The mediation facts of a feed ad that the host may ask for (the feed form of api.manager.MediationNativeManager). */
public interface MediationNativeManager extends com.bytedance.sdk.openadsdk.mediation.api.manager.MediationNativeManager {
}
