/*
 * Reward video policy that differs only in reading the interactive flag from a different remote
 * config key.
 */
package com.qq.e.comm.plugin.fs.policy;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.config3.ConfigStore;

class ExtendedRewardVideoPolicy extends RewardVideoPolicy {

    public ExtendedRewardVideoPolicy(AdData ad) {
        super(ad);
    }

    /**
     * True only when the config value for the trace id is exactly 1; a missing key reads as 0.
     */
    @Override
    public boolean isInteractive() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int interactive = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{51710, 140, 142, 144, 141, 154, 156, 140}), traceId, 0, response);
        return interactive == 1;
    }

}
