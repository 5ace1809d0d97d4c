package com.bytedance.sdk.openadsdk.core;

/**
 * The messages of the SDK's error codes (the same table as AdErrorCodes).
 */
public final class ErrorMessages extends AdErrorCodes {

    private ErrorMessages() {
    }
}
