/*
 * Parses a live-reward display setup (style, position, text, delay, max count) from an ad's extra
 * JSON and writes it back only if it was present. The setters normalize values as they are stored,
 * and the static getters look up the config on an AdModel, returning fixed fallbacks (style 1,
 * position 1, delay 5, max count 10 and a default text) when the ad or its config is null. A
 * config counts as enabled exactly when its nested object existed.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRewardConfig {
    private boolean enabled = false;
    private int style;
    private int position;
    private String text;
    private int delay;
    private int maxCount;

    /**
     * setPosition must run before setText, because setText picks its default text by position; in
     * the other order position would still be 0 and position 3 would never get its own default.
     */
    public LiveRewardConfig(JSONObject extra) {
        JSONObject configObject = extra.optJSONObject(decrypt_string.decrypt(new int[]{31974, 148, 131, 145, 135, 148, 130, 185, 138, 143, 144, 131}));
        if (configObject != null) {
            // Enabled means only that the nested object exists, whatever its contents.
            enabled = true;
            setStyle(configObject.optInt(decrypt_string.decrypt(new int[]{48020, 230, 241, 227, 245, 230, 240, 203, 248, 253, 226, 241, 203, 224, 237, 228, 241}), 1));
            setPosition(configObject.optInt(decrypt_string.decrypt(new int[]{39695, 125, 106, 120, 110, 125, 107, 80, 99, 102, 121, 106, 80, 124, 123, 118, 99, 106}), 1));
            setText(configObject.optString(decrypt_string.decrypt(new int[]{43978, 184, 175, 189, 171, 184, 174, 149, 166, 163, 188, 175, 149, 190, 175, 178, 190})));
            // The delay is stored as given, even if negative; getDelay clamps it when read.
            setDelay(configObject.optInt(decrypt_string.decrypt(new int[]{37959, 53, 34, 48, 38, 53, 35, 24, 52, 51, 38, 53, 51, 24, 51, 46, 42, 34}), 5));
            setMaxCount(configObject.optInt(decrypt_string.decrypt(new int[]{12303, 125, 106, 120, 110, 125, 107, 80, 108, 99, 96, 124, 106, 80, 123, 102, 98, 106}), 10));
        }
    }

    public void writeTo(JSONObject extra) {
        // A disabled config writes nothing, so an absent section stays absent after a round trip.
        if (!enabled) {
            return;
        }
        try {
            JSONObject configJson = new JSONObject();
            configJson.put(decrypt_string.decrypt(new int[]{10197, 167, 176, 162, 180, 167, 177, 138, 185, 188, 163, 176, 138, 161, 172, 165, 176}), style);
            configJson.put(decrypt_string.decrypt(new int[]{24626, 64, 87, 69, 83, 64, 86, 109, 94, 91, 68, 87, 109, 65, 70, 75, 94, 87}), position);
            configJson.put(decrypt_string.decrypt(new int[]{51712, 114, 101, 119, 97, 114, 100, 95, 108, 105, 118, 101, 95, 116, 101, 120, 116}), text);
            configJson.put(decrypt_string.decrypt(new int[]{41600, 242, 229, 247, 225, 242, 228, 223, 243, 244, 225, 242, 244, 223, 244, 233, 237, 229}), delay);
            configJson.put(decrypt_string.decrypt(new int[]{23671, 5, 18, 0, 22, 5, 19, 40, 20, 27, 24, 4, 18, 40, 3, 30, 26, 18}), maxCount);
            extra.put(decrypt_string.decrypt(new int[]{53711, 189, 170, 184, 174, 189, 171, 144, 163, 166, 185, 170}), configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnabled(AdModel ad) {
        LiveRewardConfig c = getConfig(ad);
        if (c == null) {
            return false;
        }
        return c.enabled;
    }

    public static int getStyle(AdModel ad) {
        LiveRewardConfig c = getConfig(ad);
        if (c == null) {
            return 1;
        }
        // For a config whose section was missing, style was never set and this returns 0, not the
        // fallback 1.
        return c.style;
    }

    /**
     * A null or disabled config counts as style 1, matching the fallback of getStyle even though a
     * disabled config's style field is 0.
     */
    public static boolean isStyleOne(AdModel ad) {
        LiveRewardConfig c = getConfig(ad);
        if (c == null) {
            return true;
        }
        if (!c.enabled) {
            return true;
        }
        return c.style == 1;
    }

    public static boolean shouldShowText(AdModel ad) {
        LiveRewardConfig c = getConfig(ad);
        if (c == null) {
            return false;
        }
        if (!c.enabled) {
            return false;
        }
        // Text is shown only for an enabled config on an ad that LiveManager reports as live, and
        // only with style 3 or 4.
        if (LiveManager.getInstance().isLiveAd(ad)) {
            return (c.style == 3 || c.style == 4);
        }
        return false;
    }

    // Unsupported styles fall back to 1.
    private void setStyle(int style) {
        this.style = style;
        // For example, 7 or 0 becomes 1, while 2, 3 and 4 are kept.
        if (style != 2 && style != 3 && style != 4) {
            this.style = 1;
        }
    }

    public static int getPosition(AdModel ad) {
        LiveRewardConfig c = getConfig(ad);
        if (c == null) {
            return 1;
        }
        return c.position;
    }

    // Unsupported positions fall back to 1.
    private void setPosition(int position) {
        this.position = position;
        if (position != 1 && position != 2 && position != 3) {
            this.position = 1;
        }
    }

    public static String getText(AdModel ad) {
        LiveRewardConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{23011, 68184, 80757, 118288, 118817, 77544, 77591, 81230, 233, 68108, 80435, 68526, 214, 144, 121428, 67188, 65717, 68434, 68869});
        }
        // A disabled config never ran setText, so this returns null rather than the default.
        return config.text;
    }

    // An empty text is replaced by a default that depends on the position.
    private void setText(String text) {
        // isEmpty covers both null and "", and only position 3 selects the first default;
        // positions 1 and 2 share the second.
        if (TextUtils.isEmpty(text)) {
            if (position == 3) {
                text = decrypt_string.decrypt(new int[]{52379, 174, 232, 104597, 102557, 98977, 99323, 85361, 106035, 110280, 103323, 110093, 88936, 145, 105395, 110093, 88936, 83289, 113552, 113263, 108598, 145, 106356, 110411, 106198, 174, 232, 85804, 103180, 103885, 106026, 104573});
            } else {
                text = decrypt_string.decrypt(new int[]{41048, 127971, 115406, 79787, 76186, 120659, 120492, 115957, 82, 127927, 115592, 127509, 109, 43, 74735, 131023, 129294, 127721, 128190});
            }
        }
        this.text = text;
    }

    public static int getDelay(AdModel ad) {
        LiveRewardConfig c = getConfig(ad);
        if (c == null) {
            return 5;
        }
        // A stored delay of -2 is returned as 0, so callers never see a negative delay.
        return Math.max(c.delay, 0);
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public static int getMaxCount(AdModel ad) {
        LiveRewardConfig c = getConfig(ad);
        if (c == null) {
            return 10;
        }
        // setMaxCount already keeps enabled configs at 3 or more; this clamp also covers a
        // disabled config, whose maxCount of 0 is returned as 3.
        return Math.max(c.maxCount, 3);
    }

    private void setMaxCount(int maxCount) {
        // Values are floored at 3: 2 becomes 3, 3 stays 3 and 12 stays 12.
        this.maxCount = maxCount > 3 ? maxCount : 3;
    }

    private static LiveRewardConfig getConfig(AdModel ad) {
        if (ad == null) {
            return null;
        }

        return ad.getLiveRewardConfig();
    }
}
