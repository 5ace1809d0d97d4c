package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.manager.api.feed.core.MediationNativeManager;

/** The mediation manager of a native or feed ad served by this SDK alone: no other network took part. */
public class MediationNativeManagerDefault implements MediationNativeManager {
}
