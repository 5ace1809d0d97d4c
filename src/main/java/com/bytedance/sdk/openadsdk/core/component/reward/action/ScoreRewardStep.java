/*
 * RewardStepChain builds this step for type 4 items. It runs the inherited default flow with ratio
 * 0.85, reports availability straight from the available flag, and describes itself as a one-entry
 * JSON object.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreRewardStep extends PageController {
    ScoreRewardStep(Activity activity, AdModel adModel, ConfigItem configItem) {
        super(activity, adModel, configItem);
    }

    @Override
    public boolean isAvailable() {
        // Returns the flag copied in through setAvailable, with no count or threshold check of its
        // own.
        return available;
    }
    @Override
    public DialogAction.ActionResult execute(ActionCallback callback) {
        return executeDefault(callback);
    }

    @Override
    protected float getRatio() {
        // A larger ratio than the 0.75 used by the type 1 and type 3 steps.
        return 0.85f;
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{26250, 235, 230, 239, 248, 254, 213, 254, 227, 254, 230, 239}),
                    decrypt_string.decrypt(new int[]{55011, 99617, 104685, 104561, 99403, 99596, 104454, 85605, 99637,
                            110444, 99530}));
        } catch (JSONException e) {
            // If the put fails, the trace is printed and an empty JSON object is returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int getType() {
        return 4;
    }
}
