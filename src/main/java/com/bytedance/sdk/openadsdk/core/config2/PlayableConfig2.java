/*
 * Holds an ad's playable settings read from JSON and writes them back as nested JSON. The settings
 * are a mode and, from a nested object, a URL, delay, count, style, limit, auto-play flag, type,
 * and a title and description pair. The constructor normalises the mode. The static helpers fetch
 * the ad's instance through getConfig and combine fields into decisions, with hasValidTemplate
 * (nonzero mode and a non-empty URL) gating isReady, isInteractive and isSpecial. The helpers that
 * read the config return false, 0, null, a fallback string or an empty object when the ad or its
 * config is absent.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;

public class PlayableConfig2 {
    /**
     * Holds 0, 1 or 3 after construction; mode 0 makes hasValidTemplate false.
     */
    private int mode = 0;
    private String url;
    private int delay;
    private int maxCount;
    private int style;
    private int limit;
    private boolean autoPlay;
    private String title;
    private String desc;
    private int type;

    /**
     * A null source leaves mode 0 and every other field at its default. A missing nested object
     * leaves the URL and title null, so hasValidTemplate is false.
     */
    public PlayableConfig2(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        this.mode = jSONObject.optInt(decrypt_string.decrypt(new int[]{32520, 122, 109, 127, 105, 122, 108, 87, 106, 122, 103, 127, 123, 109, 87, 124, 113, 120, 109}), 0);
        // Out-of-range modes fall back to 0, so 5 or -1 become 0. Mode 2 is then mapped to 3,
        // leaving only 0, 1 or 3.
        if (this.mode < 0 || this.mode > 3) {
            this.mode = 0;
        }
        // Mode 2 is handled the same way as mode 3.
        if (this.mode == 2) {
            this.mode = 3;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{15138, 70, 75, 80, 71, 65, 86, 125, 78, 67, 76, 70, 75, 76, 69, 125, 82, 67, 69, 71, 125, 75, 76, 68, 77}));
        if (optJSONObject != null) {
            this.url = optJSONObject.optString(decrypt_string.decrypt(new int[]{22652, 24, 21, 14, 25, 31, 8, 35, 16, 29, 18, 24, 21, 18, 27, 35, 9, 14, 16}));
            this.delay = optJSONObject.optInt(decrypt_string.decrypt(new int[]{17168, 116, 121, 99, 96, 124, 113, 105, 79, 116, 101, 98, 113, 100, 121, 127, 126}), 0);
            this.maxCount = optJSONObject.optInt(decrypt_string.decrypt(new int[]{37550, 205, 194, 193, 221, 203, 241, 218, 199, 195, 203}), 0);
            // style, limit and type take optInt's default of 0 when their keys are absent.
            this.style = optJSONObject.optInt(decrypt_string.decrypt(new int[]{61163, 155, 138, 140, 142, 180, 159, 146, 155, 142}));
            this.limit = optJSONObject.optInt(decrypt_string.decrypt(new int[]{26709, 38, 61, 58, 34, 10, 33, 44, 37, 48}));
            this.autoPlay = optJSONObject.optBoolean(decrypt_string.decrypt(new int[]{20416, 169, 179, 159, 172, 161, 174, 164, 169, 174, 167, 159, 183, 169, 180, 168, 159, 179, 175, 181, 174, 164}), false);
            JSONObject optJSONObject2 = optJSONObject.optJSONObject(decrypt_string.decrypt(new int[]{21777, 99, 116, 102, 112, 99, 117, 78, 115, 99, 126, 102, 98, 116, 78, 115, 112, 127, 127, 116, 99}));
            // Title and description come from a further nested object; without it both stay null
            // and buildTemplate returns null.
            if (optJSONObject2 != null) {
                this.title = optJSONObject2.optString(decrypt_string.decrypt(new int[]{51285, 32, 50, 48, 59, 10, 32, 39, 57}));
                this.desc = optJSONObject2.optString(decrypt_string.decrypt(new int[]{46341, 112, 98, 96, 107, 90, 104, 97, 48}));
            }
            this.type = optJSONObject.optInt(decrypt_string.decrypt(new int[]{61429, 150, 153, 154, 134, 144, 170, 151, 129, 155, 170, 133, 154, 134, 156, 129, 156, 154, 155}));
        }
    }

    /**
     * The mode is written first and on its own, so it reaches the target even if building the
     * nested object fails. The nested object is put last, so a failure leaves the target without
     * it.
     */
    public void toJson(JSONObject jSONObject) {
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{36360, 122, 109, 127, 105, 122, 108, 87, 106, 122, 103, 127, 123, 109, 87, 124, 113, 120, 109}), this.mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jSONObject2 = new JSONObject();
        // The first failure stops the remaining writes.
        try {
            jSONObject2.put(decrypt_string.decrypt(new int[]{35212, 232, 229, 254, 233, 239, 248, 211, 224, 237, 226, 232, 229, 226, 235, 211, 249, 254, 224}), this.url);
            jSONObject2.put(decrypt_string.decrypt(new int[]{24813, 137, 132, 158, 157, 129, 140, 148, 178, 137, 152, 159, 140, 153, 132, 130, 131}), this.delay);
            jSONObject2.put(decrypt_string.decrypt(new int[]{64943, 204, 195, 192, 220, 202, 240, 219, 198, 194, 202}), this.maxCount);
            jSONObject2.put(decrypt_string.decrypt(new int[]{42367, 15, 30, 24, 26, 32, 11, 6, 15, 26}), this.style);
            jSONObject2.put(decrypt_string.decrypt(new int[]{27283, 224, 251, 252, 228, 204, 231, 234, 227, 246}), this.limit);
            jSONObject2.put(decrypt_string.decrypt(new int[]{12207, 204, 195, 192, 220, 202, 240, 205, 219, 193, 240, 223, 192, 220, 198, 219, 198, 192, 193}), this.type);
            jSONObject2.put(decrypt_string.decrypt(new int[]{46895, 70, 92, 112, 67, 78, 65, 75, 70, 65, 72, 112, 88, 70, 91, 71, 112, 92, 64, 90, 65, 75}), this.autoPlay);
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put(decrypt_string.decrypt(new int[]{6707, 70, 84, 86, 93, 108, 70, 65, 95}), this.title);
            jSONObject3.put(decrypt_string.decrypt(new int[]{45078, 99, 113, 115, 120, 73, 123, 114, 35}), this.desc);
            jSONObject2.put(decrypt_string.decrypt(new int[]{50842, 232, 255, 237, 251, 232, 254, 197, 248, 232, 245, 237, 233, 255, 197, 248, 251, 244, 244, 255, 232}), jSONObject3);
            jSONObject.put(decrypt_string.decrypt(new int[]{12243, 183, 186, 161, 182, 176, 167, 140, 191, 178, 189, 183, 186, 189, 180, 140, 163, 178, 180, 182, 140, 186, 189, 181, 188}), jSONObject2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Needs a config, a nonzero mode and a non-empty URL; for example, mode 1 with an empty URL
     * gives false.
     */
    public static boolean hasValidTemplate(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        if (c == null) {
            return false;
        }
        if (getMode(adModel) == 0 || TextUtils.isEmpty(c.url)) {
            return false;
        }
        return true;
    }

    /** A playable ad: its page is the ad, so it has no skip time. */
    public static boolean isPlayableAd(AdModel adModel) {
        return adModel != null && adModel.isPlayable();
    }

    /**
     * Needs both a valid template and the auto-play flag; auto-play alone gives false.
     */
    public static boolean isReady(AdModel adModel) {
        if (hasValidTemplate(adModel)) {
            return isAutoPlay(adModel);
        }
        return false;
    }

    /**
     * Unlike isInteractive, this does not check the template, so mode 1 with style 1 gives true
     * even when the URL is empty.
     */
    public static boolean isRewardStyle(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        if (c == null) {
            return false;
        }
        return c.mode == 1 && c.style == 1;
    }

    /**
     * True for mode 1 with style 2, and only when hasValidTemplate also holds.
     */
    public static boolean isInteractive(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        if (c == null) {
            return false;
        }
        if (!hasValidTemplate(adModel)) {
            return false;
        }
        return c.mode == 1 && c.style == 2;
    }

    public static boolean isLimited(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        if (c == null) {
            return false;
        }
        // Only a limit of exactly 3 counts.
        return c.limit == 3;
    }

    /**
     * With no config the fixed fallback string is returned. With a config the URL is returned as
     * read, which is null if the nested object was absent.
     */
    public static String getUrl(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        return c == null ? decrypt_string.decrypt(new int[]{62723}) : c.url;
    }

    public static boolean isAutoPlay(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        return c != null && c.autoPlay;
    }

    public static int getMode(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        return c == null ? 0 : c.mode;
    }

    private static PlayableConfig2 getConfig(AdModel adModel) {
        return adModel == null ? null : adModel.getPlayableConfig2();
    }

    public static int getDelay(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        // Negative delays are clamped to 0, so -5 gives 0 while 7 stays 7.
        return c == null ? 0 : c.delay >= 0 ? c.delay : 0;
    }

    public static int getMaxCount(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        // Negative counts are clamped to 0 in the same way as getDelay.
        return c == null ? 0 : c.maxCount >= 0 ? c.maxCount : 0;
    }

    public static boolean isSpecial(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        // Mode 3 covers a source mode of either 2 or 3, and a valid template is also required.
        return c != null && getMode(adModel) == 3 && hasValidTemplate(adModel);
    }

    /**
     * Returns null without a config or a title; the title serves as both the template's id and its
     * title.
     */
    public static DynamicTemplate buildTemplate(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        if (c == null) {
            return null;
        }
        if (TextUtils.isEmpty(c.title)) {
            return null;
        }
        DynamicTemplate dynamicTemplate = new DynamicTemplate();
        dynamicTemplate.setId(c.title);
        dynamicTemplate.setDesc(c.desc);
        dynamicTemplate.setTitle(c.title);
        return dynamicTemplate;
    }

    /**
     * Type values other than 1 and 2 make both isTypeOne and isTypeTwo false.
     */
    public static boolean isTypeOne(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        return c != null && c.type == 1;
    }

    public static boolean isTypeTwo(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        return c != null && c.type == 2;
    }

    public static int getType(AdModel adModel) {
        PlayableConfig2 c = getConfig(adModel);
        return c == null ? 0 : c.type;
    }

    /** The ad's playable settings as toJson writes them (empty when the ad has none). */
    public static JSONObject getPlayableParams(AdModel adModel) {
        JSONObject params = new JSONObject();
        PlayableConfig2 c = getConfig(adModel);
        if (c != null) {
            c.toJson(params);
        }
        return params;
    }

    /** The ad is one the playable flow supports: a playable ad (isPlayableAd). */
    public static boolean isSupported(AdModel adModel) {
        return isPlayableAd(adModel);
    }
}
