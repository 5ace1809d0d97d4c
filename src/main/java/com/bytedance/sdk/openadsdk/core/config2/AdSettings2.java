/*
 * Reads an ad's settings JSON into instance fields, writes them back out with toJson, and serves
 * them through static accessors that take an AdModel. The constructor reads an item array and a
 * SwitchConfig from one nested object, scalar settings and four strategy subsections from a second
 * nested object, and five values from the top level. Any missing part leaves its fields at
 * defaults. The static accessors reach the instance through settingsOf and return fixed defaults
 * when the model or its settings is null, and several of them clamp values into ranges. Three
 * static timing values are shared by all instances: loadTimings fills them from JSON, and
 * saveTimings and restoreTimings copy them to and from a PrefsHandle.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSettings2 {
    /**
     * Shared by every instance and changed only by loadTimings and restoreTimings, both of which
     * fall back to this same 27000 when the value is missing.
     */
    private static long duration = 27000;
    /**
     * Read through getInterval, which replaces anything below 2 with 5.
     */
    private static int interval = 5;
    /**
     * Only the value 1 counts as on in isStateOn; every other number reads as off.
     */
    private static int state;
    private String name;
    private int cacheType;
    private boolean valid;
    private int autoPlay;
    private int placement;
    /**
     * Stays 0 when the settings object is absent, but becomes Integer.MAX_VALUE when the object is
     * present without this key. clampLimit treats both as no limit, because 0 is non-positive and
     * min(requested, MAX_VALUE) is just requested.
     */
    private int maxLimit;
    private int lockFlag;
    private boolean skip;
    private boolean pass;
    private double ratio;
    private boolean preload;
    private double rate;
    private String url;
    private int timeoutSec;
    /**
     * Null unless the constructor found the first nested object, which is why getExtra can return
     * null.
     */
    private SwitchConfig extra;
    private boolean extraEnabled;
    private boolean autoRefresh;
    private double weight;
    private boolean verified;
    private double fraction;
    /**
     * Defaults to 5 only when the verify subsection exists, and stays 0 otherwise; getMinCount
     * raises anything below 5 to 5 either way.
     */
    private int minCount;
    /**
     * Has no initializer, so a null constructor argument leaves it at 0, which getRefreshSeconds
     * maps to 30.
     */
    private int refreshSeconds;
    private int retryCount = 0;
    private boolean debug;
    private boolean enabled = false;
    private boolean active = false;
    /**
     * Starts empty and is replaced only when an item array is present, so it is never null
     * anywhere in this class.
     */
    private ArrayList<ConfigItem> items = new ArrayList();

    public AdSettings2(JSONObject json) {
        // A null argument leaves every field at its initializer or Java default: enabled and
        // active false, items empty, extra and name null.
        if (json != null) {
            JSONObject rtbItem = json.optJSONObject(decrypt_string.decrypt(new int[]{2671, 29, 10, 24, 14, 29, 11}));
            if (rtbItem != null) {
                JSONArray itemArray = rtbItem.optJSONArray(decrypt_string.decrypt(new int[]{41220, 118, 97, 112, 101, 109, 106, 91, 96, 109, 101, 104, 107, 99, 91, 103, 107, 106, 98, 109, 99}));
                if (itemArray != null) {
                    // A fresh list replaces the initial one. Array entries that are not JSON
                    // objects are skipped, so for an array of object, 5, object the list ends up
                    // with two items.
                    this.items = new ArrayList<>();
                    for (int j = 0; j < itemArray.length(); j++) {
                        JSONObject itemJson = itemArray.optJSONObject(j);
                        if (itemJson != null) {
                            this.items.add(new ConfigItem(itemJson));
                        }
                    }
                }
                // Built from the whole nested object, not from the array, so SwitchConfig sees the
                // same object that holds the items.
                this.extra = new SwitchConfig(rtbItem);
                this.extraEnabled = rtbItem.optBoolean(decrypt_string.decrypt(new int[]{20204, 137, 130, 136, 143, 141, 158, 136, 179, 152, 158, 141, 130, 159, 138, 131, 158, 129, 179, 137, 130, 141, 142, 128, 137, 136}), false);
            }
            // Every value here is read with a default, so a settings object that is present but
            // partial still overwrites the missing fields with those defaults.
            JSONObject settings = json.optJSONObject(decrypt_string.decrypt(new int[]{19845, 247, 224, 242, 228, 247, 225, 218, 225, 228, 241, 228}));
            if (settings != null) {
                this.cacheType = settings.optInt(decrypt_string.decrypt(new int[]{64914, 224, 247, 229, 243, 224, 246, 205, 243, 255, 253, 231, 252, 230}), 0);
                this.name = settings.optString(decrypt_string.decrypt(new int[]{27106, 144, 135, 149, 131, 144, 134, 189, 140, 131, 143, 135}), decrypt_string.decrypt(new int[]{17574}));
                this.valid = settings.optBoolean(decrypt_string.decrypt(new int[]{8686, 156, 139, 153, 143, 156, 138, 177, 135, 128, 136, 129, 177, 157, 134, 129, 153}), false);
                this.autoPlay = settings.optInt(decrypt_string.decrypt(new int[]{63646, 236, 251, 233, 255, 236, 250, 193, 252, 255, 253, 245, 193, 234, 231, 238, 251}), 0);
                this.placement = settings.optInt(decrypt_string.decrypt(new int[]{49548, 254, 233, 251, 237, 254, 232, 211, 238, 237, 239, 231, 249, 252, 211, 248, 229, 225, 229, 226, 235}), 0);
                this.maxLimit = settings.optInt(decrypt_string.decrypt(new int[]{19503, 93, 74, 88, 78, 93, 75, 112, 77, 78, 76, 68, 90, 95, 112, 75, 90, 93, 78, 91, 70, 64, 65}), Integer.MAX_VALUE);
                this.lockFlag = settings.optInt(decrypt_string.decrypt(new int[]{3468, 254, 233, 251, 237, 254, 232, 211, 229, 255, 211, 239, 237, 224, 224, 238, 237, 239, 231}), 0);
                this.skip = settings.optBoolean(decrypt_string.decrypt(new int[]{32556, 94, 73, 91, 77, 94, 72, 115, 66, 73, 73, 72, 115, 79, 64, 69, 79, 71}), false);
                JSONObject strategy = settings.optJSONObject(decrypt_string.decrypt(new int[]{43015, 117, 98, 112, 102, 117, 99, 88, 102, 99, 113, 102, 105, 100, 98, 99, 88, 100, 104, 105, 97, 110, 96}));
                if (strategy != null) {
                    JSONObject passSection = strategy.optJSONObject(decrypt_string.decrypt(new int[]{39225, 92, 88, 74, 64, 102, 73, 85, 88, 64, 88, 91, 85, 92}));
                    // All four strategy subsections use these same two keys, one for their switch
                    // and one for their numeric value.
                    String valueKey = decrypt_string.decrypt(new int[]{52611, 243, 241, 236, 243, 236, 240, 230, 220, 241, 230, 244, 226, 241, 231});
                    String flagKey = decrypt_string.decrypt(new int[]{13523, 182, 189, 178, 177, 191, 182});
                    if (passSection != null) {
                        // Called without a default, so a missing flag reads as false.
                        this.pass = passSection.optBoolean(flagKey);
                        this.ratio = passSection.optDouble(valueKey, 0.0d);
                        // Negative values are clamped, so -0.5 becomes 0.0. Weight and fraction
                        // below are not clamped.
                        if (this.ratio < 0.0d) {
                            this.ratio = 0.0d;
                        }
                    }
                    JSONObject preloadSection = strategy.optJSONObject(decrypt_string.decrypt(new int[]{8279, 39, 59, 54, 46, 8, 52, 56, 58, 39, 59, 50, 35, 50}));
                    if (preloadSection != null) {
                        this.preload = preloadSection.optBoolean(flagKey);
                        this.rate = preloadSection.optDouble(valueKey, 0.0d);
                        if (this.rate < 0.0d) {
                            this.rate = 0.0d;
                        }
                        // A missing url reads as an empty string here, and getUrl substitutes its
                        // fallback for an empty value.
                        this.url = preloadSection.optString(decrypt_string.decrypt(new int[]{9194, 158, 131, 154, 181, 158, 133, 139, 153, 158}));
                        // A missing value reads as 0, which getTimeout then raises to 30 seconds.
                        this.timeoutSec = preloadSection.optInt(decrypt_string.decrypt(new int[]{32810, 71, 67, 68, 117, 78, 95, 88, 75, 94, 67, 69, 68}));
                    }
                    JSONObject refreshSection = strategy.optJSONObject(decrypt_string.decrypt(new int[]{6627, 147, 143, 130, 154, 130, 129, 143, 134, 188, 138, 141, 151, 134, 145, 130, 128, 151, 138, 149, 134}));
                    if (refreshSection != null) {
                        this.autoRefresh = refreshSection.optBoolean(flagKey);
                        this.weight = refreshSection.optDouble(valueKey, 0.0d);
                    }
                    JSONObject verifySection = strategy.optJSONObject(decrypt_string.decrypt(new int[]{40074, 233, 230, 227, 233, 225, 213, 230, 235, 228, 238, 227, 228, 237}));
                    if (verifySection != null) {
                        this.verified = verifySection.optBoolean(flagKey);
                        this.fraction = verifySection.optDouble(valueKey, 0.0d);
                        this.minCount = verifySection.optInt(decrypt_string.decrypt(new int[]{41595, 23, 26, 21, 31, 18, 21, 28, 36, 13, 18, 30, 12, 36, 15, 18, 22, 30}), 5);
                    }
                }
            }
            // These five are read from the top level of json itself, so they are set even when
            // both nested objects are missing.
            this.refreshSeconds = json.optInt(decrypt_string.decrypt(new int[]{38971, 73, 94, 76, 90, 73, 95, 100, 93, 78, 87, 87, 100, 75, 87, 90, 66, 100, 79, 82, 86, 94}), 30);
            this.retryCount = json.optInt(decrypt_string.decrypt(new int[]{63911, 213, 194, 208, 198, 213, 195, 248, 193, 210, 203, 203, 248, 211, 206, 202, 194, 248, 211, 222, 215, 194}), 0);
            this.debug = json.optBoolean(decrypt_string.decrypt(new int[]{39218, 91, 92, 70, 87, 64, 65, 70, 91, 70, 91, 83, 94, 109, 80, 85, 109, 70, 64, 83, 92, 65, 66, 83, 64, 87, 92, 70}), false);
            this.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{147, 204, 204, 250, 224, 204, 230, 224, 246, 204, 255, 252, 240, 242, 255, 204, 231, 250, 254, 246}), false);
            this.active = json.optBoolean(decrypt_string.decrypt(new int[]{8400, 143, 143, 185, 163, 143, 179, 188, 185, 179, 187, 143, 188, 177, 190, 180, 185, 190, 183, 143, 162, 181, 167, 177, 162, 180}), false);
        }
    }

    /**
     * root must be non-null because optJSONObject is called on it directly. Only a missing nested
     * object leaves the statics untouched. A nested object that lacks one of the keys resets that
     * static to its default (27000, 5 or 0) rather than keeping its previous value.
     */
    public static void loadTimings(JSONObject root) {
        JSONObject exists = root.optJSONObject(decrypt_string.decrypt(new int[]{21951, 222, 207, 207, 224, 220, 208, 210, 210, 208, 209, 224, 220, 208, 209, 217, 214, 216}));
        if (exists != null) {
            try {
                duration = exists.optLong(decrypt_string.decrypt(new int[]{5766, 244, 227, 241, 231, 244, 226, 217, 242, 239, 235, 227, 217, 234, 239, 235, 239, 242, 227, 226}), 27000);
                interval = exists.optInt(decrypt_string.decrypt(new int[]{17018, 8, 31, 13, 27, 8, 30, 37, 28, 21, 8, 25, 31, 37, 25, 22, 21, 9, 31, 37, 23, 27, 2, 37, 25, 21, 15, 20, 14}), 5);
                state = exists.optInt(decrypt_string.decrypt(new int[]{52846, 28, 11, 25, 15, 28, 10, 49, 2, 1, 13, 15, 2, 49, 13, 1, 27, 0, 26, 10, 1, 25, 0, 49, 13, 2, 1, 29, 11, 49, 29, 26, 23, 2, 11}), 0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes whatever the statics hold at the time of the call, so it should run after loadTimings
     * or restoreTimings for their values to be stored.
     */
    public static void saveTimings(PrefsHandle h) {
        h.putLong(decrypt_string.decrypt(new int[]{61819, 9, 30, 12, 26, 9, 31, 36, 15, 18, 22, 30, 36, 23, 18, 22, 18, 15, 30, 31}), duration);
        h.putInt(decrypt_string.decrypt(new int[]{33947, 233, 254, 236, 250, 233, 255, 196, 253, 244, 233, 248, 254, 196, 248, 247, 244, 232, 254, 196, 246, 250, 227, 196, 248, 244, 238, 245, 239}), interval);
        h.putInt(decrypt_string.decrypt(new int[]{64826, 72, 95, 77, 91, 72, 94, 101, 86, 85, 89, 91, 86, 101, 89, 85, 79, 84, 78, 94, 85, 77, 84, 101, 89, 86, 85, 73, 95, 101, 73, 78, 67, 86, 95}), state);
    }

    /**
     * Overwrites all three statics unconditionally, using the same defaults as loadTimings when a
     * preference is missing.
     */
    public static void restoreTimings(PrefsHandle h) {
        duration = h.getLong(decrypt_string.decrypt(new int[]{36767, 237, 250, 232, 254, 237, 251, 192, 235, 246, 242, 250, 192, 243, 246, 242, 246, 235, 250, 251}), 27000L);
        interval = h.getInt(decrypt_string.decrypt(new int[]{4848, 130, 149, 135, 145, 130, 148, 175, 150, 159, 130, 147, 149, 175, 147, 156, 159, 131, 149, 175, 157, 145, 136, 175, 147, 159, 133, 158, 132}), 5);
        state = h.getInt(decrypt_string.decrypt(new int[]{32502, 132, 147, 129, 151, 132, 146, 169, 154, 153, 149, 151, 154, 169, 149, 153, 131, 152, 130, 146, 153, 129, 152, 169, 149, 154, 153, 133, 147, 169, 133, 130, 143, 154, 147}), 0);
    }

    /**
     * Fills the caller's object in three independent try blocks, so a JSONException skips only the
     * rest of its own block and the later blocks still run. Existing values under the same keys
     * are replaced. The nesting mirrors what the constructor reads: an items object, a settings
     * object containing a strategy object with four subsections, and five top-level values.
     */
    public void toJson(JSONObject config) {
        try {
            JSONObject itemsRoot = new JSONObject();
            JSONArray itemArray = new JSONArray();
            if (this.items != null && this.items.size() != 0) {
                for (ConfigItem item : this.items) {
                    // Each item contributes whatever its getJson returns, so the array is rebuilt
                    // from the items rather than copied from the input.
                    itemArray.put(item.getJson());
                }
            }
            // The array is written even when it is empty, so the items object always carries it.
            itemsRoot.put(decrypt_string.decrypt(new int[]{25553, 163, 180, 165, 176, 184, 191, 142, 181, 184, 176, 189, 190, 182, 142, 178, 190, 191, 183, 184, 182}), itemArray);
            if (this.extra != null) {
                // SwitchConfig adds its own keys into the same items object; nothing is added when
                // extra is null.
                this.extra.putInto(itemsRoot);
            }
            itemsRoot.put(decrypt_string.decrypt(new int[]{55860, 81, 90, 80, 87, 85, 70, 80, 107, 64, 70, 85, 90, 71, 82, 91, 70, 89, 107, 81, 90, 85, 86, 88, 81, 80}), this.extraEnabled);
            config.put(decrypt_string.decrypt(new int[]{37729, 19, 4, 22, 0, 19, 5}), itemsRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject settings = new JSONObject();
            // org.json removes a key when put is given a null value, so a null name, which happens
            // when no settings object was read, is left out instead of being written.
            settings.put(decrypt_string.decrypt(new int[]{33393, 3, 20, 6, 16, 3, 21, 46, 31, 16, 28, 20}), this.name);
            settings.put(decrypt_string.decrypt(new int[]{12, 126, 105, 123, 109, 126, 104, 83, 109, 97, 99, 121, 98, 120}), this.cacheType);
            settings.put(decrypt_string.decrypt(new int[]{34303, 141, 154, 136, 158, 141, 155, 160, 150, 145, 153, 144, 160, 140, 151, 144, 136}), this.valid);
            settings.put(decrypt_string.decrypt(new int[]{23055, 125, 106, 120, 110, 125, 107, 80, 109, 110, 108, 100, 80, 123, 118, 127, 106}), this.autoPlay);
            settings.put(decrypt_string.decrypt(new int[]{19809, 19, 4, 22, 0, 19, 5, 62, 3, 0, 2, 10, 20, 17, 62, 21, 8, 12, 8, 15, 6}), this.placement);
            settings.put(decrypt_string.decrypt(new int[]{44183, 229, 242, 224, 246, 229, 243, 200, 245, 246, 244, 252, 226, 231, 200, 243, 226, 229, 246, 227, 254, 248, 249}), this.maxLimit);
            settings.put(decrypt_string.decrypt(new int[]{53155, 209, 198, 212, 194, 209, 199, 252, 202, 208, 252, 192, 194, 207, 207, 193, 194, 192, 200}), this.lockFlag);
            settings.put(decrypt_string.decrypt(new int[]{58167, 69, 82, 64, 86, 69, 83, 104, 89, 82, 82, 83, 104, 84, 91, 94, 84, 92}), this.skip);
            JSONObject strategy = new JSONObject();
            JSONObject passJson = new JSONObject();
            passJson.put(decrypt_string.decrypt(new int[]{10833, 52, 63, 48, 51, 61, 52}), this.pass);
            // JSONObject.put rejects NaN and infinite doubles with a JSONException, which would
            // abandon the rest of this settings block.
            passJson.put(decrypt_string.decrypt(new int[]{46724, 244, 246, 235, 244, 235, 247, 225, 219, 246, 225, 243, 229, 246, 224}), this.ratio);
            strategy.put(decrypt_string.decrypt(new int[]{39536, 21, 17, 3, 9, 47, 0, 28, 17, 9, 17, 18, 28, 21}), passJson);
            JSONObject preloadJson = new JSONObject();
            preloadJson.put(decrypt_string.decrypt(new int[]{10833, 52, 63, 48, 51, 61, 52}), this.preload);
            preloadJson.put(decrypt_string.decrypt(new int[]{46724, 244, 246, 235, 244, 235, 247, 225, 219, 246, 225, 243, 229, 246, 224}), this.rate);
            preloadJson.put(decrypt_string.decrypt(new int[]{60951, 99, 126, 103, 72, 99, 120, 118, 100, 99}), this.url);
            preloadJson.put(decrypt_string.decrypt(new int[]{52196, 137, 141, 138, 187, 128, 145, 150, 133, 144, 141, 139, 138}), this.timeoutSec);
            strategy.put(decrypt_string.decrypt(new int[]{28040, 248, 228, 233, 241, 215, 235, 231, 229, 248, 228, 237, 252, 237}), preloadJson);
            JSONObject refreshJson = new JSONObject();
            refreshJson.put(decrypt_string.decrypt(new int[]{10833, 52, 63, 48, 51, 61, 52}), this.autoRefresh);
            refreshJson.put(decrypt_string.decrypt(new int[]{46724, 244, 246, 235, 244, 235, 247, 225, 219, 246, 225, 243, 229, 246, 224}), this.weight);
            strategy.put(decrypt_string.decrypt(new int[]{31415, 199, 219, 214, 206, 214, 213, 219, 210, 232, 222, 217, 195, 210, 197, 214, 212, 195, 222, 193, 210}), refreshJson);
            JSONObject verifyJson = new JSONObject();
            verifyJson.put(decrypt_string.decrypt(new int[]{10833, 52, 63, 48, 51, 61, 52}), this.verified);
            verifyJson.put(decrypt_string.decrypt(new int[]{46724, 244, 246, 235, 244, 235, 247, 225, 219, 246, 225, 243, 229, 246, 224}), this.fraction);
            verifyJson.put(decrypt_string.decrypt(new int[]{53630, 18, 31, 16, 26, 23, 16, 25, 33, 8, 23, 27, 9, 33, 10, 23, 19, 27}), this.minCount);
            strategy.put(decrypt_string.decrypt(new int[]{11, 104, 103, 98, 104, 96, 84, 103, 106, 101, 111, 98, 101, 108}), verifyJson);
            settings.put(decrypt_string.decrypt(new int[]{27265, 243, 228, 246, 224, 243, 229, 222, 224, 229, 247, 224, 239, 226, 228, 229, 222, 226, 238, 239, 231, 232, 230}), strategy);
            // The settings object is attached only after all of its fields are built, so a failure
            // partway through leaves config without any settings entry.
            config.put(decrypt_string.decrypt(new int[]{2617, 75, 92, 78, 88, 75, 93, 102, 93, 88, 77, 88}), settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            config.put(decrypt_string.decrypt(new int[]{26445, 63, 40, 58, 44, 63, 41, 18, 43, 56, 33, 33, 18, 61, 33, 44, 52, 18, 57, 36, 32, 40}), this.refreshSeconds);
            config.put(decrypt_string.decrypt(new int[]{33068, 94, 73, 91, 77, 94, 72, 115, 74, 89, 64, 64, 115, 88, 69, 65, 73, 115, 88, 85, 92, 73}), this.retryCount);
            config.put(decrypt_string.decrypt(new int[]{45102, 71, 64, 90, 75, 92, 93, 90, 71, 90, 71, 79, 66, 113, 76, 73, 113, 90, 92, 79, 64, 93, 94, 79, 92, 75, 64, 90}), this.debug);
            config.put(decrypt_string.decrypt(new int[]{57325, 178, 178, 132, 158, 178, 152, 158, 136, 178, 129, 130, 142, 140, 129, 178, 153, 132, 128, 136}), this.enabled);
            config.put(decrypt_string.decrypt(new int[]{12264, 183, 183, 129, 155, 183, 139, 132, 129, 139, 131, 183, 132, 137, 134, 140, 129, 134, 143, 183, 154, 141, 159, 137, 154, 140}), this.active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single null-safe lookup used by every static accessor; it returns null both for a null
     * model and for a model whose getAdSettings2 returns null.
     */
    private static AdSettings2 settingsOf(AdModel model) {
        return model == null ? null : model.getAdSettings2();
    }

    public static String getName(AdModel model) {
        AdSettings2 s = settingsOf(model);
        // Returns a fixed fallback string when there are no settings. Otherwise it returns name,
        // which can itself be null when the settings object was absent.
        return s == null ? decrypt_string.decrypt(new int[]{53447}) : s.name;
    }

    public static int getCacheType(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? 0 : s.cacheType;
    }

    /** The ad's settings are switched on (its enabled flag). */
    public static boolean isEnabled(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s != null && s.enabled;
    }

    /** The settings' value for the express page: the verify section's value (fraction). */
    public static double getValue(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? 0 : s.fraction;
    }

    /** The settings' mode for the express page: its placement. */
    public static int getMode(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? 0 : s.placement;
    }

    public static boolean isValid(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? false : s.valid;
    }

    public static long getDuration() {
        // Returns 27000 until loadTimings or restoreTimings changes it.
        return duration;
    }

    public static long getInterval() {
        // Values below 2 fall back to 5: 1 and 0 both return 5, while 3 returns 3.
        if (interval < 2) {
            return 5;
        } else {
            return interval;
        }
    }

    public static boolean isStateOn() {
        return state == 1;
    }

    public static boolean isAutoPlay(AdModel model) {
        AdSettings2 s = settingsOf(model);
        // autoPlay is stored as an int, and only exactly 1 counts as true.
        return s == null ? false : s.autoPlay == 1;
    }

    public static boolean isPass(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? false : s.pass;
    }

    public static double getRatio(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? 0.0d : s.ratio;
    }

    public static boolean isPreload(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? false : s.preload;
    }

    public static double getRate(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? 0.0d : s.rate;
    }

    public static String getUrl(AdModel model) {
        AdSettings2 s = settingsOf(model);
        // Has three outcomes: one fixed string when there are no settings, a second fixed string
        // when url is null or empty, and the stored url otherwise.
        return s == null ? decrypt_string.decrypt(new int[]{50085}) : TextUtils.isEmpty(s.url) ? decrypt_string.decrypt(new int[]{48493, 126790, 122184, 117293, 77982, 78506, 82529, 115594, 115584, 79023, 117350, 124641, 120857, 79019, 75260, 82529, 126594, 81626, 123642, 121753, 124023, 75248, 124027, 123963, 126940, 82483}) : s.url;
    }

    public static int getTimeout(AdModel model) {
        AdSettings2 s = settingsOf(model);
        if (s == null) {
            return 30 * 1000;
        } else {
            // At least 30 seconds; values above 60 fall back to 30
            int i = Math.max(s.timeoutSec, 30);
            if (i > 60) {
                i = 30;
            }
            // Converts to milliseconds. A stored 0 gives 30000, 45 gives 45000, and 90 is over 60,
            // so it falls back to 30 and gives 30000.
            return i * 1000;
        }
    }

    public static boolean isAutoRefresh(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? false : s.autoRefresh;
    }

    public static double getWeight(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? 0.0d : s.weight;
    }

    public static boolean isVerified(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? false : s.verified;
    }

    public static int getMinCount(AdModel model) {
        AdSettings2 s = settingsOf(model);
        // With no settings this returns 5. A stored 0, meaning the verify subsection was absent,
        // also becomes 5, while 8 stays 8.
        return s == null ? 5 : Math.max(5, s.minCount);
    }

    public static float getRateAt(AdModel model, int index) {
        // Maps index 0 to a constant 1.0, indexes 1 to 3 to ratio, rate and weight narrowed to
        // float, and every other index to 0.
        switch (index) {
            case 0:
                return 1.0F;
            case 1:
                return (float) getRatio(model);
            case 2:
                return (float) getRate(model);
            case 3:
                return (float) getWeight(model);
            default:
                return 0.0F;
        }
    }

    public static int getRefreshSeconds(AdModel model) {
        AdSettings2 s = settingsOf(model);
        if (s == null) {
            return 30;
        } else {
            int i = s.refreshSeconds;
            // Only values from 10 to 60 inclusive are kept: 5 gives 30, 10 gives 10, 60 gives 60
            // and 61 gives 30.
            return i >= 10 && i <= 60 ? i : 30;
        }
    }

    public static int getRetryCount(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? 0 : s.retryCount;
    }

    /**
     * Requires settings and the enabled flag. PlayableConfig2.isInteractive then bypasses the
     * retry-count check; otherwise only a retry count of 1 or 2 qualifies, so an enabled model
     * with a count of 0 or 3 returns false.
     */
    public static boolean isEligible(AdModel model) {
        AdSettings2 s = settingsOf(model);
        if (s == null) {
            return false;
        } else if (!s.enabled) {
            return false;
        } else if (PlayableConfig2.isInteractive(model)) {
            return true;
        } else {
            return getRetryCount(model) == 1 || getRetryCount(model) == 2;
        }
    }

    public static boolean isEligibleStrict(AdModel model) {
        AdSettings2 s = settingsOf(model);
        if (s == null) {
            return false;
        } else if (!s.enabled) {
            return false;
        } else {
            // Unlike isEligible, this has no interactive bypass and accepts only a retry count of
            // exactly 1.
            return getRetryCount(model) == 1;
        }
    }

    public static boolean isActiveAndVerified(AdModel model) {
        AdSettings2 s = settingsOf(model);
        if (s == null) {
            return false;
        } else if (!s.active) {
            return false;
        } else {
            // Both the active flag and the verify subsection's flag must be true; isVerified looks
            // the settings up again through settingsOf.
            return isVerified(model);
        }
    }

    /**
     * Changes the settings object held by the model, so later isEnabled and isEligible calls and
     * the next toJson see the new value. It does nothing when the model has no settings.
     */
    public static void setEnabled(AdModel model, boolean enabled) {
        AdSettings2 s = settingsOf(model);
        if (s != null) {
            s.enabled = enabled;
        }
    }

    /**
     * Changes the same shared object as setEnabled, so the result shows in isActiveAndVerified and
     * in toJson output; it does nothing without settings.
     */
    public static void setActive(AdModel model, boolean active) {
        AdSettings2 s = settingsOf(model);
        if (s != null) {
            s.active = active;
        }
    }

    public static ArrayList<ConfigItem> getItems(AdModel model) {
        AdSettings2 s = settingsOf(model);
        // Returns the live list, so a caller's changes alter the settings and what toJson writes.
        // Without settings, a new empty list is returned each time.
        return s != null ? s.items : new ArrayList();
    }

    public static boolean isPlacement(AdModel model) {
        AdSettings2 s = settingsOf(model);
        // Only a placement of exactly 1 counts as true, while getMode returns the raw number.
        return s == null ? false : s.placement == 1;
    }

    public static int clampLimit(AdModel model, int requested) {
        AdSettings2 s = settingsOf(model);
        if (s == null) {
            return requested;
        } else {
            // A non-positive limit means no limit
            return s.maxLimit <= 0 ? requested : Math.min(requested, s.maxLimit);
        }
    }

    public static SwitchConfig getExtra(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s != null ? s.extra : null;
    }

    public static boolean isDebug(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s != null ? s.debug : false;
    }

    public static boolean isExtraEnabled(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? false : s.extraEnabled;
    }

    public static boolean isLocked(AdModel model) {
        AdSettings2 s = settingsOf(model);
        // Only a lockFlag of exactly 1 counts as locked.
        return s == null ? false : s.lockFlag == 1;
    }

    public static boolean isSkip(AdModel model) {
        AdSettings2 s = settingsOf(model);
        return s == null ? false : s.skip;
    }

    /** The settings' item list as the JSON array it was read from (its entries' own JSON). */
    public String getRawJson() {
        // Serializes only the item entries, without the SwitchConfig keys or the extra flag that
        // toJson places next to them. An empty list gives "[]".
        JSONArray array = new JSONArray();
        for (ConfigItem item : items) {
            array.put(item.getJson());
        }
        return array.toString();
    }
}
