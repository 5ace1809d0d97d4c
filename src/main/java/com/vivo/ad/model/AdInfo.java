/*
 * Builds an ad record from a server JSON object and exposes it through getters, setters and a few
 * derived checks. The JSON constructor first applies the no-argument defaults, then reads the
 * scalar fields, then turns nested objects and arrays into model objects: the materials, the extra
 * list, base materials keyed by level, and grouped size entries. The strategy object (AdConfig) is
 * parsed after adSpace and before the base-material, interact and group sections, because each of
 * those reads it. After construction, setters, updatePlayMode and getVideoMaterial can still
 * change the record, so it stays mutable for as long as callers hold it.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.data.PlayModeStore;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo implements Serializable {
    /**
     * Set only through setAutoPlay; the JSON constructor never reads it, so a parsed ad starts as
     * false.
     */
    private boolean autoPlay;
    private String packageId;
    private boolean interactive;
    private long endTime;
    private long startTime;
    private long delay;
    private long interval;
    /**
     * Starts at 1 from the default constructor and changes only when updatePlayMode finds a stored
     * mode for the app's package.
     */
    private int playMode;

    /**
     * Filled only by setSourceTag after parsing; isMiniProgramAd treats any non-empty value as a
     * mini-program ad.
     */
    private String sourceTag;
    private String title;
    private int sourceType;
    private String appName;
    private int platform;
    private int adStyle;
    private int templateType;
    private int feedType;
    private String landingUrl;
    private String description;
    private String logoUrl;
    private AdAppInfo adSpace;
    private int frequency;
    private AdTextInfo templateInfo;
    private AdItem appInfo;
    private AdSettings config;
    /**
     * Defaults to 3 and is read from JSON with the same default, so a missing key keeps 3.
     */
    private int retryCount;
    private int delayTime;
    /**
     * Missing or non-positive values are replaced by three hours (10800) at the end of the JSON
     * constructor.
     */
    private long expireSeconds;
    /**
     * Stays null when the JSON array is missing or empty, so callers must check for null before
     * indexing.
     */
    private int[] showOrder;
    private int rank;
    private int cacheLimit;
    private String slotId;
    private int interactType;
    private ImageInfo imageInfo;
    private AdDetailInfo nativeInfo;
    private AdBaseInfo2 expInfo;
    private String reportUrl;
    private String token;
    /**
     * Set by the constructor only for platforms 2, 3, 4, 5 and 9; for any other platform it stays
     * null until setDownloadPath is called.
     */
    private String downloadPath;
    private String fallbackUrl;
    private String buttonText;
    private String actionText;
    /**
     * Stored as a long but returned by getTimeout narrowed to int.
     */
    private long timeout;
    private AdBaseInfo splashMaterial;
    private AdBaseInfo endCardMaterial;
    private AdBaseInfo bannerMaterial;
    private AdBaseInfo videoMaterial;
    private AdBaseInfo iconMaterial;
    /**
     * The JSON constructor always creates this list, possibly empty; an instance from the
     * no-argument constructor leaves it null.
     */
    private List<Priority> materials;
    private AdStatusInfo rewardInfo;
    /**
     * Null when the JSON array is absent, and empty but non-null when the array exists and holds
     * no objects.
     */
    private ArrayList<AdElement> extraList;
    private boolean skippable;
    private ExtraInfo videoInfo;
    private CountItem extraInfo;
    private boolean muted;
    private boolean installed;
    private boolean reported;
    private AdTag vivoInfo;
    private int autoFill;
    private int displayMode;

    private AdInfo2 interactInfo;
    private int cardStyle;
    private LabelInfo shakeInfo;
    /**
     * Group id mapped to its size entries in JSON order; only groups whose inner array is present
     * get an entry.
     */
    private LinkedHashMap<Integer, LinkedList<AdSizeInfo>> adGroups;
    /**
     * URLs of the grouped size entries whose fitsWithin check passed; created together with
     * adGroups, so both are null when no groups were sent.
     */
    private ArrayList<String> reportUrls;
    private AdConfig strategy;
    /**
     * Wall-clock time in milliseconds at which the JSON constructor ran; the no-argument
     * constructor leaves it at 0.
     */
    private long createTime;

    private boolean loaded;
    private boolean clickable;
    private long lastShowTime;

    /**
     * Sets the defaults that the JSON constructor relies on by calling this() first, including a
     * non-null AdSettings so getConfigKey normally has a config to ask.
     */
    public AdInfo() {
        this.delay = 0;
        this.config = new AdSettings();
        this.retryCount = 3;
        this.reported = false;
        this.loaded = false;
        this.lastShowTime = 0;
        this.skippable = false;
        this.playMode = 1;
        this.installed = false;
        this.muted = false;
    }

    /**
     * Reads fields in a fixed order because later sections depend on earlier ones: adSpace must
     * exist before the strategy is built, and the strategy must exist before base materials,
     * interact info and group entries copy its swipe mode. Keys passed to JsonParserUtil come from
     * decrypt_string.decrypt. Calls that give an explicit default (0, 1 or 3) use it for missing
     * keys; the others rely on JsonParserUtil's own default.
     */
    public AdInfo(JSONObject json) {
        this();
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23493, 181, 170, 182, 172, 177, 172, 170, 171, 140, 161}), json);
        this.sourceType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29533, 46, 40, 63, 30, 50, 57, 56}), json);
        this.appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{45533, 188, 185, 148, 185}), json);
        this.platform = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16227, 2, 7, 55, 26, 19, 6}), json);
        this.adStyle = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{2059, 106, 111, 88, 127, 114, 103, 110}), json);
        this.templateType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5078, 187, 183, 162, 179, 164, 191, 183, 186, 130, 175, 166, 179}), json);
        this.feedType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{35859, 114, 119, 64, 124, 102, 97, 112, 118}), json);
        this.landingUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{8477, 105, 114, 118, 120, 115}), json);
        this.description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{14801, 189, 184, 191, 186, 132, 163, 189}), json);
        this.logoUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{46133, 71, 80, 91, 81, 80, 71, 125, 65, 88, 89}), json);
        this.frequency = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30629, 210, 192, 199, 211, 204, 192, 210, 241, 220, 213, 192}), json);
        this.delayTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{31191, 179, 164, 167, 158, 179}), json, 0);
        this.slotId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{19636, 199, 219, 193, 198, 215, 209, 245, 194, 213, 192, 213, 198}), json);
        this.interactType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{18906, 168, 191, 180, 190, 191, 168, 137, 174, 163, 182, 191}), json, 0);
        this.token = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{27464, 44, 45, 41, 36, 1, 44}), json);
        this.rank = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{18767, 63, 61, 38, 44, 42}), json, 0);
        this.timeout = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{9445, 149, 132, 156, 160, 134, 149, 136}), json, 0L);
        this.cacheLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{26386, 112, 123, 118, 95, 125, 118, 119}), json, 0);
        this.reportUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{8260, 42, 43, 48, 45, 39, 33, 17, 54, 40}), json);
        this.fallbackUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{43927, 227, 246, 240}), json);
        // An empty or missing value is replaced by a fixed decrypted string, so getFallbackUrl and
        // getTagText do not return an empty value after JSON parsing.
        if (TextUtils.isEmpty(this.fallbackUrl)) {
            this.fallbackUrl = decrypt_string.decrypt(new int[]{43516, 128899, 130486});
        }

        this.buttonText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{39746, 35, 38, 14, 45, 37, 45}), json);
        this.actionText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{60824, 249, 252, 204, 253, 224, 236}), json);
        // Passing 3 as the default keeps the value set by this() when the key is absent, instead
        // of dropping it to 0.
        this.retryCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3853, 126, 101, 98, 122, 89, 100, 96, 104}), json, 3);
        this.expireSeconds = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{962, 167, 186, 178, 171, 176, 167, 150, 171, 175, 167}), json);
        // The parsed retry count is appended to a fixed message and written at error log level on
        // every parse.
        String msg = decrypt_string.decrypt(new int[]{47389, 110, 117, 114, 106, 73, 116, 112, 120, 61, 122, 120, 105, 61}) + this.retryCount;
        VADLog.e(decrypt_string.decrypt(new int[]{59271, 198, 195, 206, 243, 226, 234, 195, 230, 243, 230}), msg);
        // Card style defaults to 1, not 0, when the key is absent.
        this.cardStyle = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16501, 20, 0, 1, 26, 49, 26, 2, 27, 25, 26, 20, 17, 39, 16, 24, 28, 27, 17}), json, 1);
        this.autoFill = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{22330, 83, 84, 78, 95, 93, 72, 91, 78, 83, 85, 84, 120, 83, 94, 94, 83, 84, 93, 123, 94}), json);
        // Each nested object below is turned into its model object only when present; a missing
        // object leaves the field null, and getters return that null.
        JSONObject vivoInfoJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{52524, 69, 66, 88, 73, 75, 94, 77, 88, 69, 67, 66, 110, 69, 72, 72, 69, 66, 75, 101, 66, 74, 67}), json);
        if (null != vivoInfoJson) {
            this.vivoInfo = new AdTag(vivoInfoJson);
        }
        JSONObject templateJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{37930, 78, 79, 79, 90, 102, 67, 68, 65}), json);
        if (templateJson != null) {
            this.templateInfo = new AdTextInfo(templateJson);
        }
        JSONObject imageJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{17060, 213, 209, 205, 199, 207, 232, 205, 202, 207}), json);
        if (imageJson != null) {
            this.imageInfo = new ImageInfo(imageJson);
        }
        JSONObject nativeJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{59348, 185, 181, 160, 177, 166, 189, 181, 184}), json);
        if (nativeJson != null) {
            this.nativeInfo = new AdDetailInfo(nativeJson);
        }
        JSONObject appJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{61799, 6, 23, 23}), json);
        if (appJson != null) {
            // AdItem receives the platform, so platform must be read before this line.
            this.appInfo = new AdItem(appJson, this.platform);
        }
        JSONObject expJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{44658, 0, 2, 25, 51, 2, 2}), json);
        if (expJson != null) {
            this.expInfo = new AdBaseInfo2(expJson);
        }
        // The list is created before the array is read, so getMaterials never returns null for a
        // JSON-built ad even when the array is missing.
        this.materials = new ArrayList();
        JSONArray materialArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{39184, 125, 127, 126, 121, 100, 127, 98, 69, 98, 124, 99}), json);
        if (null != materialArray) {
            for (int i = 0; i < materialArray.length(); i++) {
                // Each element is parsed on its own; an element that throws is logged and skipped,
                // and the loop continues with the next index, so one bad entry does not lose the
                // rest.
                try {
                    JSONObject obj = materialArray.getJSONObject(i);
                    materials.add(new Priority(obj));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray extraArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{52012, 74, 73, 73, 72, 78, 77, 79, 71, 99, 92, 88, 69, 67, 66, 95}), json);
        if (extraArray != null) {
            this.extraList = new ArrayList<>();
            for (int i = 0; i < extraArray.length(); i++) {
                // optJSONObject yields null for entries that are not objects, and those entries
                // are skipped rather than added as nulls.
                JSONObject item = extraArray.optJSONObject(i);
                if (null != item) {
                    AdElement e = new AdElement(item);
                    extraList.add(e);
                }
            }
        }
        JSONObject adSpaceJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{23577, 111, 112, 125, 124, 118}), json);
        if (adSpaceJson != null) {
            this.adSpace = new AdAppInfo(adSpaceJson);
        }
        JSONObject strategyJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{53504, 99, 111, 110, 102, 105, 103}), json);
        if (strategyJson != null) {
            // The third argument is true only when adSpace was parsed above; reportEvent then runs
            // once per constructed ad, during construction.
            this.strategy = new AdConfig(strategyJson, platform, null != adSpace);
            strategy.reportEvent(platform);
        }

        this.createTime = System.currentTimeMillis();
        // Example: a missing key or a value of -5 both end as 3 * 60 * 60 = 10800 seconds; a
        // positive value such as 600 is kept.
        if (this.expireSeconds <= 0) {
            this.expireSeconds = 3 * 60 * 60;
        }
        JSONArray showOrderArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{51480, 107, 112, 119, 111, 72, 106, 113, 119, 106, 113, 108, 97}), json);
        if (showOrderArray != null && showOrderArray.length() > 0) {
            // Array length equals the JSON length; entries that are not numbers become 0 through
            // optInt.
            showOrder = new int[showOrderArray.length()];
            for (int i = 0; i < showOrderArray.length(); i++) {
                showOrder[i] = showOrderArray.optInt(i);
            }
        }
        JSONObject countObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{5680, 84, 95, 71, 94, 92, 95, 81, 84, 116, 85, 85, 64, 124, 89, 94, 91}), json);
        if (countObj != null) {
            this.extraInfo = new CountItem(countObj);
        }
        JSONArray baseInfoArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{36031, 222, 220, 203, 214, 201, 218, 253, 202, 203, 203, 208, 209, 246, 209, 217, 208, 204}), json);
        if (null != baseInfoArray && baseInfoArray.length() > 0) {

            // Each entry is routed by level: 0 or 1 to banner, 2 to splash, 3 to video, 4 to end
            // card, 5 to icon; any other level is built but kept in no field. A later entry with
            // the same level replaces an earlier one, so levels [1, 3, 1] leave the third entry as
            // the banner.
            for (int i = 0; i < baseInfoArray.length(); i++) {
                JSONObject obj = baseInfoArray.optJSONObject(i);
                if (null != obj) {
                    AdBaseInfo baseInfo = new AdBaseInfo(obj);
                    if (baseInfo.getLevel() == 0
                            || baseInfo.getLevel() == 1) {
                        bannerMaterial = baseInfo;
                    } else if (baseInfo.getLevel() == 2) {
                        splashMaterial = baseInfo;
                    } else if (baseInfo.getLevel() == 3) {
                        videoMaterial = baseInfo;
                    } else if (baseInfo.getLevel() == 4) {
                        endCardMaterial = baseInfo;
                    } else if (baseInfo.getLevel() == 5) {
                        iconMaterial = baseInfo;
                    }
                    // The swipe mode is copied into every parsed entry, including ones whose level
                    // matched no field; with no strategy nothing is copied.
                    if (null != strategy) {
                        baseInfo.setExtraInfoValue(strategy.getSwipeMode());
                    }
                }
            }
        }
        JSONObject rewardJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{26634, 99, 100, 126, 111, 120, 107, 105, 126, 67, 100, 108, 101}), json);
        if (rewardJson != null) {
            this.rewardInfo = new AdStatusInfo(rewardJson);
        }
        JSONObject videoJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{53641, 236, 232, 250, 240, 217, 229, 232, 240, 232, 235, 229, 236}), json);
        if (null != videoJson) {
            this.videoInfo = new ExtraInfo(videoJson);
        }
        JSONObject interactJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{29368, 203, 204, 193, 212, 221, 252, 217, 204, 217}), json);
        if (interactJson != null) {
            // The strategy is passed even when null, so AdInfo2 has to cope with a missing
            // strategy.
            this.interactInfo = new AdInfo2(interactJson, strategy);
        }
        JSONObject shakeJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{48030, 243, 247, 240, 247, 206, 236, 241, 249, 236, 255, 243}), json);
        if (shakeJson != null) {
            this.shakeInfo = new LabelInfo(shakeJson);
        }
        JSONArray groupArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{16023, 241, 251, 248, 246, 227, 219, 246, 238, 242, 229, 222, 249, 241, 248, 228}), json);
        // Both collections are created only when at least one group exists; otherwise getAdGroups
        // and getReportUrls return null.
        if (groupArray != null && groupArray.length() > 0) {
            this.adGroups = new LinkedHashMap<>();
            reportUrls = new ArrayList<>();
            for(int i = 0; i < groupArray.length(); i++) {
                JSONObject object = groupArray.optJSONObject(i);
                // A repeated group id replaces the earlier list in the map, while LinkedHashMap
                // keeps the key at its first insertion position.
                int groupId = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27528, 235, 231, 230, 238, 225, 239, 219, 235, 237, 230, 237}), object);
                JSONArray jsonArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{42999, 145, 155, 152, 150, 131, 187, 150, 142, 146, 133, 180, 152, 153, 145, 158, 144, 190, 153, 145, 152, 132}), object);
                LinkedList<AdSizeInfo> localUrlList = new LinkedList<>();
                if(jsonArray != null) {
                    int siSize = jsonArray.length();
                    for(int j = 0; j < siSize; j++) {
                        JSONObject sub = jsonArray.optJSONObject(j);
                        AdSizeInfo info = new AdSizeInfo(sub);
                        String url = info.getUrl();
                        // Every entry is added to its group list, but only entries that pass
                        // fitsWithin contribute a URL to reportUrls, so the two collections can
                        // differ in size.
                        if (info.fitsWithin()) {
                            reportUrls.add(url);
                        }
                        localUrlList.add(info);
                        // Matches the base-material loop above: each size entry takes the
                        // strategy's swipe mode when a strategy was parsed.
                        if (null != strategy) {
                            info.setExtraInfoValue(strategy.getSwipeMode());
                        }
                    }
                    // A group whose inner array is missing is skipped entirely, so its id does not
                    // appear in adGroups.
                    adGroups.put(groupId, localUrlList);
                }
            }
        }
        // The download path is picked by platform number; platforms without a branch keep null.
        if (platform == 3) {
            downloadPath = decrypt_string.decrypt(new int[]{2937, 75});
        } else if (platform == 4) {
            downloadPath = decrypt_string.decrypt(new int[]{12437, 164});
        } else if (platform == 5) {
            downloadPath = decrypt_string.decrypt(new int[]{35964, 72});
        } else if (platform == 9) {
            downloadPath = decrypt_string.decrypt(new int[]{57748, 173});
        } else if (platform == 2) {
            downloadPath = decrypt_string.decrypt(new int[]{38294, 165});
        }

    }

    /**
     * Never returns null. When no level-3 material was parsed, a placeholder of type 3 with an
     * empty AdConfig2 is created and stored, so later calls return the same instance.
     */
    public AdBaseInfo getVideoMaterial() {
        if (null == videoMaterial) {
            videoMaterial = new AdBaseInfo();
            videoMaterial.setType(3);
            videoMaterial.setExtraInfo(new AdConfig2());
        }
        return videoMaterial;
    }

    /**
     * Never set by any code in this class, so it reports the default false unless another
     * mechanism changes the field.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public ArrayList<AdElement> getExtraList() {
        return extraList;
    }

    /**
     * 自定义模板
     */
    public boolean isCustomTemplate() {
        // Template type 20 is the only value that counts here.
        return templateType == 20;
    }

    public ArrayList<String> getReportUrls() {
        return reportUrls;
    }

    public boolean isHalfScreen() {
        // Ad style 8 is the only style that counts as half-screen.
        return this.adStyle == 8;
    }

    public AdBaseInfo getIconMaterial() {
        return iconMaterial;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isManagerReady() {
        // Answers for the shared AdManager singleton rather than for this ad, so every AdInfo
        // gives the same result at a given moment.
        return com.vivo.mobilead.manager.AdManager.getInstance().isReady();
    }

    public boolean isRewardType() {
        // Style 11 is also one of the styles isSpecialType accepts, so a reward ad is always a
        // special type too.
        return this.adStyle == 11;
    }

    public AdTag getVivoInfo() {
        return vivoInfo;
    }

    /**
     * 特殊型
     */
    public boolean isSpecialType() {
        // True only for ad styles 1, 10 and 11.
        return this.adStyle == 1 || this.adStyle == 10 || this.adStyle == 11;
    }

    public AdStatusInfo getRewardInfo() {
        return rewardInfo;
    }

    public void updatePlayMode() {
        // The OR is grouped before the AND: the stored mode is looked up when (the strategy shows
        // a close control, or the SystemUtils phone check fails) and app info exists. Without app
        // info nothing changes, so playMode keeps its last value, 1 by default.
        if ((null != strategy && strategy.isShowClose()
                || !SystemUtils.isVivoPhone())
                && appInfo != null) {
            playMode = PlayModeStore.getInstance().getPlayMode(appInfo.getPackageName());
        }
    }

    public LinkedHashMap<Integer, LinkedList<AdSizeInfo>> getAdGroups() {
        return adGroups;
    }

    /**
     * Returns the strategy's split count, or 0 when no strategy was parsed or set.
     */
    public int getStrategyTemplateType() {
        if (this.getStrategy() != null) {
            return this.getStrategy().getSplitCount();
        } else {
            return 0;
        }
    }

    public String getDescription() {
        return description;
    }

    public long getDelay() {
        return delay;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTemplateType() {
        return templateType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isClickable() {
        return clickable;
    }

    public AdBaseInfo getEndCardMaterial() {
        return endCardMaterial;
    }

    /**
     * Returns the same object as getAppInfo.
     */
    public AdItem getAdItem() {
        return appInfo;
    }

    public AdItem getAppInfo() {
        return appInfo;
    }

    public AdTextInfo getTemplateInfo() {
        return templateInfo;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getTimeout() {
        // Values above Integer.MAX_VALUE wrap when narrowed to int.
        return (int) timeout;
    }

    public int getStrategyInteractType() {
        // Returns the strategy's floor value, or 0 without a strategy.
        if (this.getStrategy() != null) {
            return this.getStrategy().getFloor();
        } else {
            return 0;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    /** An ad of an app to install or open. */
    public boolean isAppAd() {
        // The decision is delegated entirely to AdTypeUtil with this whole record.
        return com.vivo.mobilead.util.AdTypeUtil.isAppAd(this);
    }

    /** An ad of a quick app: its landing link has the quick-app scheme. */
    public boolean isRpkAd() {
        String url = getLandingUrl();
        // Null-safe: an ad with no landing URL is not a quick-app ad.
        return url != null && url.startsWith("hap://");
    }

    /** An ad of a WeChat mini program: the load gave it the media's WeChat app id. */
    public boolean isMiniProgramAd() {
        return !android.text.TextUtils.isEmpty(getSourceTag());
    }

    /** An ad whose picture is its icon: its native info has no images. */
    public boolean isIconImageAd() {
        // Also true when native info itself is missing, not only when its image list is null or
        // empty.
        return getNativeInfo() == null || getNativeInfo().getImages() == null || getNativeInfo().getImages().isEmpty();
    }

    /** The kind of the ad's material (20: small picture): its ad style. */
    public int getMaterialType() {
        return getAdStyle();
    }

    /** The ad's logo (its URL); null when it has none. */
    public String getAdLogo() {
        // Normalizes an empty logo URL to null, so callers only need a null check.
        return android.text.TextUtils.isEmpty(getLogoUrl()) ? null : getLogoUrl();
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getInteractType() {
        return interactType;
    }

    public AdSettings getConfig() {
        return config;
    }

    public AdBaseInfo getBannerMaterial() {
        return bannerMaterial;
    }

    public AdBaseInfo getSplashMaterial() {
        return splashMaterial;
    }

    public AdConfig getStrategy() {
        return strategy;
    }

    public AdBaseInfo3 getStrategyAdParams() {
        // Returns null when either the strategy or its interstitial template is missing.
        if (null != strategy && null != strategy.getInterstitial()) {
            return strategy.getInterstitial().getAd();
        }
        return null;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStrategyLimit() {
        // Reads the interstitial template's type, which setStrategyCode can overwrite; returns 0
        // when either object is missing.
        if (null != strategy && null != strategy.getInterstitial()) {
            return strategy.getInterstitial().getType();
        }
        return 0;
    }

    public String getAppName() {
        return appName;
    }

    public AdBaseInfo2 getExpInfo() {
        return expInfo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public AdDetailInfo getNativeInfo() {
        return nativeInfo;
    }

    public int[] getShowOrder() {
        return showOrder;
    }

    public LabelInfo getShakeInfo() {
        return shakeInfo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<Priority> getMaterials() {
        return materials;
    }

    public String getSlotId() {
        return slotId;
    }

    public long getInterval() {
        return interval;
    }

    public int getPlayMode() {
        return playMode;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public AdInfo2 getInteractInfo() {
        return interactInfo;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getActionText() {
        return actionText;
    }

    /** The ad tag's icon: the same field AdFeedbackView shows as its icon. */
    public String getIconUrl() {
        return buttonText;
    }

    /** The ad tag's first text: the same field AdFeedbackView shows as its label. */
    public String getTagPrefix() {
        return actionText;
    }

    /** The ad tag's second text: the same field AdFeedbackView shows as its summary. */
    public String getTagText() {
        return fallbackUrl;
    }

    /** The feedback reasons, as FeedbackDialog lists them. */
    public ArrayList<AdElement> getFeedbackList() {
        // Returns the same list object as getExtraList, so changing one changes what both return.
        return extraList;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public int getPlatform() {
        return platform;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPackageId() {
        return packageId;
    }

    public AdAppInfo getAdSpace() {
        return adSpace;
    }

    public int getCardStyle() {
        return cardStyle;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isDownloadType() {
        // True for ad styles 2, 5, 6 and 12; the styles isFormType accepts (5 and 6) are a subset
        // of these.
        return this.adStyle == 2 || this.adStyle == 5 || this.adStyle == 6 || this.adStyle == 12;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isVideoType() {
        return adStyle == 9;
    }

    public String getToken() {
        return token;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public AdLayoutInfo resolveAdInfo() {
        // The strategy map is passed only when a strategy exists; AdHelper.resolve receives null
        // otherwise, and a non-null result is logged at debug level before being returned.
        AdLayoutInfo defaultInfo = AdHelper.resolve(this,
                null != strategy ? strategy.getStrategyMap() : null);
        if (null != defaultInfo) {
            String value = defaultInfo.toString();
            VADLog.d(decrypt_string.decrypt(new int[]{10412, 237, 232, 229, 216, 201, 193, 232, 205, 216, 205}), value);
        }
        return defaultInfo;
    }

    /**
     * 是否是在线模板
     */
    public boolean isTemplateOnline() {
        // False when no template info was parsed; mode 1 is the only mode that counts.
        return null != templateInfo && templateInfo.getMode() == 1;
    }

    /**
     * 策略物料信息
     */
    public AdLayoutInfo getStrategyMaterial() {
        // Null without a strategy; otherwise whatever default the strategy holds.
        if (null != strategy) {
            return strategy.getDefaultStrategy();
        }
        return null;
    }

    public boolean isInstalled() {
        return installed;
    }

    public CountItem getExtraInfo() {
        return extraInfo;
    }

    public boolean isReported() {
        return reported;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public boolean isFormType() {
        // True only for ad styles 5 and 6.
        return this.adStyle == 5 || this.adStyle == 6;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public boolean hasNativeImages() {
        // Checks in order that native info, its tag list and the first tag all exist; only the
        // first tag is checked, and it is cast to String, so a first tag of another type would
        // throw ClassCastException.
        return getNativeInfo() != null
                && getNativeInfo().getTags() != null
                && getNativeInfo().getTags().size() > 0
                && !TextUtils.isEmpty((String) getNativeInfo().getTags().get(0));
    }

    public ExtraInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isAutoFill() {
        // Only the exact value 1 counts; any other number, including 2, is false.
        return autoFill == 1;
    }

    /**
     * Replaces the list returned by both getExtraList and getFeedbackList.
     */
    public void setExtraList(ArrayList<AdElement> extraList) {
        this.extraList = extraList;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdSpace(AdAppInfo adSpace) {
        this.adSpace = adSpace;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * Accepts null, in which case getConfigKey falls back to its fixed decrypted key.
     */
    public void setConfig(AdSettings config) {
        this.config = config;
    }

    public void setNativeInfo(AdDetailInfo nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getConfigKey() {
        // Returns the config's key when a config exists, otherwise a fixed decrypted string, so a
        // null config does not cause a NullPointerException here.
        if (null != config) {
            return config.getKey();
        }
        return decrypt_string.decrypt(new int[]{55584});
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Replaces the parsed strategy, but values already copied from the old one (swipe modes,
     * AdInfo2, the reportEvent call) are not redone.
     */
    public void setStrategy(AdConfig strategy) {
        this.strategy = strategy;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setStrategyCode(int code) {
        // Does nothing without a strategy or without an interstitial template; otherwise it writes
        // into the shared template, so getStrategyLimit returns the new code afterwards.
        if (null != strategy) {
            AdTemplate template = strategy.getInterstitial();
            if (null != template) {
                template.setType(code);
            }
        }
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public String toString() {
        // Joins decrypted field labels with a subset of the fields; nested objects print through
        // their own toString, and title, appName, landingUrl, description and logoUrl are quoted.
        return decrypt_string.decrypt(new int[]{64827, 122, 127, 114, 79, 94, 86, 127, 90, 79, 90, 64, 75, 84, 72, 82, 79, 82, 84, 85, 114, 95, 6, 28}) + title + '\'' +
                decrypt_string.decrypt(new int[]{9412, 232, 228, 183, 177, 166, 135, 171, 160, 161, 249}) + sourceType +
                decrypt_string.decrypt(new int[]{47278, 130, 142, 207, 202, 231, 202, 147, 137}) + appName + '\'' +
                decrypt_string.decrypt(new int[]{56171, 71, 75, 10, 15, 63, 18, 27, 14, 86}) + platform +
                decrypt_string.decrypt(new int[]{5103, 195, 207, 142, 139, 188, 155, 150, 131, 138, 210}) + adStyle +
                decrypt_string.decrypt(new int[]{47765, 185, 181, 248, 244, 225, 240, 231, 252, 244, 249, 193, 236, 229, 240, 168}) + templateType +
                decrypt_string.decrypt(new int[]{2897, 125, 113, 48, 53, 2, 62, 36, 35, 50, 52, 108}) + feedType +
                decrypt_string.decrypt(new int[]{23389, 113, 125, 41, 50, 54, 56, 51, 96, 122}) + landingUrl + '\'' +
                decrypt_string.decrypt(new int[]{5007, 163, 175, 227, 230, 225, 228, 218, 253, 227, 178, 168}) + description + '\'' +
                decrypt_string.decrypt(new int[]{41669, 233, 229, 183, 160, 171, 161, 160, 183, 141, 177, 168, 169, 248, 226}) + logoUrl + '\'' +
                decrypt_string.decrypt(new int[]{28205, 1, 13, 64, 123, 68, 73, 72, 66, 16}) + adSpace +
                decrypt_string.decrypt(new int[]{19580, 80, 92, 11, 25, 30, 42, 21, 25, 11, 40, 5, 12, 25, 65}) + frequency +
                decrypt_string.decrypt(new int[]{64999, 203, 199, 138, 169, 136, 149, 138, 134, 139, 163, 130, 130, 151, 139, 142, 137, 140, 218}) + templateInfo +
                decrypt_string.decrypt(new int[]{18035, 95, 83, 30, 61, 28, 1, 30, 18, 31, 50, 3, 3, 58, 29, 21, 28, 78}) + appInfo +
                decrypt_string.decrypt(new int[]{12232, 228, 232, 165, 132, 167, 169, 172, 156, 161, 165, 173, 187, 188, 169, 165, 184, 245}) + delay +
                decrypt_string.decrypt(new int[]{36561, 253, 241, 188, 144, 149, 156, 176, 163, 186, 152, 191, 183, 190, 236}) + config +
                decrypt_string.decrypt(new int[]{12753, 253, 241, 162, 185, 190, 166, 133, 184, 188, 180, 236}) + retryCount +
                decrypt_string.decrypt(new int[]{30904, 148, 152, 220, 203, 200, 241, 220, 133}) + delayTime +
                decrypt_string.decrypt(new int[]{64688, 156, 144, 213, 200, 192, 217, 194, 213, 228, 217, 221, 213, 141}) + expireSeconds +
                decrypt_string.decrypt(new int[]{34677, 89, 85, 6, 29, 26, 2, 37, 7, 28, 26, 7, 28, 1, 12, 72}) + showOrder +
                decrypt_string.decrypt(new int[]{48266, 166, 170, 250, 248, 227, 233, 239, 183}) + rank +
                decrypt_string.decrypt(new int[]{19103, 179, 191, 253, 246, 251, 210, 240, 251, 250, 162}) + cacheLimit +
                decrypt_string.decrypt(new int[]{33066, 6, 10, 89, 94, 83, 70, 79, 110, 75, 94, 75}) + interactInfo + '}';
    }
}
