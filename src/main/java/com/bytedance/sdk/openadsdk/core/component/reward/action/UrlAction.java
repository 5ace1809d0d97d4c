/*
 * Builds the page-link dialog (type 2) from the value and text set through the setters plus the
 * inherited pageUrl. canShow needs three things: the ad model must pass the settings check, value
 * must parse as a non-zero integer and text must be non-empty. toJsonString writes a composed
 * label, the raw fields and the URL, and content is scaled to 0.75 in dialog style 2.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlAction extends PageController {

    UrlAction(Activity activity, AdModel adInfo, ConfigItem rewardInfo) {
        super(activity, adInfo, rewardInfo);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // The label puts pageUrl between fixed text pieces; the raw URL is also written under
            // its own key.
            json.put(com.common.decrypt_string.decrypt(new int[]{59244, 13, 0, 9, 30, 24, 51, 24, 5, 24, 0, 9}), com.common.decrypt_string.decrypt(new int[]{7663, 90888, 90882, 103469, 92900, 207}) + pageUrl + com.common.decrypt_string.decrypt(new int[]{2899, 32, 115, 88252, 100580, 87236, 86533, 88546}));
            json.put(com.common.decrypt_string.decrypt(new int[]{2581, 123, 96, 120, 119, 112, 103}), value);
            json.put(com.common.decrypt_string.decrypt(new int[]{40086, 248, 227, 251, 244, 243, 228, 201, 227, 248, 255, 226}), text);
            json.put(com.common.decrypt_string.decrypt(new int[]{41496, 106, 125, 117, 121, 113, 118, 71, 108, 113, 117, 125}), pageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected float getRatio() {
        return 0.75f;
    }

    @Override
    public boolean canShow() {
        if (!com.bytedance.sdk.openadsdk.core.config2.AdSettings2.isValid(adInfo)) {
            return false;
        }
        // Integer.parseInt throws on null, empty or non-integer text such as "1.5", and that
        // counts as not showable. So "3" passes and "0" fails.
        try {
            if (Integer.parseInt(value) == 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return !TextUtils.isEmpty(value) && !TextUtils.isEmpty(text);
    }

    @Override
    public ActionResult execute(final ActionCallback callback) {
        return showDialog(callback);
    }
}
