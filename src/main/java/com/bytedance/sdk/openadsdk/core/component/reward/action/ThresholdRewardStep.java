/*
 * Config items of type 3 select this step. It reads a count and a threshold from the item's extra
 * JSON, and it is offered only while the item is unused and progress is below the threshold. Its
 * onComplete override reports count as progress, marks the item used and then signals success.
 * After that, isAvailable returns false, so each item is completed at most once.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ThresholdRewardStep extends PageController {
    /**
     * Read with optInt, so it is 0 when the key or the extra object is missing, and a 0 makes
     * isAvailable false.
     */
    private int count;
    private int threshold;

    ThresholdRewardStep(Activity activity, AdModel adModel, ConfigItem configItem) {
        super(activity, adModel, configItem);
        // With no config item or no extra JSON, count and threshold both stay 0 and the step is
        // never available.
        if (this.configItem != null) {
            JSONObject extra = this.configItem.getExtra();
            if (extra != null) {
                this.count = extra.optInt(decrypt_string.decrypt(new int[]{3716, 246, 225, 224, 241, 231, 225, 219,
                        240, 237, 233, 225}));
                this.threshold = extra.optInt(decrypt_string.decrypt(new int[]{34280, 154, 141, 140, 157, 139, 141,
                        183, 140, 157, 154, 137, 156, 129, 135, 134}));
            }
        }
    }

    // Unavailable once the config item was used; otherwise available while progress is below the threshold
    @Override
    public boolean isAvailable() {
        boolean isUsed = configItem != null && configItem.isUsed();
        if (isUsed) {
            return false;
        }
        // For example, count 2 and threshold 5 with progress 3 gives true. Progress 5 gives false.
        return count > 0 && threshold > 0 && progress < threshold;
    }

    @Override
    public DialogAction.ActionResult execute(ActionCallback callback) {
        return executeDefault(callback);
    }

    @Override
    protected void onComplete(ActionCallback callback) {
        // Progress is reported before success, so the callback sees the new count when onSuccess
        // runs.
        if (callback != null) {
            callback.onProgress(count);
        }
        // Marking the item used is what makes isAvailable return false from now on.
        configItem.setUsed(true);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    protected void configureDialog(RewardDialog dialog) {
    }

    @Override
    protected float getRatio() {
        return 0.75f;
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{23810, 99, 110, 103, 112, 118, 93, 118, 107, 118, 110, 103}),
                    decrypt_string.decrypt(new int[]{723, 90814, 87887, 98660, 89412, 86131, 103116, 94378, 91536}));
            json.put(decrypt_string.decrypt(new int[]{47007, 237, 250, 251, 234, 252, 250, 192, 235, 246, 242, 250}),
                    count + decrypt_string.decrypt(new int[]{58515, 224}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int getType() {
        // Type code 3 matches the RewardStepChain switch case that constructs this class.
        return 3;
    }
}
