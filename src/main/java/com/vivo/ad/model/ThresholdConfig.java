/*
 * Reads two offsets and two thresholds from a JSONObject once, each under a key built by
 * decrypt_string.decrypt, and afterwards only returns them. The offsets pass 0 and the thresholds
 * pass 5 as the default argument to JsonParserUtil.getInt.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ThresholdConfig implements Serializable {
    private int offsetX;
    private int offsetY;
    private int thresholdX;
    private int thresholdY;

    public ThresholdConfig(JSONObject json) {
        this.offsetX = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{19336, 253, 251, 237, 236, 220, 225, 229, 237, 251}), json, 0);
        this.offsetY = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44414, 29, 17, 16, 24, 23, 25, 42, 23, 19, 27, 13}), json, 0);
        // Both thresholds share the default of 5, so X and Y start equal whenever neither read
        // yields its own value.
        this.thresholdX = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10346, 26, 5, 26, 63, 26, 43, 26, 26, 15, 11, 6, 62, 3, 7, 15}), json, 5);
        this.thresholdY = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59376, 159, 128, 149, 158, 179, 159, 133, 158, 132, 148, 159, 135, 158, 164, 153, 157, 149}), json, 5);
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getThresholdY() {
        return this.thresholdY;
    }

    public int getThresholdX() {
        return this.thresholdX;
    }

    public int getOffsetX() {
        return this.offsetX;
    }
}
