/*
 * Holds the ad settings parsed from one JSON object: the constructor reads each value by key
 * through JsonParserUtil with a fixed default, builds nested helper objects, lists and maps from
 * sub-objects and arrays, and the getters hand the stored values back, some turned into booleans.
 * Parsing also changes shared singletons: it sets the refresh time on SettingManager, pushes three
 * cache values into CacheManager2 and calls ConfigSyncUtil.sync with the parsed title and
 * description, so the most recently built AdConfig decides those global settings. The adType and
 * adItemsVisible arguments only shape the default bitmask for bannerRefresh and whether the
 * interstitial template is built. After construction nothing here changes the fields; reportEvent
 * only copies one of two stored intervals into SettingManager.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.CacheManager2;
import com.vivo.mobilead.manager.SettingManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.ConfigSyncUtil;
import com.vivo.mobilead.util.JsonMapUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is private and assigned only in the constructor, and no setter exists, so taking in
 * a new server value means building a new AdConfig rather than updating this one.
 */
public class AdConfig implements Serializable {

    private int deepLink;
    private int displayMode;
    private int maxAdCount;
    private int minInterval;
    private int retryCount;
    private int preloadCount;
    private int cacheTime;
    private int intervalTime;
    private int selectorType;
    private int bannerRefresh;
    private int exposureTime;
    private int imageMode;
    private int mediaType;
    private String token;
    private long timeWindow;
    private int priority;
    private int percentThreshold;
    private int retryTimes;
    private int closeInterval;
    private int autoPlay;
    private int loadInterval;
    private int lowTimeout;
    private int biddingDisabled;
    private int layoutType;
    private int closeType;
    private int splashTimeout;
    private int skipTime;
    private int timeoutMs;
    private int swipeCount;
    private int maxRetry;
    private int unitType;
    /**
     * The 0 initializers on reportType, skipAllowed and featureFlag are always overwritten,
     * because the constructor reads each of them with a default of 0; a missing key therefore
     * still leaves 0.
     */
    private int reportType = 0;
    private int strategy;
    /**
     * Stays null when the array key is absent, but an empty array gives an empty map, unlike the
     * other arrays here, which need at least one element. Keys are each ResizeSpec's minWidth, so
     * two entries with the same minWidth keep only the later one.
     */
    private HashMap<Integer, ResizeSpec> floorPrices;
    private int floorLevel;
    private int priorityMode;
    private int coolDown;
    private int maxWidth;
    private int loadTimes;
    private int maxLength;
    private int splitCount;
    private int jumpType;
    private int appType;
    private int muted;
    private int bufferSize;
    private AdResourceInfo nativeConfig;
    private int bidFloor;
    private int floor;
    private int adLimit;
    private int rewardEnabled;
    private int loopCount;
    private int rewardPlayTime;
    private int interactive;
    private int playTime;
    private int splitTime;
    private int videoMode;
    private int rewardType;
    private int swipeMode;
    /**
     * Never null after construction: either the parsed entries or one default item.
     */
    private List<SourceItem> sourceItems;
    private int countdown;
    private int fullTime;
    private int splashMode;
    private AdLayoutInfo defaultStrategy;
    /**
     * Null when its JSON string is missing or empty; getExtraString copes with that by returning
     * its default.
     */
    private Map<String, Object> extras;
    private int skipAllowed = 0;
    private int featureFlag = 0;
    private int showClose;
    private int cacheTimeout;
    /**
     * Unlike extras, replaced by an empty HashMap when its string is missing, empty or not turned
     * into a map, so getExtraParams never returns null.
     */
    private Map<String, Object> extraParams;
    /**
     * Null unless the array is present with at least one element; callers of getStrategyMap must
     * handle null.
     */
    private HashMap<Integer, AdLayoutInfo> strategyMap;
    private List<ValueRange> tags;
    private String imageUrl;
    private int renderType;
    private AdFlagInfo bannerConfig;
    private int firstLaunch;
    private String title;
    private String desc;
    private int cacheLimit;
    private ThresholdConfig policy;
    private int heightLimit;
    /**
     * Always a map, empty when the array is missing, because it is created before the array is
     * read.
     */
    private HashMap<Integer, MaterialInfo> templateMap;
    private Dimensions nativeAd;
    private String landingUrl;
    private AdTemplate interstitial;
    /**
     * Boxed so that null can mean the key was absent or held JSON null, which is different from an
     * explicit 0.
     */
    private Integer rewardAmount;
    private int compression;
    private int cornerType;
    private int bannerEnabled;
    private int cacheExpire;
    private AdContainerInfo shakeConfig;
    /**
     * Null when the array is missing or empty; otherwise it can be shorter than the array, because
     * entries that are null or fail to parse are skipped.
     */
    private List<AppInfo> adItems;
    private int clickable;
    private ButtonInfo videoPolicy;

