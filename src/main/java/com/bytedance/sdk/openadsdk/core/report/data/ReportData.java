/*
 * Gathers the fields of one report through chained setters and turns them into a JSONObject.
 * toJson writes each set field under a key built by decrypt_string. It then adds SDK, OS and
 * context values read at call time, and last a nested device object from buildDeviceJson. The type
 * argument T is the concrete subclass, so every setter returns it through self(), and subclasses
 * can override toJson to add entries on top of super.toJson(). Instances are plain mutable holders
 * with no locking.
 */
package com.bytedance.sdk.openadsdk.core.report.data;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ContextUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.DefaultConfigProvider;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.ValueCache;
import com.bytedance.sdk.openadsdk.info.ReportHelper;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportData<T extends ReportData> implements JsonSource {

    /**
     * Builds a plain base report whose type argument is the raw ReportData, so its chained setters
     * return ReportData.
     */
    public static ReportData<ReportData> create() {
        return new ReportData<>();
    }

    private String type;
    private String sourceTag;
    private String targetUrl;
    private String carrier;
    private String appId;
    /**
     * Starts at SdkInfo.SDK_VERSION, so toJson writes it unless it is empty.
     */
    private String sdkVersion = SdkInfo.SDK_VERSION;
    /**
     * Seconds since the epoch, taken when the object is built rather than when toJson runs. For
     * example, 1,700,000,000,999 ms becomes 1,700,000,000 after integer division.
     */
    private long timestamp = System.currentTimeMillis() / 1000;
    /**
     * toJson writes this only when it is above zero, so the default 0 leaves no entry.
     */
    private int retryCount = 0;
    private String deviceId;
    /**
     * Unlike the other optional fields, netType is always written, so its default 0 is sent as 0.
     */
    private int netType = 0;
    private String appName;
    private String oaid;
    private String userAgent;
    private String sessionKey;
    private String imei;
    private String packageName;
    private String extra;

    /**
     * Builds a new JSONObject on each call and caches nothing, so setter calls made after one call
     * show up in the next.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // All entries up to the context info share this one try. An exception in any of them skips
        // the rest of the block but keeps the entries already added, and the device object below
        // is still tried.
        try {
            // String fields are written only when non-empty; TextUtils.isEmpty treats null and ""
            // alike as empty.
            if (!TextUtils.isEmpty(getType())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{48623, 155, 150, 159, 138}), getType());
            }
            if (!TextUtils.isEmpty(getTargetUrl())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{32774, 116, 111, 114}), getTargetUrl());
            }
            if (!TextUtils.isEmpty(getSourceTag())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{54470, 165, 180, 163, 167, 178, 175, 176, 163, 153, 175, 162}), getSourceTag());
            }
            if (!TextUtils.isEmpty(getSdkVersion())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{21717, 180, 177, 138, 166, 177, 190, 138, 163, 176, 167, 166, 188, 186, 187}), getSdkVersion());
            }
            // An empty carrier is not left out; its key then gets AdRuntimeUtils.getVersionName()
            // instead, so this key is always present when the block gets this far.
            if (!TextUtils.isEmpty(getCarrier())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{55528, 137, 152, 152, 183, 158, 141, 154, 155, 129, 135, 134}), getCarrier());
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{55528, 137, 152, 152, 183, 158, 141, 154, 155, 129, 135, 134}), AdRuntimeUtils.getVersionName());
            }

            // Zero or negative values, for example after setTimestamp(0), leave the entry out.
            if (getTimestamp() > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{42461, 169, 180, 176, 184, 174, 169, 188, 176, 173}), getTimestamp());
            }
            if (getRetryCount() > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{22749, 188, 185, 169, 164, 173, 184}), getRetryCount());
            }
            if (!TextUtils.isEmpty(getDeviceId())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{10090, 24, 15, 27, 53, 3, 14}), getDeviceId());
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{40532, 49, 38, 38, 59, 38, 11, 55, 59, 48, 49}), getNetType());
            if (!TextUtils.isEmpty(getAppName())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{16509, 24, 15, 15, 18, 15, 34, 16, 14, 26}), getAppName());
            }
            if (!TextUtils.isEmpty(getOaid())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{11545, 124, 97, 109, 107, 120}), getOaid());
            }
            if (!TextUtils.isEmpty(getUserAgent())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{60719, 70, 66, 78, 72, 74, 112, 90, 93, 67}), getUserAgent());
            }
            if (!TextUtils.isEmpty(getAppId())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{6014, 27, 8, 27, 16, 10, 33, 27, 6, 10, 12, 31}), getAppId());
            }
            if (!TextUtils.isEmpty(getSessionKey())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{29375, 219, 202, 205, 222, 203, 214, 208, 209}), getSessionKey());
            }
            // The channel is read from the SdkManager singleton twice, once for the empty check
            // and once for the value written.
            if (!TextUtils.isEmpty(com.bytedance.sdk.openadsdk.core.SdkManager.getInstance().getChannel())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{16672, 65, 80, 80, 73, 68}), com.bytedance.sdk.openadsdk.core.SdkManager.getInstance().getChannel());
            }
            // These two fields are read directly and use plain-text keys, unlike the entries
            // around them.
            if (!TextUtils.isEmpty(packageName)) {
                jsonObject.put("package_name", packageName);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObject.put("extra", extra);
            }
            if (!TextUtils.isEmpty(getImei())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{41865, 232, 237, 214, 224, 231, 239, 230}), getImei());
            }

            // These four entries are written with no check, using values read at call time: a
            // fixed value from decrypt_string, the SDK build version, the device API level and
            // context info for the app context.
            jsonObject.put(decrypt_string.decrypt(new int[]{36386, 82, 78, 87, 69, 75, 76, 125, 84, 71, 80, 81, 75, 77, 76}), decrypt_string.decrypt(new int[]{25317, 211, 203, 209, 203, 211, 203, 211}));
            jsonObject.put(decrypt_string.decrypt(new int[]{23275, 130, 152, 180, 155, 135, 158, 140, 130, 133}), SdkInfo.getBuildVersion());
            jsonObject.put(decrypt_string.decrypt(new int[]{22159, 224, 252, 208, 238, 255, 230}), Build.VERSION.SDK_INT);
            jsonObject.put(decrypt_string.decrypt(new int[]{20853, 22, 26, 27, 27, 42, 1, 12, 5, 16}), ContextUtils.getContextInfo(com.bytedance.sdk.openadsdk.core.AdSdkContext.getContext()));
        } catch (Exception e) {
            // The error is only printed; toJson still returns the partly filled object.
            e.printStackTrace();
        }
        // Kept in its own try that catches Throwable, so even an Error while gathering device data
        // drops only this nested object and leaves the fields above in place.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{12441, 253, 252, 239, 240, 250, 252, 198, 240, 247, 255, 246}), buildDeviceJson());
        } catch (Throwable ignore) {
        }

        return jsonObject;
    }

    /**
     * 构造设备信息json
     */
    private JSONObject buildDeviceJson() {
        // Starts with a fixed entry of 1, then lets ReportHelper.putDeviceId write its own entries
        // straight into this object before the cached and app-level values are added in order.
        JSONObject json = new JSONObject();
        // Any exception stops the filling here and is ignored, so the caller may get an object
        // holding only the entries added before the failure.
        try {
            json.put(decrypt_string.decrypt(new int[]{60391, 136, 148}), 1);
            ReportHelper.putDeviceId(com.bytedance.sdk.openadsdk.core.AdSdkContext.getContext(), json);

            json.put(decrypt_string.decrypt(new int[]{31062, 57, 55, 63, 50}), ValueCache.getCachedId());

            json.put(decrypt_string.decrypt(new int[]{8825, 20, 22, 29, 28, 21}), AppInfo.getVersionCode());
            json.put(decrypt_string.decrypt(new int[]{11815, 70, 73, 67, 85, 72, 78, 67, 120, 78, 67}), AppInfo.getVersionName());
            json.put(decrypt_string.decrypt(new int[]{58131, 101, 118, 125, 119, 124, 97}), Build.MANUFACTURER);
            json.put(decrypt_string.decrypt(new int[]{34954, 250, 235, 233, 225, 235, 237, 239, 213, 228, 235, 231, 239}), AdRuntimeUtils.getPackageName2());

            json.put(decrypt_string.decrypt(new int[]{59184, 69, 81}), AdRuntimeUtils.getCachedUserAgent());
            json.put(decrypt_string.decrypt(new int[]{12110, 47, 62, 62, 34, 33, 41, 17, 42, 39, 42}), DefaultConfigProvider.getInstance().getAppData());
            json.put(decrypt_string.decrypt(new int[]{50961, 120, 97}), DeviceInfo.getIdentifier());
        } catch (Exception ignore) {
        }

        return json;
    }

    public String getType() {
        return type;
    }

    /** The event the report is of; the same as its type. */
    public T setEvent(String event) {
        return setType(event);
    }

    public T setPackageName(String packageName) {
        this.packageName = packageName;
        return self();
    }

    /** Free-form extra data of the report, usually JSON text. */
    public T setExtra(String extra) {
        this.extra = extra;
        return self();
    }

    /**
     * Alias of setExtra; both write the same field, so whichever runs last sets the extra entry.
     */
    public T setContent(String content) {
        return setExtra(content);
    }

    /**
     * setEvent also comes here, so both setters write the one type field and the later call wins.
     */
    public T setType(String type) {
        this.type = type;
        return self();
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public T setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return self();
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public T setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return self();
    }

    public String getCarrier() {
        return carrier;
    }

    public String getAppId() {
        return appId;
    }

    public T setAppId(String appId) {
        this.appId = appId;
        return self();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public T setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return self();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return self();
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Zero or negative counts are stored but not written by toJson.
     */
    public T setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public T setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return self();
    }

    public int getNetType() {
        return netType;
    }

    /**
     * Any int is stored; toJson always writes it, including 0.
     */
    public T setNetType(int netType) {
        this.netType = netType;
        return self();
    }

    public String getAppName() {
        return appName;
    }

    public T setAppName(String appName) {
        this.appName = appName;
        return self();
    }

    public String getOaid() {
        return oaid;
    }

    public T setOaid(String oaid) {
        this.oaid = oaid;
        return self();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getImei() {
        return imei;
    }

    public T setImei(String imei) {
        this.imei = imei;
        return self();
    }

    /**
     * The cast is unchecked and holds only when T is the runtime class or one of its supertypes,
     * as with ExtendedReportData extends ReportData<ExtendedReportData>. A subclass declared with
     * an unrelated T gets a ClassCastException where a setter's result is assigned.
     */
    private T self() {
        return (T) this;
    }

}
