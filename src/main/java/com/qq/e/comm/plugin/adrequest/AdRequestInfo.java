/*
 * Holds the state of one ad request in plain mutable fields. Some fields are set by the caller
 * before sending: placement, page and size values, timeouts, login and ad type, and developer
 * extras. Others are filled in from the response: ad text, media and click URLs, tracking URLs,
 * the ad list and raw JSON, plus retry and status counters. Several setter names are overloaded on
 * argument type and write different fields, so the static type of the argument decides which field
 * changes. Every AdType setter goes through setCallbackAndRefresh, which keeps the type and its
 * number together, and some getters read one field under two names.
 */
package com.qq.e.comm.plugin.adrequest;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoginType;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestInfo {

    /**
     * Only setPageIndex(boolean) writes this, so it is 1 or 0, and 0 before any call.
     */
    private int pageIndex;
    private int pageSize;
    private int networkType;
    private Map<String, String> headers;
    /**
     * Starts at AdPosition.DEFAULT and is replaced only by a non-null position, through
     * setAdStatus or setRequestId(AdPosition).
     */
    private AdPosition adPosition = AdPosition.DEFAULT;

    private String adTitle;
    private String adDescription;
    private String mediaUrl;
    private String clickUrl;
    private String deeplink;
    private String landingPage;
    private List<String> trackingUrls;

    private String sdkVersion;
    private String sessionId;
    private String requestId;
    private String placementId;
    private JSONObject extraJson;
    private JSONArray adList;
    private JSONObject responseJson;
    private JSONObject extraParams;

    /**
     * Written only by setLoginType(LoginType); getLoginType and getOption both return it, null
     * when never set.
     */
    private LoginType loginType;

    private int adCount;
    private int retryCount;
    private int maxRetry;

    private int viewHeight;
    private int viewWidth;
    private int cacheTtl;
    private int imageWidth;
    private int imageHeight;
    /**
     * Holds callback.getValue() of the last AdType given, 0 until one is; getRefreshInterval and
     * getAdType both return it.
     */
    private int refreshInterval;
    private int fetchCount;
    private int loadTimeout;
    private int status;

    private boolean hasCache;
    private boolean isReady;

    /**
     * The AdType last passed to setCallbackAndRefresh; getCallback and getAnalyticsParams both
     * return it.
     */
    private AdType callback;
    /**
     * Boxed so that null means no code was set; setErrorCode stores any int, including 0.
     */
    private Integer errorCode;

    // Request fields the request builder (AdRequestParams) reads; those not set here keep their defaults.
    private Map<String, String> devExtra;
    private String positionTag;
    private String userId;
    private String appTag;
    private String userTag;
    private String token;
    private String extraCode;
    private JSONObject extraBody;
    private List<String> items;
    private int timeout;
    private int minDuration;
    private int maxDuration;
    private boolean preload;
    private boolean longPlacementId;
    private JSONArray preloadItems;
    private String scene;
    private String traceId;
    private String sourceTag;
    private int imageMode;
    private String nativeExtra;
    private int templateCount;
    private int renderType;
    private int subType;
    private Integer optionalCode;
    private JSONObject extraReportParams;

    public int getAdCount() {
        return this.adCount;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public JSONArray getAdList() {
        return this.adList;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public String getLandingPage() {
        return this.landingPage;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public boolean hasCache() {
        return this.hasCache;
    }

    public boolean isReady() {
        return this.isReady;
    }

    /**
     * False for both null and the empty string, e.g. "" gives false and "1" gives true.
     */
    public boolean hasPlacementId() {
        return !TextUtils.isEmpty(this.placementId);
    }

    public int getLoadTimeout() {
        return this.loadTimeout;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * getValue is read before either field is written, so a null argument throws
     * NullPointerException and leaves both fields as they were.
     */
    public void setCallbackAndRefresh(AdType callback) {
        this.refreshInterval = callback.getValue();
        this.callback = callback;
    }

    /** The ad type of the request; getRefreshInterval holds its value. */
    public void setCallback(AdType adType) {
        setCallbackAndRefresh(adType);
    }

    /** The placement id under the name some callers use. */
    public String getPosId() {
        return getPlacementId();
    }

    /**
     * A null position is ignored, so the field keeps its current value.
     */
    public void setAdStatus(AdPosition adPosition) {
        if (adPosition != null) {
            this.adPosition = adPosition;
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTrackingUrls(List<String> urls) {
        this.trackingUrls = urls;
    }

    /**
     * The map is stored by reference, not copied, so later changes by the caller show through
     * getHeaders. Because it is a raw Map, the compiler does not check that its entries are
     * strings.
     */
    public void setHeaders(Map headers) {
        try {
            this.headers = headers;
        } catch (Exception e) {
            SdkLogger.log(
                    decrypt_string.decrypt(new int[]{24408, 60, 61, 46, 29, 32, 44}),
                    decrypt_string.decrypt(new int[]{14970, 25, 27, 9, 14, 90, 31, 2, 25, 31, 10, 14, 19, 21, 20}),
                    e
            );
        }
    }

    public void setAdList(JSONArray adList) {
        this.adList = adList;
    }

    public void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public AdType getCallback() {
        return this.callback;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public List<String> getTrackingUrls() {
        return this.trackingUrls;
    }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public void setPageIndex(boolean param) {
        this.pageIndex = param ? 1 : 0;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDeeplink(String url) {
        this.deeplink = url;
    }

    public int getFetchCount() {
        return this.fetchCount;
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    public void setAdTitle(String title) {
        this.adTitle = title;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public AdPosition getAdStatus() {
        return this.adPosition;
    }

    /**
     * The int is boxed into errorCode, so after any call getErrorCode is non-null.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public JSONObject getResponseJson() {
        return this.responseJson;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /** The developer's extra params (LoadAdParams' dev extras); the request builder takes entries out of this map. */
    public Map<String, String> getExtraParams() {
        // Returns the copy made by setExtraJson(Map), or null when that was never called or was
        // given null. It hands out the stored map itself, so entries one reader removes are gone
        // for later readers, while the caller's original map is untouched.
        return this.devExtra;
    }

    public void setLandingPage(String url) {
        this.landingPage = url;
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setViewWidth(int width) {
        this.viewWidth = width;
    }

    public int getStatus() {
        return this.status;
    }

    public void setNetworkType(int type) {
        this.networkType = type;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setCacheTtl(int ttl) {
        this.cacheTtl = ttl;
    }

    public String getAdDescription() {
        return this.adDescription;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void setAdCount(int count) {
        this.adCount = count;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public LoginType getLoginType() {
        return this.loginType;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public int getCacheTtl() {
        return this.cacheTtl;
    }

    /** The ad type's number (the same value getRefreshInterval holds). */
    public int getAdType() {
        return this.refreshInterval;
    }

    public void setAdType(AdType adType) {
        setCallbackAndRefresh(adType);
    }

    /** The ad type as callers pass it in the login-type slot. */
    public void setLoginType(AdType adType) {
        // A LoginType argument picks the other overload, which stores loginType. An AdType
        // argument lands here and changes the callback and refresh value, leaving loginType alone.
        setCallbackAndRefresh(adType);
    }

    /** The login type the host app gave (LoadAdParams), sent when set. */
    public LoginType getOption() {
        return this.loginType;
    }

    /** The ad position, as callers pass it in the request-id slot. */
    public void setRequestId(AdPosition position) {
        // A String argument picks the other overload and stores requestId; an AdPosition goes
        // through setAdStatus, so null is ignored.
        setAdStatus(position);
    }

    public AdPosition getPosition() {
        return this.adPosition;
    }

    public String getPositionTag() {
        return this.positionTag;
    }

    /** LoadAdParams' uin, as callers pass it in the max-retry slot. */
    public void setMaxRetry(String uin) {
        // Overload resolution picks the field: setMaxRetry(3) sets maxRetry, while
        // setMaxRetry("3") sets userId and leaves maxRetry unchanged.
        this.userId = uin;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setLoginAppId(String appId) {
        this.appTag = appId;
    }

    public String getAppTag() {
        return this.appTag;
    }

    public String getUserTag() {
        return this.userTag;
    }

    /** LoadAdParams' dev extras. */
    public void setExtraJson(Map<String, String> devExtra) {
        // Copies into a new HashMap, so later edits to the caller's map do not reach this request
        // and removals made through getExtraParams do not reach the caller; null stores null.
        this.devExtra = devExtra == null ? null : new java.util.HashMap<>(devExtra);
    }

    public void setDescription(String description) {
        setAdDescription(description);
    }

    public void setLongPlacementId(boolean longPlacementId) {
        this.longPlacementId = longPlacementId;
    }

    public boolean isLongPlacementId() {
        return this.longPlacementId;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Returns the value set by setImageWidth; getExpressHeight likewise returns imageHeight.
     */
    public int getExpressWidth() {
        return this.imageWidth;
    }

    public int getExpressHeight() {
        return this.imageHeight;
    }

    /**
     * getWidth and getHeight return the view size from setViewWidth and setViewHeight, not the
     * image size.
     */
    public int getWidth() {
        return this.viewWidth;
    }

    public int getHeight() {
        return this.viewHeight;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public List<String> getItems() {
        return this.items;
    }

    public String getExtraCode() {
        return this.extraCode;
    }

    public JSONObject getExtraBody() {
        return this.extraBody;
    }

    public int getMinDuration() {
        return this.minDuration;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public boolean isPreload() {
        return this.preload;
    }

    public JSONArray getPreloadItems() {
        return this.preloadItems;
    }

    public String getScene() {
        return this.scene;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public int getImageMode() {
        return this.imageMode;
    }

    public String getNativeExtra() {
        return this.nativeExtra;
    }

    public int getTemplateCount() {
        return this.templateCount;
    }

    public int getRenderType() {
        return this.renderType;
    }

    public int getSubType() {
        return this.subType;
    }

    public Integer getOptionalCode() {
        return this.optionalCode;
    }

    /** Edge analytics are collected per placement and ad type. */
    public AdType getAnalyticsParams() {
        return this.callback;
    }

    public JSONObject getExtraReportParams() {
        return this.extraReportParams;
    }

    /** The template ids as a list of strings. */
    public void setTrackingUrls(JSONArray urls) {
        // A null array stores a null list rather than an empty one.
        List<String> list = null;
        if (urls != null) {
            list = new java.util.ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                // optString turns non-string elements into their string form and keeps their
                // positions, e.g. ["a", 5] becomes ["a", "5"].
                list.add(urls.optString(i));
            }
        }
        // Calls the List overload, which stores the new list by reference.
        setTrackingUrls(list);
    }
}
