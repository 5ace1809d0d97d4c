/*
 * Reads an ad's playable settings from a nested JSON object. When that object is present, the
 * config is enabled, and writeTo can nest the same twelve values back into another JSON object.
 * The static accessors look up an AdModel's PlayableConfig. When the model or its config is null,
 * they return 0 or a one-character decoded string instead. The last ten static getters ignore the
 * model and always return 0.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class PlayableConfig {

    /**
     * True only when the constructor found the nested object; there is no setter, so writeTo and
     * isEnabledFor depend on the JSON given at construction.
     */
    private boolean enabled;

    /**
     * Stays 0 when the nested object is absent, because setTimeout then never runs; otherwise it
     * lies between 1 and 300.
     */
    private int timeout;

    private int priority;

    private int minSize;

    private String source;

    private String pattern;    

    private String label;

    private String scheme;

    private String origin;

    private int batchSize;

    private int retries;

    private int cacheDays;

    private int limit;

    public PlayableConfig(JSONObject json) {
        // A null json leaves every field at its Java default, so the config is disabled and its
        // string fields are null.
        if (json == null) {
            return;
        }

        JSONObject playableJson = json.optJSONObject(decrypt_string.decrypt(new int[]{42465,141,136,151,132,190,128,133}));
        if (playableJson != null) {
            this.enabled = true;
            // Missing key gives 60, and setTimeout turns anything outside 1 to 300 into 60: 0
            // becomes 60, 300 is kept, 301 becomes 60.
            setTimeout(playableJson.optInt(decrypt_string.decrypt(new int[]{27632,156,153,134,149,175,131,152,159,135,175,132,153,157,149}),60));
            // optString returns "" for a missing key, so in an enabled config the string fields
            // are never null.
            this.label = playableJson.optString(decrypt_string.decrypt(new int[]{6015,19,22,9,26,32,30,10,11,23,16,13,32,17,22,28,20,17,30,18,26}));
            // priority and minSize default to -1 when the key is absent, while the later int
            // fields default to 0.
            this.priority = playableJson.optInt(decrypt_string.decrypt(new int[]{18797,1,4,27,8,50,12,24,25,5,2,31,50,11,2,1,1,2,26,8,31,50,14,2,24,3,25}),-1);
            this.minSize = playableJson.optInt(decrypt_string.decrypt(new int[]{44520,132,129,158,141,183,159,137,156,139,128,183,139,135,157,134,156}),-1);
            this.source = playableJson.optString(decrypt_string.decrypt(new int[]{58654,114,119,104,123,65,122,123,109,125,108,119,110,106,119,113,112}));
            this.origin = playableJson.optString(decrypt_string.decrypt(new int[]{11383,27,30,1,18,40,17,18,18,19,40,2,5,27}));
            this.pattern = playableJson.optString(decrypt_string.decrypt(new int[]{13856,76,73,86,69,127,67,79,86,69,82,127,73,77,65,71,69,127,85,82,76}));
            this.scheme = playableJson.optString(decrypt_string.decrypt(new int[]{64562,94,91,68,87,109,83,68,83,70,83,64,109,71,64,94}));
            this.retries = playableJson.optInt(decrypt_string.decrypt(new int[]{58502,234,239,240,227,217,231,240,231,242,231,244,217,241,239,226,242,238}));
            this.cacheDays = playableJson.optInt(decrypt_string.decrypt(new int[]{57598,146,151,136,155,161,159,136,159,138,159,140,161,150,155,151,153,150,138}));
            this.batchSize = playableJson.optInt(decrypt_string.decrypt(new int[]{23915,7,2,29,14,52,8,4,29,14,25,52,28,2,15,31,3}));
            this.limit = playableJson.optInt(decrypt_string.decrypt(new int[]{29363,223,218,197,214,236,208,220,197,214,193,236,219,214,218,212,219,199}));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Does nothing when disabled. All twelve values go into a fresh object that is attached to
     * json last, so an exception from any put leaves json without the nested object.
     */
    public void writeTo(JSONObject json) {
        if (!enabled) {
            return;
        }

        try {
            JSONObject playableJson = new JSONObject();
            playableJson.put(decrypt_string.decrypt(new int[]{26274,206,203,212,199,253,209,202,205,213,253,214,203,207,199}), this.timeout);
            playableJson.put(decrypt_string.decrypt(new int[]{52713,133,128,159,140,182,136,156,157,129,134,155,182,135,128,138,130,135,136,132,140}), this.label);
            playableJson.put(decrypt_string.decrypt(new int[]{6410,102,99,124,111,85,107,127,126,98,101,120,85,108,101,102,102,101,125,111,120,85,105,101,127,100,126}), this.priority);
            playableJson.put(decrypt_string.decrypt(new int[]{33394,30,27,4,23,45,5,19,6,17,26,45,17,29,7,28,6}), this.minSize);
            playableJson.put(decrypt_string.decrypt(new int[]{53930,198,195,220,207,245,206,207,217,201,216,195,218,222,195,197,196}), this.source);
            playableJson.put(decrypt_string.decrypt(new int[]{14607,99,102,121,106,80,105,106,106,107,80,122,125,99}), this.origin);
            playableJson.put(decrypt_string.decrypt(new int[]{21027,79,74,85,70,124,64,76,85,70,81,124,74,78,66,68,70,124,86,81,79}), this.pattern);
            playableJson.put(decrypt_string.decrypt(new int[]{47013,201,204,211,192,250,196,211,196,209,196,215,250,208,215,201}), this.scheme);
            playableJson.put(decrypt_string.decrypt(new int[]{23372,32,37,58,41,19,47,35,58,41,62,19,59,37,40,56,36}), this.batchSize);
            playableJson.put(decrypt_string.decrypt(new int[]{45815,155,158,129,146,168,148,152,129,146,133,168,159,146,158,144,159,131}), this.limit);
            playableJson.put(decrypt_string.decrypt(new int[]{9905,221,216,199,212,238,208,199,208,197,208,195,238,198,216,213,197,217}), this.retries);
            playableJson.put(decrypt_string.decrypt(new int[]{15622,106,111,112,99,89,103,112,103,114,103,116,89,110,99,111,97,110,114}), this.cacheDays);
            json.put(decrypt_string.decrypt(new int[]{21054,82,87,72,91,97,95,90}), playableJson);
        } catch (Exception e) {
        }
    }

    /**
     * Null-safe lookup shared by every static accessor; a null model and a model without a config
     * both yield null.
     */
    private static PlayableConfig extractConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }

        return adModel.getPlayableConfig();
    }

    public static boolean isEnabledFor(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    /**
     * Returns 0 when there is no config, unlike the 60 used for a missing or out-of-range timeout
     * inside an enabled config.
     */
    public static int getTimeout(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.timeout;
    }

    /**
     * Public, so it also clamps timeouts set after construction.
     */
    public void setTimeout(int timeout) {
        if (timeout < 1 || timeout > 300) {
            timeout = 60;
        }
        this.timeout = timeout;
    }

    /**
     * With no config, the result is a one-character decoded string. A config built from JSON
     * without the nested object has a null label, which is returned as is.
     */
    public static String getLabel(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{15998});
        }
        return config.label;
    }

    /**
     * For a disabled config, this returns the field default 0. The -1 appears only when the nested
     * object exists but lacks the key.
     */
    public static int getPriority(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.priority;
    }

    public static int getMinSize(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.minSize;
    }

    /**
     * Same fallbacks as getLabel: a decoded character when there is no config, and null from a
     * disabled config.
     */
    public static String getSource(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{42730});
        }
        return config.source;
    }

    public static String getOrigin(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{9426});
        }
        return config.origin;
    }

    /**
     * Same fallbacks as the other string accessors: a decoded character when there is no config,
     * and null from a disabled config.
     */
    public static String getPattern(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{3774});
        }
        
        return config.pattern;
    }
    
    public static String getScheme(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{64793});
        }
        return config.scheme;
    }

    public static int getRetries(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.retries;
    }

    public static int getCacheDays(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.cacheDays;
    }

    public static int getBatchSize(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.batchSize;
    }

    public static int getLimit(AdModel adModel) {
        PlayableConfig config = extractConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.limit;
    }

    // The live-cover block of the express page (NativeExpressInfoBuilder) also reads these values;
    // no ad's config carries them (nothing parses them), so each answers 0 (delay and count then
    // stay out of the block).

    public static int getMode(AdModel adModel) {
        return 0;
    }

    public static int getStyle(AdModel adModel) {
        return 0;
    }

    public static int getDelay(AdModel adModel) {
        return 0;
    }

    public static int getCount(AdModel adModel) {
        return 0;
    }

    public static int getDuration(AdModel adModel) {
        return 0;
    }

    public static int getFlag(AdModel adModel) {
        return 0;
    }

    public static int getInterval(AdModel adModel) {
        return 0;
    }

    public static int getThreshold(AdModel adModel) {
        return 0;
    }

    public static int getLevel(AdModel adModel) {
        return 0;
    }

    public static int getScene(AdModel adModel) {
        return 0;
    }
}
