package com.bytedance.sdk.openadsdk;

/** Constants of the SDK's public API. */
public final class TTAdConstant {
    /**
     * The part of a live-stream reward's watch time (ms) that the reward page itself counts; a
     * live room shows only the time beyond it. The value is not given anywhere in the code: 30 s,
     * the usual length of a reward video, is taken.
     */
    public static final long LIVE_REWARD_TIME = 30000L;

    private TTAdConstant() {
    }
}
