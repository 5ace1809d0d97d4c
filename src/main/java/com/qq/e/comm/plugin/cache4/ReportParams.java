package com.qq.e.comm.plugin.cache4;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad context a report is about: placement, ad type, trace and session ids, package and the
 * like, kept as JSON fields. Subclasses add fields of their own through put.
 */
public class ReportParams {
    private final JSONObject json;
    private AdType adType;
    private AdData2 adData;

    public ReportParams() {
        this.json = new JSONObject();
    }

    /** A copy of base's fields; null gives empty params. */
    public ReportParams(ReportParams base) {
        JSONObject copy;
        try {
            copy = base == null ? new JSONObject() : new JSONObject(base.json.toString());
        } catch (JSONException e) {
            copy = new JSONObject();
        }
        this.json = copy;
        this.adType = base == null ? null : base.adType;
    }

    public ReportParams put(String key, Object value) {
        if (key != null) {
            try {
                json.putOpt(key, value);
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    public ReportParams setPlacementId(String placementId) {
        return put("posid", placementId);
    }

    public ReportParams setPosId(String posId) {
        return setPlacementId(posId);
    }

    public String getPosId() {
        return json.optString("posid", null);
    }

    public ReportParams setAdType(AdType type) {
        this.adType = type;
        return put("adtype", type == null ? null : type.getValue());
    }

    public ReportParams withAdType(AdType type) {
        return setAdType(type);
    }

    public AdType getAdType() {
        return adType;
    }

    /** The number of the ad type, or 0 when none is set. */
    public int getType() {
        return adType == null ? 0 : adType.getValue();
    }

    public ReportParams setId(String id) {
        return put("cl", id);
    }

    public String getId() {
        return json.optString("cl", null);
    }

    public ReportParams setAdId(String adId) {
        return put("aid", adId);
    }

    /** The ad's own JSON, for reports about a dropped or filtered ad. */
    public ReportParams setAdJson(JSONObject ad) {
        return put("ad", ad);
    }

    public ReportParams setTypeCode(int typeCode) {
        return put("type_code", typeCode);
    }

    public ReportParams setTraceId(String traceId) {
        return put("traceid", traceId);
    }

    public ReportParams setSessionId(String sessionId) {
        return put("sessionid", sessionId);
    }

    public ReportParams setPackageName(String packageName) {
        return put("pkg", packageName);
    }

    public ReportParams setTag(String tag) {
        return put("tag", tag);
    }

    public ReportParams withSourceKey(String sourceKey) {
        return put("adn", sourceKey);
    }

    public JSONObject getJson() {
        return json;
    }

    /** The context of an ad: its placement, type, trace id and click id. Null gives empty params. */
    public static ReportParams from(AdData2 ad) {
        ReportParams params = new ReportParams();
        if (ad != null) {
            params.adData = ad;
            params.setPlacementId(ad.getSlotId()).setAdType(ad.getRequestParams()).setTraceId(ad.getTraceId())
                    .setId(ad.getClickId());
        }
        return params;
    }

    public static ReportParams fromAd(AdData2 ad) {
        return from(ad);
    }

    public static ReportParams create(AdData2 ad) {
        return from(ad);
    }

    public static ReportParams of(AdData2 ad) {
        return from(ad);
    }

    /** The context of an ad shown through a layout item: the ad's, plus the item's id. */
    public static ReportParams of(AdData2 ad, com.qq.e.comm.plugin.adconfig.AdRequestItem item) {
        ReportParams params = from(ad);
        return item == null ? params : params.put("template_id", item.getId());
    }

    public static ReportParams create(AdData2 ad, com.qq.e.comm.plugin.adconfig.AdRequestItem item) {
        return of(ad, item);
    }

    /** A key naming one ad in per-ad report bookkeeping: its trace id, else its click id. */
    public static String buildKey(AdData2 ad) {
        if (ad == null) {
            return null;
        }
        String traceId = ad.getTraceId();
        return traceId != null && !traceId.isEmpty() ? traceId : ad.getClickId();
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private Integer optInteger(String key) {
        return json.has(key) ? Integer.valueOf(json.optInt(key)) : null;
    }

    /** The ad these params were made from (see from), or null. */
    public AdData2 getAdData() {
        return adData;
    }

    public String getTraceId() {
        return json.optString("traceid", null);
    }

    public String getAppId() {
        return json.optString("appid", null);
    }

    // Interaction fields that click and conversion reports put; null when a report has none.
    public Integer getPosition() {
        return optInteger("pos");
    }

    public Integer getOperationArea() {
        return optInteger("area");
    }

    public Integer getInteractionType() {
        return optInteger("itype");
    }

    public String getReportingToken() {
        return json.optString("token", null);
    }

    public Integer getDeepReportType() {
        return optInteger("deep");
    }

    public ReportParams setRequestId(String requestId) {
        return put("reqid", requestId);
    }

    public ReportParams setActionCode(int actionCode) {
        return put("act", actionCode);
    }

    public ReportParams setUrl(String url) {
        return put("url", url);
    }

    public ReportParams setExtra(JSONObject extra) {
        return put("ext", extra);
    }
}