    /**
     * Reads the fields in a fixed order, with the last argument of each JsonParserUtil call as the
     * default. The order matters in two places: title and desc must be read before
     * ConfigSyncUtil.sync, and selectorType before the exposure and low-timeout defaults. adType
     * 2, 4 or 9 changes the bannerRefresh default, and only adType 9 builds the interstitial
     * template.
     */
    public AdConfig(JSONObject json, int adType, boolean adItemsVisible) {
        deepLink = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15334, 149, 142, 137, 145, 165, 143, 148, 133, 138, 131, 167, 130}), json, 0);
        displayMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43882, 8, 11, 9, 1, 31, 26, 43, 14}), json, 0);
        // Defaults in this run: 2 for maxAdCount, and 15 for both preloadCount and cacheTime; the
        // other ints here default to 0.
        maxAdCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57547, 187, 167, 170, 178, 142, 165, 175, 130, 165, 191, 174, 185, 170, 168, 191, 162, 164, 165}), json, 2);
        minInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59326, 215, 208, 202, 219, 204, 205, 202, 215, 202, 215, 223, 210, 237, 202, 199, 210, 219}), json, 0);
        retryCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{51807, 61, 62, 49, 49, 58, 45, 12, 43, 38, 51, 58}), json, 0);
        preloadCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43030, 127, 123, 113, 66, 115, 110, 98, 91, 119, 98, 115, 100, 127, 119, 122, 66, 127, 123, 115}), json, 15);
        cacheTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30800, 57, 61, 55, 4, 53, 40, 36, 25, 62, 51, 53, 62, 36, 57, 38, 53, 4, 57, 61, 53}), json, 15);

        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44469, 195, 220, 209, 208, 218, 247, 212, 219, 219, 208, 199, 241, 217, 209, 193, 204, 197, 208}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{15731, 22, 29, 23, 26, 29, 20, 48, 18, 1, 23, 55, 31, 23, 7, 10, 3, 22}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{52919, 196, 223, 216, 192, 246, 212, 195, 222, 193, 210, 229, 210, 218, 222, 217, 211, 210, 197}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47390, 127, 125, 106, 119, 104, 123, 76, 123, 115, 119, 112, 122, 123, 108, 87, 112, 106, 123, 108, 104, 127, 114}), json, 300000);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{12479, 200, 222, 205, 210, 236, 203, 222, 205, 203, 235, 208, 203, 222, 211, 246, 209, 203, 218, 205, 201, 222, 211}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14647, 64, 86, 69, 90, 100, 67, 86, 69, 67, 116, 66, 69, 69, 82, 89, 67, 126, 89, 67, 82, 69, 65, 86, 91}), json, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47393, 86, 64, 83, 76, 114, 85, 64, 83, 85, 115, 68, 80, 104, 79, 85, 68, 83, 87, 64, 77}), json, 0);

        // Non-zero defaults: priority 1, percentThreshold 80, retryTimes 5, loadInterval 180 and
        // intervalTime 10 * 6 = 60.
        priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49175, 122, 120, 121, 114, 99, 65, 126, 115, 114, 120, 71, 123, 118, 110, 67, 110, 103, 114}), json, 1);
        percentThreshold = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17892, 148, 136, 133, 157, 180, 129, 150, 135, 129, 138, 144, 167, 136, 139, 151, 129, 166, 144, 138}), json, 80);
        retryTimes = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{39497, 63, 32, 45, 44, 38, 5, 38, 40, 45, 10, 37, 38, 58, 44, 11, 61, 39}), json, 5);
        // closeInterval and loadInterval have no getters; they reach other code only through
        // reportEvent, which copies them into SettingManager.
        closeInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{26945, 51, 36, 48, 52, 36, 50, 53, 8, 47, 53, 36, 51, 55, 32, 45}), json, 0);
        autoPlay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58216, 1, 6, 4, 1, 6, 13, 38, 7, 26, 5, 61, 6, 1, 14, 17}), json, 0);
        loadInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16710, 53, 46, 41, 49, 15, 40, 50, 35, 52, 48, 39, 42}), json, 180);
        intervalTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16996, 22, 1, 21, 39, 13, 22, 7, 8, 1, 48, 13, 9, 1}), json, 10 * 6);

        layoutType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59284, 231, 228, 198, 241, 250, 240, 241, 230, 192, 237, 228, 241}), json, 0);
        closeType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34829, 110, 98, 120, 99, 121, 105, 98, 122, 99, 93, 108, 120, 126, 104}), json, 0);
        splashTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11660, 255, 228, 227, 251, 205, 232, 200, 233, 248, 237, 229, 224, 201, 224, 233, 225, 233, 226, 248, 255}), json, 0);
        skipTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1788, 143, 137, 140, 140, 147, 142, 136, 175, 144, 149, 152, 153}), json, 0);
        timeoutMs = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7114, 169, 166, 163, 169, 161, 152, 175, 189, 171, 184, 174, 153, 190, 179, 166, 175, 158, 179, 186, 175}), json, 0);

        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{13979, 248, 247, 242, 248, 240, 201, 254, 236, 250, 233, 255, 216, 243, 250, 245, 252, 254, 216, 247, 242, 248, 240, 207, 242, 246, 254}), json, 0);
        biddingDisabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4875, 125, 98, 111, 110, 100, 93, 100, 103, 126, 102, 110, 72, 109, 108}), json, 0);

        // One SourceItem is built per array element; if the array is missing or empty, a single
        // default item is built instead (see the else branch).
        JSONArray ratios = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{36993, 226, 237, 232, 226, 234, 211, 228, 246, 224, 243, 229, 210, 245, 248, 237, 228, 205, 232, 242, 245}), json);
        sourceItems = new ArrayList<>();
        // The same decrypted value serves as the per-entry fallback source and as the source of
        // the default item, so both paths agree when the server sends nothing.
        String defaultSource = decrypt_string.decrypt(new int[]{54543, 107958, 99572, 112134, 82337, 76291, 110532, 100148, 87736, 101016, 101465, 100286});
        if (ratios != null && ratios.length() > 0) {
            for (int i = 0; i < ratios.length(); i++) {
                try {
                    // getJSONObject throws JSONException for an element that is not an object; the
                    // catch drops it without logging. If every element fails, the list ends up
                    // empty and does not fall back to the default item.
                    JSONObject ratio = ratios.getJSONObject(i);
                    // Fields missing inside an element do not drop it: the type falls back to 10,
                    // the value to 6 and the source to defaultSource, the same values as the
                    // default item.
                    int ratioType = ratio.optInt(decrypt_string.decrypt(new int[]{30726, 114, 116, 111, 97, 97, 99, 116, 111, 104, 97, 68, 99, 110, 103, 112, 111, 105, 116}), 10);
                    int ratioValue = ratio.optInt(decrypt_string.decrypt(new int[]{50917, 150, 145, 138, 151, 128, 166, 132, 137, 137, 135, 132, 134, 142, 163, 132, 140, 137, 182, 128, 134, 164, 146, 132, 151, 129}), 6);
                    String ratioSource = ratio.optString(decrypt_string.decrypt(new int[]{13388, 45, 59, 45, 62, 40, 4, 37, 34, 56, 28, 62, 41, 42, 37, 52}), defaultSource);
                    // The SourceItem constructor takes type, source and value in that order, which
                    // differs from the order in which they are read above.
                    sourceItems.add(new SourceItem(ratioType, ratioSource, ratioValue));
                } catch (JSONException e) {
                }

            }
        } else {
            // Reached only when the array is absent or has length 0, so sourceItems always holds
            // at least this one item in that case.
            sourceItems.add(new SourceItem(10, defaultSource, 6));
        }
        // Subtraction binds tighter than shift, so each term is 1 << (n - 1): 1 << 9 - 1 is 256.
        // Together the terms set bits 0 to 8, giving 511.
        int type = 1 << 9 - 1 | 1 << 8 - 1 | 1 << 7 - 1 | 1 << 6 - 1 | 1 << 5 - 1 | 1 << 4 - 1 | 1 << 3 - 1 | 1 << 2 - 1 | 1 << 1 - 1;
        // For adType 2 the mask clears 1 << 7 = 128, so the default becomes 511 - 128 = 383.
        if (adType == 2) {
            type &= ~(1 << 8 - 1);
        } else if (adType == 4 && adItemsVisible
                || adType == 9) {
            // For adType 9, or adType 4 with adItemsVisible true, the mask clears 1 << 6 = 64,
            // giving 447. adType 4 with adItemsVisible false keeps 511.
            type &= ~(1 << 7 - 1);
        }

        selectorType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{60624, 163, 184, 191, 167, 147, 191, 190, 164, 181, 190, 164, 153, 190, 179, 181, 190, 164, 185, 166, 181, 145, 180, 132, 169, 160, 181}), json, 0);
        // The computed mask is only the default: a value present in json replaces it whole and is
        // not combined with it.
        bannerRefresh = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34226, 209, 222, 219, 209, 217, 211, 208, 222, 215, 241, 198, 222}), json, type);
        String allowKey = decrypt_string.decrypt(new int[]{21625, 10, 17, 22, 14, 58, 21, 22, 10, 28, 59, 13, 23, 58, 22, 12, 23, 13, 61, 22, 14, 23, 42, 28, 26});
        String dislikeKey = decrypt_string.decrypt(new int[]{54178, 203, 204, 193, 199, 204, 214, 203, 212, 199, 244, 203, 198, 199, 205, 229, 199, 214, 240, 199, 213, 195, 208, 198, 241, 199, 193});
        // The keys are the same either way; only the defaults change. With selectorType 1 they are
        // 15 and 10, and otherwise 10 * 3 = 30 and 6 * 2 = 12.
        if (selectorType == 1) {
            exposureTime = JsonParserUtil.getInt(dislikeKey, json, 10 + 5);
            lowTimeout = JsonParserUtil.getInt(allowKey, json, 10);
        } else {
            exposureTime = JsonParserUtil.getInt(dislikeKey, json, 10 * 3);
            lowTimeout = JsonParserUtil.getInt(allowKey, json, 6 * 2);
        }

        // mediaType defaults to 1 + 2 = 3.
        mediaType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61134, 175, 173, 186, 167, 184, 167, 186, 183, 141, 161, 160, 186, 188, 161, 162}), json, 1 + 2);
        token = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{837, 39, 42, 61, 17, 44, 49, 41, 32}), json);
        // timeWindow is read as a long, with a default of 60 * 30 = 1800.
        timeWindow = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{53292, 77, 72, 111, 77, 79, 68, 73, 105, 74, 74, 73, 79, 88, 69, 90, 73, 120, 69, 65, 73}), json, 60 * 30);
        strategy = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{20563, 59, 102, 16, 63, 60, 32, 54, 17, 39, 61, 23, 54, 63, 50, 42, 0, 59, 60, 36, 7, 58, 62, 54}), json, 0);
        floor = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27186, 66, 93, 64, 70, 64, 83, 91, 70, 97, 81, 64, 87, 87, 92, 126, 83, 75, 93, 71, 70}), json, 0);
        splitCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{62384, 220, 209, 222, 212, 195, 211, 209, 192, 213, 252, 209, 201, 223, 197, 196}), json, 0);
        rewardType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{38403, 111, 96, 80, 111, 106, 103, 102, 87, 113, 106, 100, 100, 102, 113, 64, 111, 106, 96, 104}), json, 0);
        loopCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41207, 135, 132, 164, 155, 158, 147, 146, 163, 133, 158, 144, 144, 146, 133, 180, 155, 158, 148, 156}), json, 0);

        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33852, 95, 80, 85, 95, 87, 116, 9, 113, 93, 68, 117, 82, 72, 89, 78, 74, 93, 80}), json, 10 * 20);
        appType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{65451, 223, 196, 219, 248, 199, 194, 207, 206, 239, 196, 220, 197, 239, 219}), json, 0);

        // interactive and swipeCount default to 1, so isInteractive is true when the key is
        // missing.
        interactive = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{47457, 21, 14, 17, 50, 13, 8, 5, 4, 37, 14, 22, 15, 53, 14, 34, 13, 8, 2, 10}), json, 1);
        clickable = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{24487, 198, 195, 243, 198, 192, 238, 201, 211, 194, 213, 198, 196, 211, 206, 209, 194, 243, 222, 215, 194}), json, 0);
        playTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{45493, 212, 209, 224, 199, 217, 229, 199, 218, 214, 249, 218, 210, 220, 214}), json, 0);
        swipeCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1026, 99, 119, 118, 109, 81, 105, 107, 114, 81, 106, 107, 103, 110, 102}), json, 1);
        maxRetry = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3124, 93, 90, 117, 80, 100, 85, 83, 81}), json, 0);
        splitTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48779, 229, 228, 255, 194, 229, 202, 239, 219, 234, 236, 238}), json, 0);
        // bufferSize defaults to 1 + 4 = 5.
        bufferSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5051, 216, 212, 206, 213, 207, 255, 212, 204, 213, 239, 210, 214, 222}), json, 1 + 4);

        // nativeConfig stays null unless the sub-object is present.
        JSONObject nativeConfig = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{12571, 121, 110, 111, 111, 116, 117, 72, 111, 98, 119, 126}), json);
        if (nativeConfig != null) {
            this.nativeConfig = new AdResourceInfo(nativeConfig);
        }

        // Same pattern as sourceItems, but with no default item: a missing or empty array leaves
        // adItems null.
        JSONArray vppj = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{24299, 138, 143, 191, 138, 140, 162, 133, 159, 142, 153, 138, 136, 159, 130, 157, 142, 162, 133, 141, 132, 167, 130, 152, 159}), json);
        if (vppj != null && vppj.length() > 0) {
            adItems = new ArrayList<>(vppj.length());
            for (int i = 0; i < vppj.length(); i++) {
                try {
                    JSONObject adItem = vppj.getJSONObject(i);
                    if (adItem != null) {
                        adItems.add(new AppInfo(adItem));
                    }
                } catch (JSONException e) {
                    // A failing element is logged and skipped, and the loop goes on with the next
                    // index.
                    VADLog.e(decrypt_string.decrypt(new int[]{58327, 131, 150, 144}),
                        decrypt_string.decrypt(new int[]{63104}), e);
                }
            }
        }
        unitType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5915, 118, 116, 117, 112, 126, 98, 95, 116, 108, 117, 86, 116, 127, 126}), json, 0);

        adLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27950, 90, 91, 64, 75, 123, 94, 121, 75, 76, 120, 71, 75, 89}), json, 0);

        // defaultStrategy stays null when the sub-object is absent.
        JSONObject defaultState = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{24394, 41, 38, 37, 57, 47, 8, 63, 62, 62, 37, 36, 3, 36, 44, 37}), json);
        if (defaultState != null) {
            this.defaultStrategy = new AdLayoutInfo(defaultState);
        }

        // Each element is read with optJSONObject, so an element that is not an object yields null
        // and is skipped without an exception.
        JSONArray inlineListener = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{49980, 88, 83, 75, 82, 80, 83, 93, 88, 126, 72, 82, 117, 82, 90, 83}), json);
        if (inlineListener != null && inlineListener.length() > 0) {
            strategyMap = new HashMap<>();
            for (int i = 0; i < inlineListener.length(); i++) {
                JSONObject sts = inlineListener.optJSONObject(i);
                if (sts != null) {
                    // The key is read without an explicit default. Elements that share a key
                    // overwrite each other, so the last one in the array wins.
                    int stgy = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41338, 10, 8, 21, 23, 21, 14, 19, 21, 20, 46, 3, 10, 31}), sts);
                    JSONObject vas = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{26999, 21, 2, 3, 3, 24, 25, 62, 25, 17, 24}), sts);
                    // An element without the nested object adds nothing, so the map can end up
                    // empty even though the array had elements.
                    if (vas != null) {
                        AdLayoutInfo state = new AdLayoutInfo(vas);
                        strategyMap.put(stgy, state);
                    }
                }
            }
        }

        showClose = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58779, 239, 233, 250, 245, 232, 223, 247, 255}), json, 0);

        // The value arrives as a JSON string, not an object, and is turned into a map by
        // JsonMapUtil.toMap; an empty or missing string leaves extras null.
        String extra = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{2208, 194, 213, 212, 212, 207, 206, 244, 197, 216, 212}), json);
        if (!TextUtils.isEmpty(extra)) {
            extras = JsonMapUtil.toMap(extra, 10);
        }
        String extParams = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{57827, 151, 145, 138, 132, 162, 128, 151, 138, 140, 141, 174, 130, 147}), json);
        if (!TextUtils.isEmpty(extParams)) {
            extraParams = JsonMapUtil.toMap(extParams, 10);
        }
        // Covers both a missing string and a null result from JsonMapUtil.toMap.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }

        // Runs on every construction. When the key is missing, the default -1L is still passed in
        // and replaces whatever refresh time SettingManager held before.
        SettingManager.getInstance().setRefreshTime(JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{38127, 128, 159, 138, 129, 188, 140, 157, 138, 138, 129, 187, 134, 130, 138, 128, 154, 155}), json, -1L));
        loadTimes = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4814, 188, 171, 190, 171, 175, 186, 156, 171, 190, 161, 188, 186, 157, 166, 161, 185, 129, 188, 141, 162, 167, 173, 165}), json, 0);
        // rewardEnabled defaults to 1, so isRewardEnabled is true when the key is missing.
        rewardEnabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{37365, 129, 135, 156, 146, 146, 144, 135, 182, 153, 156, 150, 158, 180, 147, 129, 144, 135, 166, 153, 156, 145, 144}), json, 1);

        imageMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58650, 127, 98, 106, 117, 105, 111, 104, 127, 72, 127, 106, 117, 104, 110, 78, 115, 119, 127, 74, 117, 115, 116, 110}), json, 0);
        splashMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{37744, 24, 31, 0, 37, 3, 21, 20, 36, 25, 29, 21, 3}), json, 0);
        videoMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{493, 133, 130, 157, 174, 130, 131, 139, 132, 138, 185, 132, 128, 136, 158}), json, 0);

        // policy stays null without its sub-object.
        JSONObject policyJSON = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{45179, 11, 9, 20, 22, 20, 57, 20, 20, 8, 15, 58, 24, 15, 18, 13, 18, 15, 2}), json);
        if (policyJSON != null) {
            policy = new ThresholdConfig(policyJSON);
        }

        fullTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3880, 91, 65, 69, 65, 68, 73, 90, 96, 71, 88, 125, 91, 77, 76, 124, 65, 69, 77, 91}), json, 0);
        rewardPlayTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{50221, 94, 68, 64, 68, 65, 76, 95, 101, 66, 93, 110, 66, 67, 75, 68, 74, 121, 68, 64, 72, 94}), json, 0);
        // muted defaults to 1, so isMuted is true unless the server sends another value.
        muted = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{8066, 241, 231, 238, 228, 208, 231, 236, 230, 231, 240, 209, 234, 237, 245, 205, 228, 228, 192, 246, 236}), json, 1);

        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48327, 182, 178, 174, 164, 172, 136, 183, 162, 169, 148, 164, 162, 169, 162, 147, 190, 183, 162}), json, -1);

        // countdown defaults to 6.
        countdown = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{54618, 45, 59, 51, 46, 14, 51, 55, 63, 19, 52, 13, 63, 59, 49, 20, 63, 46, 45, 53, 40, 49}), json, 6);
        firstLaunch = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36626, 96, 119, 101, 115, 96, 118, 91, 124, 69, 119, 115, 121, 92, 119, 102, 101, 125, 96, 121}), json, 0);
        // Each of the three cache values is pushed into the CacheManager2 singleton as soon as it
        // is read, so these global settings follow this config. For example, defaults of 10, 3000
        // and 4320 give setConcurrentDownloads(10), setMaxSizeKb(3000) and setExpireMinutes(4320),
        // which is 72 hours.
        cacheLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{54274, 114, 99, 112, 99, 110, 110, 103, 110, 70, 110, 102, 76, 119, 111, 113}), json, 10);
        CacheManager2.getInstance().setConcurrentDownloads(cacheLimit);
        cacheTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{12157, 25, 17, 25, 48, 24, 16, 18, 15, 4}), json, 3000);
        CacheManager2.getInstance().setMaxSizeKb(cacheTimeout);
        cacheExpire = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34444, 232, 224, 232, 202, 229, 224, 233, 201, 244, 252, 229, 254, 233, 193, 229, 226}), json, 4320);
        CacheManager2.getInstance().setExpireMinutes(cacheExpire);

        // Created before the array is read, so getTemplateMap never returns null.
        templateMap = new HashMap<>();
        JSONArray materialArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{46104, 104, 106, 119, 117, 119, 75, 108, 97, 116, 125, 84, 113, 107, 108}), json);
        if (materialArray != null && materialArray.length() > 0) {
            int length1 = materialArray.length();
            for (int i = 0; i < length1; i++) {
                try {
                    JSONObject materialObject = materialArray.getJSONObject(i);
                    if (materialObject != null) {
                        MaterialInfo materialInfo = new MaterialInfo(materialObject);
                        // Keyed by MaterialInfo.getMode(); two materials with the same mode keep
                        // only the later one.
                        templateMap.put(materialInfo.getMode(), materialInfo);
                    }
                } catch (JSONException e) {
                }
            }
        }

        // title and desc must be set here, before the ConfigSyncUtil.sync call below that passes
        // them on.
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{50382, 164, 189, 157, 170, 165, 155, 188, 162}), json);
        desc = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{42622, 20, 13, 45, 26, 21, 40, 27, 12}), json);
        renderType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9554, 33, 58, 61, 37, 6, 59, 63, 55}), json, 0);
        imageUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{46757, 198, 202, 200, 213, 201, 204, 196, 203, 198, 192, 241, 192, 221, 209, 245, 215, 192, 195, 204, 221}), json);
        JSONObject bannerConfig = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{4185, 52, 56, 55, 61, 56, 45, 54, 43, 32, 26, 54, 55, 45, 43, 54, 53, 16, 55, 63, 54}), json);
        if (bannerConfig != null) {
            this.bannerConfig = new AdFlagInfo(bannerConfig);
        }

        JSONObject videoConfig = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{22446, 221, 222, 203, 205, 199, 207, 194, 235, 200, 200, 203, 205, 218}), json);
        if (videoConfig != null) {
            videoPolicy = new ButtonInfo(videoConfig);
        }
        landingUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{51748, 74, 75, 82, 65, 72, 112, 65, 73, 84, 72, 69, 80, 65, 102, 67}), json);
        reportType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1273, 151, 152, 141, 144, 143, 156, 181, 152, 128, 150, 140, 141}), json, 0);

        // Takes its context from VivoAdHelper.from() and runs inside the constructor, so parsing a
        // config also triggers this sync with the parsed title and desc.
        ConfigSyncUtil.sync(VivoAdHelper.from().getContext(), title, desc, null);
        skipAllowed = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{35168, 3, 15, 15, 11, 9, 5, 33, 3, 3, 5, 19, 19}), json, 0);

        // Entries that are not objects throw JSONException; they are logged and skipped, and the
        // rest are still added.
        JSONArray findex = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{34851, 87, 76, 83, 96, 66, 81, 71, 103, 119, 108, 111, 74, 80, 87}), json);
        if (findex != null) {
            floorPrices = new HashMap<>();
            for (int i = 0; i < findex.length(); i++) {
                try {
                    JSONObject flget = findex.getJSONObject(i);
                    if (flget != null) {
                        ResizeSpec resizeSpec = new ResizeSpec(flget);
                        // The key is the spec's minWidth field, which getFloorPrice matches
                        // exactly against the requested width.
                        floorPrices.put(resizeSpec.minWidth, resizeSpec);
                    }
                } catch (JSONException e) {
                    VADLog.print(e);
                }
            }
        }

        floorLevel = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58592, 131, 140, 143, 147, 133, 162, 148, 142, 176, 143, 147, 137, 148, 137, 143, 142, 165, 132, 163, 129, 146, 132}), json, 0);
        bidFloor = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{28532, 24, 21, 26, 16, 7, 23, 21, 4, 17, 56, 21, 13, 27, 1, 0, 49, 16, 55, 21, 6, 16}), json, 0);
        priorityMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{37844, 164, 187, 166, 160, 166, 181, 189, 160, 135, 183, 166, 177, 177, 186, 152, 181, 173, 187, 161, 160, 145, 176, 151, 181, 166, 176}), json, 0);
        coolDown = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34447, 234, 235, 236, 238, 253, 235, 206, 225, 235, 199, 186, 220, 231, 224, 248, 223, 253, 230, 224, 253, 230, 251, 246}), json, 0);
        tags = ValueRange.parseList(JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{47653, 74, 75, 64, 113, 74, 80, 70, 77, 108, 75, 67, 74, 86}), json));
        featureFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61906, 160, 162, 185, 130, 160, 183, 190, 189, 179, 182}), json, 0);
        // maxWidth defaults to 1 * 1552 = 1552, and bannerEnabled to 1, so isBannerEnabled is true
        // when the key is missing.
        maxWidth = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41190, 142, 211, 172, 147, 139, 150, 178, 159, 150, 131}), json, 1 * 1552);
        heightLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{12139, 6, 10, 19, 63, 25, 10, 5, 24, 27, 10, 25, 14, 5, 8, 18}), json, 0);
        bannerEnabled = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9272, 75, 77, 72, 72, 87, 74, 76, 106, 93, 75, 72}), json, 1);

        JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{14755, 192, 207, 202, 192, 200, 238, 204, 205, 202, 215, 204, 209, 247, 202, 206, 198}), json, 1.5f);

        cornerType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27127, 132, 146, 155, 145, 179, 146, 145, 158, 153, 158, 131, 158, 152, 153, 181, 131, 153, 161, 158, 146, 128}), json, 0);
        // swipeMode defaults to 1.
        swipeMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{42553, 93, 64, 109, 75, 80, 94, 94, 92, 75, 109, 64, 73, 92}), json, 1);
        jumpType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{19075, 234, 240, 240, 246, 230, 231, 211, 226, 224, 232, 226, 228, 230, 205, 226, 238, 230}), json, 0);
        maxLength = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25752, 241, 235, 235, 237, 253, 252, 209, 246, 235, 236, 249, 244, 244, 253, 252, 203, 236, 249, 236, 253}), json, 0);

        compression = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{43629, 30, 9, 6, 59, 4, 9, 8, 2, 63, 8, 29, 2, 31, 25}), json, 0);

        JSONObject templatesJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{10119, 245, 226, 240, 230, 245, 227, 196, 232, 233, 225, 238, 224}), json);
        // The template is built only for adType 9, even when the sub-object is present, so
        // interstitial is null for every other ad type. For adType 9, templatesJson may itself be
        // null if the key is missing.
        if (adType == 9) {
            interstitial = new AdTemplate(templatesJson);
        }
        String jo = decrypt_string.decrypt(new int[]{54686, 248, 242, 251, 230, 247, 252, 242, 251, 220, 255, 240, 240, 251, 236, 219, 230, 238, 255, 240, 250, 202, 247, 243, 251});
        // org.json's isNull is true both when the key is absent and when it holds JSON null, so
        // both cases leave rewardAmount null.
        if (json.isNull(jo)) {
            rewardAmount = null;
        } else {
            // Read without an explicit default, because the key is known to be present here.
            rewardAmount = JsonParserUtil.getInt(jo, json);
        }

        // nativeAd and shakeConfig (below) stay null unless their sub-objects are present.
        JSONObject nas = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{4071, 148, 138, 134, 139, 139, 164, 134, 149, 131, 174, 137, 129, 136}), json);
        if (nas != null) {
            nativeAd = new Dimensions(nas);
        }

        JSONObject shakeJSON = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{8080, 241, 244, 213, 243, 255, 254, 211, 255, 254, 246, 249, 247}), json);
        if (shakeJSON != null) {
            shakeConfig = new AdContainerInfo(shakeJSON);
        }
    }

    /** How clicks on the ad's page are taken (1: only after the user touched the page): the jump type. */
    public int getClickType() {
        return getJumpType();
    }

    /** The script an ad page runs when visible, and its parameters; the parsed config carries none. */
    public String getInjectJs() {
        return null;
    }

    public String getInjectJsParams() {
        return null;
    }

    /** The ad's deep link (its button: link and whether it opens directly), the video policy's button. */
    public ButtonInfo getDeepLink() {
        return getVideoPolicy();
    }

    public int getJumpType() {
        return jumpType;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public AdTemplate getInterstitial() {
        return interstitial;
    }

    public int getCompression() {
        return compression;
    }

    public int getRewardPlayTime() {
        return rewardPlayTime;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }

    public AdLayoutInfo getDefaultStrategy() {
        return defaultStrategy;
    }

    public HashMap<Integer, MaterialInfo> getTemplateMap() {
        return templateMap;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Any non-zero value counts as enabled, so 2 gives true here, while the other flags such as
     * isMuted need exactly 1.
     */
    public boolean isBannerEnabled() {
        return bannerEnabled != 0;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getFloorLevel() {
        return floorLevel;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /**
     * True only when biddingDisabled is 0, which is also its default; any other value, such as 1
     * or 2, gives false.
     */
    public boolean isNotBidding() {
        return biddingDisabled == 0;
    }

    public int getSplitTime() {
        return splitTime;
    }

    public AdFlagInfo getBannerConfig() {
        return bannerConfig;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    /**
     * isSplitMode needs displayMode 2 and isSingleMode needs displayMode 1, so the default of 0
     * makes both false.
     */
    public boolean isSplitMode() {
        return displayMode == 2;
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getUnitType() {
        return unitType;
    }

    public long getTimeWindow() {
        return timeWindow;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getCornerType() {
        return cornerType;
    }

    public int getLoadTimes() {
        return loadTimes;
    }

    public int getFullTime() {
        return fullTime;
    }

    /**
     * Needs exactly 1; the default of 0 and any other value give false.
     */
    public boolean isDeepLink() {
        return deepLink == 1;
    }

    public int getSwipeCount() {
        return swipeCount;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getToken() {
        return token;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isClickable() {
        return clickable == 1;
    }

    public int getAppType() {
        return appType;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getSplashTimeout() {
        return splashTimeout;
    }

    public List<AppInfo> getAdItems() {
        return adItems;
    }

    public AdResourceInfo getNativeConfig() {
        return nativeConfig;
    }

    public List<ValueRange> getTags() {
        return tags;
    }

    public ButtonInfo getVideoPolicy() {
        return videoPolicy;
    }

    /**
     * Matches the width exactly against the minWidth keys. It returns null when the array was
     * absent or no spec has that width; for example, specs for 320 and 640 give nothing for 480.
     */
    public ResizeSpec getFloorPrice(int width) {
        HashMap<Integer, ResizeSpec> floorPrices = this.floorPrices;
        if (floorPrices != null) {
            return floorPrices.get(width);
        }
        return null;
    }

    public int getReportType() {
        return reportType;
    }

    public int getAdLimit() {
        return adLimit;
    }

    public AdContainerInfo getShakeConfig() {
        return shakeConfig;
    }

    public boolean isSingleMode() {
        return displayMode == 1;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public int getExposureTime() {
        return exposureTime;
    }

    /**
     * Only two codes do anything: 9 copies closeInterval (default 0) and 5 copies loadInterval
     * (default 180) into SettingManager. Every other value does nothing.
     */
    public void reportEvent(int param) {
        if (param == 9) {
            SettingManager.getInstance().setCloseInterval(closeInterval);
        } else if (param == 5) {
            SettingManager.getInstance().setLoadInterval(loadInterval);
        }
    }

    public boolean isRewardEnabled() {
        return rewardEnabled == 1;
    }

    public String getTitle() {
        return title;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getSwipeMode() {
        return swipeMode;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getLowTimeout() {
        return lowTimeout;
    }

    public int getFloor() {
        return floor;
    }

    public ThresholdConfig getPolicy() {
        return policy;
    }

    public HashMap<Integer, AdLayoutInfo> getStrategyMap() {
        return strategyMap;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Needs exactly 1; since the default is 1, a missing key means muted.
     */
    public boolean isMuted() {
        return muted == 1;
    }

    public boolean isShowClose() {
        return showClose == 1;
    }

    public boolean isInteractive() {
        return interactive == 1;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getRenderType() {
        return renderType;
    }

    public boolean isSkipAllowed() {
        return skipAllowed == 1;
    }

    /** Whether ad pages may keep cookies: the same flag, under the name the web views read. */
    public boolean isCookieAccess() {
        return isSkipAllowed();
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getSplitCount() {
        return splitCount;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public boolean isFirstLaunch() {
        return firstLaunch == 1;
    }

    public int getPercentThreshold() {
        return percentThreshold;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /** The link a special click opens (the landing URL), under the name the click paths use. */
    public String getClickData() {
        return landingUrl;
    }

    /**
     * Returns the string stored under a fixed key in the extras, or a default value.
     */
    public String getExtraString() {
        // Looks up a fixed key in extras. Only a String value is returned; a number or a nested
        // map under that key falls through to the default, just as a null extras map does.
        Map<String, Object> map = extras;
        if (map != null) {
            Object value = map.get(decrypt_string.decrypt(new int[]{43468, 133, 130, 159, 152, 141, 128, 128}));
            if (value != null && value instanceof String) {
                return (String) value;
            }
        }
        // The fixed fallback used whenever extras is null or lacks a String under the key.
        return decrypt_string.decrypt(new int[]{56084});
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getHeightLimit() {
        return heightLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public int getPriorityMode() {
        return priorityMode;
    }

    public int getCoolDown() {
        return coolDown;
    }

    public int getBannerRefresh() {
        return bannerRefresh;
    }

    public int getSelectorType() {
        return selectorType;
    }

    public int getSplashMode() {
        return splashMode;
    }

    public Dimensions getNativeAd() {
        return nativeAd;
    }

    /**
     * Needs exactly 1, so the default of 0 and any other value leave the feature off.
     */
    public boolean isFeatureEnabled() {
        return featureFlag == 1;
    }
}
