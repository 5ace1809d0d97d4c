package com.bytedance.sdk.openadsdk.core.component.reward.load;

import com.bytedance.sdk.openadsdk.bridge.callback.ad.impl.BaseRecordBridge;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAd;

/**
 * What a reward / full-screen load reports to its caller: the ad loaded, its materials cached, or
 * an error. It hands each on to the caller's record bridge (none: the answers are dropped).
 */
public class ResultListener {

    /** Where the load came from, as the load stats record it (0: the host's own call). */
    public static final int SOURCE_HOST = 0;

    private final BaseRecordBridge bridge;
    private int source = SOURCE_HOST;

    public ResultListener(BaseRecordBridge bridge) {
        this.bridge = bridge;
    }

    public void onAdLoaded(RewardAd ad) {
        if (bridge != null) {
            bridge.onLoad(ad);
        }
    }

    public void onAdCached(RewardAd ad) {
        if (bridge != null) {
            bridge.onCached(ad);
        }
    }

    public void onError(int code, String message) {
        if (bridge != null) {
            bridge.onError(code, message);
        }
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
