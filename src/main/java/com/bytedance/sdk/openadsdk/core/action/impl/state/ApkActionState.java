package com.bytedance.sdk.openadsdk.core.action.impl.state;

/**
 * Whether an app install started from an ad click is still pending (process-wide); the splash page
 * consumes the flag when it moves on.
 */
public final class ApkActionState {

    public static volatile boolean pendingInstall;

    private ApkActionState() {
    }
}
