package com.tencent.turingfd.sdk.ams.au;

/**
 * The SDK's identity: the tag its stored keys carry.
 */
public final class Bilberry {
    public static final String tag = "au";

    private Bilberry() {
    }
}
