package com.bytedance.sdk.component.panglearmor.verify.signing.model;

/** The APK has no usable ZIP end record or signing block. */
public class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
