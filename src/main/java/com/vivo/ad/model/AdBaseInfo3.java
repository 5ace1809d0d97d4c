/*
 * Parses five integer settings from a JSONObject once, in the constructor, and exposes them
 * through predicates that test fixed codes, a clamped count and a plain delay getter. AdLimitInfo,
 * AdLinkInfo and AdVideoInfo extend it, and AdVideoInfo overrides every accessor except getDelay.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBaseInfo3 implements Serializable {
    private int enabled;
    private int count;
    private int interactType;
    private int autoPlay;
    private int delay;

    public AdBaseInfo3(JSONObject obj) {
        super();
        enabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11584,51,40,47,55,20,57,48,37}), obj, 0);
        count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{60010,26,5,26,31,26,57,2,5,29,62,3,7,15}), obj, 2);
        interactType = JsonParserUtil
                .getInt(decrypt_string.decrypt(new int[]{5799,215,200,215,210,215,228,203,206,196,204,245,198,201,192,194}), obj, 2);
        autoPlay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{23097,74,81,86,78,122,85,86,74,92,123,77,87}), obj, 0);
        delay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57633,81,64,84,82,68,119,72,69,68,78}), obj, 0);
    }

    public boolean isEnabled() {
        // Only the exact value 1 counts as enabled; 0, 2 or a negative value all give false.
        return enabled == 1;
    }

    public int getCount() {
        // Negative counts are clamped to zero, so a parsed -3 reads as 0 while 4 stays 4.
        // AdLimitInfo and AdLinkInfo cap their own limits against this value.
        return Math.max(count, 0);
    }

    public boolean isInteractive() {
        // Only code 2 counts as interactive; any other code, including 1, gives false.
        return interactType == 2;
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public int getDelay() {
        return delay;
    }
}
