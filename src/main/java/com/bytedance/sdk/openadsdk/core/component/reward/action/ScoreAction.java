/*
 * Builds the rating dialog (type 5) from the ad's extra info. The constructor turns the score into
 * a string once, and that string drives both canShow and the template data. canShow rejects a null
 * or empty score and one fixed string. toJsonString writes the score together with a flag saying
 * whether it parses as a non-zero number. Content is scaled to 0.6 in dialog style 2.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.bytedance.sdk.openadsdk.core.config2.ExtraInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreAction extends PageController {

    private String score;

    ScoreAction(Activity activity, AdModel adInfo, ConfigItem rewardInfo) {
        super(activity, adInfo, rewardInfo);
        ExtraInfo extra = adInfo.getExtraInfo();
        if (extra != null) {
            // Without extra info the score stays null, which makes canShow return false.
            score = String.valueOf(extra.getScore());
        }
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(com.common.decrypt_string.decrypt(new int[]{56999, 213, 194, 195, 248, 215, 198, 196, 204, 248, 198, 202, 200, 210, 201, 211}), score);
            boolean hasScore = false;
            try {
                // Example: "4.5" gives true, "0.0" gives false, and text that is not a number
                // stays false through the caught exception.
                hasScore = score != null && Double.parseDouble(score) != 0;
            } catch (NumberFormatException ignored) {
            }
            json.put(com.common.decrypt_string.decrypt(new int[]{39767, 62, 36, 8, 51, 62, 36, 39, 59, 54, 46, 8, 34, 57, 62, 35}), hasScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected float getRatio() {
        return 0.6f;
    }


    @Override
    public boolean canShow() {
        if (score == null) {
            return false;
        }
        if (score.equals(com.common.decrypt_string.decrypt(new int[]{31676, 140}))) {
            return false;
        }
        return !TextUtils.isEmpty(score);
    }

    @Override
    public ActionResult execute(final ActionCallback callback) {
        return showDialog(callback);
    }
}
