/*
 * Reads a switch, a second flag, a count and an interval from a nested JSON object, writes them
 * back into another JSON object, and answers per-ad queries through static helpers. Each helper
 * gets the instance for an ad from AdSettings2.getExtra and falls back to false or 0 when that
 * returns null. isEligible combines the switch with the ad's display mode, display style, ad type
 * and request id to decide whether the setting applies.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {
    private boolean enabled;
    private boolean flag;
    private int count;
    private int interval;

    /**
     * object itself must be non-null. If the nested object is absent, the constructor returns
     * early with all four fields still false or 0, and a missing key inside it also yields false
     * or 0.
     */
    public SwitchConfig(JSONObject object) {
        object = object.optJSONObject(decrypt_string.decrypt(new int[]{58423, 64, 94, 89, 83, 88, 64, 104, 91, 86, 89, 83, 94, 89, 80}));
        if (object == null) return;
        enabled = object.optBoolean(decrypt_string.decrypt(new int[]{21361, 18, 16, 31, 46, 27, 4, 28, 1, 46, 5, 30, 46, 29, 16, 31, 21, 24, 31, 22}), false);
        flag = object.optBoolean(decrypt_string.decrypt(new int[]{1775, 140, 142, 129, 176, 140, 131, 134, 140, 132, 176, 155, 128, 176, 131, 142, 129, 139, 134, 129, 136}), false);
        count = object.optInt(decrypt_string.decrypt(new int[]{18793, 8, 28, 29, 6, 54, 29, 6, 54, 5, 8, 7, 13, 0, 7, 14, 54, 29, 16, 25, 12}), 0);
        interval = object.optInt(decrypt_string.decrypt(new int[]{64670, 255, 235, 234, 241, 193, 234, 241, 193, 242, 255, 240, 250, 247, 240, 249, 193, 234, 247, 243, 251}), 0);
    }

    /**
     * A null extra is ignored. The four values go into a new object placed under one key of extra,
     * and a JSONException is only logged, leaving extra without that key.
     */
    public void putInto(JSONObject extra) {
        if (extra == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{20815, 44, 46, 33, 16, 37, 58, 34, 63, 16, 59, 32, 16, 35, 46, 33, 43, 38, 33, 40}), enabled);
            jsonObject.put(decrypt_string.decrypt(new int[]{28622, 173, 175, 160, 145, 173, 162, 167, 173, 165, 145, 186, 161, 145, 162, 175, 160, 170, 167, 160, 169}), flag);
            jsonObject.put(decrypt_string.decrypt(new int[]{33504, 129, 149, 148, 143, 191, 148, 143, 191, 140, 129, 142, 132, 137, 142, 135, 191, 148, 153, 144, 133}), count);
            jsonObject.put(decrypt_string.decrypt(new int[]{41642, 203, 223, 222, 197, 245, 222, 197, 245, 198, 203, 196, 206, 195, 196, 205, 245, 222, 195, 199, 207}), interval);
            extra.put(decrypt_string.decrypt(new int[]{7877, 178, 172, 171, 161, 170, 178, 154, 169, 164, 171, 161, 172, 171, 162}), jsonObject);
        } catch (JSONException e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{37587, 163, 178, 161, 160, 182, 243, 185, 160, 188, 189, 233}) + e.getMessage());
        }
    }

    /**
     * Rejections are checked in order: no config, switch off, display mode 1, mode 2 with style 3
     * or 7, then any ad type other than 5 or 15; only then must the request id be non-empty. For
     * example, mode 2, style 5, type 15 with a request id gives true, while mode 2, style 7 gives
     * false whatever else holds.
     */
    public static boolean isEligible(AdModel model) {
        SwitchConfig config = AdSettings2.getExtra(model);
        if (config == null) return false;
        if (!config.enabled) return false;
        if (model.getDisplayMode() == 1) return false;
        if (model.getDisplayMode() == 2 && model.getDisplayStyle() == 3) return false;
        if (model.getDisplayMode() == 2 && model.getDisplayStyle() == 7) return false;
        if (model.getAdType() != 5 && model.getAdType() != 15) return false;
        return !TextUtils.isEmpty(getRequestId(model));
    }

    public static boolean getFlag(AdModel model) {
        SwitchConfig config = AdSettings2.getExtra(model);
        if (config == null) return false;
        return config.flag;
    }

    public static int getCount(AdModel model) {
        SwitchConfig config = AdSettings2.getExtra(model);
        if (config == null) return 0;
        return config.count;
    }

    public static int getInterval(AdModel model) {
        SwitchConfig config = AdSettings2.getExtra(model);
        if (config == null) return 0;
        return config.interval;
    }

    public static String getRequestId(AdModel model) {
        // A null model yields a fixed fallback string instead of calling getRequestId.
        if (model == null) return decrypt_string.decrypt(new int[]{4864});
        return model.getRequestId();
    }
}
