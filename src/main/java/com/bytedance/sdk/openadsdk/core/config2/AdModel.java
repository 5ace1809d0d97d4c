/*
 * AdModel holds one ad as a large mutable record: plain fields with getters and setters, a few
 * nested config objects, and lists of templates, image URLs and video URLs. Several accessors
 * correct their value on the way out and write the corrected value back, so reading can change
 * state. A few setters start other work: setAdTemplate cleans and syncs the template, and
 * setDownloadInfo syncs the download config. toJson gathers nearly all of this state into one
 * JSONObject, with keys from decrypt_string.decrypt, in try blocks that each fail on their own.
 * Static helpers accept a null model, and markClickTime must run before isRepeatClick can report a
 * repeat click.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCleaner;
import com.bytedance.sdk.component.adexpress.model.TemplateParams;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.core.dislike.option.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.ugeno.video.AdExtInfo;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ExtraUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances have no locking, and only cachedJson is volatile. Getters such as getScale,
 * getOrientation, getThreshold, getRatio and getSummary store the values they correct, so a plain
 * read (and therefore toJson) can change fields.
 */
public class AdModel {
    private VideoWrapper videoWrapper;
    private int adType;
    private String title;
    private String deepLink;
    private AdLogExtra logExtra;
    private String description;
    private AppSummary appDetail;
    private String sourceText;
    /**
     * Server JSON kept as received; isRawFlagSet looks up one integer key in it and toJson nests
     * it whole.
     */
    private JSONObject rawJson;
    private int skipTime;
    private boolean preloadEnabled;
    private JSONObject monitorJson;
    private PlayConfig playConfig;
    /**
     * Read by getDataValue for a single integer key and written whole by toJson; null means that
     * value is 0.
     */
    private JSONObject dataJson;
    private MaterialInfo materialInfo;
    private int timeout;
    private AdExtInfo adExtInfo;
    private AdDisplayConfig displayConfig;
    private int loadType;
    private TemplateExtra templateExtra;
    /**
     * Text form of the bid settings. getBidSettings parses it on demand, and toJson writes this
     * text, not the parsed object.
     */
    private String bidSettings;
    /**
     * Cache of the parsed bidSettings text. setBidSettings always clears it, so the next
     * getBidSettings parses the new text.
     */
    private BidSettings bidSettingsParsed;
    private VideoCacheConfig videoCacheConfig;
    private JSONObject vendorJson;
    private String mediaUrl;
    /**
     * Stays null until getExtraJson parses it. After that it is never rebuilt, so a later
     * setPackageName does not change what getExtraJson or getExtraString return.
     */
    private JSONObject extraJson;
    public String format;
    private AdConfig2 adConfig2;
    private RenderConfig renderConfig;
    private String instanceKey;
    private ConfigFallback configFallback;
    private ExtraConfig extraConfig;
    private String extraKey;
    private JSONObject styleJson;
    private VideoEndInfo videoEndInfo;
    private boolean featureEnabled;
    private int packageCount;
    private int slotType;
    private String materialKey;
    private int fallbackFlag;
    private VideoSource videoSource;
    private int retryCount;
    private NamedConfigMap namedConfigMap;
    private String pageTitle;
    private int adSlotType;
    private boolean finished;
    private String iconUrl;
    private int sortIndex;
    private int mediaStyle;
    private boolean playable;
    private boolean downloadable;
    private String postback;
    private String adLabel;
    private ScriptInfo scriptInfo;
    private LiveRewardConfig liveRewardConfig;
    private int resourceCount;
    private int echo;
    private String creativeId;
    private int sceneCount;
    private int totalStatus;
    private boolean hasBanner;
    private String shareUrl;
    private InterceptorConfig interceptorConfig;
    private String clickUrl;
    private PlayableConfig2 playableConfig2;
    private DynamicTemplate dynamicTemplate;
    private long loadTime;
    private String sourceId;
    private String packageName;
    private String adMarker;
    private int titleMaxLength;
    private int mediaType;
    private int contentType;
    private AdFetchConfig fetchConfig;
    private AppInfo appInfo;
    private String adTag;
    private AdSettings2 adSettings2;
    private String clickId;
    private SessionKeys sessionKeys;
    private ConfigSwitch configSwitch;
    private JSONObject jsonSnapshot;
    /**
     * Copied entry by entry into a nested object by toJson; null means the nested object is left
     * out.
     */
    private Map<String, Object> extraParams;
    private ExtraInfo extraInfo;
    private String impressionId;
    private String adUrl;
    private int cropRatio;
    private GuideInfo guideInfo;
    private String postbackUrl;
    private String creativeKey;
    private int errorType;
    private AdFilter adFilter;
    private int downloadMode;
    private AdTemplate adTemplateAlt;
    private PageCache pageCache;
    private JSONObject trackingJson;
    private String cacheToken;
    private String summary;
    private int jumpType;
    private int switchFlag;
    private int vertical;
    private String clickArea;
    private long uploadTime;
    private JSONObject bidJson;
    private LandingInfo landingInfo;
    private EventConfig eventConfig;
    private MonitorInfo monitorInfo;
    private long expireTime;
    public ItemInfo itemInfo;
    private long loadDuration;
    private ReportInfo reportInfo;
    private SwitchConfig2 switchConfig2;
    private boolean cached;
    private int downloadFlag;
    /**
     * The volatile write lets another thread that calls getCachedJson see a newly set object;
     * toJson writes it only when isPlayable is true.
     */
    private volatile JSONObject cachedJson;
    private ActionInfo actionInfo;
    private DownloadInfo downloadInfo;
    private boolean interactive;
    private int fallbackCount;
    private AdTemplate adTemplate;
    private String trackUrl;
    private String pageUrl;
    private AdStateConfig adStateConfig;
    private String subtitle;
    private int minWidth;
    private int channel;
    private DislikeGroup dislikeGroup;
    private ResourceInfo resourceInfo;
    private CoverConfig coverConfig;
    /**
     * Starts at -1, so an ad whose index was never set serializes as -1 rather than 0.
     */
    private int adIndex = -1;
    /**
     * Has no setter and starts non-null, so isValidAd and toJson can iterate it directly;
     * addTemplate appends to it.
     */
    private List<AppSummary> templates = new ArrayList<>();
    /**
     * No setter exists, so getImageUrls and getVideoUrls hand out these same list objects and
     * callers fill them in place; toJson copies them in list order.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> videoUrls = new ArrayList<>();
    private String mediaId;
    /**
     * Chained assignment: mediaId and sdkVersion both get the one string from this decrypt call.
     * mediaId therefore starts non-null, and equals and hashCode dereference it.
     */
    private String sdkVersion = mediaId = decrypt_string.decrypt(new int[]{12326, 22});
    private int lastErrorCode = -1;
    /**
     * Wall-clock milliseconds when the instance is built; setCreateTime can replace it.
     */
    private long createTime = System.currentTimeMillis();
    /**
     * A fresh random UUID for each instance, so two models built from the same data still have
     * different request ids unless setRequestId sets one.
     */
    private String requestId = UUID.randomUUID().toString();
    /**
     * Default value that isRedirectNeeded searches for inside adUrl; setKeyword can replace it,
     * and an empty keyword turns the check off.
     */
    private String keyword = decrypt_string.decrypt(new int[]{43451});
    /**
     * With the default of 2, getCountdownFlag returns 0 whatever countdownFlag holds, until
     * setCardStyle sets a different style.
     */
    private int cardStyle = 2;
    private int netErrorCode = -200;
    private int countdownFlag = 0;
    /**
     * Starts non-null, but setFlagSet takes null too, so toJson checks it before use.
     */
    private FlagSet flagSet = new FlagSet();
    private int templateVersion = 1;
    private int interactionType = 0;
    private int level = 0;
    private int viewType = 0;
    private int renderCount = 1;
    private int dataVersion = 0;
    private int fetchMode = 0;
    private int clickType = 0;
    private int pageNum = 1;
    private int bufferFlag = 0;
    private int maxSize = 1;
    private int autoPlayFlag = 0;
    private int loadLimit = 1;
    private boolean btnDisplay = false;
    private int orientation = 1;
    /**
     * getScale turns any value of zero or below back into 100 and stores it.
     */
    private float scale = 100.0F;
    private int layerOrder = 0;
    private int gridCount = 2;
    private int skipMode = 0;
    private int maxPercent = 100;
    /**
     * Both speed fields start at 2, the same value their setters store for any input other than
     * 1.0 or 2.0.
     */
    private int speedType = 2;
    private int speedLevel = 2;
    /**
     * The default is the lower bound of the range getThreshold accepts (0.07 to 0.175); a value
     * outside that range is reset to this default.
     */
    private float threshold = 0.07F;
    private float ratio = 0.0F;
    private long startTime = 0L;
    private boolean audible = true;
    /**
     * Starts at -1; nothing in this class normalizes it, so toJson writes whatever was set.
     */
    private int fullScreen = -1;
    private int materialCount = 0;
    /**
     * Click-repeat window in milliseconds; isRepeatClick ignores it while it is zero or negative.
     */
    private int clickInterval = 0;
    /**
     * Set only by markClickTime; while it stays 0, isRepeatClick always returns false.
     */
    private long lastClickTime = 0L;
    /**
     * Counts detected repeat clicks for the lifetime of the model and is never reset here; each
     * report sends the current total.
     */
    private int repeatClickCount = 0;

    /**
     * Reads an optional nested object from the given data and keeps only one string from it in a
     * new VideoSource. A null input or a missing nested object leaves any earlier videoSource in
     * place rather than clearing it.
     */
    public void parseVideoSource(JSONObject dataObject) {
        if (dataObject != null) {
            JSONObject videoSourceJson = dataObject.optJSONObject(decrypt_string.decrypt(new int[]{41754, 105, 126, 113, 69, 110,
                    127, 119, 106, 118, 123, 110, 127, 69, 115, 116, 124, 117}));
            if (videoSourceJson != null) {
                (videoSource = new VideoSource())
                        .setSource(videoSourceJson.optString(decrypt_string.decrypt(new int[]{56342, 122, 121, 98, 98, 127, 115, 73, 98,
                        123, 102, 73, 99, 100, 122})));
            }
        }
    }

