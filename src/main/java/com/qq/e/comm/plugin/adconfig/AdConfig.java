/*
 * Holds one ad's display and playback settings read from a JSON object; the constructor lets
 * AdConfigParser fill most fields first and only then sets notPreferred itself, so that order must
 * be kept when adding fields.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    int templateId;
    int displayType;
    int closeDelay;
    int skipTime;
    int playMode;
    boolean autoPlay;
    double ratio;
    boolean muted;
    boolean looping;
    boolean clickable;
    int maxDuration;
    int layout;
    int priority;
    JSONArray extras;
    String landingUrl;
    String deeplink;
    int level;
    boolean notPreferred;

    public AdConfig(JSONObject json) {
        AdConfigParser.parseFields(this, json);
        // Any value other than 1, including an absent key, which optInt reads as 0, marks the
        // config as not preferred.
        this.notPreferred = json.optInt(decrypt_string.decrypt(new int[]{29127, 161, 171, 181})) != 1;
    }
}
