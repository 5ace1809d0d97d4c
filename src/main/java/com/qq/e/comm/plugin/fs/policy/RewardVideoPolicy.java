/*
 * Policy for reward video ads, and also the base of the extended variant. Several answers are
 * fixed: clickable, landscape, cacheable, never valid and no expiry. The rest read remote config
 * per trace id or the ad's own data. Showing goes through RewardTimer and happens only for
 * RewardVideoItem ads.
 */
package com.qq.e.comm.plugin.fs.policy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adconfig.RewardVideoItem;
import com.qq.e.comm.plugin.fs.cache.PlayTiming;
import com.qq.e.comm.plugin.rewardvideo.RewardTimer;
import com.qq.e.comm.plugin.config3.ConfigStore;

class RewardVideoPolicy extends AdPolicy {

    public RewardVideoPolicy(AdData ad) {
        super(ad);
    }

    @Override
    public void show(Context activity) {
        // Ads that are not RewardVideoItem are silently not shown.
        if (ad instanceof RewardVideoItem) {
            RewardTimer.show(activity, (RewardVideoItem) ad);
        }
    }

    @Override
    public boolean isReady() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int ready = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{41431, 163, 178, 136, 165, 161, 185, 164, 178, 180, 160, 161, 177}), traceId, 0, response);
        return ready == 1;
    }

    @Override
    public int getStyle() {
        // The style is the item's reward counter; an ad that is not a RewardVideoItem gets 0.
        return ad instanceof RewardVideoItem ? ((RewardVideoItem)ad).getRewardCounter() : 0;
    }

    @Override
    public int getState() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{11343, 61, 42, 60, 59, 63, 35}), traceId, 0, response);
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{26068, 134, 177, 163, 181, 166, 176});
    }

    @Override
    public int getTimeout() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        // Same fallback chain as the interstitial policy, but with a default of 4: the config
        // value unless it is -1, else a non-negative skip time, else 4. For example, no config and
        // a skip time of -1 give 4.
        int timeout = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{55868, 90, 79, 78, 81, 85, 88, 72}), traceId, -1, response);
        if (timeout != -1) {
            return timeout;
        }

        if (ad.getShownAd() != null) {
            int skipTime =  ad.getShownAd().getSkipTime();
            if (skipTime >= 0) {
                return  skipTime;
            }
        }

        return 4;
    }

    @Override
    public long getExpireTime() {
        // Long.MAX_VALUE means a reward video policy never reports an expiry.
        return Long.MAX_VALUE;
    }

    @Override
    public int getType() {
        // 1 when the ad has extension JSON, otherwise 2.
        return ad.hasExtJson() ? 1 : 2;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isPlayable() {
        // Stricter than the interstitial check: the play end time must be 0 and the cache config
        // value exactly 1, so a value of 2 gives false here.
        int endMillis = PlayTiming.getEndMillis();
        boolean playable = false;
        if (endMillis == 0) {
            String traceId = ad.getTraceId();
            ResponseWrapper response = ad.getAdData();
            int cache = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{15875, 101, 112, 113, 96, 106, 103, 112}), traceId, 0, response);
            if (cache == 1) {
                playable = true;
            }
        }
        return playable;
    }

    @Override
    public boolean isInteractive() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int interactive = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{17674, 126, 111, 85, 120, 124, 100, 121, 110, 104, 120}), traceId, 0, response);
        return interactive == 1;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isInstalled() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int installed = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{31661, 217, 200, 242, 223, 219, 195, 222, 201, 204, 200, 206, 204, 223}), traceId, 0, response);
        return installed == 1;
    }

    @Override
    public boolean isValid() {
        // Always false, and the extended subclass inherits this.
        return false;
    }

    @Override
    public void reportShow() {

    }

    @Override
    public void reportClose() {

    }

    @Override
    public boolean isLandscape() {
        // Fixed at true, independent of the extension JSON that getType looks at.
        return true;
    }

}
