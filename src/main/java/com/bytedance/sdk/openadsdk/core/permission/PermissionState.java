package com.bytedance.sdk.openadsdk.core.permission;

/**
 * The outcome of one permission for a PermissionCallback: granted, denied, or not one the
 * callback waits for.
 */
public enum PermissionState {
    GRANTED,
    DENIED,
    UNRELATED
}
