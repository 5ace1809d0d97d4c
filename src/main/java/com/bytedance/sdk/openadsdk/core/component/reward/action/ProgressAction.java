/*
 * Builds the progress dialog (type 6) from a nested object in the reward config's extra JSON. The
 * constructor reads count, amount, title and subtitle once. canShow needs both count and amount to
 * be non-zero, so a missing object or key leaves them 0 and hides the dialog. execute goes through
 * the shared template path, and toJsonString builds the data that the template binds to.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressAction extends PageController {

    private int amount;
    private int count;
    private String title;
    private String subtitle;

    /**
     * rewardInfo must be non-null, since getExtra is called on it directly.
     */
    ProgressAction(Activity activity, AdModel adInfo, ConfigItem rewardInfo) {
        super(activity, adInfo, rewardInfo);
        JSONObject extra = rewardInfo.getExtra();
        if (extra != null) {
            JSONObject jsProgress = extra.optJSONObject(com.common.decrypt_string.decrypt(new int[]{33810, 113, 125, 103, 98, 125, 124}));
            if (jsProgress != null) {
                count = jsProgress.optInt(com.common.decrypt_string.decrypt(new int[]{43090, 51, 63, 61, 39, 60, 38}));
                amount = jsProgress.optInt(com.common.decrypt_string.decrypt(new int[]{10169, 205, 209, 203, 220, 202, 209, 214, 213, 221}));
                title = jsProgress.optString(com.common.decrypt_string.decrypt(new int[]{37983, 44, 43, 62, 45, 43, 0, 43, 54, 50, 58}));
                subtitle = jsProgress.optString(com.common.decrypt_string.decrypt(new int[]{59532, 233, 244, 252, 229, 254, 233, 211, 248, 229, 225, 233}));
            }
        }
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    protected float getRatio() {
        return 0.55f;
    }

    @Override
    public boolean canShow() {
        if (count == 0) {
            return false;
        }
        return amount != 0;
    }

    @Override
    public ActionResult execute(final ActionCallback callback) {
        return showDialog(callback);
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(com.common.decrypt_string.decrypt(new int[]{7393, 128, 140, 142, 148, 143, 149}), count);
            // The amount is embedded between a fixed prefix and suffix; for example, amount 30
            // yields prefix + "30" + suffix.
            json.put(com.common.decrypt_string.decrypt(new int[]{36579, 151, 139, 145, 134, 144, 139, 140, 143, 135}), com.common.decrypt_string.decrypt(new int[]{23431, 79206}) + amount + com.common.decrypt_string.decrypt(new int[]{24487, 69348, 68680, 76431}));
            // This local shadows the subtitle field, which is read below as this.subtitle.
            String subtitle;
            // Four cases. With no title and no subtitle, a fixed sentence is used. With only one
            // of them, the same prefix is put before whichever is present. With both, a different
            // prefix, the title, a separator and the subtitle are joined. A missing key reads as
            // an empty string through optString, so it counts as absent here.
            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(this.subtitle)) {
                    subtitle = com.common.decrypt_string.decrypt(new int[]{2001, 106327, 87047, 88194, 90676, 101030, 226, 225, 87511, 103246, 87636, 90328, 90777});
                } else {
                    subtitle = com.common.decrypt_string.decrypt(new int[]{20276, 75837, 76412, 75819, 118471}) + this.subtitle;
                }
            } else if (TextUtils.isEmpty(this.subtitle)) {
                subtitle = com.common.decrypt_string.decrypt(new int[]{20276, 75837, 76412, 75819, 118471}) + title;
            } else {
                subtitle = com.common.decrypt_string.decrypt(new int[]{43806, 117783, 118358, 117761}) + title + com.common.decrypt_string.decrypt(new int[]{23057, 121826}) + this.subtitle;
            }
            // The title is written as stored, even when empty, alongside the composed line.
            json.put(com.common.decrypt_string.decrypt(new int[]{61846, 229, 226, 247, 228, 226, 201, 226, 255, 251, 243}), title);
            json.put(com.common.decrypt_string.decrypt(new int[]{43499, 142, 147, 155, 130, 153, 142, 180, 159, 142, 147, 159}), subtitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