    public VideoSource getVideoSource() {
        return videoSource;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setCachedJson(JSONObject cachedJson) {
        this.cachedJson = cachedJson;
    }

    public JSONObject getCachedJson() {
        return cachedJson;
    }

    /**
     * A null model counts as not having click type 1, so callers need no null check.
     */
    public static boolean isClickTypeOne(AdModel model) {
        return model != null && model.getClickType() == 1;
    }

    /**
     * True only for ad types 5, 15 and 166; any other value, or a null model, gives false.
     */
    public static boolean isSpecialAdType(AdModel model) {
        boolean special = false;
        if (model == null) {
            return false;
        }
        return model.getAdType() == 5 || model.getAdType() == 15 || model.getAdType() == 166 ? true : special;
    }

    /**
     * Null-tolerant check of one integer flag in the raw JSON. A null model makes getRawJson
     * throw, and the catch below turns that into false, as does a missing rawJson.
     */
    public static boolean isRawFlagSet(AdModel model) {
        boolean flagged = false;
        JSONObject rawJson;
        try {
            if (model.getRawJson() == null) {
                return flagged;
            }
            rawJson = model.getRawJson();
        } catch (Exception e) {
            return flagged;
        }
        String key = decrypt_string.decrypt(new int[]{9477, 117, 100, 119, 96, 107, 113, 90, 113, 124, 117, 96});
        try {
            // optInt gives 0 for a missing or non-numeric key, so only a stored value of exactly 1
            // sets the flag.
            if (rawJson.optInt(key) == 1) {
                flagged = true;
            }
        } catch (Exception e) {
        }
        return flagged;
    }

    /**
     * Wraps toJson so that callers always get an object: a null model or any exception thrown out
     * of toJson (for example from the template extra writer, which runs outside a try) yields a
     * new empty JSONObject.
     */
    public static JSONObject toJsonSafely(AdModel model) {
        if (model != null) {
            try {
                return model.toJson();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSkipTime() {
        // When PlayableConfig2.isPlayableAd reports this ad as playable, the skip time reads as 0
        // whatever was set; the stored skipTime is kept and comes back once that check is false.
        if (PlayableConfig2.isPlayableAd(this)) {
            return 0;
        }
        return skipTime;
    }

    public DynamicTemplate getDynamicTemplate() {
        return dynamicTemplate;
    }

    public void setDynamicTemplate(DynamicTemplate dynamicTemplate) {
        this.dynamicTemplate = dynamicTemplate;
    }

    public void setAdExtInfo(AdExtInfo adExtInfo) {
        this.adExtInfo = adExtInfo;
    }

    public AdExtInfo getAdExtInfo() {
        return adExtInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getCreativeKey() {
        return creativeKey;
    }

    public void setCreativeKey(String creativeKey) {
        this.creativeKey = creativeKey;
    }

    /** The ad's bid settings read from their JSON text; null without them or when unreadable. */
    public BidSettings getBidSettings() {
        // Works on a local copy of the cache. A parse error returns null without filling the
        // cache, so each later call parses the same text again; an empty or null text gives null
        // with no parse.
        BidSettings parsed = bidSettingsParsed;
        if (parsed == null && !TextUtils.isEmpty(bidSettings)) {
            try {
                parsed = new BidSettings(new JSONObject(bidSettings));
                // The parsed object is cached only on success, so repeated calls with valid text
                // create one BidSettings.
                bidSettingsParsed = parsed;
            } catch (JSONException e) {
                return null;
            }
        }
        return parsed;
    }

    /**
     * Clearing the parsed cache here keeps getBidSettings from returning settings parsed from the
     * old text.
     */
    public void setBidSettings(String bidSettings) {
        this.bidSettings = bidSettings;
        this.bidSettingsParsed = null;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    /**
     * Only 1.0 and 2.0 are accepted; any other value, such as 1.5 or 0, stores 2. For an accepted
     * value the cast gives 1 or 2 exactly.
     */
    public void setSpeedLevel(double value) {
        if (value != 2.0 && value != 1.0) {
            speedLevel = 2;
            return;
        }
        speedLevel = (int) value;
    }

    public int getSpeedType() {
        return speedType;
    }

    /**
     * Same rule as setSpeedLevel: 1.0 or 2.0 are stored as 1 or 2, everything else becomes 2.
     */
    public void setSpeedType(double value) {
        if (value != 2.0 && value != 1.0) {
            speedType = 2;
            return;
        }
        speedType = (int) value;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public AdSettings2 getAdSettings2() {
        return adSettings2;
    }

    public void setAdSettings2(AdSettings2 adSettings2) {
        this.adSettings2 = adSettings2;
    }

    public EventConfig getEventConfig() {
        return eventConfig;
    }

    public void setEventConfig(EventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    public int getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    /**
     * True only for interaction type 1; the default of 0 reads as false.
     */
    public boolean isInteractionEnabled() {
        return interactionType == 1;
    }

    public AdConfig2 getAdConfig2() {
        return adConfig2;
    }

    public void setAdConfig2(AdConfig2 adConfig2) {
        this.adConfig2 = adConfig2;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(ExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    public PlayableConfig2 getPlayableConfig2() {
        return playableConfig2;
    }

    public void setPlayableConfig2(PlayableConfig2 playableConfig2) {
        this.playableConfig2 = playableConfig2;
    }

    public AdStateConfig getAdStateConfig() {
        return adStateConfig;
    }

    public void setAdStateConfig(AdStateConfig adStateConfig) {
        this.adStateConfig = adStateConfig;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(int templateVersion) {
        this.templateVersion = templateVersion;
    }

    public int getCountdownFlag() {
        // getScale first turns a non-positive scale into 100. The stored flag is returned only
        // when the scale is exactly 100 and the card style is not 2. With the defaults (scale 100,
        // card style 2) the result is 0; after setCardStyle(1) and setCountdownFlag(5) it is 5.
        if (getScale() == 100.0F && getCardStyle() != 2) {
            return countdownFlag;
        }
        return 0;
    }

    public void setCountdownFlag(int countdownFlag) {
        this.countdownFlag = countdownFlag;
    }

    public FlagSet getFlagSet() {
        return flagSet;
    }

    public void setFlagSet(FlagSet flagSet) {
        this.flagSet = flagSet;
    }

    public AdFetchConfig getFetchConfig() {
        return fetchConfig;
    }

    public void setFetchConfig(AdFetchConfig fetchConfig) {
        this.fetchConfig = fetchConfig;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getNetErrorCode() {
        return netErrorCode;
    }

    public void setNetErrorCode(int netErrorCode) {
        this.netErrorCode = netErrorCode;
    }

    public int getRenderCount() {
        return renderCount;
    }

    public void setRenderCount(int renderCount) {
        this.renderCount = renderCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setLoadLimit(int loadLimit) {
        this.loadLimit = loadLimit;
    }

    public int getLoadLimit() {
        return loadLimit;
    }

    /**
     * This group of display getters reads a local copy of displayConfig and returns fixed defaults
     * when none is set, so toJson can always build its display object. Here the default style is
     * 1.
     */
    public int getDisplayStyle() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? 1 : displayConfig.getDisplayStyle();
    }

    public String getButtonText() {
        AdDisplayConfig displayConfig = this.displayConfig;
        // Without a display config the button text is a fixed string from decrypt_string.decrypt,
        // not null.
        return displayConfig == null ? decrypt_string.decrypt(new int[]{33934}) : displayConfig.getButtonText();
    }

    public boolean isButtonVisible() {
        AdDisplayConfig displayConfig = this.displayConfig;
        // A missing display config counts as a visible button.
        return displayConfig == null || displayConfig.isButtonVisible();
    }

    public int getTitleSize() {
        AdDisplayConfig displayConfig = this.displayConfig;
        // Fixed fallbacks for a missing display config: 50 here, 236 for the show delay, 82 for
        // gravity and 56 for the banner height.
        return displayConfig == null ? 50 : displayConfig.getTitleSize();
    }

    public int getShowDelay() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? 236 : displayConfig.getShowDelay();
    }

    public int getGravity() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? 82 : displayConfig.getGravity();
    }

    public int getBannerHeight() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? 56 : displayConfig.getBannerHeight();
    }

    public int getTemplateType() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? 0 : displayConfig.getTemplateType();
    }

    public String getBgColor() {
        AdDisplayConfig displayConfig = this.displayConfig;
        // The background and button colour defaults are fixed strings from decrypt_string.decrypt,
        // used only while no display config is set.
        return displayConfig == null ? decrypt_string.decrypt(new int[]{41582, 77, 94, 94, 86, 42, 43, 47}) : displayConfig.getBgColor();
    }

    public String getBtnColor() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? decrypt_string.decrypt(new int[]{48473, 118240, 126114, 121532, 117330}) : displayConfig.getBtnColor();
    }

    public int getCacheSize() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? 0 : displayConfig.getCacheSize();
    }

    public int getMediaStyle() {
        return mediaStyle;
    }

    public void setMediaStyle(int mediaStyle) {
        this.mediaStyle = mediaStyle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Unlike the numeric getters above, these three config getters return null without a display
     * config, and toJson writes nothing for them then.
     */
    public AdDisplayConfig.CountdownConfig getCountdownConfig() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getSkipConfig();
        }
        return null;
    }

    public AdDisplayConfig.CountdownConfig getCloseCountdown() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getCloseConfig();
        }
        return null;
    }

    public AdDisplayConfig.RangeConfig getSlideConfig() {
        AdDisplayConfig displayConfig = this.displayConfig;
        if (displayConfig != null) {
            return displayConfig.getSlideConfig();
        }
        return null;
    }

    /**
     * Private, and in this class used only by toJson for the display object; the fallback is 5.0
     * without a display config.
     */
    private float getMaxScreenSize() {
        AdDisplayConfig displayConfig = this.displayConfig;
        return displayConfig == null ? 5.0F : displayConfig.getMaxScreenSize();
    }

    /**
     * Play getters fall back to 2, 16 and 30 when no play config is set; toJson adds a fourth
     * value, the play mode, which falls back to 1.
     */
    public int getPlayType() {
        PlayConfig playConfig = this.playConfig;
        return playConfig == null ? 2 : playConfig.getPlayType();
    }

    public int getPlayDuration() {
        PlayConfig playConfig = this.playConfig;
        return playConfig == null ? 16 : playConfig.getPlayDuration();
    }

    public int getPlayLimit() {
        PlayConfig playConfig = this.playConfig;
        return playConfig == null ? 30 : playConfig.getPlayLimit();
    }

    /**
     * Cover getters fall back to 0 for the start and 90 for both the end and the height when no
     * cover config is set.
     */
    public int getCoverStart() {
        CoverConfig coverConfig = this.coverConfig;
        return coverConfig == null ? 0 : coverConfig.getStart();
    }

    public int getCoverEnd() {
        CoverConfig coverConfig = this.coverConfig;
        return coverConfig == null ? 90 : coverConfig.getEnd();
    }

    public int getCoverHeight() {
        CoverConfig coverConfig = this.coverConfig;
        return coverConfig == null ? 90 : coverConfig.getHeight();
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    /**
     * The field is assigned first because toTemplateParams reads it through getAdTemplate;
     * swapping the order would build params from the old template. A null template yields null
     * params and no sync. Clean-up runs only when isAdTemplateSpecial is false, and sync only when
     * the template has a non-empty path.
     */
    public void setAdTemplate(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
        TemplateParams params = toTemplateParams();
        if (params != null && !isAdTemplateSpecial()) {
            TemplateCleaner.clean(params);
        }
        if (adTemplate != null && !TextUtils.isEmpty(adTemplate.getTemplatePath())) {
            ConfigSync.syncTemplate(adTemplate);
        }
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public JSONObject getVendorJson() {
        return vendorJson;
    }

    public void setVendorJson(JSONObject vendorJson) {
        this.vendorJson = vendorJson;
    }

    /**
     * Builds cache params from the main template. The tag is the sub type from AdRuntimeUtils
     * joined to a fixed suffix from decrypt_string.decrypt, so two ads with the same template but
     * different sub types get different tags.
     */
    public TemplateParams toTemplateParams() {
        if (getAdTemplate() == null) {
            return null;
        }
        String templateUrl = getAdTemplate().getTemplateUrl();
        String templateName = getAdTemplate().getTemplateName();
        String templateId = getAdTemplate().getTemplateId();
        String templateHash = getAdTemplate().getTemplateHash();
        String templateVersion = getAdTemplate().getTemplateVersion();
        int subType = AdRuntimeUtils.getSubType(this);
        return TemplateParams.create().url(templateUrl).id(templateId).name(templateName).hash(templateHash).version(templateVersion)
                .tag(subType + decrypt_string.decrypt(new int[]{14968}));
    }

    /**
     * Same build as toTemplateParams but from the alternate template, with a different fixed tag
     * suffix, so the two param sets of one ad do not share a tag.
     */
    public TemplateParams toTemplateParamsAlt() {
        if (getAdTemplateAlt() == null) {
            return null;
        }
        String templateUrl = getAdTemplateAlt().getTemplateUrl();
        String templateName = getAdTemplateAlt().getTemplateName();
        String templateId = getAdTemplateAlt().getTemplateId();
        String templateHash = getAdTemplateAlt().getTemplateHash();
        String templateVersion = getAdTemplateAlt().getTemplateVersion();
        int subType = AdRuntimeUtils.getSubType(this);
        return TemplateParams.create().url(templateUrl).id(templateId).name(templateName).hash(templateHash).version(templateVersion)
                .tag(subType + decrypt_string.decrypt(new int[]{65235}));
    }

    public AdTemplate getAdTemplateAlt() {
        return adTemplateAlt;
    }

    public void setAdTemplateAlt(AdTemplate adTemplateAlt) {
        this.adTemplateAlt = adTemplateAlt;
    }

    public VideoCacheConfig getVideoCacheConfig() {
        return videoCacheConfig;
    }

    public void setVideoCacheConfig(VideoCacheConfig videoCacheConfig) {
        this.videoCacheConfig = videoCacheConfig;
    }

    public AdDisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(AdDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public ConfigFallback getConfigFallback() {
        return configFallback;
    }

    public void setConfigFallback(ConfigFallback configFallback) {
        this.configFallback = configFallback;
    }

    public String getPostbackUrl() {
        return postbackUrl;
    }

    public void setPostbackUrl(String postbackUrl) {
        this.postbackUrl = postbackUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getEcho() {
        return echo;
    }

    public void setEcho(int echo) {
        // Any value other than 1 is stored as 0, so getEcho only returns 0 or 1; for example 2
        // becomes 0.
        this.echo = echo != 1 ? 0 : echo;
    }

    public void setVideoWrapper(VideoWrapper videoWrapper) {
        this.videoWrapper = videoWrapper;
    }

    public VideoWrapper getVideoWrapper() {
        return videoWrapper;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public int getAdSlotType() {
        return adSlotType;
    }

    public void setAdSlotType(int adSlotType) {
        this.adSlotType = adSlotType;
    }

    public AppSummary getAppDetail() {
        return appDetail;
    }

    public void setAppDetail(AppSummary appDetail) {
        this.appDetail = appDetail;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public JSONObject getDataJson() {
        return dataJson;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    public JSONObject getJsonSnapshot() {
        return jsonSnapshot;
    }

    public void setJsonSnapshot(JSONObject jsonSnapshot) {
        this.jsonSnapshot = jsonSnapshot;
    }

    public List<AppSummary> getTemplates() {
        return templates;
    }

    /**
     * Appends without a check, so duplicates are kept and each one counts toward the three
     * templates isValidAd needs for ad type 4.
     */
    public void addTemplate(AppSummary summary) {
        templates.add(summary);
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public SwitchConfig2 getSwitchConfig2() {
        return switchConfig2;
    }

    public void setSwitchConfig2(SwitchConfig2 switchConfig2) {
        this.switchConfig2 = switchConfig2;
    }

    public PageCache getPageCache() {
        return pageCache;
    }

    public void setPageCache(PageCache pageCache) {
        this.pageCache = pageCache;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * Starts as the same string as mediaId (see the field initializer); changing one later does
     * not change the other.
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    // The package name value is parsed lazily as JSON and cached.
    public JSONObject getExtraJson() {
        // A parse failure leaves extraJson null, so the next call tries the same text again. An
        // empty packageName never parses and the result stays null.
        if (extraJson == null) {
            try {
                if (!TextUtils.isEmpty(packageName)) {
                    extraJson = new JSONObject(packageName);
                }
            } catch (JSONException e) {
            }
        }
        return extraJson;
    }

    /**
     * getExtraJson can return null, and the NullPointerException from the call on it is caught
     * here, so both a missing object and a missing key end in null.
     */
    public String getExtraString() {
        String extra = null;
        try {
            return getExtraJson().optString(decrypt_string.decrypt(new int[]{23709, 254, 242, 243, 235, 248, 239, 233, 194, 244, 249}), null);
        } catch (Throwable e) {
            return extra;
        }
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * True only when adUrl and keyword are both non-empty and adUrl does not contain keyword; for
     * example adUrl "abc" and keyword "z" give true, and an empty adUrl gives false.
     */
    public boolean isRedirectNeeded() {
        if (!TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(keyword)) {
            return !adUrl.contains(keyword);
        }
        return false;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public void setLastErrorCode(int lastErrorCode) {
        this.lastErrorCode = lastErrorCode;
    }

    public boolean hasBanner() {
        return hasBanner;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    /**
     * Convenience test: true only for data version 1; the default of 0 reads false.
     */
    public boolean isDataVersionOne() {
        return getDataVersion() == 1;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * True only for fetch mode 1; the default is 0.
     */
    public boolean isFetchModeOne() {
        return getFetchMode() == 1;
    }

    public int getFetchMode() {
        return fetchMode;
    }

    public void setFetchMode(int fetchMode) {
        this.fetchMode = fetchMode;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getBufferFlag() {
        return bufferFlag;
    }

    public void setBufferFlag(int bufferFlag) {
        this.bufferFlag = bufferFlag;
    }

    public boolean isAutoPlay() {
        return autoPlayFlag == 1;
    }

    public int getAutoPlayFlag() {
        return autoPlayFlag;
    }

    public void setAutoPlayFlag(int autoPlayFlag) {
        this.autoPlayFlag = autoPlayFlag;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getSceneCount() {
        return sceneCount;
    }

    public void setSceneCount(int sceneCount) {
        this.sceneCount = sceneCount;
    }

    public int getVertical() {
        return vertical;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    public void setDislikeGroup(DislikeGroup dislikeGroup) {
        this.dislikeGroup = dislikeGroup;
    }

    /**
     * Each call runs DislikeManager.ensureLoaded before returning the field, so callers that call
     * this getter twice (as hasTrackingLink and toJson do) trigger that step twice.
     */
    public DislikeGroup getDislikeGroup() {
        DislikeManager.ensureLoaded();
        return dislikeGroup;
    }

    public SessionKeys getSessionKeys() {
        return sessionKeys;
    }

    public void setSessionKeys(SessionKeys sessionKeys) {
        this.sessionKeys = sessionKeys;
    }

    public ConfigSwitch getConfigSwitch() {
        return configSwitch;
    }

    public void setConfigSwitch(ConfigSwitch configSwitch) {
        this.configSwitch = configSwitch;
    }

    public String getPostback() {
        return postback;
    }

    public void setPostback(String postback) {
        this.postback = postback;
    }

    /**
     * The default sortIndex of 0 makes this true until the sort index is set to 1.
     */
    public boolean isSortIndexNotOne() {
        return getSortIndex() != 1;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * Any stored value other than 2 is replaced by 1 and written back, so the getter only returns
     * 1 or 2; setOrientation(0) followed by this call returns 1 and leaves the field at 1.
     */
    public int getOrientation() {
        if (orientation != 2) {
            orientation = 1;
        }
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * A scale of zero or less is written back as 100 before it is returned; for example
     * setScale(-3) then getScale() gives 100.0 and the field becomes 100.
     */
    public float getScale() {
        if (scale <= 0.0F) {
            scale = 100.0F;
        }
        return scale * 1000.0F / 1000.0F;
    }

    public void setAdMarker(String adMarker) {
        this.adMarker = adMarker;
    }

    public String getAdMarker() {
        return adMarker;
    }

    /**
     * Zero means now: the current time is stored in seconds, not milliseconds, so the field mixes
     * units if callers pass milliseconds. For example 0 stores the current epoch seconds, while
     * 1700 is stored as is.
     */
    public void setStartTime(long startTime) {
        if (startTime != 0L) {
            this.startTime = startTime;
        } else {
            this.startTime = System.currentTimeMillis() / 1000L;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * equals and hashCode both use mediaId and packageName only, so every other field may differ
     * between models that count as equal, and a HashMap key or HashSet entry stays valid while
     * those two fields stay the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdModel adModel = (AdModel) o;
        // Equality uses only mediaId and packageName. mediaId is dereferenced on this side, so a
        // null mediaId throws NullPointerException. A null packageName equals only another null.
        if (!this.mediaId.equals(adModel.mediaId)) {
            return false;
        }
        return TextUtils.equals(this.packageName, adModel.packageName);
    }

    /**
     * Standard 31-based combination: with mediaId hash 7 and a null packageName the result is 217;
     * with a packageName hash of 5 it is 222. Like equals, it dereferences mediaId.
     */
    @Override
    public int hashCode() {
        int result = this.mediaId.hashCode();
        return (result * 31) + (this.packageName == null ? 0 : this.packageName.hashCode());
    }

    /**
     * LiveMetricsReporter.canReport short-circuits every other rule. Otherwise at least one
     * template is needed, ad type 4 needs three or more, and every template must report isValid;
     * for example ad type 4 with two valid templates gives false.
     */
    public boolean isValidAd() {
        if (LiveMetricsReporter.canReport(this)) {
            return true;
        }
        if (this.templates.isEmpty()) {
            return false;
        }
        if (this.adType == 4 && this.templates.size() < 3) {
            return false;
        }
        for (AppSummary summary : this.templates) {
            if (!summary.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when a dislike group exists and reports itself valid; a missing group gives false.
     */
    public boolean hasTrackingLink() {
        if (getDislikeGroup() != null) {
            return getDislikeGroup().isValid();
        }
        return false;
    }

    public int getTitleMaxLength() {
        return this.titleMaxLength;
    }

    /**
     * Clamps to 12..20: 5 is stored as 12, 30 as 20 and 15 as 15.
     */
    public void setTitleMaxLength(int titleMaxLength) {
        if (titleMaxLength < 12) {
            titleMaxLength = 12;
        }
        if (titleMaxLength > 20) {
            titleMaxLength = 20;
        }
        this.titleMaxLength = titleMaxLength;
    }

    public int getCropRatio() {
        return this.cropRatio;
    }

    /**
     * Values from 0 to 180 are kept; anything outside, such as -1 or 200, is stored as 50.
     */
    public void setCropRatio(int cropRatio) {
        if ((cropRatio >= 0) && (cropRatio <= 180)) {
            this.cropRatio = cropRatio;
        } else {
            this.cropRatio = 50;
        }
    }

    /**
     * True when the status from AdRuntimeUtils.getStatusField is 3 or 6, and false for any other
     * status.
     */
    public boolean isAppInstalled() {
        int status = AdRuntimeUtils.getStatusField(this);
        return status == 3 || status == 6;
    }

    /**
     * A non-empty summary is trimmed and stored trimmed, so after the first read the field itself
     * holds no surrounding whitespace; null or empty values are returned untouched.
     */
    public String getSummary() {
        if (!TextUtils.isEmpty(this.summary)) {
            this.summary = this.summary.trim();
        }
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getLayerOrder() {
        return this.layerOrder;
    }

    public void setLayerOrder(int layerOrder) {
        this.layerOrder = layerOrder;
    }

    public int getMaxPercent() {
        return this.maxPercent;
    }

    /**
     * A value outside 0..100 is ignored and the previous value, 100 by default, stays; for example
     * setMaxPercent(150) leaves it at 100.
     */
    public void setMaxPercent(int maxPercent) {
        if (maxPercent >= 0 && maxPercent <= 100) {
            this.maxPercent = maxPercent;
        }
    }

    public JSONObject getTrackingJson() {
        return this.trackingJson;
    }

    public void setTrackingJson(JSONObject trackingJson) {
        this.trackingJson = trackingJson;
    }

    public DownloadInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    public ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * After storing the info, a non-empty download URL and its MD5 (which may be null) are passed
     * to ConfigSync.syncConfig; a null info or an empty URL stores without any sync.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        if (downloadInfo != null) {
            String downloadUrl = downloadInfo.getUrl();
            String md5 = this.downloadInfo.getMd5();
            if (!TextUtils.isEmpty(downloadUrl)) {
                ConfigSync.syncConfig(downloadUrl, md5);
            }
        }
    }

    public void setExtraInfo(ExtraInfo info) {
        this.extraInfo = info;
    }

    /**
     * Delegates to PlayableConfig2.getMode with this model, so the mode is not stored in this
     * class.
     */
    public int getPlayableMode() {
        return PlayableConfig2.getMode(this);
    }

    /**
     * Reads one integer from dataJson with a default of 0, so both a missing dataJson and a
     * missing key give 0.
     */
    public int getDataValue() {
        JSONObject dataJson = this.dataJson;
        if (dataJson != null) {
            return dataJson.optInt(decrypt_string.decrypt(new int[]{46518, 211, 215, 197, 207, 233, 198, 218, 215, 207, 215,
                    212, 218, 211, 233, 197, 221, 223, 198, 233, 210, 195, 196, 215, 194, 223, 217, 216}), 0);
        }
        return 0;
    }

    public LiveRewardConfig getLiveRewardConfig() {
        return this.liveRewardConfig;
    }

    public void setLiveRewardConfig(LiveRewardConfig liveRewardConfig) {
        this.liveRewardConfig = liveRewardConfig;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Values outside 0.07..0.175 are reset to 0.07 and stored; for example 0.2 reads back as 0.07,
     * while 0.1 is kept.
     */
    public float getThreshold() {
        if (this.threshold < 0.07f || this.threshold > 0.175f) {
            this.threshold = 0.07f;
        }
        return this.threshold;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    /**
     * Values outside 0..50 are reset to 0 and stored; for example 60 reads back as 0, and 25 is
     * kept.
     */
    public float getRatio() {
        if (this.ratio < 0.0f || this.ratio > 50.0f) {
            this.ratio = 0.0f;
        }
        return this.ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public ItemInfo getItemInfo() {
        return this.itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public AdLogExtra getLogExtra() {
        return this.logExtra;
    }

    /**
     * Always creates a new AdLogExtra, even for a null object, so getLogExtra is non-null after
     * any call of either setLogExtra overload.
     */
    public void setLogExtra(JSONObject jSONObject) {
        this.logExtra = new AdLogExtra(jSONObject);
    }

    /** The log extra from its JSON text; text that is not a JSON object gives an empty one. */
    public void setLogExtra(String logExtra) {
        // Empty text and text that fails to parse both pass null on to the JSONObject overload.
        JSONObject json = null;
        if (!TextUtils.isEmpty(logExtra)) {
            try {
                json = new JSONObject(logExtra);
            } catch (JSONException e) {
                json = null;
            }
        }
        setLogExtra(json);
    }

    public JSONObject toJson() {
        // Keys used in more than one place are read once into locals. The same key can sit in
        // different nested objects without a clash, but a second put of a key at the same level
        // replaces the first, so the order of the writes decides what survives.
        String adUrlKey = decrypt_string.decrypt(new int[]{33115, 41, 62, 42, 4, 50, 63});
        String typeKey = decrypt_string.decrypt(new int[]{23173, 245, 234, 246, 236, 241, 236, 234, 235});
        String contentKey = decrypt_string.decrypt(new int[]{51431, 132, 136, 146, 151, 136, 137});
        String formatKey = decrypt_string.decrypt(new int[]{17520, 0, 17, 19, 27, 17, 23, 21, 47, 30, 17, 29, 21});
        // One object gathers everything. The method is split into separate try blocks so a failure
        // loses only the rest of its own block; puts already made stay in the result.
        JSONObject jsonObject = new JSONObject();
        // First block: the image mode under a named key, then the ad id. JSONObject.put with a
        // null value removes the key, so a model without an ad id simply has no such entry.
        try {
            jsonObject.put(AdModelKeys.IMAGE_MODE, imageMode);
            jsonObject.put(decrypt_string.decrypt(new int[]{36754, 251, 246}), getAdId());
        } catch (JSONException ignored) {
            // a plain int
        }
        // Main block. Any exception thrown in it, whether a JSONException or a runtime error from
        // a nested writer, is swallowed by the empty catch at its end, and every later put in this
        // block is skipped.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{6030, 253, 209, 253, 231, 233, 209, 250, 253}), getSubtitle());
            jsonObject.put(decrypt_string.decrypt(new int[]{37879, 150, 147, 168, 133, 146, 148, 168, 132, 131, 150, 154, 135}), getStartTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{17051, 242, 245, 239, 254, 233, 250, 248, 239, 242, 244, 245, 196, 239, 226, 235, 254}), getAdSlotType());
            jsonObject.put(decrypt_string.decrypt(new int[]{21345, 21, 0, 19, 6, 4, 21, 62, 20, 19, 13}), getClickUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{4233, 252, 250, 236, 214, 228, 236, 237, 224, 232, 214, 255, 224, 237, 236, 230, 214, 249, 229, 232, 240, 236, 251}), getClickType());
            jsonObject.put(decrypt_string.decrypt(new int[]{12700, 240, 253, 242, 248, 245, 242, 251, 195, 239, 255, 238, 243, 240, 240, 195, 236, 249, 238, 255, 249, 242, 232, 253, 251, 249}), getAdIndex());
            jsonObject.put(decrypt_string.decrypt(new int[]{32957, 218, 216, 222, 214, 210, 226, 212, 217}), getShareUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{27878, 131, 158, 146, 131, 136, 149, 143, 137, 136}), getDataJson());
            jsonObject.put(decrypt_string.decrypt(new int[]{20467, 156, 133, 150, 129, 159, 146, 138}), getJsonSnapshot());
            jsonObject.put(decrypt_string.decrypt(new int[]{41728, 97, 100, 95, 105, 100}), getMediaId());
            jsonObject.put(decrypt_string.decrypt(new int[]{47646, 109, 113, 107, 108, 125, 123}), getAdTag());
            jsonObject.put(formatKey, getFormat());
            jsonObject.put(decrypt_string.decrypt(new int[]{19002, 73, 89, 72, 95, 95, 84, 73, 82, 85, 78}), isDownloadable());
            // Writes the derived countdown flag from getCountdownFlag, not the stored field, so it
            // depends on the scale and card style at the time of the call.
            jsonObject.put(decrypt_string.decrypt(new int[]{9356, 252, 224, 237, 245, 211, 238, 237, 254, 211, 255, 248, 245, 224, 233}), getCountdownFlag());
            jsonObject.put(decrypt_string.decrypt(new int[]{48091, 171, 183, 186, 162, 132, 185, 186, 169, 132, 168, 179, 180, 172, 132, 175, 178, 182, 190}), getNetErrorCode());
            jsonObject.put(decrypt_string.decrypt(new int[]{63972, 141, 130, 187, 134, 136, 139, 135, 143, 187, 136, 148}), getInteractionType());
            jsonObject.put(decrypt_string.decrypt(new int[]{32682, 201, 203, 201, 194, 207, 245, 217, 197, 216, 222}), getRenderCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{36587, 130, 141, 180, 152, 155, 180, 136, 138, 136, 131, 142}), getMediaType());
            jsonObject.put(decrypt_string.decrypt(new int[]{49577, 218, 217, 197, 200, 218, 193, 246, 221, 192, 196, 204, 198, 220, 221, 246, 218, 221, 200, 206, 204}), getLoadLimit());
            jsonObject.put(decrypt_string.decrypt(new int[]{29982, 108, 123, 112, 122, 123, 108, 65, 125, 113, 112, 106, 108, 113, 114}), getCardStyle());
            jsonObject.put(decrypt_string.decrypt(new int[]{54852, 45, 55, 27, 34, 54, 43, 41, 27, 40, 43, 39, 37, 40, 27, 39, 37, 39, 44, 33}), isFinished());
            jsonObject.put(decrypt_string.decrypt(new int[]{12781, 132, 158, 178, 139, 159, 130, 128, 178, 142, 140, 142, 133, 136, 178, 153, 148, 157, 136}), getLastErrorCode());
            // The two speed values are nested in their own object and are always 1 or 2, because
            // their setters only ever store those values.
            JSONObject speedJson = new JSONObject();
            speedJson.put(decrypt_string.decrypt(new int[]{15994, 25, 14, 27}), getSpeedType());
            speedJson.put(decrypt_string.decrypt(new int[]{47524, 203, 208, 204, 193, 214}), getSpeedLevel());
            jsonObject.put(decrypt_string.decrypt(new int[]{62258, 65, 87, 70, 109, 81, 94, 91, 81, 89, 109, 70, 75, 66, 87}), speedJson);
            AppSummary appDetail = getAppDetail();
            String heightKey = decrypt_string.decrypt(new int[]{56966, 241, 239, 226, 242, 238});
            String widthKey = decrypt_string.decrypt(new int[]{44294, 110, 99, 111, 97, 110, 114});
            String urlKey = decrypt_string.decrypt(new int[]{29911, 162, 165, 187});
            // App detail is written only when it has a non-empty URL; a detail with size but no
            // URL is left out entirely.
            if (appDetail != null && !TextUtils.isEmpty(appDetail.getUrl())) {
                JSONObject appDetailJson = new JSONObject();
                appDetailJson.put(urlKey, appDetail.getUrl());
                appDetailJson.put(widthKey, appDetail.getWidth());
                appDetailJson.put(heightKey, appDetail.getHeight());
                jsonObject.put(decrypt_string.decrypt(new int[]{13305, 144, 154, 150, 151}), appDetailJson);
            }
            JSONObject rawJson = getRawJson();
            if (rawJson != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{32790, 101, 115, 101, 101, 127, 121, 120, 73, 102, 119, 100, 119, 123, 101}), rawJson);
            }
            // getFlagSet is checked because setFlagSet can store null, even though the field
            // starts non-null.
            FlagSet flagSet = getFlagSet();
            if (flagSet != null) {
                JSONObject flagJson = new JSONObject();
                flagJson.put(decrypt_string.decrypt(new int[]{20996, 103, 104, 109, 103, 111, 91, 113, 116, 116, 97, 118, 91, 103, 107, 106, 112, 97, 106, 112, 91, 101, 118, 97, 101}), flagSet.showTitle);
                flagJson.put(decrypt_string.decrypt(new int[]{32905, 234, 229, 224, 234, 226, 214, 252, 249, 249, 236, 251, 214, 231, 230, 231, 214, 234, 230, 231, 253, 236, 231, 253, 214, 232, 251, 236, 232}), flagSet.showSummary);
                flagJson.put(decrypt_string.decrypt(new int[]{58922, 73, 70, 67, 73, 65, 117, 70, 69, 93, 79, 88, 117, 73, 69, 68, 94, 79, 68, 94, 117, 75, 88, 79, 75}), flagSet.showIcon);
                flagJson.put(decrypt_string.decrypt(new int[]{49781, 22, 25, 28, 22, 30, 42, 25, 26, 2, 16, 7, 42, 27, 26, 27, 42, 22, 26, 27, 1, 16, 27, 1, 42, 20, 7, 16, 20}), flagSet.showButton);
                flagJson.put(decrypt_string.decrypt(new int[]{54971, 216, 215, 210, 216, 208, 228, 217, 206, 207, 207, 212, 213, 228, 218, 201, 222, 218}), flagSet.showClose);
                flagJson.put(decrypt_string.decrypt(new int[]{37832, 171, 164, 161, 171, 163, 151, 190, 161, 172, 173, 167, 151, 169, 186, 173, 169}), flagSet.showSkip);
                jsonObject.put(decrypt_string.decrypt(new int[]{30857, 234, 229, 224, 234, 226, 214, 232, 251, 236, 232}), flagJson);
            }
            AdFetchConfig fetchConfig = getFetchConfig();
            if (fetchConfig != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{11782, 103, 98, 117, 106, 105, 114}), ExtraUtils.buildJson(fetchConfig));
            }
            // Each template becomes an object with the same url, width and height keys as the app
            // detail, plus its cover URL and image mode, in list order.
            List<AppSummary> templates = getTemplates();
            if (templates != null) {
                JSONArray templateArray = new JSONArray();
                for (AppSummary summary : templates) {
                    JSONObject templateJson = new JSONObject();
                    templateJson.put(urlKey, summary.getUrl());
                    templateJson.put(widthKey, summary.getWidth());
                    templateJson.put(heightKey, summary.getHeight());
                    templateJson.put(decrypt_string.decrypt(new int[]{30936, 177, 181, 185, 191, 189, 135, 168, 170, 189, 174, 177, 189, 175}), summary.getCoverUrl());
                    templateJson.put(decrypt_string.decrypt(new int[]{47294, 215, 211, 223, 217, 219, 225, 213, 219, 199}), summary.getImageMode());
                    templateArray.put(templateJson);
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{9157, 172, 168, 164, 162, 160}), templateArray);
            }
            // Image and video URLs are copied one by one into arrays in list order; a null element
            // is stored as JSON null by JSONArray.put.
            List<String> imageUrls = getImageUrls();
            if (imageUrls != null) {
                JSONArray imageArray = new JSONArray();
                for (String image : imageUrls) {
                    imageArray.put(image);
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{63520, 83, 72, 79, 87, 127, 85, 82, 76}), imageArray);
            }
            List<String> videoUrls = getVideoUrls();
            if (videoUrls != null) {
                JSONArray videoArray = new JSONArray();
                for (String video : videoUrls) {
                    videoArray.put(video);
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{58242, 225, 238, 235, 225, 233, 221, 247, 240, 238}), videoArray);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{26921, 89, 65, 70, 71, 76, 118, 71, 92, 68}), getPageUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{29781, 33, 60, 33, 57, 48}), getPageTitle());
            jsonObject.put(decrypt_string.decrypt(new int[]{4607, 155, 144, 136, 145, 147, 144, 158, 155, 160, 145, 138, 146}), getLoadTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{1451, 207, 206, 216, 200, 217, 194, 219, 223, 194, 196, 197}), getDescription());
            jsonObject.put(decrypt_string.decrypt(new int[]{9738, 111, 114, 126}), getPackageName());
            jsonObject.put(adUrlKey, getAdUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{17386, 131, 135, 139, 141, 143, 181, 135, 133, 142, 143}), getAdType());
            jsonObject.put(decrypt_string.decrypt(new int[]{509, 148, 147, 137, 152, 143, 158, 152, 141, 137, 162, 155, 145, 156, 154}), getLoadType());
            jsonObject.put(decrypt_string.decrypt(new int[]{31145, 222, 204, 203, 246, 192, 199, 218, 217, 204, 202, 221, 198, 219}), getSlotType());
            jsonObject.put(decrypt_string.decrypt(new int[]{59435, 73, 94, 95, 95, 68, 69, 116, 95, 78, 83, 95}), getTitle());
            jsonObject.put(decrypt_string.decrypt(new int[]{39564, 237, 232, 211, 224, 227, 235, 227}), getTemplateVersion());
            jsonObject.put(decrypt_string.decrypt(new int[]{37065, 191, 160, 173, 172, 166, 150, 168, 173, 168, 185, 189, 168, 189, 160, 166, 167}), getLevel());
            jsonObject.put(decrypt_string.decrypt(new int[]{20996, 98, 97, 97, 96, 91, 114, 109, 96, 97, 107, 91, 107, 116, 97, 106, 112, 125, 116, 97}), getViewType());
            jsonObject.put(decrypt_string.decrypt(new int[]{27296, 198, 197, 197, 196, 255, 210, 197, 215, 193, 210, 196, 255, 212, 217, 208, 197}), getFullScreen());
            // These four getters normalize and store their fields (orientation 1 or 2, scale above
            // 0, threshold and ratio within range), so serializing also corrects the model itself.
            jsonObject.put(decrypt_string.decrypt(new int[]{21954, 173, 176, 171, 167, 172, 182, 163, 182, 171, 173, 172}), getOrientation());
            jsonObject.put(decrypt_string.decrypt(new int[]{48272, 241, 227, 224, 245, 243, 228, 207, 226, 241, 228, 249, 255}), getScale());
            jsonObject.put(decrypt_string.decrypt(new int[]{41071, 14, 28, 31, 10, 12, 27, 48, 2, 14, 29, 8, 6, 1}), getThreshold());
            jsonObject.put(decrypt_string.decrypt(new int[]{25470, 29, 17, 12, 16, 27, 12, 33, 12, 31, 26, 23, 11, 13}), getRatio());
            ReportInfo reportInfo = getReportInfo();
            // Three keys are read once because they appear in both the report object and the
            // config fallback object.
            String timeoutKey = decrypt_string.decrypt(new int[]{34255, 188, 172, 160, 189, 170});
            String slotIdKey = decrypt_string.decrypt(new int[]{34612, 80, 91, 67, 90, 88, 91, 85, 80, 107, 65, 70, 88});
            String valueKey = decrypt_string.decrypt(new int[]{47937, 32, 49, 49, 30, 47, 32, 44, 36});
            // The report object is built only when report info exists; its keys are reused below
            // for the config fallback values.
            if (reportInfo != null) {
                JSONObject reportJson = new JSONObject();
                reportJson.put(valueKey, reportInfo.getUrl());
                reportJson.put(formatKey, reportInfo.getTitle());
                reportJson.put(slotIdKey, reportInfo.getSlotId());
                reportJson.put(timeoutKey, reportInfo.getWidth());
                reportJson.put(decrypt_string.decrypt(new int[]{45703, 228, 232, 234, 234, 226, 233, 243, 216, 233, 242, 234}), reportInfo.getHeight());
                reportJson.put(decrypt_string.decrypt(new int[]{22042, 107, 111, 115, 121, 113, 69, 123, 106, 106, 69, 111, 104, 118}), reportInfo.getRequestId());
                reportJson.put(decrypt_string.decrypt(new int[]{41920, 161, 176, 176, 159, 179, 169, 186, 165}), reportInfo.getDuration());
                jsonObject.put(decrypt_string.decrypt(new int[]{59952, 81, 64, 64}), reportJson);
            }
            SwitchConfig2 switchConfig2 = getSwitchConfig2();
            if (switchConfig2 != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{32972, 168, 163, 187, 162, 160, 163, 173, 168, 147, 191, 168, 167, 147, 175, 163, 162, 170}), switchConfig2.toJson());
            }
            // From here on each nested config writes its own keys straight into the top-level
            // object rather than into a child; a key they share with an earlier entry replaces it.
            if (getAdSettings2() != null) {
                getAdSettings2().toJson(jsonObject);
            }
            if (getAdFilter() != null) {
                getAdFilter().saveToJson(jsonObject);
            }
            if (getPageCache() != null) {
                getPageCache().writeJson(jsonObject);
            }
            // getDislikeGroup runs DislikeManager.ensureLoaded on both calls in this check.
            if (getDislikeGroup() != null) {
                getDislikeGroup().writeToJson(jsonObject);
            }
            if (getAdConfig2() != null) {
                getAdConfig2().toJson(jsonObject);
            }
            if (getExtraConfig() != null) {
                getExtraConfig().saveToJson(jsonObject);
            }
            if (getPlayableConfig2() != null) {
                getPlayableConfig2().toJson(jsonObject);
            }
            if (getSessionKeys() != null) {
                getSessionKeys().writeTo(jsonObject);
            }
            if (getAdStateConfig() != null) {
                getAdStateConfig().writeJson(jsonObject);
            }
            if (getConfigSwitch() != null) {
                getConfigSwitch().toJson(jsonObject);
            }
            if (getLiveRewardConfig() != null) {
                getLiveRewardConfig().writeTo(jsonObject);
            }
            if (getEventConfig() != null) {
                getEventConfig().writeTo(jsonObject);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{56438, 21, 25, 3, 24, 2, 41, 18, 25, 1, 24}), getResourceCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{17887, 186, 167, 175, 182, 173, 190, 171, 182, 176, 177, 128, 171, 182, 178, 186}), getLoadDuration());
            // A null cache token, keyword or other string is dropped here too, since put with null
            // removes the key.
            jsonObject.put(decrypt_string.decrypt(new int[]{55157, 42, 22, 29, 28, 25, 17, 42, 24, 16, 1, 20, 6}), getCacheToken());
            jsonObject.put(decrypt_string.decrypt(new int[]{27641, 138, 139, 154, 166, 139, 156, 136, 166, 144, 157}), getKeyword());
            jsonObject.put(decrypt_string.decrypt(new int[]{49976, 72, 84, 89, 65, 93, 74, 103, 76, 65, 72, 93}), getSkipMode());
            jsonObject.put(decrypt_string.decrypt(new int[]{12006, 144, 143, 130, 131, 137, 185, 131, 136, 133, 137, 130, 131, 185, 146, 159, 150, 131}), getPackageCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{48016, 246, 245, 245, 244, 207, 230, 249, 244, 245, 255, 207, 246, 249, 254, 249, 227, 248, 207, 228, 233, 224, 245}), getDownloadMode());
            // The video wrapper and video cache config also write flat keys into the top-level
            // object.
            if (getVideoWrapper() != null) {
                getVideoWrapper().fillJson(jsonObject);
            }
            if (getVideoCacheConfig() != null) {
                getVideoCacheConfig().putInto(jsonObject);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{58306, 171, 164, 157, 160, 173, 182, 170, 157, 173, 178, 167, 172}), getDataVersion());
            jsonObject.put(decrypt_string.decrypt(new int[]{51277, 36, 43, 18, 41, 34, 56, 47, 33, 40, 18, 41, 40, 40, 61, 33, 36, 35, 38}), getFetchMode());
            // The display object is always present: each getter falls back to its default when no
            // display config is set.
            JSONObject displayJson = new JSONObject();
            displayJson.put(decrypt_string.decrypt(new int[]{51382, 197, 198, 218, 215, 197, 222, 233, 213, 218, 223, 213, 221, 215, 196, 211, 215}), getDisplayStyle());
            displayJson.put(decrypt_string.decrypt(new int[]{53868, 31, 28, 0, 13, 31, 4, 51, 15, 0, 5, 15, 7, 24, 9, 20, 24}), getButtonText());
            displayJson.put(decrypt_string.decrypt(new int[]{44586, 75, 88, 79, 75, 117, 66, 79, 67, 77, 66, 94}), getTitleSize());
            displayJson.put(decrypt_string.decrypt(new int[]{57381, 68, 87, 64, 68, 122, 82, 76, 65, 81, 77}), getShowDelay());
            displayJson.put(decrypt_string.decrypt(new int[]{48114, 147, 128, 151, 147, 173, 144, 158, 147, 156, 153, 173, 154, 151, 155, 149, 154, 134}), getGravity());
            displayJson.put(decrypt_string.decrypt(new int[]{53582, 38, 47, 34, 40, 17, 44, 34, 47, 32, 37, 17, 38, 43, 39, 41, 38, 58}), getBannerHeight());
            displayJson.put(decrypt_string.decrypt(new int[]{7156, 135, 132, 152, 149, 135, 156, 171, 135, 128, 141, 152, 145, 171, 157, 144}), getTemplateType());
            displayJson.put(decrypt_string.decrypt(new int[]{7023, 13, 27, 1, 48, 13, 14, 12, 4, 8, 29, 0, 26, 1, 11, 48, 11, 10, 28, 27, 48, 12, 0, 3, 0, 29}), getBgColor());
            displayJson.put(decrypt_string.decrypt(new int[]{15780, 208, 203, 212, 251, 215, 212, 200, 197, 215, 204, 251, 199, 200, 205, 199, 207, 208, 193, 220, 208}), getBtnColor());
            displayJson.put(decrypt_string.decrypt(new int[]{59335, 180, 183, 171, 166, 180, 175, 152, 171, 168, 166, 163, 152, 179, 174, 170, 162, 152, 168, 183, 179, 174, 170, 174, 189, 166, 179, 174, 168, 169}), getCacheSize());
            // Missing countdown, close and slide configs are put as null, which leaves those keys
            // out of the display object.
            displayJson.put(decrypt_string.decrypt(new int[]{18304, 244, 229, 248, 244, 223, 227, 239, 238, 230, 233, 231}), getCountdownConfig() != null ? getCountdownConfig().toJson() : null);
            displayJson.put(decrypt_string.decrypt(new int[]{29263, 59, 32, 63, 16, 59, 42, 55, 59, 16, 44, 32, 33, 41, 38, 40}), getCloseCountdown() != null ? getCloseCountdown().toJson() : null);
            displayJson.put(decrypt_string.decrypt(new int[]{49904, 131, 156, 153, 148, 153, 158, 151, 175, 148, 153, 131, 132, 145, 158, 147, 149}), getMaxScreenSize());
            displayJson.put(decrypt_string.decrypt(new int[]{58139, 104, 119, 114, 127, 126, 68, 122, 105, 126, 122}), getSlideConfig() != null ? getSlideConfig().toJson() : null);
            jsonObject.put(decrypt_string.decrypt(new int[]{52337, 2, 1, 29, 16, 2, 25, 46, 18, 30, 31, 5, 3, 30, 29}), displayJson);
            // The play object is always written; the play mode is read directly from playConfig
            // and falls back to 1 when it is null.
            JSONObject playJson = new JSONObject();
            playJson.put(typeKey, getPlayType());
            playJson.put(decrypt_string.decrypt(new int[]{36288, 172, 165, 166, 180, 159, 175, 178, 159, 178, 169, 167, 168, 180, 159, 173, 161, 178, 167, 169, 174}), getPlayDuration());
            playJson.put(decrypt_string.decrypt(new int[]{60482, 54, 45, 50, 29, 45, 48, 29, 32, 45, 54, 54, 45, 47, 29, 47, 35, 48, 37, 43, 44}), getPlayLimit());
            playJson.put(decrypt_string.decrypt(new int[]{26849, 146, 138, 136, 145, 190, 146, 149, 152, 141, 132}), this.playConfig == null ? 1 : this.playConfig.getPlayMode());
            jsonObject.put(decrypt_string.decrypt(new int[]{64859, 40, 48, 50, 43, 4, 56, 52, 53, 47, 41, 52, 55}), playJson);
            JSONObject coverJson = new JSONObject();
            coverJson.put(decrypt_string.decrypt(new int[]{14306, 145, 138, 141, 149, 189, 150, 155, 146, 135}), getCoverStart());
            coverJson.put(decrypt_string.decrypt(new int[]{33400, 26, 20, 25, 22, 19}), getCoverEnd());
            coverJson.put(decrypt_string.decrypt(new int[]{61121, 169, 160, 173, 167, 158, 163, 173, 160, 175, 170}), getCoverHeight());
            jsonObject.put(decrypt_string.decrypt(new int[]{26710, 37, 38, 58, 55, 37, 62, 9, 53, 57, 59, 38, 58, 63, 55, 56, 53, 51, 9, 52, 55, 36}), coverJson);
            // Extra params go in as they are. A non-finite Double or Float value makes put throw a
            // JSONException, which ends the whole main block.
            if (getExtraParams() != null) {
                JSONObject paramsJson = new JSONObject();
                Set<Map.Entry<String, Object>> entrySet = getExtraParams().entrySet();
                if (entrySet != null && !entrySet.isEmpty()) {
                    for (Map.Entry<String, Object> entry : entrySet) {
                        paramsJson.put(entry.getKey(), entry.getValue());
                    }
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{10866, 31, 23, 22, 27, 19, 45, 23, 10, 6}), paramsJson);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{23839, 115, 126, 113, 123, 118, 113, 120, 64, 111, 126, 120, 122, 64, 107, 102, 111, 122}), getPageNum());
            jsonObject.put(decrypt_string.decrypt(new int[]{13796, 141, 151, 160, 141, 150, 129, 135, 144, 160, 139, 147, 138, 136, 139, 133, 128}), isInteractive());
            // templateUrlKey, idKey and urlKey are shared with the dynamic template object below,
            // but each sits inside its own nested object.
            AdTemplate adTemplate = getAdTemplate();
            String idKey = decrypt_string.decrypt(new int[]{22612, 57, 48, 97});
            String templateUrlKey = decrypt_string.decrypt(new int[]{36228, 237, 224});
            String metaKey = decrypt_string.decrypt(new int[]{387, 231, 250, 237, 226, 238, 234, 224, 220, 224, 241, 230, 226, 247, 234, 245, 230});
            if (adTemplate != null) {
                JSONObject templateJson = new JSONObject();
                templateJson.put(templateUrlKey, adTemplate.getTemplateUrl());
                templateJson.put(idKey, adTemplate.getTemplateId());
                templateJson.put(urlKey, adTemplate.getTemplateName());
                templateJson.put(decrypt_string.decrypt(new int[]{7407, 139, 142, 155, 142}), adTemplate.getTemplateHash());
                templateJson.put(decrypt_string.decrypt(new int[]{41306, 62, 51, 60, 60, 5, 62, 59, 46, 59}), adTemplate.getTemplateKey());
                templateJson.put(decrypt_string.decrypt(new int[]{60803, 245, 230, 241, 240, 234, 236, 237}), adTemplate.getTemplateVersion());
                templateJson.put(metaKey, adTemplate.getTemplateMeta());
                templateJson.put(decrypt_string.decrypt(new int[]{3491, 206, 194, 215, 198, 209, 202, 194, 207, 252, 215, 218, 211, 198}), adTemplate.getTemplateLocale());
                templateJson.put(decrypt_string.decrypt(new int[]{36731, 14, 28, 30, 21, 36, 14, 9, 23}), adTemplate.getTemplatePath());
                templateJson.put(decrypt_string.decrypt(new int[]{28868, 177, 163, 161, 170, 155, 169, 160, 241}), adTemplate.getTemplateExtra());
                templateJson.put(decrypt_string.decrypt(new int[]{46044, 185, 178, 187, 181, 178, 185, 131, 170, 185, 174, 175, 181, 179, 178}), adTemplate.getTemplateFlag());
                templateJson.put(decrypt_string.decrypt(new int[]{18127, 170, 183, 191, 189, 170, 188, 188, 144, 168, 170, 188, 187, 186, 189, 170, 144, 191, 189, 166, 160, 189, 166, 187, 182}), adTemplate.getTemplateLabel());
                jsonObject.put(decrypt_string.decrypt(new int[]{38272, 244, 240, 236, 223, 233, 238, 230, 239}), templateJson);
            }
            AdTemplate adTemplateAlt = getAdTemplateAlt();
            if (adTemplateAlt != null) {
                JSONObject altJson = new JSONObject();
                altJson.put(decrypt_string.decrypt(new int[]{40525, 32, 36, 41, 41, 33, 40, 18, 36, 41}), adTemplateAlt.getTemplateUrl());
                altJson.put(decrypt_string.decrypt(new int[]{37179, 86, 82, 95, 95, 87, 94, 100, 86, 95, 14}), adTemplateAlt.getTemplateId());
                altJson.put(decrypt_string.decrypt(new int[]{58054, 171, 175, 162, 162, 170, 163, 153, 179, 180, 170}), adTemplateAlt.getTemplateName());
                altJson.put(decrypt_string.decrypt(new int[]{17536, 237, 233, 228, 228, 236, 229, 223, 228, 225, 244, 225}), adTemplateAlt.getTemplateHash());
                altJson.put(decrypt_string.decrypt(new int[]{41804, 33, 37, 40, 40, 32, 41, 19, 40, 37, 42, 42, 19, 40, 45, 56, 45}), adTemplateAlt.getTemplateKey());
                altJson.put(decrypt_string.decrypt(new int[]{42429, 208, 212, 217, 217, 209, 216, 226, 203, 216, 207, 206, 212, 210, 211}), adTemplateAlt.getTemplateVersion());
                altJson.put(decrypt_string.decrypt(new int[]{31005, 112, 116, 121, 121, 113, 120, 66, 121, 100, 115, 124, 112, 116, 126, 66, 126, 111, 120, 124, 105, 116, 107, 120}), adTemplateAlt.getTemplateMeta());
                jsonObject.put(decrypt_string.decrypt(new int[]{18035, 30, 26, 23, 23, 31, 22, 44, 7, 3, 31, 44, 26, 29, 21, 28}), altJson);
            }
            // The vendor JSON sits at the top level under the same key the template object uses
            // inside itself, so the two do not collide; a null vendor JSON leaves the key out.
            jsonObject.put(metaKey, getVendorJson());
            ActionInfo actionInfo = this.actionInfo;
            if (actionInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{9540, 48, 52, 40, 27, 45, 42, 34, 43, 27, 50, 119}), actionInfo.toJson());
            }
            // getSkipTime returns 0 for a playable ad, so the serialized skip time can differ from
            // the stored one.
            jsonObject.put(decrypt_string.decrypt(new int[]{35761, 193, 208, 214, 212, 238, 195, 212, 223, 213, 212, 195, 238, 197, 200, 193, 212}), getSkipTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{10268, 108, 110, 115, 113, 115, 104, 117, 115, 114, 67, 104, 101, 108, 121}), getDownloadFlag());
            // These two values are read straight from the fields, with no getter or normalization.
            jsonObject.put(decrypt_string.decrypt(new int[]{65141, 28, 19, 42, 25, 5, 0, 20, 42, 5, 20, 22, 30, 20, 18, 16}), totalStatus);
            jsonObject.put(decrypt_string.decrypt(new int[]{43698, 209, 222, 219, 209, 217, 237, 212, 192, 215, 195}), clickInterval);
            DynamicTemplate dynamicTemplate = getDynamicTemplate();
            if (dynamicTemplate != null) {
                JSONObject dynamicJson = new JSONObject();
                dynamicJson.put(templateUrlKey, dynamicTemplate.getId());
                dynamicJson.put(idKey, dynamicTemplate.getUrl());
                dynamicJson.put(urlKey, dynamicTemplate.getVersion());
                dynamicJson.put(decrypt_string.decrypt(new int[]{36394, 89, 73, 79, 68, 79}), dynamicTemplate.getHash());
                jsonObject.put(decrypt_string.decrypt(new int[]{51547, 46, 60, 62, 53, 52}), dynamicJson);
            }
            AdExtInfo adExtInfo = getAdExtInfo();
            if (adExtInfo != null) {
                JSONObject extJson = new JSONObject();
                extJson.put(decrypt_string.decrypt(new int[]{8910, 190, 188, 161, 170, 187, 173, 186, 145, 167, 160, 168, 161, 189}), adExtInfo.getTitle());
                extJson.put(contentKey, adExtInfo.getSubtitle());
                extJson.put(decrypt_string.decrypt(new int[]{59288, 234, 253, 246, 252, 253, 234, 199, 251, 247, 246, 254, 241, 255}), adExtInfo.getDesc());
                extJson.put(decrypt_string.decrypt(new int[]{50107, 215, 210, 205, 222, 228, 201, 212, 212, 214, 228, 223, 218, 207, 218}), adExtInfo.getImage());
                extJson.putOpt(decrypt_string.decrypt(new int[]{31311, 42, 44, 16, 34, 46, 35, 35, 16, 44, 32, 33, 41}), adExtInfo.getLink());
                jsonObject.put(decrypt_string.decrypt(new int[]{17677, 105, 116, 97, 100, 121, 104, 82, 100, 99, 107, 98}), extJson);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{13967, 225, 238, 251, 230, 249, 234, 208, 227, 255, 208, 235, 238, 251, 238}), getImpressionId());
            jsonObject.put(decrypt_string.decrypt(new int[]{39622, 168, 167, 178, 175, 176, 163, 153, 170, 182, 153, 178, 182, 170, 153, 175, 162}), getChannel());
            jsonObject.put(decrypt_string.decrypt(new int[]{13282, 140, 131, 150, 139, 148, 135, 189, 142, 146, 189, 151, 133, 135, 140, 189, 151, 144, 142}), getClickId());
            jsonObject.put(decrypt_string.decrypt(new int[]{55827, 125, 114, 103, 122, 101, 118, 76, 127, 99, 76, 102, 116, 118, 125, 76, 126, 119, 38}), getCreativeId());
            jsonObject.put(slotIdKey, getSubtitle());
            jsonObject.put(decrypt_string.decrypt(new int[]{18763, 37, 42, 63, 34, 61, 46, 20, 39, 59, 20, 34, 56, 20, 59, 57, 46, 39, 36, 42, 47}), isPlayable());
            // The cached JSON is only serialized for playable ads; for others it is left out even
            // when set.
            if (isPlayable()) {
                jsonObject.put(decrypt_string.decrypt(new int[]{18725, 75, 68, 81, 76, 83, 64, 122, 73, 85, 122, 70, 74, 75, 81, 64, 75, 81}), getCachedJson());
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{61888, 173, 161, 178, 171, 165, 180, 159, 181, 178, 172}), getSourceId());
            jsonObject.put(decrypt_string.decrypt(new int[]{33374, 61, 50, 49, 45, 59, 1, 49, 48, 1, 58, 55, 45, 50, 55, 53, 59}), isBtnDisplay());
            ConfigFallback configFallback = getConfigFallback();
            if (configFallback != null) {
                JSONObject fallbackJson = new JSONObject();
                fallbackJson.put(decrypt_string.decrypt(new int[]{64479, 187, 186, 169, 186, 179, 176, 175, 186, 173, 128, 177, 190, 178, 186}), configFallback.getKey());
                fallbackJson.put(decrypt_string.decrypt(new int[]{30062, 15, 30, 30, 49, 24, 11, 28, 29, 7, 1, 0}), configFallback.getCount());
                fallbackJson.put(decrypt_string.decrypt(new int[]{32201, 185, 172, 187, 164, 160, 186, 186, 160, 166, 167, 186}), configFallback.getTag());
                fallbackJson.put(decrypt_string.decrypt(new int[]{55513, 169, 171, 176, 175, 184, 186, 160, 134, 169, 182, 181, 176, 186, 160, 134, 172, 171, 181}), configFallback.getType());
                fallbackJson.put(formatKey, configFallback.getStatus());
                fallbackJson.put(valueKey, configFallback.getValue());
                fallbackJson.put(timeoutKey, configFallback.getTimeout());
                fallbackJson.put(decrypt_string.decrypt(new int[]{63842, 1, 16, 7, 3, 22, 11, 20, 7, 61, 22, 3, 5, 17}), configFallback.getCategory());
                fallbackJson.put(decrypt_string.decrypt(new int[]{54070, 70, 83, 68, 91, 95, 69, 69, 95, 89, 88, 69, 105, 67, 68, 90}), configFallback.getSource());
                fallbackJson.put(decrypt_string.decrypt(new int[]{52735, 155, 154, 140, 156, 160, 138, 141, 147}), configFallback.getUrl());
                fallbackJson.put(decrypt_string.decrypt(new int[]{24130, 48, 39, 37, 29, 44, 55, 47, 32, 39, 48}), configFallback.getMeta());
                jsonObject.put(decrypt_string.decrypt(new int[]{16372, 149, 132, 132, 171, 153, 149, 154, 149, 147, 145}), fallbackJson);
            }
            DownloadInfo downloadInfo = getDownloadInfo();
            if (downloadInfo != null) {
                JSONObject downloadJson = new JSONObject();
                downloadJson.put(decrypt_string.decrypt(new int[]{21792, 85, 71, 69, 78, 127, 68, 73, 65, 76, 79, 71, 127, 85, 82, 76}), downloadInfo.getUrl());
                downloadJson.put(decrypt_string.decrypt(new int[]{33424, 229, 247, 245, 254, 207, 244, 249, 241, 252, 255, 247, 207, 253, 244, 165}), downloadInfo.getMd5());
                downloadJson.put(decrypt_string.decrypt(new int[]{30926, 170, 167, 175, 162, 161, 169, 145, 189, 186, 183, 162, 171}), downloadInfo.getPath());
                jsonObject.put(decrypt_string.decrypt(new int[]{62675, 182, 178, 160, 170, 140, 183, 191, 140, 183, 186, 178, 191, 188, 180}), downloadJson);
            }
            if (getTrackingJson() != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{3206, 227, 231, 245, 255, 217, 246, 234, 217, 235, 231, 242, 227, 244, 239, 231, 234}), getTrackingJson());
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{55241, 168, 185, 185, 150, 164, 168, 167, 168, 174, 172, 150, 189, 176, 185, 172}), getRetryCount());
            // setEcho already limits the field to 0 or 1; this line keeps the output 0 or 1 as
            // well.
            jsonObject.put(decrypt_string.decrypt(new int[]{28565, 249, 229, 202, 241, 250, 226, 251, 202, 231, 224, 249, 240}), getEcho() == 1 ? 1 : 0);
            // Buffer, auto-play, max size, scene count and vertical values share one nested
            // object, which is always written.
            JSONObject bufferJson = new JSONObject();
            bufferJson.put(decrypt_string.decrypt(new int[]{36186, 40, 63, 52, 62, 63, 40, 5, 41, 63, 43, 47, 63, 52, 57, 63}), getBufferFlag());
            bufferJson.put(decrypt_string.decrypt(new int[]{10912, 214, 193, 204, 201, 196, 255, 213, 195, 200, 193, 201, 206}), getAutoPlayFlag());
            bufferJson.put(decrypt_string.decrypt(new int[]{8626, 208, 211, 209, 217, 199, 194, 237, 192, 215, 220, 214, 215, 192, 237, 209, 221, 220, 198, 192, 221, 222}), getMaxSize());
            bufferJson.put(decrypt_string.decrypt(new int[]{35272, 186, 173, 166, 172, 173, 186, 151, 188, 160, 186, 173, 169, 172}), getSceneCount());
            bufferJson.put(decrypt_string.decrypt(new int[]{31694, 188, 171, 189, 171, 188, 184, 171, 145, 186, 167, 163, 171}), getVertical());
            jsonObject.put(decrypt_string.decrypt(new int[]{10438, 180, 163, 168, 162, 163, 180}), bufferJson);
            jsonObject.put(decrypt_string.decrypt(new int[]{30322, 19, 7, 17, 6, 27, 29, 28, 45, 2, 0, 27, 17, 23}), getPostback());
            jsonObject.put(decrypt_string.decrypt(new int[]{11385, 9, 11, 16, 26, 28}), getAdLabel());
            jsonObject.put(decrypt_string.decrypt(new int[]{24742, 199, 194, 249, 207, 200, 192, 201}), getDeepLink());
            // getSummary trims and stores the summary, so serializing removes its surrounding
            // whitespace on the model too.
            jsonObject.put(decrypt_string.decrypt(new int[]{16039, 198, 195, 223, 248, 201, 198, 202, 194}), getSummary());
            jsonObject.put(decrypt_string.decrypt(new int[]{63167, 209, 208, 224, 219, 218, 217, 222, 202, 211, 203, 224, 203, 203, 219, 204, 207, 224, 207, 205, 214, 220, 218}), getSortIndex());
            jsonObject.put(decrypt_string.decrypt(new int[]{25613, 104, 99, 105, 110, 108, 127, 105, 82, 110, 97, 98, 126, 104, 82, 121, 100, 96, 104}), getLayerOrder());
            jsonObject.put(decrypt_string.decrypt(new int[]{27001, 9, 11, 22, 9, 22, 11, 13, 16, 22, 23, 38, 14, 24, 13, 26, 17, 16, 23, 30}), getMaxPercent());
            // In compat mode getGridCount yields 3 whatever was set, so the serialized grid count
            // is 3 there.
            jsonObject.put(decrypt_string.decrypt(new int[]{2805, 131, 156, 145, 144, 154, 170, 134, 158, 156, 133, 170, 135, 144, 134, 128, 153, 129}), getGridCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{31226, 137, 146, 155, 145, 159, 165, 140, 155, 150, 143, 159}), getTitleMaxLength());
            // getFallbackCount reports the stored count only for ad slot type 4 with an empty
            // source id; otherwise 0 is written.
            jsonObject.put(decrypt_string.decrypt(new int[]{417, 197, 196, 196, 209, 254, 210, 201, 192, 202, 196, 254, 215, 192, 205, 212, 196}), getFallbackCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{15737, 11, 22, 13, 24, 13, 16, 22, 23, 38, 24, 23, 30, 21, 28}), getCropRatio());
            jsonObject.put(decrypt_string.decrypt(new int[]{17311, 252, 254, 243, 252, 234, 243, 254, 235, 246, 240, 241, 192, 242, 250, 235, 247, 240, 251}), getMediaStyle());
            jsonObject.put(decrypt_string.decrypt(new int[]{49284, 231, 229, 232, 231, 241, 232, 229, 240, 237, 235, 234, 219, 233, 225, 240, 236, 235, 224, 219, 240, 243, 237, 247, 240}), getContentType());
            jsonObject.put(decrypt_string.decrypt(new int[]{31532, 95, 68, 67, 91, 115, 92, 67, 64, 64, 115, 88, 69, 65, 73}), getTimeout());
            jsonObject.put(decrypt_string.decrypt(new int[]{44049, 117, 104, 127, 112, 124, 120, 114, 78, 123, 126, 120, 127, 78, 101, 104, 97, 116}), getMinWidth());
            jsonObject.put(decrypt_string.decrypt(new int[]{38157, 110, 97, 100, 110, 102, 82, 126, 104, 99, 105, 82, 121, 116, 125, 104}), getSwitchFlag());
            jsonObject.put(decrypt_string.decrypt(new int[]{48126, 157, 159, 157, 150, 155, 161, 155, 134, 138}), getSourceText());
            jsonObject.put(decrypt_string.decrypt(new int[]{49382, 133, 135, 133, 142, 131, 185, 146, 143, 139, 131}), getExpireTime());
            jsonObject.put(adUrlKey, getIconUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{1784, 145, 139, 167, 155, 153, 155, 144, 157}), isCached());
            jsonObject.put(decrypt_string.decrypt(new int[]{62480, 124, 127, 119, 79, 117, 104, 100}), getCreativeKey());
            // The raw bid settings text is written, not the parsed BidSettings, so text that fails
            // to parse is still serialized.
            jsonObject.put(decrypt_string.decrypt(new int[]{40640, 173, 161, 180, 165, 178, 169, 161, 172, 159, 171, 165, 185}), bidSettings);
            jsonObject.put(decrypt_string.decrypt(new int[]{13625, 87, 92, 92, 93, 102, 94, 92, 77, 102, 84, 88, 77, 92, 75, 80, 88, 85, 74}), isFeatureEnabled());
            jsonObject.put(decrypt_string.decrypt(new int[]{55926, 5, 41, 5, 19, 24, 18, 41, 2, 5}), getUploadTime());
            ItemInfo itemInfo = this.itemInfo;
            if (itemInfo != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{1267, 132, 144, 172, 158, 154, 157, 154, 146, 131, 131, 172, 154, 157, 149, 156}), itemInfo.toJson());
            }
            ResourceInfo resourceInfo = getResourceInfo();
            if (resourceInfo != null) {
                JSONObject resourceJson = new JSONObject();
                resourceJson.put(decrypt_string.decrypt(new int[]{48210, 49, 62, 59, 49, 57, 13, 38, 32, 59, 53, 53, 55, 32, 13, 38, 43, 34, 55}), resourceInfo.getUrl());
                resourceJson.put(decrypt_string.decrypt(new int[]{23512, 171, 176, 185, 179, 189, 135, 171, 172, 185, 170, 172, 135, 172, 177, 181, 189}), resourceInfo.getMd5());
                resourceJson.put(decrypt_string.decrypt(new int[]{11860, 39, 60, 53, 63, 49, 11, 49, 58, 48, 11, 32, 61, 57, 49}), resourceInfo.getSize());
                jsonObject.put(decrypt_string.decrypt(new int[]{64743, 132, 139, 142, 132, 140, 184, 147, 149, 142, 128, 128, 130, 149, 184, 132, 136, 137, 129, 142, 128}), resourceJson);
            }
        } catch (Exception ex) {
        }
        // Runs outside any try block, so an exception from putInto leaves toJson; toJsonSafely
        // turns that into an empty object.
        if (getTemplateExtra() != null) {
            getTemplateExtra().putInto(jsonObject);
        }
        // Four flat values share a small block; a failure here prints the trace and skips only the
        // rest of these four.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17148, 144, 149, 138, 153, 163, 142, 147, 147, 145, 163, 149, 152}), getExtraKey());
            jsonObject.put(decrypt_string.decrypt(new int[]{47854, 143, 138, 177, 154, 151, 158, 139}), getFallbackFlag());
            jsonObject.put(decrypt_string.decrypt(new int[]{23430, 234, 239, 240, 227, 217, 239, 232, 242, 227, 244, 231, 229, 242, 239, 233, 232, 217, 242, 255, 246, 227}), getErrorType());
            jsonObject.put(decrypt_string.decrypt(new int[]{44339, 86, 80, 108, 64, 80, 91, 86, 94, 82}), getInstanceKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{36525, 200, 206, 194, 192, 242, 193, 196, 219, 200, 242, 221, 204, 223, 204, 192, 222}), getMediaUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The interceptor and named config map write their own keys with no try block around them.
        InterceptorConfig interceptorConfig = getInterceptor();
        if (interceptorConfig != null) {
            interceptorConfig.fillJson(jsonObject);
        }
        NamedConfigMap namedConfigMap = getNamedConfigMap();
        if (namedConfigMap != null) {
            namedConfigMap.toJson(jsonObject);
        }
        // App info gets its own try block, so a failure there loses only the app info object.
        AppInfo appInfo = getAppInfo();
        if (appInfo != null) {
            try {
                JSONObject appJson = new JSONObject();
                appJson.put(decrypt_string.decrypt(new int[]{9237, 103, 112, 98, 116, 103, 113, 74, 121, 124, 99, 112, 74, 113, 112, 112, 101, 74, 121, 124, 123, 126, 74, 96, 102, 112, 103, 74, 124, 113}), appInfo.getAppName());
                appJson.put(decrypt_string.decrypt(new int[]{56123, 73, 94, 76, 90, 73, 95, 100, 87, 82, 77, 94, 100, 95, 94, 94, 75, 100, 87, 82, 85, 80, 100, 73, 94, 74, 78, 94, 72, 79, 100, 82, 95}), appInfo.getVersionName());
                appJson.put(decrypt_string.decrypt(new int[]{49359, 189, 170, 184, 174, 189, 171, 144, 163, 166, 185, 170, 144, 171, 170, 170, 191, 144, 163, 166, 161, 164, 144, 189, 160, 160, 162, 144, 166, 171}), appInfo.getDeveloper());
                appJson.put(decrypt_string.decrypt(new int[]{17245, 47, 56, 42, 60, 47, 57, 2, 49, 52, 43, 56, 2, 49, 60, 46, 41, 2, 41, 52, 48, 56}), appInfo.getPrivacyUrl());
                appJson.put(decrypt_string.decrypt(new int[]{28328, 218, 205, 201, 223, 218, 204, 247, 196, 193, 222, 205, 247, 219, 192, 199, 218, 220, 247, 220, 199, 221, 203, 192, 247, 216, 201, 218, 201, 197, 219}), appInfo.getPermissionUrl());
                appJson.put(decrypt_string.decrypt(new int[]{2296, 138, 157, 153, 143, 138, 156, 167, 148, 145, 142, 157, 167, 157, 128, 140, 138, 153, 167, 136, 153, 150, 159, 148, 157, 167, 139, 155, 144, 157, 149, 157, 167, 136, 153, 138, 153, 149, 139}), appInfo.getAppSize());
                jsonObject.put(decrypt_string.decrypt(new int[]{55054, 124, 107, 121, 111, 124, 106, 81, 98, 103, 120, 107, 81, 106, 107, 107, 126, 81, 98, 103, 96, 101, 81, 126, 111, 124, 111, 99, 125}), appJson);
            } catch (Exception ex) {
            }
        }
        LandingInfo landingInfo = getLandingInfo();
        if (landingInfo != null) {
            try {
                JSONObject landingJson = new JSONObject();
                landingJson.put(decrypt_string.decrypt(new int[]{18579, 224, 231, 234, 255, 246, 204, 231, 234, 227, 246}), landingInfo.getName());
                landingJson.put(decrypt_string.decrypt(new int[]{53519, 102, 98, 110, 104, 106, 80, 122, 125, 99}), landingInfo.getUrl());
                landingJson.put(typeKey, landingInfo.getTitle());
                landingJson.put(decrypt_string.decrypt(new int[]{13761, 168, 172, 160, 166, 164, 158, 169, 164, 168, 166, 169, 181}), landingInfo.getIconUrl());
                landingJson.put(decrypt_string.decrypt(new int[]{19035, 50, 54, 58, 60, 62, 4, 40, 56, 58, 55, 62, 4, 41, 58, 47, 62}), landingInfo.getDescription());
                landingJson.put(decrypt_string.decrypt(new int[]{46457, 16, 20, 24, 30, 28, 38, 30, 16, 31, 38, 12, 11, 21}), landingInfo.getImageUrl());
                landingJson.put(decrypt_string.decrypt(new int[]{6774, 31, 27, 23, 17, 19, 41, 17, 31, 16, 41, 23, 5, 6, 19, 21, 2, 41, 4, 23, 2, 31, 25}), landingInfo.getExtra());
                jsonObject.put(decrypt_string.decrypt(new int[]{28964, 64, 93, 74, 69, 73, 77, 71, 123, 78, 75, 77, 74, 123, 71, 75, 81, 84, 75, 74, 123, 87, 80, 93, 72, 65}), landingJson);
            } catch (Exception ex) {
            }
        }
        // The script content goes under the same key the extension info uses inside its own
        // object, at the top level.
        ScriptInfo scriptInfo = getScriptInfo();
        if (scriptInfo != null) {
            try {
                jsonObject.put(contentKey, scriptInfo.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The material object is written whole from MaterialInfo.toJson; a JSONException leaves it
        // out silently.
        MaterialInfo materialInfo = getMaterialInfo();
        if (materialInfo != null) {
            String materialKey = decrypt_string.decrypt(new int[]{60274, 30, 27, 4, 23, 45, 27, 28, 20, 29});
            try {
                jsonObject.put(materialKey, materialInfo.toJson());
            } catch (JSONException e) {
            }
        }
        GuideInfo guideInfo = getGuideInfo();
        if (guideInfo != null) {
            try {
                JSONObject guideJson = new JSONObject();
                guideJson.put(decrypt_string.decrypt(new int[]{48965, 34, 55, 42, 48, 53, 26, 44, 33}), guideInfo.getType());
                guideJson.put(decrypt_string.decrypt(new int[]{25644, 75, 94, 67, 89, 92, 115, 88, 77, 75}), guideInfo.getText());
                guideJson.put(decrypt_string.decrypt(new int[]{4728, 27, 25, 10, 28, 39, 12, 25, 31}), guideInfo.getDuration());
                jsonObject.put(decrypt_string.decrypt(new int[]{65446, 193, 212, 201, 211, 214, 249, 207, 200, 192, 201}), guideJson);
            } catch (Exception ex) {
            }
        }
        VideoEndInfo videoEndInfo = getVideoEndInfo();
        if (videoEndInfo != null) {
            try {
                JSONObject endJson = new JSONObject();
                endJson.put(decrypt_string.decrypt(new int[]{22234, 172, 179, 190, 191, 181, 133, 187, 190, 187, 170, 174, 191, 168, 133, 174, 163, 170, 191}), videoEndInfo.getType());
                endJson.put(decrypt_string.decrypt(new int[]{37538, 212, 203, 198, 199, 205, 253, 207, 215, 214, 199, 253, 214, 219, 210, 199}), videoEndInfo.getDuration());
                jsonObject.put(decrypt_string.decrypt(new int[]{30109, 235, 244, 249, 248, 242, 194, 254, 242, 243, 251, 244, 250}), endJson);
            } catch (Exception ex) {
            }
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{13323, 101, 100, 127, 84, 125, 106, 103, 98, 111, 84, 111, 100, 124, 101, 103, 100, 106, 111, 84, 126, 121, 103}), isPreloadEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The material key and count are written only when the material key is non-empty; the
        // click area is written in any case (and dropped when null).
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17730, 38, 59, 44, 35, 47, 43, 33, 29, 33, 45, 44, 36, 43, 37, 49}), getClickArea());
            String materialKey = getMaterialKey();
            if (!TextUtils.isEmpty(materialKey)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{3800, 191, 182, 188, 135, 168, 170, 189, 190, 189, 172, 187, 176, 135, 187, 185, 187, 176, 189, 135, 179, 189, 161}), materialKey);
                jsonObject.put(decrypt_string.decrypt(new int[]{45737, 206, 199, 205, 246, 217, 219, 204, 207, 204, 221, 202, 193, 246, 221, 192, 196, 192, 199, 206}), getMaterialCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{63314, 38, 37, 59, 33, 38, 13, 49, 61, 60, 52, 59, 53}), getBidJson());
            jsonObject.put(decrypt_string.decrypt(new int[]{37430, 69, 94, 87, 93, 83, 105, 95, 88, 66, 83, 68, 87, 85, 66, 105, 85, 89, 88, 80}), getMonitorJson());
            jsonObject.put(decrypt_string.decrypt(new int[]{59286, 226, 225, 255, 229, 226, 201, 255, 248, 226, 243, 228, 247, 245, 226, 201, 245, 249, 248, 240}), getStyleJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Throwable is caught here, so even an error from the render config writer does not stop
        // serialization.
        try {
            RenderConfig renderConfig = this.renderConfig;
            if (renderConfig != null) {
                renderConfig.writeTo(jsonObject);
            }
        } catch (Throwable e) {
        }
        // The event config writes again here, outside the main block, so its keys are present even
        // when the main block stopped early.
        try {
            EventConfig eventConfig = this.eventConfig;
            if (eventConfig != null) {
                eventConfig.writeTo(jsonObject);
            }
        } catch (Throwable e) {
        }
        AdLogExtra logExtra = getLogExtra();
        if (logExtra != null) {
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{35319, 155, 150, 153, 147, 158, 153, 144, 168, 135, 150, 144, 146, 168, 148, 152, 153, 145}), logExtra.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The video source string is nested two objects deep, mirroring the shape that
        // parseVideoSource reads.
        VideoSource videoSource = getVideoSource();
        if (videoSource != null) {
            try {
                JSONObject sourceJson = new JSONObject();
                sourceJson.put(decrypt_string.decrypt(new int[]{26930, 94, 93, 70, 70, 91, 87, 109, 70, 95, 66, 109, 71, 64, 94}), videoSource.getSource());
                JSONObject sourceWrapper = new JSONObject();
                sourceWrapper.put(decrypt_string.decrypt(new int[]{5895, 116, 99, 108, 88, 115, 98, 106, 119, 107, 102, 115, 98, 88, 110, 105, 97, 104}), sourceJson);
                jsonObject.put(decrypt_string.decrypt(new int[]{31535, 92, 75, 68, 112, 75, 74, 93, 70, 89, 74, 112, 70, 65, 73, 64}), sourceWrapper);
                // Returns the same object as the final return; the early return only skips the
                // catch path.
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public String getClickArea() {
        return clickArea;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public int getSkipMode() {
        return skipMode;
    }

    public void setSkipMode(int skipMode) {
        this.skipMode = skipMode;
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(PlayConfig playConfig) {
        this.playConfig = playConfig;
    }

    public CoverConfig getCoverConfig() {
        return coverConfig;
    }

    public void setCoverConfig(CoverConfig coverConfig) {
        this.coverConfig = coverConfig;
    }

    public int getTimeout() {
        return timeout;
    }

    // Integer.MIN_VALUE selects a default by display mode; the result is kept within 500..3000.
    public void setTimeout(int value) {
        // Examples: 200 becomes 500, 4000 becomes 3000 and 1500 stays 1500. With Integer.MIN_VALUE
        // the display mode from AdRuntimeUtils picks 500 for mode 3 and 1000 for any other mode,
        // both already inside the range.
        int minimum = 500;
        if (value == Integer.MIN_VALUE) {
            if (AdRuntimeUtils.getDisplayMode(this) == 3) {
                value = 500;
            } else {
                value = 1000;
            }
        }
        timeout = value >= 500 ? value > 3000 ? 3000 : value : minimum;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public int getFallbackFlag() {
        return fallbackFlag;
    }

    public void setFallbackFlag(int fallbackFlag) {
        this.fallbackFlag = fallbackFlag;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setAdFilter(AdFilter adFilter) {
        this.adFilter = adFilter;
    }

    /**
     * Both getter and setter collapse the flag to 0 or 1, so any non-1 value, including negatives,
     * reads as 0.
     */
    public int getSwitchFlag() {
        return switchFlag != 1 ? 0 : 1;
    }

    public void setSwitchFlag(int value) {
        switchFlag = value != 1 ? 0 : 1;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public ScriptInfo getScriptInfo() {
        return scriptInfo;
    }

    public void setScriptInfo(ScriptInfo scriptInfo) {
        this.scriptInfo = scriptInfo;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public boolean isBtnDisplay() {
        return btnDisplay;
    }

    public void setBtnDisplay(boolean btnDisplay) {
        this.btnDisplay = btnDisplay;
    }

    /**
     * In compat mode the SDK context forces 3 regardless of the stored count.
     */
    public int getGridCount() {
        if (AdSdkContext.getInstance().isCompatMode()) {
            return 3;
        }
        return gridCount;
    }

    /**
     * Values 1..9 are stored; anything else, such as 0 or 12, stores 3.
     */
    public void setGridCount(int gridCount) {
        if (gridCount >= 1 && gridCount <= 9) {
            this.gridCount = gridCount;
        } else {
            this.gridCount = 3;
        }
    }

    public LandingInfo getLandingInfo() {
        return landingInfo;
    }

    public void setLandingInfo(LandingInfo landingInfo) {
        this.landingInfo = landingInfo;
    }

    public GuideInfo getGuideInfo() {
        return guideInfo;
    }

    public void setGuideInfo(GuideInfo guideInfo) {
        this.guideInfo = guideInfo;
    }

    public VideoEndInfo getVideoEndInfo() {
        return videoEndInfo;
    }

    public void setVideoEndInfo(VideoEndInfo videoEndInfo) {
        this.videoEndInfo = videoEndInfo;
    }

    /**
     * The stored count is reported only for ad slot type 4 with an empty source id; in every other
     * case the result is 0.
     */
    public int getFallbackCount() {
        if (adSlotType == 4 && TextUtils.isEmpty(sourceId)) {
            return fallbackCount;
        }
        return 0;
    }

    public void setFallbackCount(int fallbackCount) {
        this.fallbackCount = fallbackCount;
    }

    public void setCacheToken(String cacheToken) {
        this.cacheToken = cacheToken;
    }

    public String getCacheToken() {
        return cacheToken;
    }

    public AdFilter getAdFilter() {
        return adFilter;
    }

    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public void setTemplateExtra(TemplateExtra templateExtra) {
        this.templateExtra = templateExtra;
    }

    public TemplateExtra getTemplateExtra() {
        return templateExtra;
    }

    /**
     * The wrapper is created on first use, so adding a video never fails because no wrapper exists
     * yet.
     */
    public void addVideoInfo(VideoInfo2 videoInfo) {
        if (videoWrapper == null) {
            videoWrapper = new VideoWrapper();
        }
        videoWrapper.addVideoInfo(videoInfo);
    }

    public void setAudible(boolean audible) {
        this.audible = audible;
    }

    public boolean isAudible() {
        return audible;
    }

    public void setInterceptor(InterceptorConfig interceptorConfig) {
        this.interceptorConfig = interceptorConfig;
    }

    public InterceptorConfig getInterceptor() {
        return interceptorConfig;
    }

    public void setNamedConfigMap(NamedConfigMap namedConfigMap) {
        this.namedConfigMap = namedConfigMap;
    }

    public NamedConfigMap getNamedConfigMap() {
        return namedConfigMap;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public String getMaterialKey() {
        return materialKey;
    }

    public void setMaterialKey(String materialKey) {
        this.materialKey = materialKey;
    }

    /**
     * A null model or any total status other than 1 gives false.
     */
    public static boolean hasTotalStatus(AdModel model) {
        boolean enabled = false;
        if (model == null) {
            return false;
        }
        return model.totalStatus == 1 ? true : enabled;
    }

    public void setClickInterval(int clickInterval) {
        this.clickInterval = clickInterval;
    }

    // A click within clickInterval of the last marked click counts as a repeat and is reported.
    public static boolean isRepeatClick(AdModel model) {
        // Needs markClickTime to have stored a click time and a positive interval; otherwise it
        // returns false. This method never updates lastClickTime, so the window is measured from
        // the last marked click.
        boolean repeated = false;
        if (model == null) {
            return false;
        }
        if (model.lastClickTime <= 0L) {
            return false;
        }
        if (model.clickInterval <= 0) {
            return false;
        }
        // Example: a click marked at 1000 ms with an interval of 500 and a check at 1300 ms gives
        // 300 < 500, a repeat; a check at 1600 ms gives 600 and is not one.
        if (System.currentTimeMillis() - model.lastClickTime < model.clickInterval) {
            repeated = true;
        }
        if (repeated) {
            // The counter is raised before the report is queued, so each report includes the click
            // that triggered it.
            model.repeatClickCount++;
            // The report runs later on StatsReporter2; the event, extra data and package name are
            // built inside call when it runs.
            StatsReporter2.getInstance().submit(new AsyncTask2() {
                @Override
                public ReportData call() throws Exception {
                    JSONObject object = new JSONObject();
                    // The count is read when the task runs, not when it is queued, so a later
                    // repeat click that lands first can raise the value this report sends.
                    int count = model.repeatClickCount;
                    object.put(decrypt_string.decrypt(new int[]{58830, 173, 161, 187, 160, 186}), count);
                    int interval = model.clickInterval;
                    object.put(decrypt_string.decrypt(new int[]{36761, 250, 245, 240, 250, 242, 198, 255, 235, 252, 232}),
                            interval);
                    return JsonSource.create()
                            .setEvent(decrypt_string.decrypt(new int[]{28054, 245, 250, 255, 245, 253, 201, 255, 248, 226, 243,
                            228, 245, 243, 230, 226})).setPackageName(model.getPackageName()).setExtra(object.toString());
                }
            }, decrypt_string.decrypt(new int[]{65074, 81, 94, 91, 81, 89, 109, 91, 92, 70, 87, 64, 81, 87, 66, 70}));
        }
        return repeated;
    }

    /**
     * Stores the current time in milliseconds; a null model is ignored. isRepeatClick compares
     * against this value.
     */
    public static void markClickTime(AdModel model) {
        if (model == null) {
            return;
        }
        model.lastClickTime = System.currentTimeMillis();
    }

    public void setTotalStatus(int totalStatus) {
        this.totalStatus = totalStatus;
    }

    public JSONObject getBidJson() {
        return bidJson;
    }

    public void setBidJson(JSONObject bidJson) {
        this.bidJson = bidJson;
    }

    public JSONObject getMonitorJson() {
        return monitorJson;
    }

    public void setMonitorJson(JSONObject monitorJson) {
        this.monitorJson = monitorJson;
    }

    public JSONObject getStyleJson() {
        return styleJson;
    }

    public void setStyleJson(JSONObject styleJson) {
        this.styleJson = styleJson;
    }

    /**
     * Concatenates the hash code with the ad URL; a null URL becomes the text null, so a hash of
     * 42 with no URL gives "42null".
     */
    public String getUniqueKey() {
        return hashCode() + getAdUrl();
    }

    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    public RenderConfig getRenderConfig() {
        return renderConfig;
    }

    /**
     * With a template present, only a non-empty template flag makes it special, and the buffer
     * flag is not checked. Without a template, buffer flag 9 or 10 does. setAdTemplate skips
     * template cleaning for special ads.
     */
    public boolean isAdTemplateSpecial() {
        AdTemplate adTemplate = this.adTemplate;
        if (adTemplate != null) {
            return !TextUtils.isEmpty(adTemplate.templateFlag);
        }
        int bufferFlag = this.bufferFlag;
        return bufferFlag == 9 || bufferFlag == 10;
    }

    public void setMonitorInfo(MonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    public MonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    /**
     * Plain holder of a template's strings. Its private templateFlag is read directly by the outer
     * isAdTemplateSpecial, which Java allows for nested classes.
     */
    public static class AdTemplate {
        private String templateKey;
        private String templateLabel;
        private String templateExtra;
        private String templateId;
        private String templateHash;
        private String templatePath;
        private String templateVersion;
        private String templateFlag;
        private String templateUrl;
        private String templateMeta;
        private String templateLocale;
        private String templateName;

        /**
         * getUrl and getVersion are aliases of getTemplateUrl and getTemplateVersion and return
         * the same values.
         */
        public String getUrl() {
            return getTemplateUrl();
        }

        public String getVersion() {
            return getTemplateVersion();
        }

        public String getTemplateVersion() {
            return templateVersion;
        }

        public void setTemplateVersion(String templateVersion) {
            this.templateVersion = templateVersion;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }

        public void setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getTemplateHash() {
            return templateHash;
        }

        public void setTemplateHash(String templateHash) {
            this.templateHash = templateHash;
        }

        public String getTemplateKey() {
            return templateKey;
        }

        public void setTemplateKey(String templateKey) {
            this.templateKey = templateKey;
        }

        public String getTemplateMeta() {
            return templateMeta;
        }

        public void setTemplateMeta(String templateMeta) {
            this.templateMeta = templateMeta;
        }

        public String getTemplateLocale() {
            return templateLocale;
        }

        public void setTemplateLocale(String templateLocale) {
            this.templateLocale = templateLocale;
        }

        public String getTemplatePath() {
            return templatePath;
        }

        public void setTemplatePath(String templatePath) {
            this.templatePath = templatePath;
        }

        public String getTemplateExtra() {
            return templateExtra;
        }

        public void setTemplateExtra(String templateExtra) {
            this.templateExtra = templateExtra;
        }

        public String getTemplateFlag() {
            return templateFlag;
        }

        public void setTemplateFlag(String templateFlag) {
            this.templateFlag = templateFlag;
        }

        public String getTemplateLabel() {
            return templateLabel;
        }

        public void setTemplateLabel(String templateLabel) {
            this.templateLabel = templateLabel;
        }
    }

    // ---- members that the SDK reads and writes beside the fields above ----

    private JSONObject adData;
    /**
     * Read by isInvalid, buildEventParams and the first toJson block; an empty or null id makes
     * the ad invalid.
     */
    private String adId;
    private AdInfo adInfo;
    private String adKey;
    private int adLogoFlag;
    private AdMaterial material;
    private AdExtras extras;
    private int adStyle;
    private int adSubType;
    private String adTargetId;
    private String appId;
    /**
     * Both lists start empty, but their setters take any list, including null, so getMainImage and
     * isPlaceholder check for null.
     */
    private List<AdAppInfo> appInfoList = new ArrayList<>();
    private List<AdAppInfo> imageList = new ArrayList<>();
    private AdAppInfo icon;
    private String appMeta;
    private String appName;
    private String appLabel;
    private JSONObject attachedData;
    private JSONObject baseJson;
    private ExpressTemplate basicTemplate;
    private ExpressTemplate expressTemplate;
    private int brand;
    private String brandName;
    private int cacheDirType;
    private String cacheGroup;
    private String cacheKey;
    private int cachePriority;
    private int cacheScene;
    private long cacheSeconds;
    private long cacheStartTime;
    private long cacheTime;
    private long cacheValidTime;
    private int checkType;
    private JSONObject clickExtra;
    private int clickMode;
    private int clickSource;
    private JSONObject clientConfig;
    private ComponentConfig componentConfig;
    private String componentData;
    private String componentName;
    private AdConfig config;
    private ControllerConfig controllerConfig;
    private int countDownTime;
    private int countdownType;
    private String delegateData;
    private String detailDescription;
    private int dialogStyle;
    private int displayMode;
    private DownloadConfig downloadConfig;
    private String downloadKey;
    private String downloadModeHint;
    private DownloadSettings downloadSettings;
    private String downloadUrl;
    private String drawAdsJson;
    private String extraAdsJson;
    private String subAdsJson;
    private int duration;
    /**
     * Any non-null end card object makes isEndCard and isEndCardEnabled true, whatever it
     * contains.
     */
    private JSONObject endCard;
    /**
     * Added by buildExtra under its own key when present.
     */
    private JSONObject eventExtra;
    private String extraData;
    private List<AdItem> items = new ArrayList<>();
    private String keywordValue;
    private String landingUrl;
    private JSONObject layoutConfig;
    private int layoutMode;
    private int layoutType;
    private String liveId;
    private LiveInfo liveInfo;
    private LiveRoomInfo liveRoomInfo;
    private int liveStatusCode;
    private JSONObject liveTemplate;
    private int liveType;
    private JSONObject loadMoreParams;
    private String marketChannel;
    private String marketFrom;
    private String marketInfo;
    private String marketUrl;
    private String materialId;
    /**
     * Material type 3 alone is enough for isVideoMaterial to report a video.
     */
    private int materialType;
    private String materialJson;
    private String meta;
    private String path;
    private int percentage;
    private int playLimitMode;
    private String playUnitId;
    private PlayableConfig playableConfig;
    private JSONObject playableInfo;
    private JSONObject playerExtra;
    private int progress;
    private RangeConfig rangeConfig;
    private JSONObject rawData;
    private JSONObject renderExtra;
    private int renderMode;
    private int renderType;
    private String requestData;
    private String requestKey;
    private RewardLiveInfo rewardLiveInfo;
    private int rewardPercent;
    private RewardSettings rewardSettings;
    private String roomId;
    private int rotateAngle;
    private int rotateMode;
    private float screenPercent;
    private String sdkConfig;
    private int sensorAxis;
    private int sensorDelay;
    private int sensorDuration;
    private int sensorInterval;
    private int sensorSpeed;
    private String sessionId;
    private String skipInfo;
    private String slotInfo;
    private String source;
    private String sourceInfo;
    private String sourceName;
    private String stateTag;
    private int status;
    private String streamId;
    private int style;
    private int subType;
    /**
     * isWebFallbackAllowed is true exactly when this is non-empty.
     */
    private String targetUrl;
    private JSONObject template;
    private JSONObject templateData;
    private TemplateParams templateParams;
    private TemplateParams fallbackTemplateParams;
    private ToastInfo toastInfo;
    private int type;
    private String uniqueId;
    private long updateTime;
    private int versionType;
    private int videoFitMode;
    private String videoId;
    private int videoMode;
    private int videoQuality;
    private float videoRatio;
    private String videoSizeInfo;
    private int videoSourceFlag;
    private int videoSourceType;
    private String videoUrl;
    /**
     * isSoundEnabled reads its voice flag and treats a missing config as sound off.
     */
    private VoiceConfig voiceConfig;
    private String windUrl;
    private int mode;
    private int option;
    private String openUrl;
    private int preloadMode;
    private int sourceType;
    private int transId;
    private VideoSource videoSourceField;
    private int playMode;
    private boolean actionRouterEnabledFlag;
    private boolean clickDisabledFlag;
    private boolean detailLogEnabledFlag;
    private boolean interactiveAdFlag;
    /**
     * skipsLandingPage returns the opposite of this flag, so with the default false it returns
     * true.
     */
    private boolean landingOpenEnabledFlag;
    /**
     * isSupported returns false for a model with this flag set.
     */
    private boolean templateInvalidFlag;
    /**
     * Either this flag or a video info found by VideoInfoWrapper makes isVideoAd true.
     */
    private boolean videoFlag;
    private boolean fromCacheFlag;
    private boolean cacheDisabledFlag;

    public JSONObject getAdData() {
        return adData;
    }

    public void setAdData(JSONObject adData) {
        this.adData = adData;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getAdLogoFlag() {
        return adLogoFlag;
    }

    public void setAdLogoFlag(int adLogoFlag) {
        this.adLogoFlag = adLogoFlag;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    public AdExtras getExtras() {
        return extras;
    }

    public void setExtras(AdExtras extras) {
        this.extras = extras;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getAdSubType() {
        return adSubType;
    }

    public void setAdSubType(int adSubType) {
        this.adSubType = adSubType;
    }

    public String getAdTargetId() {
        return adTargetId;
    }

    public void setAdTargetId(String adTargetId) {
        this.adTargetId = adTargetId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<AdAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<AdAppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public List<AdAppInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<AdAppInfo> imageList) {
        this.imageList = imageList;
    }

    public AdAppInfo getIcon() {
        return icon;
    }

    public void setIcon(AdAppInfo icon) {
        this.icon = icon;
    }

    public String getAppMeta() {
        return appMeta;
    }

    public void setAppMeta(String appMeta) {
        this.appMeta = appMeta;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public JSONObject getAttachedData() {
        return attachedData;
    }

    public void setAttachedData(JSONObject attachedData) {
        this.attachedData = attachedData;
    }

    public JSONObject getBaseJson() {
        return baseJson;
    }

    public void setBaseJson(JSONObject baseJson) {
        this.baseJson = baseJson;
    }

    public ExpressTemplate getBasicTemplate() {
        return basicTemplate;
    }

    public void setBasicTemplate(ExpressTemplate basicTemplate) {
        this.basicTemplate = basicTemplate;
    }

    public ExpressTemplate getExpressTemplate() {
        return expressTemplate;
    }

    public void setExpressTemplate(ExpressTemplate expressTemplate) {
        this.expressTemplate = expressTemplate;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCacheDirType() {
        return cacheDirType;
    }

    public void setCacheDirType(int cacheDirType) {
        this.cacheDirType = cacheDirType;
    }

    public String getCacheGroup() {
        return cacheGroup;
    }

    public void setCacheGroup(String cacheGroup) {
        this.cacheGroup = cacheGroup;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getCachePriority() {
        return cachePriority;
    }

    public void setCachePriority(int cachePriority) {
        this.cachePriority = cachePriority;
    }

    public int getCacheScene() {
        return cacheScene;
    }

    public void setCacheScene(int cacheScene) {
        this.cacheScene = cacheScene;
    }

    public long getCacheSeconds() {
        return cacheSeconds;
    }

    public void setCacheSeconds(long cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
    }

    public long getCacheStartTime() {
        return cacheStartTime;
    }

    public void setCacheStartTime(long cacheStartTime) {
        this.cacheStartTime = cacheStartTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheValidTime() {
        return cacheValidTime;
    }

    public void setCacheValidTime(long cacheValidTime) {
        this.cacheValidTime = cacheValidTime;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public JSONObject getClickExtra() {
        return clickExtra;
    }

    public void setClickExtra(JSONObject clickExtra) {
        this.clickExtra = clickExtra;
    }

    public int getClickMode() {
        return clickMode;
    }

    public void setClickMode(int clickMode) {
        this.clickMode = clickMode;
    }

    public int getClickSource() {
        return clickSource;
    }

    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }

    public JSONObject getClientConfig() {
        return clientConfig;
    }

    public void setClientConfig(JSONObject clientConfig) {
        this.clientConfig = clientConfig;
    }

    public ComponentConfig getComponentConfig() {
        return componentConfig;
    }

    public void setComponentConfig(ComponentConfig componentConfig) {
        this.componentConfig = componentConfig;
    }

    public String getComponentData() {
        return componentData;
    }

    public void setComponentData(String componentData) {
        this.componentData = componentData;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public ControllerConfig getControllerConfig() {
        return controllerConfig;
    }

    public void setControllerConfig(ControllerConfig controllerConfig) {
        this.controllerConfig = controllerConfig;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getCountdownType() {
        return countdownType;
    }

    public void setCountdownType(int countdownType) {
        this.countdownType = countdownType;
    }

    public String getDelegateData() {
        return delegateData;
    }

    public void setDelegateData(String delegateData) {
        this.delegateData = delegateData;
    }

    public String getDetailDescription() {
        return detailDescription;
    }

    public void setDetailDescription(String detailDescription) {
        this.detailDescription = detailDescription;
    }

    public int getDialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public void setDownloadConfig(DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    public String getDownloadModeHint() {
        return downloadModeHint;
    }

    public void setDownloadModeHint(String downloadModeHint) {
        this.downloadModeHint = downloadModeHint;
    }

    public DownloadSettings getDownloadSettings() {
        return downloadSettings;
    }

    public void setDownloadSettings(DownloadSettings downloadSettings) {
        this.downloadSettings = downloadSettings;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDrawAdsJson() {
        return drawAdsJson;
    }

    public void setDrawAdsJson(String drawAdsJson) {
        this.drawAdsJson = drawAdsJson;
    }

    public String getExtraAdsJson() {
        return extraAdsJson;
    }

    public void setExtraAdsJson(String extraAdsJson) {
        this.extraAdsJson = extraAdsJson;
    }

    public String getSubAdsJson() {
        return subAdsJson;
    }

    public void setSubAdsJson(String subAdsJson) {
        this.subAdsJson = subAdsJson;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public JSONObject getEndCard() {
        return endCard;
    }

    public void setEndCard(JSONObject endCard) {
        this.endCard = endCard;
    }

    public JSONObject getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(JSONObject eventExtra) {
        this.eventExtra = eventExtra;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }

    public String getKeywordValue() {
        return keywordValue;
    }

    public void setKeywordValue(String keywordValue) {
        this.keywordValue = keywordValue;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public JSONObject getLayoutConfig() {
        return layoutConfig;
    }

    public void setLayoutConfig(JSONObject layoutConfig) {
        this.layoutConfig = layoutConfig;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public void setLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public int getLiveStatusCode() {
        return liveStatusCode;
    }

    public void setLiveStatusCode(int liveStatusCode) {
        this.liveStatusCode = liveStatusCode;
    }

    public JSONObject getLiveTemplate() {
        return liveTemplate;
    }

    public void setLiveTemplate(JSONObject liveTemplate) {
        this.liveTemplate = liveTemplate;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public JSONObject getLoadMoreParams() {
        return loadMoreParams;
    }

    public void setLoadMoreParams(JSONObject loadMoreParams) {
        this.loadMoreParams = loadMoreParams;
    }

    public String getMarketChannel() {
        return marketChannel;
    }

    public void setMarketChannel(String marketChannel) {
        this.marketChannel = marketChannel;
    }

    public String getMarketFrom() {
        return marketFrom;
    }

    public void setMarketFrom(String marketFrom) {
        this.marketFrom = marketFrom;
    }

    public String getMarketInfo() {
        return marketInfo;
    }

    public void setMarketInfo(String marketInfo) {
        this.marketInfo = marketInfo;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getMaterialJson() {
        return materialJson;
    }

    public void setMaterialJson(String materialJson) {
        this.materialJson = materialJson;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getPlayLimitMode() {
        return playLimitMode;
    }

    public void setPlayLimitMode(int playLimitMode) {
        this.playLimitMode = playLimitMode;
    }

    public String getPlayUnitId() {
        return playUnitId;
    }

    public void setPlayUnitId(String playUnitId) {
        this.playUnitId = playUnitId;
    }

    public PlayableConfig getPlayableConfig() {
        return playableConfig;
    }

    public void setPlayableConfig(PlayableConfig playableConfig) {
        this.playableConfig = playableConfig;
    }

    public JSONObject getPlayableInfo() {
        return playableInfo;
    }

    public void setPlayableInfo(JSONObject playableInfo) {
        this.playableInfo = playableInfo;
    }

    public JSONObject getPlayerExtra() {
        return playerExtra;
    }

    public void setPlayerExtra(JSONObject playerExtra) {
        this.playerExtra = playerExtra;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public RangeConfig getRangeConfig() {
        return rangeConfig;
    }

    public void setRangeConfig(RangeConfig rangeConfig) {
        this.rangeConfig = rangeConfig;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    public JSONObject getRenderExtra() {
        return renderExtra;
    }

    public void setRenderExtra(JSONObject renderExtra) {
        this.renderExtra = renderExtra;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public RewardLiveInfo getRewardLiveInfo() {
        return rewardLiveInfo;
    }

    public void setRewardLiveInfo(RewardLiveInfo rewardLiveInfo) {
        this.rewardLiveInfo = rewardLiveInfo;
    }

    public int getRewardPercent() {
        return rewardPercent;
    }

    public void setRewardPercent(int rewardPercent) {
        this.rewardPercent = rewardPercent;
    }

    public RewardSettings getRewardSettings() {
        return rewardSettings;
    }

    public void setRewardSettings(RewardSettings rewardSettings) {
        this.rewardSettings = rewardSettings;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public float getScreenPercent() {
        return screenPercent;
    }

    public void setScreenPercent(float screenPercent) {
        this.screenPercent = screenPercent;
    }

    public String getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(String sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public int getSensorAxis() {
        return sensorAxis;
    }

    public void setSensorAxis(int sensorAxis) {
        this.sensorAxis = sensorAxis;
    }

    public int getSensorDelay() {
        return sensorDelay;
    }

    public void setSensorDelay(int sensorDelay) {
        this.sensorDelay = sensorDelay;
    }

    public int getSensorDuration() {
        return sensorDuration;
    }

    public void setSensorDuration(int sensorDuration) {
        this.sensorDuration = sensorDuration;
    }

    public int getSensorInterval() {
        return sensorInterval;
    }

    public void setSensorInterval(int sensorInterval) {
        this.sensorInterval = sensorInterval;
    }

    public int getSensorSpeed() {
        return sensorSpeed;
    }

    public void setSensorSpeed(int sensorSpeed) {
        this.sensorSpeed = sensorSpeed;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSkipInfo() {
        return skipInfo;
    }

    public void setSkipInfo(String skipInfo) {
        this.skipInfo = skipInfo;
    }

    public String getSlotInfo() {
        return slotInfo;
    }

    public void setSlotInfo(String slotInfo) {
        this.slotInfo = slotInfo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getStateTag() {
        return stateTag;
    }

    public void setStateTag(String stateTag) {
        this.stateTag = stateTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public JSONObject getTemplate() {
        return template;
    }

    public void setTemplate(JSONObject template) {
        this.template = template;
    }

    public JSONObject getTemplateData() {
        return templateData;
    }

    public void setTemplateData(JSONObject templateData) {
        this.templateData = templateData;
    }

    public TemplateParams getTemplateParams() {
        return templateParams;
    }

    public void setTemplateParams(TemplateParams templateParams) {
        this.templateParams = templateParams;
    }

    public TemplateParams getFallbackTemplateParams() {
        return fallbackTemplateParams;
    }

    public void setFallbackTemplateParams(TemplateParams fallbackTemplateParams) {
        this.fallbackTemplateParams = fallbackTemplateParams;
    }

    public ToastInfo getToastInfo() {
        return toastInfo;
    }

    public void setToastInfo(ToastInfo toastInfo) {
        this.toastInfo = toastInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public int getVideoFitMode() {
        return videoFitMode;
    }

    public void setVideoFitMode(int videoFitMode) {
        this.videoFitMode = videoFitMode;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public float getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(float videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getVideoSizeInfo() {
        return videoSizeInfo;
    }

    public void setVideoSizeInfo(String videoSizeInfo) {
        this.videoSizeInfo = videoSizeInfo;
    }

    public int getVideoSourceFlag() {
        return videoSourceFlag;
    }

    public void setVideoSourceFlag(int videoSourceFlag) {
        this.videoSourceFlag = videoSourceFlag;
    }

    public int getVideoSourceType() {
        return videoSourceType;
    }

    public void setVideoSourceType(int videoSourceType) {
        this.videoSourceType = videoSourceType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public void setVoiceConfig(VoiceConfig voiceConfig) {
        this.voiceConfig = voiceConfig;
    }

    public String getWindUrl() {
        return windUrl;
    }

    public void setWindUrl(String windUrl) {
        this.windUrl = windUrl;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public int getPreloadMode() {
        return preloadMode;
    }

    public void setPreloadMode(int preloadMode) {
        this.preloadMode = preloadMode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public void setVideoSource(VideoSource videoSource) {
        this.videoSource = videoSource;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isActionRouterEnabled() {
        return actionRouterEnabledFlag;
    }

    public void setActionRouterEnabled(boolean actionRouterEnabled) {
        this.actionRouterEnabledFlag = actionRouterEnabled;
    }

    public boolean isClickDisabled() {
        return clickDisabledFlag;
    }

    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabledFlag = clickDisabled;
    }

    public boolean isDetailLogEnabled() {
        return detailLogEnabledFlag;
    }

    public void setDetailLogEnabled(boolean detailLogEnabled) {
        this.detailLogEnabledFlag = detailLogEnabled;
    }

    public boolean isInteractiveAd() {
        return interactiveAdFlag;
    }

    public void setInteractiveAd(boolean interactiveAd) {
        this.interactiveAdFlag = interactiveAd;
    }

    public boolean isLandingOpenEnabled() {
        return landingOpenEnabledFlag;
    }

    public void setLandingOpenEnabled(boolean landingOpenEnabled) {
        this.landingOpenEnabledFlag = landingOpenEnabled;
    }

    public boolean isTemplateInvalid() {
        return templateInvalidFlag;
    }

    public void setTemplateInvalid(boolean templateInvalid) {
        this.templateInvalidFlag = templateInvalid;
    }

    public boolean isVideo() {
        return videoFlag;
    }

    public void setVideo(boolean video) {
        this.videoFlag = video;
    }

    public boolean isFromCache() {
        return fromCacheFlag;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCacheFlag = fromCache;
    }

    public boolean isCacheDisabled() {
        return cacheDisabledFlag;
    }

    public void setCacheDisabled(boolean cacheDisabled) {
        this.cacheDisabledFlag = cacheDisabled;
    }
    /**
     * One-way flag: setClickRegistered sets it and nothing in this class clears it.
     */
    private boolean clickRegistered;
    private JSONObject liveData;

    public JSONObject getLiveData() {
        return liveData;
    }

    public void setLiveData(JSONObject liveData) {
        this.liveData = liveData;
    }
    /**
     * Written by the first toJson block under a named key, before any server-derived fields.
     */
    private int imageMode;

    /** Keys of the fields that toJson writes beside the server's own. */
    public static final class AdModelKeys {
        /**
         * The only key in this class given as a literal, which lets other code read the image mode
         * back by this name.
         */
        public static final String IMAGE_MODE = "image_mode";

        /**
         * The private constructor keeps the key holder from being instantiated.
         */
        private AdModelKeys() {
        }
    }

    /** How the ad shows: 2 small, 3 large, 4 group and 16 vertical image; 5 and 15 video; 166 live. */
    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    /**
     * Alias of getMaterial; both return the same field.
     */
    public AdMaterial getAdMaterial() {
        return material;
    }

    /**
     * Alias of getExtras for the same field.
     */
    public AdExtras getAdExtras() {
        return extras;
    }

    /**
     * Same object as getAdSettings2; there is no separate field.
     */
    public AdSettings2 getAdSettings() {
        return getAdSettings2();
    }

    /** The load config the ad was fetched with. */
    public AdFetchConfig getAdSlot() {
        // Same object as getFetchConfig.
        return getFetchConfig();
    }

    /**
     * Alias of getAdExtInfo.
     */
    public AdExtInfo getExtInfo() {
        return getAdExtInfo();
    }

    /** The first picture of the ad, or null. */
    public AdAppInfo getMainImage() {
        // Uses the current list, which may have been replaced by setImageList; a null or empty
        // list gives null.
        List<AdAppInfo> images = getImageList();
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    /**
     * Alias of getAdStateConfig.
     */
    public AdStateConfig getStateConfig() {
        return getAdStateConfig();
    }

    /**
     * Returns the video wrapper field through the VideoInfoWrapper type.
     */
    public VideoInfoWrapper getVideoInfoWrapper() {
        return getVideoWrapper();
    }

    /** The ad's main video, or null for an ad without one. */
    public VideoInfo2 getVideoInfo() {
        // Delegates the lookup to VideoInfoWrapper.getVideoInfo with this model.
        return VideoInfoWrapper.getVideoInfo(this);
    }

    /** An ad without an id can't be shown or reported. */
    public boolean isInvalid() {
        // Tests only the ad id; every other field is ignored.
        return TextUtils.isEmpty(getAdId());
    }

    /**
     * Exact opposite of isInvalid: a non-empty ad id makes the ad available.
     */
    public boolean isAvailable() {
        return !isInvalid();
    }

    /** True when a click opens the target directly, without the landing page. */
    public boolean skipsLandingPage() {
        // Returns the negation of the landing-open flag, so a new model skips the landing page
        // until setLandingOpenEnabled(true).
        return !isLandingOpenEnabled();
    }

    /** The id and log extra that every event of the ad carries. */
    public static JSONObject buildEventParams(AdModel model) {
        // A null model yields an empty object rather than null. A null ad id leaves the key out,
        // and the log extra is written as the text of its toString, only when a log extra exists.
        JSONObject params = new JSONObject();
        if (model == null) {
            return params;
        }
        try {
            params.put("ad_id", model.getAdId());
            if (model.getLogExtra() != null) {
                params.put("log_extra", model.getLogExtra().toString());
            }
        } catch (JSONException ignored) {
            // plain values
        }
        return params;
    }

    /** The ad's event params and its extras, for a handler to bind. */
    public static JSONObject buildExtra(AdModel model) {
        // Starts from buildEventParams, so the ad id and log extra are present, then adds the
        // event extra object under its own key when the model has one.
        JSONObject extra = buildEventParams(model);
        if (model != null && model.getEventExtra() != null) {
            try {
                extra.put("event_extra", model.getEventExtra());
            } catch (JSONException ignored) {
                // plain values
            }
        }
        return extra;
    }

    /** How a click of the ad acts: its interaction type. */
    public static int getActionType(AdModel model) {
        // A null model gives 0, the same value as the default interaction type.
        return model == null ? 0 : model.getInteractionType();
    }

    /**
     * A null model reads as not registered.
     */
    public static boolean isClickRegistered(AdModel model) {
        return model != null && model.clickRegistered;
    }

    /**
     * A null model is ignored; there is no matching method that clears the flag.
     */
    public static void setClickRegistered(AdModel model) {
        if (model != null) {
            model.clickRegistered = true;
        }
    }

    /**
     * Depends only on whether an end card object is set.
     */
    public static boolean isEndCard(AdModel model) {
        return model != null && model.getEndCard() != null;
    }

    /** A placeholder holds no material: no title, no pictures and no video. */
    public static boolean isPlaceholder(AdModel model) {
        // All three tests must hold: empty title, null or empty image list, and no video by
        // isVideoAd. A null model is not a placeholder.
        return model != null && TextUtils.isEmpty(model.getTitle())
                && (model.getImageList() == null || model.getImageList().isEmpty()) && !isVideoAd(model);
    }

    /** Whether the ad's page may use the SDK's JS bridge. */
    public static boolean isSupported(AdModel model) {
        // True for a non-null model whose template-invalid flag is unset; a null model gives
        // false.
        return model != null && !model.isTemplateInvalid();
    }

    public static boolean isVideoAd(AdModel model) {
        // True when the video flag is set or a video info is found; a null model gives false.
        return model != null && (model.isVideo() || VideoInfoWrapper.getVideoInfo(model) != null);
    }

    /** The ad's material is a video: material type 3, or the ad carries a video (the feed video ad's view plays it). */
    public static boolean isVideoMaterial(AdModel model) {
        // Material type 3 or anything isVideoAd accepts counts as video material.
        return model != null && (model.getMaterialType() == 3 || isVideoAd(model));
    }

    /** A failed deep link may fall back to the web page unless the ad forbids it. */
    public static boolean isWebFallbackAllowed(AdModel model) {
        // The result depends only on whether the model has a non-empty target URL; a null model
        // gives false.
        return model != null && !TextUtils.isEmpty(model.getTargetUrl());
    }

    /**
     * Always returns a new ExtraInfo; the score is copied only when the model and its app info are
     * both present, otherwise the object keeps its defaults.
     */
    public static ExtraInfo toExtraInfo(AdModel model) {
        ExtraInfo info = new ExtraInfo();
        if (model != null && model.getAppInfo() != null) {
            info.setScore(model.getAppInfo().getScore());
        }
        return info;
    }

    /** The params that an ad's download and click events carry (its id and log extra). */
    public static JSONObject toEventJson(AdModel model) {
        // Same result as buildEventParams; it exists as a second entry point.
        return buildEventParams(model);
    }

    // Given with the ad (or by the page that shows it): the reward type of a reward ad (0: the
    // reward needs the whole video), the video load mode (3: a splash loads its video with the ad)
    // and the request info of the load that brought it.
    private int rewardType;
    /**
     * Plain value with no normalization; 0 until set.
     */
    private int videoLoadMode;
    private JSONObject requestInfo;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getVideoLoadMode() {
        return videoLoadMode;
    }

    public void setVideoLoadMode(int videoLoadMode) {
        this.videoLoadMode = videoLoadMode;
    }

    public JSONObject getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(JSONObject requestInfo) {
        this.requestInfo = requestInfo;
    }

    // When the ad was stored in and expires from the ad cache it was loaded from (0 when it was
    // not loaded from a cache).
    private long cacheCreateTime;
    /**
     * Stays 0 until set, like cacheCreateTime.
     */
    private long cacheExpireTime;

    public long getCacheCreateTime() {
        return cacheCreateTime;
    }

    public void setCacheCreateTime(long cacheCreateTime) {
        this.cacheCreateTime = cacheCreateTime;
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(long cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    /** The developer named in the ad's app report info; null without it. */
    public String getDeveloperName() {
        // A missing report info gives null instead of throwing.
        ReportInfo info = getReportInfo();
        return info == null ? null : info.getDeveloperName();
    }

    // Click and stats modes that no ad response is known to carry: the defaults let the click
    // config's switch decide (mode 1) and send no extra stats (type 0) until set.
    private int clickStatus;
    private int statsType;
    private int listedViewClickMode = 1;
    private int otherViewClickMode = 1;

    public int getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }

    public int getStatsType() {
        return statsType;
    }

    public void setStatsType(int statsType) {
        this.statsType = statsType;
    }

    /** How a click on a view of the ad slot's listed ids is checked: 1 = by the click config's switch, else blocked. */
    public int getListedViewClickMode() {
        return listedViewClickMode;
    }

    public void setListedViewClickMode(int listedViewClickMode) {
        this.listedViewClickMode = listedViewClickMode;
    }

    /** How a click on any other view is checked: 1 = by the click config's switch, else blocked. */
    public int getOtherViewClickMode() {
        return otherViewClickMode;
    }

    public void setOtherViewClickMode(int otherViewClickMode) {
        this.otherViewClickMode = otherViewClickMode;
    }

    /**
     * The URL a web page falls back to when a request of it is redirected: the config fallback's
     * key when one is given (no other URL of a fallback is known).
     */
    public String getFallbackUrl() {
        // Returns the fallback's key, or null when no config fallback is set.
        return configFallback != null ? configFallback.getKey() : null;
    }

    /** The ad has an end card (isEndCard). */
    public static boolean isEndCardEnabled(AdModel model) {
        // Same result as isEndCard.
        return isEndCard(model);
    }

    /** The ad's scene count, the value a scene's range config is checked against. */
    public static int getSceneValue(AdModel model) {
        // A null model gives 0, the same as an unset scene count.
        return model == null ? 0 : model.getSceneCount();
    }

    /** The ads shown with this one in a swiper: its sub ads, as JSON array text. */
    public String getSwiperAdsJson() {
        // Returns the sub ads text unchanged; no parsing or validation happens here.
        return getSubAdsJson();
    }

    /** The ad's progress, in percent. */
    public int getProgressPercent() {
        // Returns the stored progress unchanged, with no clamping to 0..100.
        return getProgress();
    }

    /** The ad's voice config turns its sound on (flag 1). */
    public boolean isSoundEnabled() {
        // Only a voice flag of exactly 1 turns sound on; a missing voice config gives false.
        return voiceConfig != null && voiceConfig.getVoiceFlag() == 1;
    }

    /** The reward page's style (the ad's card style; 1 = the swipe card). */
    public int getRewardStyle() {
        // Returns the card style, whose default is 2.
        return getCardStyle();
    }

    /** What the page does at the video's end (its video-end info's type; 0 without one). */
    public int getEndCardType() {
        // Reads the video-end info twice; a missing info gives 0.
        return getVideoEndInfo() == null ? 0 : getVideoEndInfo().getType();
    }
}
