/*
 * Config items of type 1 select this reward step in RewardStepChain. It runs the inherited default
 * execution and only supplies its own ratio, type code and JSON description.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CountdownRewardStep extends PageController {
    CountdownRewardStep(Activity activity, AdModel adModel, ConfigItem item) {
        super(activity, adModel, item);
    }


    @Override
    public DialogAction.ActionResult execute(ActionCallback callback) {
        // No extra logic: the base default flow does the work, shaped only by the getRatio and
        // getType overrides below.
        return executeDefault(callback);
    }

    @Override
    protected float getRatio() {
        // The base class receives this in place of its own ratio. ThresholdRewardStep returns the
        // same 0.75.
        return 0.75f;
    }

    @Override
    public String toJsonString() {
        // The object has three entries, one of them the current amount field. The keys and the
        // other values are fixed strings.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{2898, 51, 62, 55, 32, 38, 13, 38, 59, 38, 62, 55}),
                    decrypt_string.decrypt(new int[]{20935, 121882, 75900, 117057, 66065, 67729, 66422, 122399,
                            66478}));
            json.put(decrypt_string.decrypt(new int[]{25660, 82, 73, 81, 94, 89, 78}), amount);
            json.put(decrypt_string.decrypt(new int[]{56865, 79, 84, 76, 67, 68, 83, 126, 84, 79, 72, 85}),
                    decrypt_string.decrypt(new int[]{15770, 83016}));
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the partly built object is still
            // serialized.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int getType() {
        // Type code 1 matches the RewardStepChain switch case that constructs this class.
        return 1;
    }
}
