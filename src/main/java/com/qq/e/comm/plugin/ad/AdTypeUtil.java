package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.adrequest.AdType;

/** Whether an ad type grants a reward (the reward video types). */
public class AdTypeUtil {

    public static boolean isReward(AdType adType) {
        return adType != null && adType.isRewardVideo();
    }
}
