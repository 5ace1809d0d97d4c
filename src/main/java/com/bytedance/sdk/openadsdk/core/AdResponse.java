package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.component.reward.ui.countdown.RewardInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseHandler;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import org.json.JSONObject;

/**
 * An answer of the ad server to a reward or reload request.
 */
public final class AdResponse {

    /** Key of the reward verdict in an answer. */
    public static final String KEY_REWARD = "reward_info";

    private AdResponse() {
    }

    /** The answer's ads (adData) and its reward verdict (rewardInfo); either may be null. */
    public static class Result {
        public AdInfo2 adData;
        public RewardInfo rewardInfo;
        public AdResponseHandler handler;

        /**
         * adData holds an AdInfo2 for the answer (to be filled by its parse); rewardInfo is read when
         * the answer carries one.
         */
        public static Result create(JSONObject json, AdFetchConfig config, AdResponseHandler handler) {
            Result result = new Result();
            result.handler = handler;
            if (json == null) {
                return result;
            }
            result.adData = AdInfo2.parse(new JSONObject(), config);
            JSONObject reward = json.optJSONObject(KEY_REWARD);
            if (reward != null) {
                result.rewardInfo = new RewardInfo(reward.toString());
            }
            return result;
        }
    }
}
