/*
 * Parses an ad's JSON configuration into three optional parts: a RuleConfig with size limits and a
 * label, a ChannelConfig with a primary and a secondary text entry, and an integer mode. The
 * constructor reads two sub-objects and, inside each, the nested object under one shared key. A
 * missing sub-object leaves that part null, while a missing nested object yields a config whose
 * fields keep their defaults. The static helpers take an AdModel, fetch its AdConfig through
 * getConfig, and return null, false or 0 when the model or its config is absent, so callers need
 * no null checks of their own.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdConfig {

    public static class RuleConfig {

        private int code;
        private String title;
        private String label;
        private int enabled;
        private int minHeight;
        private int minWidth;
        private int maxRatio;

        /**
         * A null object leaves every field at its default, so the limits are 0, title and label
         * are null and isEnabled is false.
         */
        public RuleConfig(JSONObject json) {
            if (json == null) {
                return;
            }
            this.code = json.optInt(decrypt_string.decrypt(new int[]{62784, 36, 41, 51, 48, 44, 33, 57, 1, 50, 37, 33, 1, 46, 36, 50, 47, 41, 36}));
            this.title = json.optString(decrypt_string.decrypt(new int[]{43811, 86, 68, 70, 77, 124, 78, 71, 22}));
            this.label = json.optString(decrypt_string.decrypt(new int[]{29895, 178, 160, 162, 169, 152, 178, 181, 171}));
            this.enabled = json.optInt(decrypt_string.decrypt(new int[]{54885, 11, 0, 0, 1, 58, 7, 4, 6, 14, 16, 21, 58, 6, 10, 11, 19, 0, 23, 17, 58, 4, 23, 0, 4}), 0);
            this.minHeight = json.optInt(decrypt_string.decrypt(new int[]{29749, 88, 92, 91, 106, 93, 80, 92, 82, 93, 65}), 0);
            this.minWidth = json.optInt(decrypt_string.decrypt(new int[]{13770, 167, 163, 164, 149, 189, 163, 174, 190, 162}), 0);
            this.maxRatio = json.optInt(decrypt_string.decrypt(new int[]{34204, 241, 245, 242, 195, 238, 253, 232, 245, 243}), 0);
        }

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public boolean isEnabled() {
            // Only the exact value 1 counts as enabled; any other number, such as 2 or -1, is off.
            return enabled == 1;
        }

        public boolean hasLabel() {
            return !TextUtils.isEmpty(label);
        }

        // Limits of 0 are not checked; a zero-sized side always passes.
        public boolean isAllowed(int width, int maxRatio) {
            // Both arguments are pixel counts converted to dp with the SDK context; the second
            // argument is treated as the height and is checked against minHeight.
            int widthDp = ScreenUtils.pxToDp(AdSdkContext.getContext(), width);
            int heightDp = ScreenUtils.pxToDp(AdSdkContext.getContext(), maxRatio);
            if (this.minWidth != 0 && widthDp < this.minWidth) {
                return false;
            }
            if (this.minHeight != 0 && heightDp < this.minHeight) {
                return false;
            }
            // Returning here avoids dividing by a zero width in the ratio test below.
            if (widthDp == 0 || heightDp == 0) {
                return true;
            }
            // The ratio is height over width, compared with the integer maxRatio field; for
            // example, 300 dp high by 100 dp wide gives 3.0, which passes a maxRatio of 3 and
            // fails a maxRatio of 2.
            return this.maxRatio == 0 || (((float)heightDp / widthDp) <= (float)this.maxRatio);
        }
    }

    public static class ChannelConfig {

        public static class TextConfig {

            /**
             * A null object leaves text null and value 0, so hasText is false.
             */
            public TextConfig(JSONObject json) {
                if (json == null) {
                    return;
                }
                this.text = json.optString(decrypt_string.decrypt(new int[]{34367, 90, 81, 75, 77, 70}));
                this.value = json.optInt(decrypt_string.decrypt(new int[]{55969, 197, 200, 210, 209, 205, 192, 216, 224, 211, 196, 192, 224, 207, 197, 211, 206, 200, 197}));
            }

            public boolean hasText() {
                return !TextUtils.isEmpty(this.text);
            }

            String text;
            int value;
        }

        TextConfig primary;
        TextConfig secondary;

        public ChannelConfig(JSONObject json) {
            if (json == null) {
                return;
            }
            // optJSONObject gives null for a missing key and TextConfig then keeps its defaults,
            // so once a non-null json reaches this constructor, primary and secondary are both
            // non-null.
            this.primary = new TextConfig(json.optJSONObject(decrypt_string.decrypt(new int[]{26035, 197, 214, 193, 199, 218, 208, 210, 223})));
            this.secondary = new TextConfig(json.optJSONObject(decrypt_string.decrypt(new int[]{913, 249, 254, 227, 248, 235, 254, 255, 229, 240, 253})));
        }

        /**
         * Secondary is checked first, but text in either entry makes the channel count as having
         * content.
         */
        public boolean hasContent() {
            if (this.secondary != null && this.secondary.hasText()) {
                return true;
            }
            if (this.primary != null && this.primary.hasText()) {
                return true;
            }
            return false;
        }

        /**
         * When isPrimary is true but primary is null, this falls back to secondary. The text may
         * be empty if the chosen entry's object had no text key.
         */
        public String getText(boolean isPrimary) {
            if (isPrimary && primary != null) {
                return primary.text;
            }
            else if (secondary != null) {
                return secondary.text;
            }
            return decrypt_string.decrypt(new int[]{9201});

        }

        /**
         * Unlike getText, there is no flag here: the value comes from primary whenever it exists,
         * even if only secondary has text.
         */
        public int getValue() {
            if (primary != null) {
                return primary.value;
            }
            else if (secondary != null) {
                return secondary.value;
            }
            return 0;
        }
    }

    private int mode;
    private RuleConfig rule;
    private ChannelConfig channel;

    public AdConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject ruleJson = json.optJSONObject(decrypt_string.decrypt(new int[]{56310, 147, 151, 133, 143, 169, 134, 154, 151, 143, 151, 148, 154, 147, 169, 149, 154, 159, 147, 152, 130}));
        // The same nested key selects the inner object in both the rule and the channel
        // sub-objects.
        String configKey = decrypt_string.decrypt(new int[]{49021, 30, 18, 16, 13, 18, 19, 24, 19, 9, 14});
        if (ruleJson != null) {
            this.rule = new RuleConfig(ruleJson.optJSONObject(configKey));
        }
        JSONObject channelJson = json.optJSONObject(decrypt_string.decrypt(new int[]{65081, 92, 88, 74, 64, 102, 73, 85, 88, 64, 88, 91, 85, 92}));
        if (channelJson != null) {
            this.channel = new ChannelConfig(channelJson.optJSONObject(configKey));
        }
        // Mode is 0 when the key is absent.
        this.mode = json.optInt(decrypt_string.decrypt(new int[]{34055, 116, 115, 126, 107, 98, 88, 100, 102, 115, 98, 96, 104, 117, 126}));
    }

    /**
     * True when the rule has a non-empty label or the channel has text. isEnabled is not
     * consulted, so a rule whose enabled flag is 0 can still make this true.
     */
    public static boolean isRuleEnabled(AdModel ad) {
        if (ad == null) {
            return false;
        }
        AdConfig adConfig = ad.getConfig();
        if (adConfig == null) {
            return false;
        }
        if (adConfig.rule != null && adConfig.rule.hasLabel()) {
            return true;
        }
        if (adConfig.channel != null && adConfig.channel.hasContent()) {
            return true;
        }
        return false;
    }

    public static int getMode(AdModel ad) {
        AdConfig config = ad == null ? null : ad.getConfig();
        return config == null ? 0 : config.mode;
    }

    /**
     * Accepts versions 6322 through 6399 and any version from 6406 up; for example, 6350 and 6406
     * pass, while 6400 and 6405 do not.
     */
    public static boolean isSdkVersionSupported() {
        return SdkInfo.version >= 6322 && SdkInfo.version < 6400 ||
                SdkInfo.version >= 6406;
    }

    /**
     * Returns null when the model or its config is absent, or when the config had no channel
     * sub-object.
     */
    public static ChannelConfig getChannel(AdModel ad) {
        if (ad == null) {
            return null;
        }
        AdConfig config = ad.getConfig();
        if (config == null) {
            return null;
        }
        return config.channel;
    }

    public static RuleConfig getRule(AdModel ad) {
        if (ad == null) {
            return null;
        }
        AdConfig config = ad.getConfig();
        if (config == null) {
            return null;
        }
        return config.rule;
    }
}
