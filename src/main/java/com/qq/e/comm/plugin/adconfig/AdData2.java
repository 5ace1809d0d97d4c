/*
 * Holds one ad parsed from a JSON response, together with its request context (session id, trace
 * id, app id, requested ad type) and the runtime state callers record later, such as timestamps,
 * event lists and child ads. With a non-null JSON object, the constructor does all parsing in a
 * fixed order. It fills fields through AdInfoParser, derives the error code, name and validity
 * flags, builds the spec, sub-ads and items, applies config, settles the shown item and reports
 * last. Most members are plain getters, but a few compute a value on first read and cache it. The
 * static sMonitorKeys array is shared by every instance and is filled once from the plugin data
 * store before the first ad is parsed.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config3.AdConfigUpdater;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;
import com.qq.e.comm.plugin.dynamiclayout.FrequencyControl;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.SwitchManager;
import com.qq.e.comm.plugin.report2.ScriptLoader;
import com.qq.e.comm.plugin.rewardvideo.RewardLevelChecker;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

import com.qq.ads.comm.plugin.util.AdUtil;
import com.qq.ads.comm.plugin.util.AppLinkResolver;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.IdGenerator;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import yaq.gdtadv;

public class AdData2 {
    /**
     * Null until initMonitorKeys first runs, and non-null from then on (an empty array when the
     * stored value is empty). volatile lets the unsynchronized first check in initMonitorKeys see
     * a fully assigned array.
     */
    private static volatile String[] sMonitorKeys;
    int pageIndex;
    String ext;
    /**
     * 0 means unset; getLoadStart fills it lazily, and only when needsSample is true.
     */
    long loadStart = 0;
    boolean persisted;
    int adSource;
    double score;
    String title;
    String desc;
    String ownerName;
    int templateCount;
    int bitRate;
    RetryConfig retryConfig;
    boolean autoPlay;
    String appName;
    int rank;
    protected String jsonCache;
    int openType;
    AdDetail detail;
    JSONObject extJson;
    int retention;
    String dspId;
    boolean isCpd;
    int closeDelay;
    int templateId;
    private SparseArray<AdData2> childAds;
    int rating;
    private String requestTag;
    int bidRate;
    List<TrackItem> tracks;
    List<TrackItem> eventTracks;
    private long requestTime;
    protected List<String> clickTrackers;
    protected List<String> exposureTrackers;
    String logo;
    long cacheTime;
    String bid;
    String cacheKey;
    long createTime;
    String slotId;
    long frameCount;
    String pkgName;
    String hostUrl;
    long loadTime;
    String md5;
    int level;
    long exposureTime;
    String cookie;
    String mediaId;
    long startTime;
    String adContent;
    int sdkVersion;
    boolean needsSample;
    int width;
    // Read from the ad's JSON by AdInfoParser (height also by AdFactory): the ad's duration in
    // seconds as callers read it (getHeight), its template type and the other parsed flags.
    int height;
    int adType;
    int templateType;
    String previewUrl;
    String bidToken;
    int loadStatus;
    int renderType;
    boolean expired;
    int sortWeight;
    boolean interactive;
    String postback;
    int maxCount;
    String recordId;
    int childCount;
    boolean hasFailed;
    int lineCount;
    String iconUrl;
    long endTime;
    protected String shareUrl;
    /**
     * Passed as is to ConfigCenter.bindConfig and SwitchManager.applyResponse in the constructor;
     * no method of this class assigns it.
     */
    ResponseWrapper adData;
    String shortDesc;
    /**
     * Raised by one on each checkLoadReady call and compared with checkCount in isRetryReached.
     */
    private int requestCount;
    protected String deeplinkUrl;
    List<String> clickUrls;
    String tagLabel;
    String landingPage;
    int actionType;
    boolean closed;
    int creativeType;
    boolean closeable;
    String imgUrl;
    String rewardText;
    String adTitle;
    int reportTo;
    String payload;
    String videoUrl;
    String adTitle2;
    String apkUrl;
    String reportUrl;
    boolean video;
    String clickId;
    boolean hasVideoInfo;
    boolean ready;
    String resolvedUrl;
    String previewVideoUrl;
    int mediaHeight;
    String position;
    int mediaWidth;
    String sessionToken;
    /**
     * Sentinels: sourceType and errorCode stay -1 until set, and errorCode stays -1 when there is
     * no JSON or the id cannot be parsed; renderMode is MIN_VALUE until setRenderPriority.
     */
    int sourceType = -1;
    int errorCode = -1;
    int renderMode = Integer.MIN_VALUE;
    /**
     * MIN_VALUE marks "not computed"; getDurationCache fills it from shownAd, and updateAdInfo
     * overwrites it directly.
     */
    private int durationCache = Integer.MIN_VALUE;
    /**
     * 2 by default; setSingleMode sets 1, and nothing here sets it back.
     */
    private int mode = 2;
    private int version = 0;
    /**
     * Both maps are handed out live by their getters and by context(); as ConcurrentHashMaps they
     * reject null keys and values.
     */
    private final Map<String, String> extraParams = new ConcurrentHashMap<>();
    private final Map<String, String> metaParams = new ConcurrentHashMap<>();
    boolean fromCache = false;
    /** The app id the ad was requested for (the constructor's extra argument). */
    String appId;
    List<Long> eventSamples = new ArrayList<>();
    List<Long> eventTimes = new ArrayList<>();
    /**
     * -1 until checkLoadReady first asks FrequencyControl. If that call returns a negative value,
     * it is asked again on every later call; 0 means no limit in isRetryReached.
     */
    private int checkCount = -1;
    String sessionId;
    String traceId;
    String extTrace;
    private com.qq.e.comm.plugin.adrequest.AdType requestParams;
    String requestId;
    protected JSONObject jsonData;
    String adName;
    boolean valid;
    boolean disabled;
    protected ReportInfo trackInfo;
    ButtonInfo extraData;
    AdMetadata adInfo;
    AdSpec adSpec;
    List<AdListParser> subAds;
    List<AdItem> items;
    AdRequestItem shownAd;
    /**
     * Set once in the constructor by FrequencyControl.resolveFrequency, after shownAd has been
     * settled.
     */
    private int loadVersion;
    Map<String, Object> extendMap;

    /**
     * With a null json only the context fields and requestId are set, and every parsed field keeps
     * its default (errorCode -1, valid and disabled false, no spec or items).
     */
    public AdData2(String sessionId, String traceId, String extra, String extTrace, com.qq.e.comm.plugin.adrequest.AdType adType, JSONObject json, com.qq.e.comm.plugin.adrequest.AdPosition pos) {
        this.sessionId = sessionId;
        this.traceId = traceId;
        this.extTrace = extTrace;
        this.appId = extra;
        this.requestParams = adType;
        // A fresh id from IdGenerator for each instance, kept as a decimal string.
        this.requestId = String.valueOf(IdGenerator.generate());
        if (json != null) {
            // Runs before any parsing so the shared key array exists once an ad has been built.
            initMonitorKeys();
            // Must run first: the checks below read fields such as actionType, extraData, adData
            // and shownAd, which nothing earlier in this constructor assigns.
            AdInfoParser.parseAdInfo(this, json);
            this.jsonData = json;
            // The trace id is passed along only so that a crypto failure can be reported against
            // it.
            this.errorCode = parseIdFromBase64(json, traceId);
            String adName2 = json.optString(decrypt_string.decrypt(new int[]{51370, 196, 207, 205, 203, 222, 195, 220, 207,
                    245, 204, 207, 207, 206, 200, 203, 201, 193, 245, 223, 216, 198}));
            if (!TextUtils.isEmpty(adName2)) {
                // Replaces every occurrence of one fixed substring in the name with another; an
                // empty or missing value leaves adName null.
                this.adName = adName2.replace(decrypt_string.decrypt(new int[]{57866, 85, 85, 75, 73, 94, 85, 94, 83, 90, 79, 85, 85}), decrypt_string.decrypt(new int[]{16906, 56, 58, 58, 59}));
            }
            this.valid = AdUtil.isValid(json);
            // disabled becomes true only when the JSON flag is exactly 1 and actionType is
            // supported. A missing key defaults to 0 and so leaves it false.
            boolean z = false;
            if (json.optInt(decrypt_string.decrypt(new int[]{15190, 63, 37, 9, 55, 38, 38, 9, 37, 35, 52, 37, 53, 36, 63, 52, 51}), 0) == 1 && AdUtil.isSupportedType(this.actionType)) {
                z = true;
            }
            this.disabled = z;
            // isBand needs valid && !disabled, so trackInfo is parsed only for valid, enabled ads
            // and stays null otherwise.
            if (isBand()) {
                this.trackInfo = AdUtil.parseReportInfo(json);
            }
            // Guarantees a non-null extraData after construction with JSON, whatever parseAdInfo
            // filled in.
            if (this.extraData == null) {
                this.extraData = new ButtonInfo();
            }
            this.adInfo = com.qq.ads.comm.plugin.util.AdInfoParser.parse(json);
            this.adSpec = parseSpec(json);
            this.subAds = AdListParser.parseList(json);
            this.items = AdItem.parseList(json);
            ConfigCenter.getInstance().bindConfig(this.adData, adType);
            SwitchManager.applyResponse(this.adData);
            // An auto-play shown item is dropped here, so the template prefetch and the frequency
            // resolution below both see null, and needsRetry later reports true.
            if (this.shownAd != null && this.shownAd.isAutoPlay()) {
                this.shownAd = null;
            }
            if (this.shownAd != null) {
                DynamicComponentManager.getInstance().prefetchTemplate(this);
            }
            this.loadVersion = FrequencyControl.resolveFrequency(this, this.shownAd);
            // Nested object turned into a map; context() merges it into the map it returns.
            this.extendMap = JsonUtil.toMap(json.optJSONObject(decrypt_string.decrypt(new int[]{16960, 37, 56, 52, 114})));
            // The script preload, config update and report run last because each receives this and
            // needs the fields above in place.
            ScriptLoader.preloadScript(this);
            AdConfigUpdater.applyAdConfig(this);
            reportInit();
        }
    }

    /**
     * Returns -1 in any of four cases: the key is missing or empty, CryptoUtil returns null,
     * CryptoUtil throws (the failure is also reported with code 1232002 and the trace id), or the
     * resulting text is not a decimal integer. Otherwise the Base64-decoded value goes through
     * CryptoUtil.encryptBytes and is read as text in CharsetConfig.CHARSET. For example, bytes
     * reading "42" yield 42. The raw value and the result are logged on every path that returns.
     */
    public static int parseIdFromBase64(JSONObject json, String traceId) {
        int adId = -1;
        String ch = json.optString(decrypt_string.decrypt(new int[]{8103, 202, 215}));
        if (!TextUtils.isEmpty(ch)) {
            try {
                byte[] bytes = CryptoUtil.encryptBytes(Base64.decode(ch, 0));
                if (bytes != null) {
                    adId = Integer.parseInt(new String(bytes, CharsetConfig.CHARSET));
                }
            } catch (CryptoUtil.CryptoException e) {
                ReportManager.report(1232002, new ReportParams().setSessionId(traceId));
            } catch (NumberFormatException e2) {
                // not a number: the id stays -1
            }
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{24865, 64, 69, 1, 83, 68, 82, 81, 78, 79, 82, 68, 1, 76, 81, 1, 78, 83,
                72, 70, 72, 79, 1, 87, 64, 77, 84, 68, 27, 1}) + ch + decrypt_string.decrypt(new int[]{15888, 48, 116,
                117, 115, 98, 105, 96, 100, 121, 127, 126, 48, 102, 113, 124, 101, 117, 42, 48}) + adId);
        return adId;
    }

    /**
     * optString gives "" for a missing key and optJSONObject gives null, so AdSpec is always
     * built, with empty values, rather than parsing failing.
     */
    public static AdSpec parseSpec(JSONObject json) {
        return new AdSpec(json.optString(decrypt_string.decrypt(new int[]{38785, 246, 249, 224, 241, 241, 232, 229})),
                json.optJSONObject(decrypt_string.decrypt(new int[]{62893, 218, 200, 206, 197, 204, 217, 242, 204,
                        201, 242, 217, 223, 204, 206, 200, 242, 201, 204, 217, 204})),
                json.optString(decrypt_string.decrypt(new int[]{54289, 102, 116, 114, 121, 112, 101, 78, 112, 97, 97,
                        78, 100, 98, 116, 99, 127, 112, 124, 116})),
                json.optString(decrypt_string.decrypt(new int[]{2445, 250, 232, 238, 229, 236, 249, 210, 236, 253,
                        253, 210, 253, 236, 249, 229})),
                json.optString(decrypt_string.decrypt(new int[]{58679, 64, 82, 84, 95, 86, 67, 104, 86, 71, 71, 104,
                        67, 88, 92, 82, 89})));
    }

    /**
     * Double-checked locking, so only the first caller reads the data store; later changes to the
     * stored value are not seen in this process. A missing key falls back to the store default,
     * and an empty value yields an empty array rather than null.
     */
    private static void initMonitorKeys() {
        if (sMonitorKeys != null) {
            return;
        }
        synchronized (AdData2.class) {
            if (sMonitorKeys == null) {
                ConfigManager store = PluginRuntime.getInstance().getDataStore();
                String keyConfig = store.getStringOrDefault(decrypt_string.decrypt(new int[]{9330, 19, 27, 23, 25}), decrypt_string.decrypt(new int[]{45575}));
                String[] keys = null;
                if (!TextUtils.isEmpty(keyConfig)) {
                    keys = keyConfig.split(decrypt_string.decrypt(new int[]{33219, 239}));
                }
                if (keys == null) {
                    sMonitorKeys = new String[0];
                } else {
                    sMonitorKeys = keys;
                }
            }
        }
    }

    /**
     * Hands code 330 and this ad to gdtadv.getVresult; it is called only at the end of the
     * constructor.
     */
    private void reportInit() {
        gdtadv.getVresult(330, 0, this);
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public int getAdSource() {
        return this.adSource;
    }

    /**
     * A non-empty cacheKey wins. Otherwise a fixed label is chosen by kind: native (actionType 53)
     * is checked before HTML (creativeType 12), and the last label depends on valid.
     */
    public final String getResolvedName() {
        if (this.cacheKey != null && !TextUtils.isEmpty(this.cacheKey)) {
            return this.cacheKey;
        }
        if (isNativeAd()) {
            return decrypt_string.decrypt(new int[]{15521, 89842, 91041, 90954, 90677, 84361});
        }
        if (isHtmlAd()) {
            return decrypt_string.decrypt(new int[]{13460, 91951, 92986, 97141, 82847, 82847});
        }
        return this.valid ? decrypt_string.decrypt(new int[]{20405, 79230, 72902, 65982, 114888}) : decrypt_string.decrypt(new int[]{35703, 126098, 130172, 65681, 125874});
    }

    public final List<String> getClickUrls() {
        return this.clickUrls;
    }

    public final String getHostUrl() {
        return this.hostUrl;
    }

    public int getLoadVersion() {
        return this.loadVersion;
    }

    public final int getBitRate() {
        return this.bitRate;
    }

    public String getPreviewVideoUrl() {
        return this.previewVideoUrl;
    }

    public final String getTagLabel() {
        return this.tagLabel;
    }

    public final long getFrameCount() {
        return this.frameCount;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final int getRetention() {
        return this.retention;
    }

    public final int getCreativeType() {
        return this.creativeType;
    }

    /**
     * Fetched from AppLinkResolver only when needsSample is set and no positive value is stored. A
     * non-positive result is stored but fetched again on the next call, and without needsSample
     * the stored value (0 by default) is returned.
     */
    public long getLoadStart() {
        if (this.loadStart <= 0 && this.needsSample) {
            this.loadStart = AppLinkResolver.getTimeoutSeconds();
        }
        return this.loadStart;
    }

    public final double getScore() {
        return this.score;
    }

    public final int getMediaWidth() {
        return this.mediaWidth;
    }

    public final AdMetadata getAdInfo() {
        return this.adInfo;
    }

    public final String getResolvedUrl() {
        return this.resolvedUrl;
    }

    public final int getSourceType() {
        return this.sourceType;
    }

    /**
     * Computed once from shownAd.sourceType (0 without a shown item); later changes to shownAd do
     * not affect it unless updateAdInfo rewrites it.
     */
    public int getDurationCache() {
        if (this.durationCache == Integer.MIN_VALUE) {
            this.durationCache = this.shownAd != null ? this.shownAd.sourceType : 0;
        }
        return this.durationCache;
    }

    /**
     * A non-empty adTitle2 overrides adTitle; otherwise adTitle is returned even if it is null.
     */
    public String getFinalTitle() {
        if (!TextUtils.isEmpty(this.adTitle2)) {
            return this.adTitle2;
        }
        return this.adTitle;
    }

    public final int getMediaHeight() {
        return this.mediaHeight;
    }

    public final Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public final String getSlotId() {
        return this.slotId;
    }

    public int getVersion() {
        return this.version;
    }

    public final String getAdTitle() {
        return this.adTitle;
    }

    public int getMode() {
        return this.mode;
    }

    public final String getDspId() {
        return this.dspId;
    }

    public final long getExposureTime() {
        return this.exposureTime;
    }

    public final int getBidRate() {
        return this.bidRate;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final int getRating() {
        return this.rating;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Once putChild has created childAds, its size wins over shownAd's host URL count. With
     * neither, the result is 0.
     */
    public int getChildCount() {
        if (this.childAds != null) {
            return this.childAds.size();
        }
        if (this.shownAd == null) {
            return 0;
        }
        return this.shownAd.getHostUrlCount();
    }

    public final int getCloseDelay() {
        return this.closeDelay;
    }

    /**
     * Builds a new map on each call. extendMap is merged after the four fixed entries, so it can
     * override them, and the two param maps are put last, so they override any extendMap entry
     * with the same key. The param maps are live references, not copies.
     */
    public final Map<String, Object> context() {
        Map<String, Object> ret = new HashMap<>();
        ret.put(decrypt_string.decrypt(new int[]{62049, 12, 17}), this.errorCode);
        ret.put(decrypt_string.decrypt(new int[]{2904, 42, 61, 41, 45, 61, 43, 44, 7, 49, 60}), this.adTitle);
        ret.put(decrypt_string.decrypt(new int[]{38756, 13, 23, 59, 22, 1, 19, 5, 22, 0, 59, 5, 0}), Boolean.valueOf(this.ready));
        ret.put(decrypt_string.decrypt(new int[]{17355, 191, 164, 160, 174, 165}), this.payload);
        if (this.extendMap != null) {
            ret.putAll(this.extendMap);
        }
        ret.put(decrypt_string.decrypt(new int[]{17405, 152, 133, 141, 162, 153, 152, 139, 162, 152, 133, 137, 143, 156}), this.extraParams);
        ret.put(decrypt_string.decrypt(new int[]{32275, 112, 127, 122, 112, 120, 76, 119, 118, 101, 76, 118, 107, 103,
                97, 114}), this.metaParams);
        return ret;
    }

    public final String getLogo() {
        return this.logo;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public final int getTemplateId() {
        return this.templateId;
    }

    public final long getLoadTime() {
        return this.loadTime;
    }

    public final String getReportUrl() {
        return this.reportUrl;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final AdSpec getAdSpec() {
        return this.adSpec;
    }

    public List<AdListParser> getSubAds() {
        return this.subAds;
    }

    public String getPositionText() {
        return this.position;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final String getClickId() {
        return this.clickId;
    }

    public final String getCookie() {
        return this.cookie;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAdContent() {
        return this.adContent;
    }

    /**
     * Counts this call first, then checks. With checkCount 3, the first two calls return false,
     * and the third and every later one return true.
     */
    public boolean checkLoadReady() {
        if (this.checkCount < 0) {
            this.checkCount = FrequencyControl.getRateFrequency(this);
        }
        this.requestCount++;
        return isRetryReached();
    }

    /**
     * index is a SparseArray key, not a position, so an unused key returns null, as do negative
     * keys and an ad with no children.
     */
    public final AdData2 getChildAt(int index) {
        if (index < 0 || this.childAds == null) {
            return null;
        }
        return this.childAds.get(index);
    }

    /**
     * This ad's own adTitle is matched before any child. Children are scanned with valueAt in
     * ascending key order and the first match is returned; an empty rid returns null.
     */
    public final AdData2 getChildByRid(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return null;
        }
        if (rid.equals(this.adTitle)) {
            return this;
        }
        if (this.childAds != null) {
            int aLength = this.childAds.size();
            if (aLength != 0) {
                for (int i = 0; i < aLength; i++) {
                    AdData2 childAd2 = this.childAds.valueAt(i);
                    if (childAd2 != null && rid.equals(childAd2.adTitle)) {
                        return childAd2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The array is created on first use with capacity 5; putting the same index again replaces the
     * earlier child.
     */
    public void putChild(int index, AdData2 child) {
        if (this.childAds == null) {
            this.childAds = new SparseArray<>(5);
        }
        this.childAds.put(index, child);
    }

    /**
     * Recreates the list if it was set to null, then appends; getPlayTimes returns the same list.
     */
    public final void addEventTime(long now) {
        if (this.eventTimes == null) {
            this.eventTimes = new ArrayList<>();
        }
        this.eventTimes.add(Long.valueOf(now));
    }

    /**
     * The old id comes from shownAd when it has a non-empty id, else from resolvedUrl. Only when
     * both old and new ids are non-empty is the pattern formatted with each and every match in
     * shareUrl and deeplinkUrl swapped. For example, with old id 7 and new id 9, each occurrence
     * of the pattern filled with 7 becomes the pattern filled with 9. A null item changes nothing.
     */
    public void updateAdInfo(AdRequestItem adItem) {
        if (adItem == null) {
            return;
        }
        String itemId;
        if (this.shownAd != null && !TextUtils.isEmpty(this.shownAd.id)) {
            itemId = this.shownAd.getId();
        } else {
            itemId = this.resolvedUrl;
        }
        String newItemId = adItem.getId();
        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(newItemId)) {
            String pattern = decrypt_string.decrypt(new int[]{4802, 182, 167, 175, 178, 174, 163, 182, 167, 157, 171, 166,
                    255, 231, 177});
            String oldValue = String.format(pattern, itemId);
            String newValue = String.format(pattern, newItemId);
            if (!TextUtils.isEmpty(this.shareUrl)) {
                this.shareUrl = this.shareUrl.replace(oldValue, newValue);
            }
            if (!TextUtils.isEmpty(this.deeplinkUrl)) {
                this.deeplinkUrl = this.deeplinkUrl.replace(oldValue, newValue);
            }
        }
        // These three assignments happen even when no URL rewrite took place, so resolvedUrl may
        // become empty or null.
        this.shownAd = adItem;
        this.resolvedUrl = newItemId;
        this.durationCache = adItem.getSourceType();
    }

    public final void setSkipped(boolean skip) {
    }

    public int getRank() {
        return this.rank;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public final void addSamplingTime(long value) {
        if (this.eventSamples == null) {
            this.eventSamples = new ArrayList<>();
        }
        this.eventSamples.add(Long.valueOf(value));
    }

    public void setRequestTag(String tag) {
        this.requestTag = tag;
    }

    public final void setPreloaded(boolean preloaded) {
        this.fromCache = preloaded;
    }

    public String getRequestTag() {
        return this.requestTag;
    }

    /**
     * True only for a valid ad that the constructor did not mark disabled.
     */
    public final boolean isBand() {
        return this.valid && !this.disabled;
    }

    public void setRenderPriority(int priorty) {
        this.renderMode = priorty;
    }

    public final void setExposureTime(long time) {
        this.exposureTime = time;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Needs at least two templates; exactly one returns false.
     */
    public final boolean hasTemplates() {
        return this.templateCount > 1;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final void setLoadTime(long time) {
        this.loadTime = time;
    }

    /**
     * A non-positive value, including one set through setCreateTime, is replaced by the current
     * wall-clock milliseconds on the next read.
     */
    public final long getCreateTime() {
        if (this.createTime <= 0) {
            this.createTime = System.currentTimeMillis();
        }
        return this.createTime;
    }

    public boolean isPersisted() {
        return this.persisted;
    }

    public final void setEndTime(long time) {
        this.endTime = time;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public final boolean isCloseable() {
        return this.closeable;
    }

    public final void setCreateTime(long time) {
        this.createTime = time;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public final boolean isCpd() {
        return this.isCpd;
    }

    public final int getActionType() {
        return this.actionType;
    }

    public void setRequestTime(long time) {
        this.requestTime = time;
    }

    public final List<AdItem> getAdItems() {
        return this.items;
    }

    /**
     * False without a shown item; otherwise RewardLevelChecker decides from its level.
     */
    public boolean isLevelSupportPadding() {
        AdRequestItem item = getShownAd();
        return item != null && RewardLevelChecker.isRewardLevel(item.getLevel());
    }

    public final void setFrameCount(long frameCount2) {
        this.frameCount = frameCount2;
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * True when there is no shown item, which includes the auto-play case the constructor clears,
     * or when the item reports it is not preferred.
     */
    public boolean needsRetry() {
        return this.shownAd == null || this.shownAd.isNotPreferred();
    }

    public final long getCacheTime() {
        return this.cacheTime;
    }

    public final void setStartTime(long time) {
        this.startTime = time;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public boolean isPreloaded() {
        return this.fromCache;
    }

    public final int getReportTo() {
        return this.reportTo;
    }

    public final AdRequestItem getShownAd() {
        return this.shownAd;
    }

    public boolean isDirectOpen() {
        return this.openType == 1;
    }

    public final String getBid() {
        return this.bid;
    }

    public final String getAdName() {
        return this.adName;
    }

    public final boolean isNativeAd() {
        return this.actionType == 53;
    }

    public final JSONObject getJsonData() {
        return this.jsonData;
    }

    public final String getAdTitle2() {
        return this.adTitle2;
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Serialized once and cached, so later edits to jsonData are not reflected; an empty result
     * would be serialized again on the next call.
     */
    public final String getJsonString() {
        if (TextUtils.isEmpty(this.jsonCache) && this.jsonData != null) {
            this.jsonCache = this.jsonData.toString();
        }
        return this.jsonCache;
    }

    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Requires both the video-info flag and the video flag.
     */
    public final boolean hasVideoInfo() {
        return this.hasVideoInfo && this.video;
    }

    public final String getExtTrace() {
        return this.extTrace;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    public final boolean isVideo() {
        return this.video;
    }

    /** The ad type the ad was requested for (getRequestParams). */
    public final com.qq.e.comm.plugin.adrequest.AdType getAdType() {
        return this.requestParams;
    }

    /** The placement (slot) id; callers name it posId or placementId. */
    public final String getPosId() {
        return this.slotId;
    }

    public final String getPlacementId() {
        return this.slotId;
    }

    /** The ad's app report info (getTrackInfo) under the names callers use. */
    public final ReportInfo getReportInfo() {
        return this.trackInfo;
    }

    public final ReportInfo getAppInfo() {
        return this.trackInfo;
    }

    /** The app's package (getPkgName). */
    public final String getPackageName() {
        return this.pkgName;
    }

    public final String getShortDesc() {
        return this.shortDesc;
    }

    /** When the ad was shown (getExposureTime). */
    public final long getShowTime() {
        return this.exposureTime;
    }

    /** The ad's type code and plugin code, read from its JSON under the keys AdTypeUtils' JSON checks use. */
    public final int getTypeCode() {
        // 0 when there is no JSON, and also when the key is missing or not numeric, as optInt
        // defaults.
        return this.jsonData == null ? 0 : this.jsonData.optInt(decrypt_string.decrypt(new int[]{62081, 236, 232, 239, 232, 222, 241, 243, 238, 230, 243, 224, 236, 222, 245, 248, 241, 228}));
    }

    public final int getPluginCode() {
        return this.jsonData == null ? 0 : this.jsonData.optInt(decrypt_string.decrypt(new int[]{51186, 130, 128, 157, 150, 135, 145, 134, 134, 139, 130, 151}));
    }

    /** Whether the ad came from the cache (isPreloaded). */
    public boolean isFromCache() {
        return this.fromCache;
    }

    public final com.qq.e.comm.plugin.adrequest.AdType getRequestParams() {
        return this.requestParams;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getTemplateType() {
        return this.templateType;
    }

    public final boolean isExpired() {
        return this.expired;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final int getSdkVersion() {
        return this.sdkVersion;
    }

    /**
     * Decided by dspId alone; extJson is not consulted.
     */
    public final boolean hasExtJson() {
        return !TextUtils.isEmpty(getDspId());
    }

    public final ReportInfo getTrackInfo() {
        return this.trackInfo;
    }

    public final ResponseWrapper getAdData() {
        return this.adData;
    }

    public final boolean isHtmlAd() {
        return this.creativeType == 12;
    }

    public String getLandingPage() {
        return this.landingPage;
    }

    public final String getTraceId() {
        return this.traceId;
    }

    public void setSingleMode() {
        this.mode = 1;
    }

    public final ButtonInfo getExtraData() {
        return this.extraData;
    }

    /**
     * The retry count from retryConfig, or -1 when there is no retryConfig.
     */
    public final int getAdSourceId() {
        if (this.retryConfig != null) {
            return this.retryConfig.getRetryCount();
        }
        return -1;
    }

    /**
     * Never true while checkCount is 0 or negative, which includes every call before
     * checkLoadReady first runs.
     */
    public boolean isRetryReached() {
        return this.checkCount > 0 && this.requestCount >= this.checkCount;
    }

    public List<Long> getEventTimes() {
        return this.eventTimes;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final Map<String, String> getMetaParams() {
        return this.metaParams;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final List<String> getClickTrackers() {
        return this.clickTrackers;
    }

    public int getRenderMode() {
        return this.renderMode;
    }

    public List<Long> getEventSamples() {
        return this.eventSamples;
    }

    public final List<TrackItem> getTracks() {
        return this.tracks;
    }

    public final String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public final List<TrackItem> getEventTracks() {
        return this.eventTracks;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getApkUrl() {
        return this.apkUrl;
    }

    public final AdDetail getDetail() {
        return this.detail;
    }

    /**
     * Concatenates two string values of extJson; a missing key contributes "", so the result can
     * be "". It is null only when extJson is null.
     */
    public final String getExtJsonValue() {
        if (this.extJson == null) {
            return null;
        }
        return this.extJson.optString(decrypt_string.decrypt(new int[]{25318, 148, 133, 133})) + this.extJson.optString(decrypt_string.decrypt(new int[]{60989, 79, 94, 89}));
    }

    public final String getAppId() {
        return this.appId;
    }

    /** The ad's own record id from the response. */
    public final String getAdId() {
        return this.recordId;
    }

    /** Rendered ahead of showing (the ad is ready). */
    public boolean isPrerendered() {
        return isReady();
    }

    public final boolean isSupportedVideo() {
        return isVideo();
    }

    /** The item the ad is shown with (its priority and template data). */
    public final AdRequestItem getExt() {
        return getShownAd();
    }

    public final JSONObject getRawData() {
        return getJsonData();
    }

    /** Per-ad instances (trackers, factories) are keyed by the trace id. */
    public final String getInstanceId() {
        return getTraceId();
    }

    public final Integer getIntroductionLPPageId() {
        return Integer.valueOf(this.height);
    }

    public final String getExtraInfo() {
        return getExtJsonValue();
    }

    /** Collect config is looked up per placement. */
    public final String getCollectConfig() {
        return getPosId();
    }

    public final int getMediaType() {
        return this.creativeType;
    }

    /** Config keys of the ad are prefixed with its type's config name. */
    public final String getConfigPrefix() {
        // null when no requested ad type was given to the constructor.
        return this.requestParams == null ? null : this.requestParams.getName();
    }

    public final List<Long> getPlayTimes() {
        return getEventTimes();
    }

    public final List<Long> getReplayTimes() {
        return getEventSamples();
    }

    public final String getDownloadInfoUrl() {
        return this.hostUrl;
    }

    /**
     * Both this and getLandingPageFlag expose openType, the same field that isDirectOpen compares
     * with 1.
     */
    public final long getLaunchFlags() {
        return this.openType;
    }

    public final int getLandingPageFlag() {
        return this.openType;
    }

    /**
     * 0 when no requested ad type was given; otherwise that type's value.
     */
    public final int getProductType() {
        return this.requestParams == null ? 0 : this.requestParams.getValue();
    }

    public final void setLastFetchTime(long time) {
        setRequestTime(time);
    }

    /** How many sub-ads the response listed with this ad. */
    public final int getSubAdCount() {
        // Counts parsed sub-ads; getAdCount adds 1 for this ad, so an ad with no sub-ads reports
        // 1.
        return this.subAds == null ? 0 : this.subAds.size();
    }

    /** Whether the ad lacks the DSP it must name; only some ad kinds require one. */
    public boolean isMissingDsp() {
        return false;
    }

    /** This ad and its sub-ads. */
    public final int getAdCount() {
        return 1 + getSubAdCount();
    }

    /** The ad's own type number from its data (the int field; getAdType is the requested AdType). */
    public final int getAdTypeCode() {
        return this.adType;
    }
}
