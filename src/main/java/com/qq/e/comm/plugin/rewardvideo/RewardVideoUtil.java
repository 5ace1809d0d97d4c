package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.adconfig.RewardVideoItem;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** How many rewards one reward video grants: the placement's config value, 1 when unset. */
public class RewardVideoUtil {

    public static int getRewardCount(RewardVideoItem item) {
        String posId = item == null ? null : item.getPosId();
        return Math.max(1, PluginRuntime.getInstance().getDataStore().getInt("reward_count", posId, 1));
    }
}
