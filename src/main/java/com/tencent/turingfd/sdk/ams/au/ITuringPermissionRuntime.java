package com.tencent.turingfd.sdk.ams.au;

/**
 * The host's answer to the anti-fraud SDK: a() is true when the SDK must not collect
 * permission-guarded data now.
 */
public interface ITuringPermissionRuntime {
    boolean a();
}
