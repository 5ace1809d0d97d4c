package com.tencent.turingfd.sdk.ams.au;

/**
 * The device-id result the anti-fraud SDK hands to its host; the host passes it on whole.
 */
public interface ITuringDID {
}
