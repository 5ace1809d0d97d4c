package com.bytedance.sdk.openadsdk.mediation.api.manager;

/** The mediation facts of a native (express) ad that the host may ask for. */
public interface MediationNativeManager {
}
