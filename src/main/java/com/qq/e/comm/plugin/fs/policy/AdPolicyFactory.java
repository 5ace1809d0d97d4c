/*
 * Chooses the policy class for an ad from its request type.
 */
package com.qq.e.comm.plugin.fs.policy;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class AdPolicyFactory {

    /**
     * Reward video is checked before interstitial, and a reward video whose shown ad is muted gets
     * the extended policy. Any other type logs a warning and returns null, so callers must handle
     * null. The ad's request type must be non-null, since it is dereferenced directly.
     */
    public static AdPolicy createPolicy(AdData ad) {
        AdType requestType = ad.getRequestParams();
        if (requestType.isRewardVideo()) {
            if (ad.getShownAd() != null && ad.getShownAd().isMuted()) {
                return new ExtendedRewardVideoPolicy(ad);
            }
            return new RewardVideoPolicy(ad);
        } else if (requestType.isInterstitial()) {
            return new InterstitialPolicy(ad);
        }
        SdkLogger.logWarning(decrypt_string.decrypt(new int[]{42027, 109, 120, 105, 66, 81, 109, 74, 72, 95, 68, 89, 82}),
                decrypt_string.decrypt(new int[]{14518, 92638, 91385, 109051, 83928, 93044, 89542, 85417, 88742, 90503, 112019, 116666, 91849, 93436, 83149, 94013, 109999, 111449, 116663}));
        return null;
    }

}
