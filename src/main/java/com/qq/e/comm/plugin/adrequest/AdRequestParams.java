/*
 * Builds the query parameters for an ad request on an HttpRequest from an AdRequestInfo and the
 * PluginRuntime's config, device and app state. buildParams adds the flat parameters itself, then
 * calls buildBody, which wraps the JSON built by buildReportParams; that method calls the private
 * helpers in a fixed order to gather identifiers, network and device details, per-type duration
 * and placement fields, a CRC32 sign, sampled id data and extra user data. Static state is shared
 * across all calls: a time-seeded Random for sampling, a lazily filled map of per-key length
 * limits for extra user data, and a set of keys whose oversize values are dropped without logging.
 * buildParams changes its arguments as it goes: it adds params to the HttpRequest, may switch the
 * AdRequestInfo's ad type to SPLASH, and can remove three entries from the request's extra params
 * map.
 */
package com.qq.e.comm.plugin.adrequest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallPermission;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.channel.ChannelProvider;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.cache6.ClientInfo;
import com.qq.e.comm.plugin.codec.TouchManager;

import com.qq.e.comm.plugin.edgereport.EdgeReporter;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.cache3.DeviceInfoCache;
import com.qq.e.comm.plugin.identity.provider.DeviceIdProvider;
import com.qq.e.comm.plugin.identity.provider.DeviceInfoProvider;
import com.qq.e.comm.plugin.identity.provider.OaidProvider;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.AdFlagsHelper;
import com.qq.ads.comm.plugin.util.AdTypeUtils;
import com.qq.ads.comm.plugin.util.ApiCompat;
import com.qq.ads.comm.plugin.util.AppVersionUtil;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.InstalledAppsHelper;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkCompat;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.SettingHelper;
import com.qq.ads.comm.plugin.util.StorageAccessHelper;
import com.qq.ads.comm.plugin.util.SysDeviceIdProvider;
import com.qq.e.comm.plugin.codec.SystemInfoUtil;
import com.qq.ads.comm.plugin.util.TuringDidManager;
import com.qq.ads.comm.plugin.util.VersionUtil;
import com.qq.e.comm.plugin.util.checker.SettingsManager;
import com.qq.e.comm.util.GDTLogger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

/**
 * Holds no instance state; every member is static, and the only mutable shared state is the three
 * collections below, which use concurrent types so parallel requests can read and fill them.
 */
public class AdRequestParams {
    /**
     * Seeded once from the clock when the class loads; only shouldSample draws from it.
     */
    private static final Random random;
    /**
     * Maps a user-data key to its maximum allowed value length. buildUserData fills it the first
     * time it sees non-empty user data; if the config yields no pairs the map stays empty and the
     * load is retried on the next call.
     */
    private static final Map<String, Integer> userDataLengths;
    /**
     * Being in this set only suppresses the error log for an oversize user-data entry; the entry
     * is still left out of the request.
     */
    private static final Set<String> excludedKeys;

    static {
        random = new Random(System.currentTimeMillis());
        userDataLengths = new ConcurrentHashMap();
        excludedKeys = new CopyOnWriteArraySet();
        // The set starts with exactly one key and nothing in this class adds more.
        excludedKeys.add(decrypt_string.decrypt(new int[]{44365, 62, 37, 44, 38, 44, 47, 33, 40}));
    }

    /**
     * Maps an ad type and a width to a size bucket. Only NATIVE is handled: a width of 320 or more
     * gives LARGE (320 gives LARGE, 319 gives SMALL); every other ad type returns null, so callers
     * must accept a null size.
     */
    public static AdSize resolveAdSize(AdType adType, int i) {
        switch (adType) {
            case NATIVE:
                if (i >= 320) {
                    return AdSize.LARGE;
                } else {
                    return AdSize.SMALL;
                }
            default:
                return null;
        }
    }

    // CRC32 checksum over selected request fields and the placement id
    private static String computeSign(JSONObject jsonObject, AdRequestInfo adRequestInfo) {
        // Concatenates five string fields, one int field and the placement id in a fixed order.
        // optString turns a missing field into an empty string and optInt turns a missing one into
        // 0, so absent fields still give a sign, and reordering these terms changes every sign
        // produced.
        String string = jsonObject.optString(decrypt_string.decrypt(new int[]{14125, 94, 73, 70, 91, 72, 95}))
                + jsonObject.optString(decrypt_string.decrypt(new int[]{55376, 51, 15, 63, 35}))
                + jsonObject.optString(decrypt_string.decrypt(new int[]{33659, 22, 14, 18, 31, 15, 2, 11, 30}))
                + jsonObject.optString(decrypt_string.decrypt(new int[]{43601, 60, 36, 56, 53}))
                + jsonObject.optString(decrypt_string.decrypt(new int[]{50818, 225, 221, 242, 233, 229, 236, 227, 239, 231}))
                + jsonObject.optInt(decrypt_string.decrypt(new int[]{17904, 128, 159, 131, 132, 137, 128, 149}))
                + adRequestInfo.getPlacementId();
        // The checksum covers the bytes of the concatenation in CharsetConfig.CHARSET, so the same
        // fields encoded in another charset would give a different value.
        CRC32 crc32 = new CRC32();
        crc32.update(string.getBytes(CharsetConfig.CHARSET));
        // Long.toHexString drops leading zeros, so the hex part varies in length: a checksum of
        // 0x0000BEEF is appended as "beef", not "0000beef".
        return decrypt_string.decrypt(new int[]{16899, 51, 51, 51, 50}) + Long.toHexString(crc32.getValue());
    }

    /**
     * Adds every request parameter to httpRequest and returns its query-parameter map. The order
     * matters: buildBody runs before addAdExtras, because addPositionInfo inside it removes
     * entries from the extra params map that addAdExtras then serializes. It may also switch the
     * request's ad type. JSONException from the JSON helpers propagates to the caller.
     */
    public static Map<String, String> buildParams(HttpRequest httpRequest,
                                                  PluginRuntime pluginRuntime,
                                                  AdRequestInfo adRequestInfo) throws JSONException {
        // Ad count and fetch count are sent as decimal strings with no range check, so zero or
        // negative values pass through unchanged.
        httpRequest.addParam(decrypt_string.decrypt(new int[]{42222, 143, 138, 158, 129, 157, 141, 129, 155, 128, 154}),
                String.valueOf(adRequestInfo.getAdCount()));
        httpRequest.addParam(decrypt_string.decrypt(new int[]{42245, 102, 106, 112, 107, 113}),
                String.valueOf(adRequestInfo.getFetchCount()));
        // Placement ids that pass SdkCompat.isValidLength go under a different key than the
        // others, and the request info is flagged so later code knows which key was used; exactly
        // one of the two keys is sent.
        if (SdkCompat.isValidLength(adRequestInfo.getPlacementId())) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{44291, 110, 115, 108, 112, 106, 103}),
                    adRequestInfo.getPlacementId());
            adRequestInfo.setLongPlacementId(true);
            // The report with code 1450000 is sent only when reporting is not disabled; the
            // parameter itself is added either way.
            if (!SdkCompat.isReportDisabled()) {
                ReportManager.report(1450000, new ReportParams().setPlacementId(adRequestInfo.getPlacementId()), 0, null);
            }
        } else {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{34013, 173, 178, 174, 180, 185}),
                    adRequestInfo.getPlacementId());
        }
        // The placement id is also sent in the form produced by TouchManager's encode, next to the
        // raw id.
        httpRequest.addParam(decrypt_string.decrypt(new int[]{62916, 169, 177, 155, 180}),
                TouchManager.getInstance().encode(adRequestInfo.getPlacementId()));
        // The token parameter and a second fixed-value parameter travel together: both are added
        // only when the token is non-empty.
        if (!TextUtils.isEmpty(adRequestInfo.getToken())) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{43323, 79, 84, 80, 94, 85}),
                    adRequestInfo.getToken());
            httpRequest.addParam(decrypt_string.decrypt(new int[]{27631, 156, 141, 155}),
                    decrypt_string.decrypt(new int[]{15677, 15}));
        }
        // getAdType returns an int, so it is compared with each enum's getValue(). NATIVE adds one
        // fixed parameter; NATIVE_EXPRESS adds a flag of 1 plus the express width and height, sent
        // as-is even when zero.
        if (adRequestInfo.getAdType() == AdType.NATIVE.getValue()) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{30406, 181, 182, 181, 167}),
                    decrypt_string.decrypt(new int[]{24949, 68}));
        } else if (adRequestInfo.getAdType() == AdType.NATIVE_EXPRESS.getValue()) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{11147, 255, 238, 230, 251, 231, 234, 255, 238, 212, 232, 228, 254, 229, 255}),
                    String.valueOf(1));
            httpRequest.addParam(decrypt_string.decrypt(new int[]{48722, 51, 49, 38, 39, 51, 62, 13, 37, 59, 54, 38, 58}),
                    String.valueOf(adRequestInfo.getExpressWidth()));
            httpRequest.addParam(decrypt_string.decrypt(new int[]{19095, 246, 244, 227, 226, 246, 251, 200, 255, 242, 254, 240, 255, 227}),
                    String.valueOf(adRequestInfo.getExpressHeight()));
        }
        // Width and height are sent as a pair only: if either is zero or negative, neither is
        // added.
        if (adRequestInfo.getWidth() > 0 && adRequestInfo.getHeight() > 0) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{26191, 63, 32, 60, 56}),
                    String.valueOf(adRequestInfo.getWidth()));
            httpRequest.addParam(decrypt_string.decrypt(new int[]{7767, 39, 56, 36, 63}),
                    String.valueOf(adRequestInfo.getHeight()));
        }
        // Timeout, option, app tag, user tag and user id are each optional and are added only when
        // positive or non-empty; a null option is skipped before its value is read.
        if (adRequestInfo.getTimeout() > 0) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{63083, 15, 10, 31, 10, 31, 18, 27, 14}),
                    String.valueOf(adRequestInfo.getTimeout()));
        }
        if (adRequestInfo.getOption() != null && adRequestInfo.getOption().getValue() > 0) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{64399, 227, 224, 232, 230, 225, 208, 251, 246, 255, 234}),
                    String.valueOf(adRequestInfo.getOption().getValue()));
        }
        if (!TextUtils.isEmpty(adRequestInfo.getAppTag())) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{2479, 195, 192, 200, 198, 193, 240, 206, 223, 223, 198, 203}),
                    adRequestInfo.getAppTag());
        }
        if (!TextUtils.isEmpty(adRequestInfo.getUserTag())) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{3132, 80, 83, 91, 85, 82, 99, 83, 76, 89, 82, 85, 88}),
                    adRequestInfo.getUserTag());
        }
        if (!TextUtils.isEmpty(adRequestInfo.getUserId())) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{41934, 187, 167, 160}),
                    adRequestInfo.getUserId());
        }
        // This config flag defaults to 0, so the fixed parameter is added only when the config
        // sets it to exactly 1.
        if (pluginRuntime.getConfigManager().getInt(decrypt_string.decrypt(new int[]{48794, 252, 246, 245, 237, 197, 249, 245, 244, 238, 232, 245, 246}), 0) == 1) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{26307, 165, 160}),
                    decrypt_string.decrypt(new int[]{24949, 68}));
        }
        // This flag defaults to 1, so it is on unless the config turns it off; the same key name
        // serves as both the config key and the request parameter name.
        if (pluginRuntime.getConfigManager().getInt(decrypt_string.decrypt(new int[]{62776, 75, 77, 72, 72, 87, 74, 76, 103, 80, 76, 76, 72, 75}), 1) == 1) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{62776, 75, 77, 72, 72, 87, 74, 76, 103, 80, 76, 76, 72, 75}),
                    decrypt_string.decrypt(new int[]{24949, 68}));
        }
        // buildBody may change the request info's ad type and its extra params map, so everything
        // added after this line sees those changes.
        String body = buildBody(pluginRuntime, httpRequest, adRequestInfo).toString();
        httpRequest.addParam(decrypt_string.decrypt(new int[]{20430, 171, 182, 186}), body);
        addAdExtras(httpRequest, adRequestInfo);
        // Custom data is null when the request has no items, and then its parameter is left out
        // entirely.
        JSONObject customData = buildCustomData(adRequestInfo);
        if (customData != null) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{38564, 203, 209, 208, 193, 214, 193, 220, 208}),
                    customData.toString());
        }
        // A fresh Math.random() value in [0, 1) is attached, so two otherwise identical requests
        // still carry different parameter sets.
        httpRequest.addParam(decrypt_string.decrypt(new int[]{54701, 223}),
                String.valueOf(Math.random()));
        // The stored value is read twice, first through the runtime singleton's context for the
        // emptiness check and then through pluginRuntime's context for the value that is sent.
        if (!TextUtils.isEmpty(AdTypeUtils.getStoredValue(PluginRuntime.getInstance().getAppContext()))) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{15620, 104, 101, 119, 112, 91, 101, 96, 119}),
                    AdTypeUtils.getStoredValue(pluginRuntime.getAppContext()));
        }
        // The params are accumulated on httpRequest itself, so the returned map reflects every
        // addParam call made above.
        return httpRequest.getQueryParams();
    }

    // Extra user data entries longer than the configured length limits are dropped
    private static JSONObject buildUserData() throws JSONException {
        Map<String, String> extraUserData = GlobalSetting.getExtraUserData();
        JSONObject jsonObject = new JSONObject();
        if (extraUserData != null) {
            if (extraUserData.isEmpty()) {
                return jsonObject;
            }
            // The limits come from a config string whose default is used when the key is absent;
            // it is split into tokens read as alternating key and limit.
            if (userDataLengths.isEmpty()) {
                try {
                    String[] limits = PluginRuntime.getInstance().getConfigManager().getStringOrDefault(
                            decrypt_string.decrypt(new int[]{19310, 1, 27, 10, 25}),
                            decrypt_string.decrypt(new int[]{64567, 29, 20, 6, 7, 7, 7}))
                            .split(decrypt_string.decrypt(new int[]{49737, 106}));
                    // The loop runs length / 2 times, so a trailing unpaired token is ignored: six
                    // tokens give three pairs, five tokens give two and the fifth is dropped.
                    for (int index = 0; index < limits.length / 2; index++) {
                        userDataLengths.put(limits[index * 2], Integer.valueOf(limits[index * 2 + 1]));
                    }
                } catch (Exception e) {
                    // Integer.valueOf throws on a non-numeric limit; pairs stored before the
                    // failure stay, and this fallback stores 1000 under the same key the filter
                    // below reads as the global limit.
                    userDataLengths.put(decrypt_string.decrypt(new int[]{11623, 77}), Integer.valueOf(1000));
                }
            }
            // An entry is kept if its value length is within the global limit or within its own
            // key's limit. With a global limit of 1000 and a key limit of 5000, a 3000-character
            // value is kept and a 6000-character value is dropped. With no limits loaded at all,
            // every entry is dropped.
            for (Map.Entry entry : extraUserData.entrySet()) {
                int length = ((String) entry.getValue()).length();
                Integer globalLimit = userDataLengths.get(decrypt_string.decrypt(new int[]{11623, 77}));
                if (!(globalLimit != null && length <= globalLimit.intValue())) {
                    Integer keyLimit = userDataLengths.get(entry.getKey());
                    if (!(keyLimit != null && length <= keyLimit.intValue())) {
                        // Only keys outside excludedKeys are logged when dropped; either way the
                        // continue skips the put.
                        if (!excludedKeys.contains(entry.getKey())) {
                            GDTLogger.e(decrypt_string.decrypt(new int[]{14982, 193, 234, 233, 228, 231, 234, 213, 227, 242, 242, 239, 232, 225, 168, 227, 254, 242, 244, 231, 211, 245, 227, 244, 194, 231, 242, 231, 166, 92484, 90102, 95371, 93838, 87635, 116106, 92484, 90102, 92020, 95396, 91525, 116106, 110961, 86598, 89443, 116103}));
                        }
                        continue;
                    }
                }
                // Kept entries are written with a fixed prefix in front of their original key, so
                // they cannot collide with the unprefixed report keys they are later merged into.
                jsonObject.put(decrypt_string.decrypt(new int[]{20162, 173, 183, 182, 167, 176, 157}) + ((String) entry.getKey()),
                        entry.getValue());
            }
        }
        return jsonObject;
    }

    /**
     * Returns null when there are no items, so buildParams can leave the parameter out; otherwise
     * wraps the items as a JSON array under a single key.
     */
    private static JSONObject buildCustomData(AdRequestInfo adRequestInfo) throws JSONException {
        if (adRequestInfo.getItems() == null || adRequestInfo.getItems().size() == 0) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(decrypt_string.decrypt(new int[]{26378, 105, 107, 126, 111, 109, 101, 120, 115}), new JSONArray(adRequestInfo.getItems()));
        return jsonObject;
    }

    /**
     * Reads five id strings from AdIdentifiers' static fields plus the identifiers for the app
     * context. buildReportParams calls it only when shouldSample passes.
     */
    private static JSONObject buildIdParams(PluginRuntime pluginRuntime) {
        JSONObject jsonObject = new JSONObject();
        String firstId = AdIdentifiers.firstId;
        String secondId = AdIdentifiers.secondId;
        String thirdId = AdIdentifiers.thirdId;
        String fourthId = AdIdentifiers.fourthId;
        String fifthId = AdIdentifiers.fifthId;
        try {
            // An empty id is mapped to null, and Android's JSONObject.put with a null value
            // removes the key, so empty ids leave no key instead of an empty string.
            jsonObject.put(decrypt_string.decrypt(new int[]{35555, 129, 145}),
                    !TextUtils.isEmpty(firstId) ? firstId : null);
            jsonObject.put(decrypt_string.decrypt(new int[]{37348, 128, 129}),
                    !TextUtils.isEmpty(secondId) ? secondId : null);
            jsonObject.put(decrypt_string.decrypt(new int[]{64446, 216, 206}),
                    !TextUtils.isEmpty(thirdId) ? thirdId : null);
            jsonObject.put(decrypt_string.decrypt(new int[]{22630, 14, 17}),
                    !TextUtils.isEmpty(fourthId) ? fourthId : null);
            jsonObject.put(decrypt_string.decrypt(new int[]{12129, 17, 19}),
                    !TextUtils.isEmpty(fifthId) ? fifthId : null);
            jsonObject.put(decrypt_string.decrypt(new int[]{49984, 41, 51, 31, 36}),
                    AdIdentifiers.getIdentifiers(pluginRuntime.getAppContext()));
        } catch (JSONException e) {
        }
        // A JSONException is swallowed, so the returned object may hold only the keys put before
        // the failure.
        return jsonObject;
    }

    /**
     * Wraps the report params under one key and adds the optional extra code, then returns the
     * merge of this object with the request's extra body done by JsonUtil.merge.
     */
    private static JSONObject buildBody(PluginRuntime pluginRuntime, HttpRequest httpRequest, AdRequestInfo adRequestInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject reportParams = buildReportParams(pluginRuntime, httpRequest, adRequestInfo);
        jsonObject.put(decrypt_string.decrypt(new int[]{11969, 179, 164, 176}), reportParams);
        // The extra code is parsed with Integer.parseInt, so a non-numeric code throws
        // NumberFormatException, which is not caught here and leaves buildParams.
        if (!TextUtils.isEmpty(adRequestInfo.getExtraCode())) {
            jsonObject.put(decrypt_string.decrypt(new int[]{12291, 106, 109, 102, 123}), Integer.parseInt(adRequestInfo.getExtraCode()));
        }
        return JsonUtil.merge(jsonObject, adRequestInfo.getExtraBody());
    }

    /**
     * Writes position-related status keys, following one of two paths. For APP_DOWNLOAD the app
     * status decides the final key; for every other position a cached status, three values taken
     * out of the extra params map and a package status are used, gated by a per-placement config
     * flag.
     */
    private static void addPositionInfo(Context context,
                                        AdRequestInfo adRequestInfo,
                                        JSONObject jsonObject) throws JSONException {
        boolean enabled = true;
        int status;
        // The download path always writes the status key as 1, plus the tag when one is set, and
        // then asks SettingsManager for this placement's app status.
        if (adRequestInfo.getPosition() == AdPosition.APP_DOWNLOAD) {
            if (!TextUtils.isEmpty(adRequestInfo.getPositionTag())) {
                jsonObject.put(decrypt_string.decrypt(new int[]{13512, 165, 175, 184, 161}), adRequestInfo.getPositionTag());
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{1461, 216, 214, 234, 211}), 1);
            status = SettingsManager.getInstance().getAppStatus(adRequestInfo.getPlacementId(), context);
            // A negative app status ends the method without the final key; zero or above is
            // written, so a status of 0 is sent on this path.
            if (status < 0) {
                return;
            }
        } else {
            // On the other path a cached status of zero or above is written first; values taken
            // from the extra params below may overwrite it.
            status = SettingsManager.getInstance().getCachedStatus(adRequestInfo.getPlacementId());
            if (status >= 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{1461, 216, 214, 234, 211}), status);
            }
            // The per-placement flag defaults to 1; any other configured value turns off the
            // copying of the extra values below.
            if (PluginRuntime.getInstance().getConfigManager().getPlacementInt(decrypt_string.decrypt(new int[]{36564, 177, 186, 164, 181, 185, 177, 176, 189}), adRequestInfo.getPlacementId(), 1) != 1) {
                enabled = false;
            }
            Map<String, String> extraParams = adRequestInfo.getExtraParams();
            // With no extra params the method returns after the cached status, and the final key
            // is not written.
            if (extraParams == null || extraParams.size() <= 0) {
                return;
            }
            // The three entries are removed before the enabled check, so they leave the caller's
            // map even when copying is disabled, and addAdExtras, which runs later, never sends
            // them.
            String packageKey = extraParams.remove(decrypt_string.decrypt(new int[]{2903, 36, 35, 54, 30, 57}));
            String statusValue = extraParams.remove(decrypt_string.decrypt(new int[]{64881, 28, 20, 34, 3, 18}));
            String extraValue = extraParams.remove(decrypt_string.decrypt(new int[]{57619, 103, 123, 97, 126, 118, 122}));
            if (!enabled) {
                return;
            }
            try {
                // A numeric status value from the extras overwrites the cached status; a
                // non-numeric value makes Integer.valueOf throw, the catch ignores it, and the
                // cached value stays.
                if (!TextUtils.isEmpty(statusValue)) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{1461, 216, 214, 234, 211}), Integer.valueOf(statusValue));
                }
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(extraValue)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{57619, 103, 123, 97, 126, 118, 122}), extraValue);
            }
            // The package status must be positive here, unlike the download path where zero is
            // accepted: a package status of 0 ends the method without the final key.
            status = SettingsManager.getInstance().getPackageStatus(packageKey);
            if (status <= 0) {
                return;
            }
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{24397, 32, 46, 18, 62}), status);
    }

    /**
     * Writes minimum and maximum duration keys. With min 5 and max 30 both are written; with min 5
     * and max 0 only the minimum is written; with min 30 and max 5 the maximum is replaced by the
     * configured default and the minimum is left out.
     */
    private static void addRetryParams(AdRequestInfo adRequestInfo, JSONObject jsonObject) throws JSONException {
        int minDuration = adRequestInfo.getMinDuration();
        int maxDuration = adRequestInfo.getMaxDuration();
        if (maxDuration <= 0 || maxDuration >= minDuration) {
            if (minDuration > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{17659, 150, 146, 149, 164, 159, 142, 137, 154, 143, 146, 148, 149}), minDuration);
            }
            if (maxDuration <= 0) {
                return;
            }
        } else {
            // an upper value below the lower one is invalid; fall back to the configured default
            GDTLogger.e(decrypt_string.decrypt(new int[]{42098, 128944, 114946, 77772, 121628, 78187, 77725, 82, 94, 82, 31, 27, 28, 36, 27, 22, 23, 29, 54, 7, 0, 19, 6, 27, 29, 28, 125567, 74895, 130389, 125692, 31, 19, 10, 36, 27, 22, 23, 29, 54, 7, 0, 19, 6, 27, 29, 28}));
            // The config default of 301 applies when the key is absent; only the maximum is
            // written on this branch.
            maxDuration = PluginRuntime.getInstance().getConfigManager().getInt(decrypt_string.decrypt(new int[]{6814, 237, 251, 236, 232, 251, 236, 204, 251, 239, 235, 251, 237, 234, 211, 255, 230, 200, 247, 250, 251, 241, 218, 235, 236, 255, 234, 247, 241, 240}), 301);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{3709, 16, 28, 5, 34, 25, 8, 15, 28, 9, 20, 18, 19}), maxDuration);
    }

    /**
     * Adds device identifiers, a per-placement config object, the OAID fields, and optional
     * advertising and device info to the report JSON. putOpt skips null values, so an identifier
     * that is unavailable leaves no key.
     */
    private static void addIdentifiers(PluginRuntime pluginRuntime,
                                       JSONObject jsonObject,
                                       AdRequestInfo adRequestInfo) throws JSONException {
        // The OAID is read once and reused below for both the provider key and the extra OAID
        // keys.
        String oaid = OaidProvider.getInstance().getOaid(pluginRuntime.getAppContext());
        SdkLogger.log(decrypt_string.decrypt(new int[]{26994, 27, 31, 23, 27, 82, 79, 82, 87, 1}),
                new Object[]{oaid});
        jsonObject.putOpt(OaidProvider.getKey(), oaid);
        jsonObject.putOpt(DeviceIdProvider.getKey(), DeviceIdProvider.getDeviceId(pluginRuntime.getAppContext()));
        ConfigManager configManager = PluginRuntime.getInstance().getConfigManager();
        // Only this config merge depends on the config manager being non-null; the identifier
        // steps before and after it still run.
        if (configManager != null) {
            // the placement config's list is merged into the global config's list
            String placementConfig = configManager.getPlacementString(decrypt_string.decrypt(new int[]{54147, 230, 251, 220, 230, 251, 243, 220, 234, 237, 229, 236}), adRequestInfo.getPlacementId());
            JSONObject placementObject = null;
            JSONArray placementArray = null;
            // Each config string is parsed independently; a parse failure is logged and leaves
            // that object null, which then selects one of the single-source cases below.
            if (!TextUtils.isEmpty(placementConfig)) {
                try {
                    placementObject = new JSONObject(placementConfig);
                    placementArray = placementObject.optJSONArray(decrypt_string.decrypt(new int[]{46721, 228, 249, 241, 222, 232, 229}));
                } catch (JSONException e) {
                    SdkLogger.logError(e.getMessage(), e);
                }
            }
            String globalConfig = configManager.getString(decrypt_string.decrypt(new int[]{54147, 230, 251, 220, 230, 251, 243, 220, 234, 237, 229, 236}));
            JSONObject globalObject = null;
            JSONArray globalArray = null;
            if (!TextUtils.isEmpty(globalConfig)) {
                try {
                    globalObject = new JSONObject(globalConfig);
                    globalArray = globalObject.optJSONArray(decrypt_string.decrypt(new int[]{46721, 228, 249, 241, 222, 232, 229}));
                } catch (JSONException e) {
                    SdkLogger.logError(e.getMessage(), e);
                }
            }
            try {
                // With both configs present, their arrays are merged into the global object, which
                // is sent. With only the placement config, it is sent as-is; with only the global
                // config, it is sent as-is; with neither, nothing is added.
                if (placementObject != null && globalObject != null) {
                    // When mergeArrays returns null the global object's own array is left
                    // unchanged. Both objects are freshly parsed on each call, so the merge never
                    // alters the stored config strings.
                    JSONArray mergeArrays = JsonUtil.mergeArrays(globalArray, placementArray);
                    if (mergeArrays != null) {
                        globalObject.putOpt(decrypt_string.decrypt(new int[]{46721, 228, 249, 241, 222, 232, 229}), mergeArrays);
                    }
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{54147, 230, 251, 220, 230, 251, 243, 220, 234, 237, 229, 236}), globalObject);
                } else if (globalObject == null) {
                    if (placementObject != null) {
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{54147, 230, 251, 220, 230, 251, 243, 220, 234, 237, 229, 236}), placementObject);
                    }
                } else {
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{54147, 230, 251, 220, 230, 251, 243, 220, 234, 237, 229, 236}), globalObject);
                }
            } catch (JSONException e) {
                SdkLogger.logError(e.getMessage(), e);
            }
        }
        // A non-empty OAID also adds a flag of 1 and a second copy of the OAID under another key,
        // and is logged.
        if (!TextUtils.isEmpty(oaid)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{20207, 130, 154, 134, 139, 155, 150, 159, 138}), 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{30340, 233, 241, 237, 224}), oaid);
            SdkLogger.logTagged(decrypt_string.decrypt(new int[]{17800, 239, 236, 252, 215, 252, 233, 239, 215, 248}), decrypt_string.decrypt(new int[]{16217, 43, 60, 40, 44, 60, 42, 45, 121, 52, 44, 48, 61, 113, 48, 52, 60, 48, 112, 121, 100, 121, 124, 42}), new Object[]{oaid});
        }
        TuringDidManager.reportJsonWithFlag(true, jsonObject, decrypt_string.decrypt(new int[]{3028, 251, 176, 189, 167, 164, 184, 181, 173}));
        // Both config switches below default to 1, so advertising info and the device info JSON
        // are included unless the config turns them off.
        if (PluginRuntime.getInstance().getConfigManager().getInt(decrypt_string.decrypt(new int[]{18989, 93, 65, 76, 68, 67, 100, 73, 94, 98, 67}), 1) == 1) {
            jsonObject.put(decrypt_string.decrypt(new int[]{6537, 228, 176}), getAdvInfo());
        }
        if (PluginRuntime.getInstance().getConfigManager().getInt(decrypt_string.decrypt(new int[]{32718, 175, 170, 189, 161, 160}), 1) == 1) {
            jsonObject.putOpt(DeviceInfoProvider.getKey(), ((DeviceInfoCache) DeviceInfoProvider.getInstance()).getJsonInfo());
        }
    }

    /**
     * Serializes the extra params remaining after addPositionInfo's removals through
     * LargeMapReporter and adds them only when the result is non-empty.
     */
    private static void addAdExtras(HttpRequest httpRequest, AdRequestInfo adRequestInfo) {
        String extras = LargeMapReporter.toLimitedJson(adRequestInfo.getExtraParams(), 1);
        if (!TextUtils.isEmpty(extras)) {
            httpRequest.addParam(decrypt_string.decrypt(new int[]{1092, 32, 33, 50, 27, 33, 60, 48}), extras);
        }
    }

    /**
     * If a user agent is known, it is the only value written and the method returns; the five
     * system values below are written only when no user agent is available and
     * SettingHelper.isSettingTypeA() holds.
     */
    private static void addSdkInfo(JSONObject jsonObject) throws JSONException {
        int height = 1;
        DeviceInfo prefs = PluginRuntime.getInstance().getPrefs();
        String userAgent = prefs.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{61955, 96, 92, 116, 102, 97, 118, 98}), userAgent);
            return;
        }
        // The height starts at 1 and is replaced only by a positive cached status-bar height, so a
        // cached 0 or negative value still sends 1, as a string.
        int cachedStatusBarHeight = prefs.getCachedStatusBarHeight();
        if (cachedStatusBarHeight > 0) {
            height = cachedStatusBarHeight;
        }
        if (SettingHelper.isSettingTypeA()) {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{46319, 140, 176, 157, 138, 131, 138, 142, 156, 138}), prefs.getReleaseVersion());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{26816, 163, 159, 163, 175, 164, 165, 174, 161, 173, 165}), prefs.getCodename());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{56596, 119, 75, 118, 97, 125, 120, 112, 125, 112}), prefs.getBuildId());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{63223, 148, 168, 148, 159, 133, 152, 129, 146, 133}), prefs.getGathererId());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{58495, 28, 32, 12, 8, 32, 12, 22, 5, 26}), String.valueOf(height));
        }
    }

    // rate is given per thousand
    private static boolean shouldSample(int i) {
        // The rate is scaled by 0.001 and compared with nextDouble() in [0, 1). A rate of 1000
        // gives 1.0, which beats every draw, so the sample always passes; 250 passes about a
        // quarter of the time; 0 or below never passes.
        return ((double) i) * 0.001d > random.nextDouble();
    }

    /**
     * Returns 2 for preload requests and -1 otherwise; callers write placement-type fields only
     * when the result is positive.
     */
    private static int getPlacementType(AdRequestInfo adRequestInfo) {
        if (adRequestInfo.isPreload()) {
            return 2;
        }
        return -1;
    }

    private static String getAdvInfo() {
        // The call's result is cast to String; a null result passes the cast, and put with null
        // then leaves the key out.
        return (String) gdtadv.getobjresult(354, 1);
    }

    /**
     * Builds the main report JSON in a fixed order. The sign is computed after the fields it
     * covers have been set, the ad type may switch from full-screen interstitial to SPLASH partway
     * through, and user data and edge analytics are added last, after the sign.
     */
    private static JSONObject buildReportParams(PluginRuntime pluginRuntime, HttpRequest httpRequest, AdRequestInfo adRequestInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // addPlacementFlags runs here, before the ad type can switch to SPLASH, so it still sees
        // the full-screen interstitial type; it treats that type like SPLASH anyway.
        addIdentifiers(pluginRuntime, jsonObject, adRequestInfo);
        addPlacementFlags(jsonObject, adRequestInfo);
        // Network type and carrier are sent as the numeric codes of the enums held in the runtime
        // prefs.
        int value = pluginRuntime.getPrefs().getNetworkType().getCode();
        jsonObject.put(decrypt_string.decrypt(new int[]{5448, 43, 39, 38, 38}), value);
        String networkInfo = NetworkUtil.getNetworkInfo();
        if (!TextUtils.isEmpty(networkInfo)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{44948, 247, 241, 248, 248, 203, 250, 245, 224, 253, 226, 241}), networkInfo);
        }
        value = pluginRuntime.getPrefs().getCarrier().getCode();
        jsonObject.put(decrypt_string.decrypt(new int[]{24296, 139, 137, 154, 154, 129, 141, 154}), value);
        value = AdFlagsHelper.buildFlagsFor(adRequestInfo);
        jsonObject.put(decrypt_string.decrypt(new int[]{61194, 121, 127, 122, 122, 101, 120, 126, 85, 108, 111, 107, 126, 127, 120, 111, 121}), value);
        int adType = adRequestInfo.getAdType();
        // Placement type and preload items are written only for preload requests, and the items
        // only when the array is non-empty.
        int placementType = getPlacementType(adRequestInfo);
        if (placementType > 0) {
            jsonObject.put(decrypt_string.decrypt(new int[]{57956, 23, 17, 20, 20, 11, 22, 16, 59, 16, 20, 8, 86}), placementType);
        }
        JSONArray preloadItems = adRequestInfo.getPreloadItems();
        if (placementType > 0 && !JsonUtil.isEmpty(preloadItems)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{58695, 51, 55, 43, 24, 46, 35, 52}), preloadItems);
        }
        // Rewarded video reads its retry and duration values from config instead of calling
        // addRetryParams.
        if (adType == AdType.REWARDVIDEOAD.getValue()) {
            ConfigManager configManager = PluginRuntime.getInstance().getConfigManager();
            value = configManager.getPlacementInt(decrypt_string.decrypt(new int[]{21697, 178, 180, 177, 177, 174, 179, 181, 147, 164, 182, 160, 179, 165, 145, 160, 166, 164}), adRequestInfo.getPlacementId(), 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{18938, 137, 143, 138, 138, 149, 136, 142, 165, 136, 159, 141, 155, 136, 158, 165, 138, 155, 157, 159}), value);
            jsonObject.put(decrypt_string.decrypt(new int[]{28762, 41, 47, 42, 42, 53, 40, 46, 5, 59, 42, 42, 5, 54, 59, 52, 62, 51, 52, 61, 5, 42, 59, 61, 63}), configManager.getInt(decrypt_string.decrypt(new int[]{52135, 213, 194, 208, 198, 213, 195, 241, 206, 195, 194, 200, 244, 210, 215, 215, 200, 213, 211, 235, 198, 201, 195, 206, 201, 192, 247, 198, 192, 194}), 0));
            // The maximum defaults to 301 and the minimum to 0. The minimum is written only when
            // it is positive and below the maximum: with min 15 and max 301 both keys are written;
            // with min 400 only the maximum is.
            int maxDuration = ConfigStore.getInt(decrypt_string.decrypt(new int[]{32309, 71, 80, 66, 84, 71, 81, 99, 92, 81, 80, 90, 102, 80, 71, 67, 80, 71, 120, 84, 77, 113, 64, 71, 84, 65, 92, 90, 91}), adRequestInfo.getPlacementId(), 301);
            int minDuration = ConfigStore.getInt(decrypt_string.decrypt(new int[]{47750, 245, 237, 245, 244, 240, 235, 226}), adRequestInfo.getPlacementId(), 0);
            if (maxDuration > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{43844, 41, 37, 60, 27, 32, 49, 54, 37, 48, 45, 43, 42}), maxDuration);
            }
            if (minDuration > 0 && minDuration < maxDuration) {
                jsonObject.put(decrypt_string.decrypt(new int[]{27553, 204, 200, 207, 254, 197, 212, 211, 192, 213, 200, 206, 207}), minDuration);
            }
        } else if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()) {
            // Full-screen interstitial takes its retry value from config with a default of 0.
            jsonObject.put(decrypt_string.decrypt(new int[]{28762, 41, 47, 42, 42, 53, 40, 46, 5, 59, 42, 42, 5, 54, 59, 52, 62, 51, 52, 61, 5, 42, 59, 61, 63}), PluginRuntime.getInstance().getConfigManager().getInt(decrypt_string.decrypt(new int[]{49091, 170, 173, 183, 166, 177, 176, 183, 170, 183, 170, 162, 175, 133, 182, 175, 175, 144, 160, 177, 166, 166, 173, 144, 182, 179, 179, 172, 177, 183, 143, 162, 173, 167, 170, 173, 164, 147, 162, 164, 166}), 0));
            // full-screen interstitial requests continue as splash requests
            adRequestInfo.setAdType(AdType.SPLASH);
            // adType is re-read so that every later check in this method treats the request as
            // SPLASH; the change is stored on the caller's AdRequestInfo as well.
            adType = adRequestInfo.getAdType();
            addRetryParams(adRequestInfo, jsonObject);
        } else {
            // All other types send a fixed value of 1 and use addRetryParams for durations.
            jsonObject.put(decrypt_string.decrypt(new int[]{28762, 41, 47, 42, 42, 53, 40, 46, 5, 59, 42, 42, 5, 54, 59, 52, 62, 51, 52, 61, 5, 42, 59, 61, 63}), 1);
            addRetryParams(adRequestInfo, jsonObject);
        }
        // Only supported types get the extra config string; putOpt leaves it out when the config
        // has no such value.
        if (isSupportedPlacement(adType)) {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{18229, 83, 92, 77, 80, 81, 106, 81, 64, 71, 84, 65, 92, 90, 91}), PluginRuntime.getInstance().getConfigManager().getString(decrypt_string.decrypt(new int[]{52081, 23, 24, 9, 20, 21, 53, 4, 3, 16, 5, 24, 30, 31, 2})));
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{5034, 201, 245, 197, 217}),
                decrypt_string.decrypt(new int[]{3179, 10, 5, 15, 25, 4, 2, 15}));
        jsonObject.put(decrypt_string.decrypt(new int[]{47500, 239, 211, 227, 255, 250, 233, 254}), Build.VERSION.RELEASE);
        // Package name and app version come from the plugin store; model, density, manufacturer
        // and version code follow.
        AdInfo adInfo = pluginRuntime.getPluginStore();
        jsonObject.put(decrypt_string.decrypt(new int[]{60413, 158, 162, 141, 150, 154, 147, 156, 144, 152}), adInfo.getPackageName());
        jsonObject.put(decrypt_string.decrypt(new int[]{21472, 136, 143, 147, 148, 150, 133, 146}), adInfo.getAppVersion());
        jsonObject.put(decrypt_string.decrypt(new int[]{43983, 172, 144, 171, 170, 185, 166, 172, 170}), pluginRuntime.getPrefs().model);
        jsonObject.put(decrypt_string.decrypt(new int[]{22371, 0, 60, 7, 6, 21, 10, 0, 6, 23, 26, 19, 6}), DensityUtil2.getDensityDpi(pluginRuntime.getAppContext()));
        jsonObject.put(decrypt_string.decrypt(new int[]{11871, 60, 0, 50, 57}), android.os.Build.MANUFACTURER);
        jsonObject.put(decrypt_string.decrypt(new int[]{39864, 219, 231, 215, 202, 209}), VersionUtil.getVersionCode());
        Pair screenSize = SystemInfoUtil.getScreenSize();
        // smaller dimension first, larger second
        if (((Integer) screenSize.first).intValue() > ((Integer) screenSize.second).intValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{25046, 181, 137, 161}), screenSize.second);
            jsonObject.put(decrypt_string.decrypt(new int[]{50616, 219, 231, 208}), screenSize.first);
        } else {
            jsonObject.put(decrypt_string.decrypt(new int[]{25046, 181, 137, 161}), screenSize.first);
            jsonObject.put(decrypt_string.decrypt(new int[]{50616, 219, 231, 208}), screenSize.second);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{21688, 203, 220, 211, 206, 221, 202}), DeviceUtil.getDeviceName());
        jsonObject.put(decrypt_string.decrypt(new int[]{15724, 6, 31, 26, 9, 30}), adRequestInfo.getSessionId());
        jsonObject.put(decrypt_string.decrypt(new int[]{54374, 18, 11, 22, 7, 10, 10, 22, 18}), true);
        jsonObject.put(decrypt_string.decrypt(new int[]{65162, 250, 229, 249, 254, 243, 250, 239}), adType);
        jsonObject.put(decrypt_string.decrypt(new int[]{32413, 249, 248, 248, 237, 194, 241, 244, 243, 246, 194, 235, 248, 239, 238, 244, 242, 243}), 1);
        jsonObject.put(decrypt_string.decrypt(new int[]{11240, 139, 183, 155, 140, 142, 154, 141, 141}), SystemInfoUtil.getTotalMemory());
        jsonObject.put(decrypt_string.decrypt(new int[]{21646, 237, 209, 227, 239, 252, 229, 235, 250}), InstalledAppsHelper.getRecommendApps());
        jsonObject.put(decrypt_string.decrypt(new int[]{55074, 65, 125, 74, 78}), Locale.getDefault().getLanguage());
        // SPLASH adds a fixed flag of 1 and NATIVE_EXPRESS adds a fixed string; other types add
        // neither.
        if (adType == AdType.SPLASH.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{28702, 119, 112, 114, 119, 112, 123, 65, 120, 107, 114, 114, 65, 109, 125, 108, 123, 123, 112}), 1);
        } else if (adType == AdType.NATIVE_EXPRESS.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{59242, 4, 11, 30, 3, 28, 15, 53, 0, 25, 28, 15, 24}), decrypt_string.decrypt(new int[]{64958, 143, 144, 143, 144, 142}));
        }
        // Any Throwable from the device tag lookup is logged and the key is skipped, so that
        // failure cannot abort the request.
        try {
            String deviceTag = DeviceUtil.getDeviceTag();
            if (!TextUtils.isEmpty(deviceTag)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{35488, 211, 196, 203, 255, 211, 210, 195}), deviceTag);
            }
        } catch (Throwable th) {
            SdkLogger.logError(decrypt_string.decrypt(new int[]{23426, 209, 198, 201, 209, 240, 225, 193, 237, 236, 228, 235, 229, 162, 236, 237, 246, 162, 231, 250, 235, 241, 246}), th);
        }
        // Caller-supplied extra report params are copied over the keys set so far and replace any
        // with the same name, including the fields the sign is computed from.
        if (adRequestInfo.getExtraReportParams() != null) {
            JSONObject extraReportParams = adRequestInfo.getExtraReportParams();
            Iterator<String> keys = extraReportParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, extraReportParams.get(key));
            }
        }
        // The sign covers the values present at this point, after the extra report params; keys
        // written after this line do not affect it.
        jsonObject.put(decrypt_string.decrypt(new int[]{44428, 255, 239, 255}), computeSign(jsonObject, adRequestInfo));
        // The sampling rate defaults to 1000, which always passes, so the id params are sent on
        // every request unless the config lowers the rate.
        if (shouldSample(PluginRuntime.getInstance().getConfigManager().getInt(decrypt_string.decrypt(new int[]{5182, 95, 80, 74, 87, 109, 78, 95, 83, 106, 91, 77, 74, 108, 95, 74, 91}), 1000))) {
            JSONObject idParams = buildIdParams(pluginRuntime);
            jsonObject.put(decrypt_string.decrypt(new int[]{35045, 132, 150, 145}), idParams);
        }
        // The flag is set for NATIVE_EXPRESS or SPLASH when ApiCompat enables them, and for NATIVE
        // only when the placement config value is exactly 1.
        if ((adType == AdType.NATIVE_EXPRESS.getValue() && ApiCompat.isNativeExpressEnabled()) || (adType == AdType.SPLASH.getValue() && ApiCompat.isSplashEnabled()) || (adType == AdType.NATIVE.getValue() && PluginRuntime.getInstance().getConfigManager().getPlacementInt(decrypt_string.decrypt(new int[]{51011, 48, 40, 48, 48, 53}), adRequestInfo.getPlacementId(), 0) == 1)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{14361, 106, 108, 105, 105, 118, 107, 109, 70, 111, 112, 125, 124, 118}), true);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{34605, 75, 95, 66, 64, 114, 71, 94}), adRequestInfo.getScene());
        jsonObject.put(decrypt_string.decrypt(new int[]{33003, 158, 153, 135}), adRequestInfo.getTraceId());
        jsonObject.putOpt(decrypt_string.decrypt(new int[]{58139, 99, 125, 119, 116, 108, 68, 107, 116, 104, 68, 114, 127}), adRequestInfo.getSourceTag());
        // getPosition() is dereferenced, so the request must carry a position; addPositionInfo
        // then adds the status keys for it.
        jsonObject.put(decrypt_string.decrypt(new int[]{18176, 115, 100, 107, 95, 115, 116}), adRequestInfo.getPosition().getValue());
        addPositionInfo(pluginRuntime.getAppContext(), adRequestInfo, jsonObject);
        jsonObject.put(decrypt_string.decrypt(new int[]{37102, 157, 138, 133, 177, 158, 154}), 1);
        jsonObject.put(decrypt_string.decrypt(new int[]{56160, 19, 4, 11, 63, 3, 14, 12}), DeviceUtil.getDeviceLevel());
        // NATIVE requests add device, model, brand, device code, image mode, native extra,
        // template count and a fixed false flag.
        if (adType == AdType.NATIVE.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{24287, 183, 168, 178, 176, 187, 186, 179}), android.os.Build.DEVICE);
            jsonObject.put(decrypt_string.decrypt(new int[]{42467, 139, 148, 142, 130, 128, 139, 138, 141, 134}), PluginRuntime.getInstance().getPrefs().model);
            jsonObject.put(decrypt_string.decrypt(new int[]{52574, 60, 44, 63, 48, 58, 45}), android.os.Build.BRAND);
            jsonObject.put(decrypt_string.decrypt(new int[]{45580, 97, 98, 111}), pluginRuntime.getPrefs().getDeviceCode());
            jsonObject.put(decrypt_string.decrypt(new int[]{44972, 222, 216, 192, 200}), adRequestInfo.getImageMode());
            jsonObject.put(decrypt_string.decrypt(new int[]{33185, 214, 205}), adRequestInfo.getNativeExtra());
            jsonObject.put(decrypt_string.decrypt(new int[]{31091, 3, 31, 18, 10, 1, 28, 6, 29, 23}), adRequestInfo.getTemplateCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{8745, 94, 72, 91, 68, 118, 75, 70, 70, 93}), false);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{58644, 100, 102, 120, 112}), adRequestInfo.getRenderType());
        // A sub type of 0 is treated as unset and left out.
        value = adRequestInfo.getSubType();
        if (value != 0) {
            jsonObject.put(decrypt_string.decrypt(new int[]{64743, 149, 130, 147, 149, 158}), value);
        }
        // Each of the two device values from DeviceUtil is added only when non-empty.
        String text = DeviceUtil.getPrimaryValue();
        if (!TextUtils.isEmpty(text)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{23593, 90, 77, 66, 118, 76, 81, 24}), text);
        }
        text = DeviceUtil.getSecondaryValue();
        if (!TextUtils.isEmpty(text)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{27283, 224, 247, 248, 204, 246, 235, 161}), text);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{46216, 255, 240, 215, 233, 248, 225, 215, 254, 237, 250}), ClientInfo.getSdkVersion());
        jsonObject.put(decrypt_string.decrypt(new int[]{16269, 226, 253, 232, 227, 254, 233, 230, 210, 251, 232, 255}), ClientInfo.getPluginVersion());
        text = AppVersionUtil.getVersion();
        if (!TextUtils.isEmpty(text)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{1528, 137, 137, 167, 142, 157, 138}), text);
        }
        // The target SDK is always sent; the storage permission check runs only when both the
        // device's API level and the app's target SDK are 30 or above.
        int targetSdkVersion = pluginRuntime.getAppContext().getApplicationInfo().targetSdkVersion;
        jsonObject.put(decrypt_string.decrypt(new int[]{42601, 29, 8, 27, 14, 12, 29, 54, 31, 12, 27}), targetSdkVersion);
        if (Build.VERSION.SDK_INT >= 30 && targetSdkVersion >= 30) {
            jsonObject.put(decrypt_string.decrypt(new int[]{23378, 35, 39, 55, 32, 43, 13, 51, 62, 62, 13, 34, 51, 49, 57, 51, 53, 55, 33}), StorageAccessHelper.declaresManageStorage(pluginRuntime.getAppContext()));
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{26474, 25, 31, 26, 26, 5, 24, 30, 53, 9, 88, 25}), 2);
        jsonObject.put(decrypt_string.decrypt(new int[]{58267, 232, 238, 235, 235, 244, 233, 239, 196, 248, 244, 246, 235, 244, 245, 254, 245, 239}),
                String.format(decrypt_string.decrypt(new int[]{41322, 79, 14, 70, 79, 14, 70, 79, 14}),
                        new Object[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)}));
        // Channel comes from GlobalSetting and is left out when it is null.
        Integer channel = GlobalSetting.getChannel();
        if (channel != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{10467, 142, 188, 128, 139}), channel);
        }
        Integer personalizedState = GlobalSetting.getPersonalizedState();
        // A null or zero personalized state is left out; any other value is sent and also reported
        // under code 1420000.
        if (!(personalizedState == null || personalizedState.intValue() == 0)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{18876, 213, 207, 200, 211, 204, 206}), personalizedState);
            ReportManager.reportValue(1420000, null, personalizedState);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{53342, 45, 43, 46, 46, 49, 44, 42, 1, 63, 46, 46, 1, 45, 42, 49, 44, 59}), 1);
        if (ChannelProvider.getInstance().isChannelEnabled(pluginRuntime)) {
            jsonObject.put(decrypt_string.decrypt(new int[]{3874, 81, 125, 74, 70}), 1);
        }
        // The optional code is written only when the request sets one.
        Integer optionalCode = adRequestInfo.getOptionalCode();
        if (optionalCode != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{7610, 202, 214, 219, 217, 223, 215, 223, 212, 206, 233, 207, 216, 229, 206, 195, 202, 223}), optionalCode);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{5311, 222, 207, 207, 214, 219}),
                pluginRuntime.getPluginStore().getAppId());
        // Three system-level values are grouped into one nested object; putOpt drops any that are
        // null, and a JSONException leaves the whole group out after logging.
        try {
            JSONObject deviceIds = new JSONObject();
            deviceIds.putOpt(decrypt_string.decrypt(new int[]{1751, 190, 164, 136, 191, 182, 165, 186, 184, 185, 174, 136, 184, 164}), SysDeviceIdProvider.getSystemProperty());
            deviceIds.putOpt(decrypt_string.decrypt(new int[]{43992, 183, 171, 135, 174, 189, 170, 171, 177, 183, 182}), SysDeviceIdProvider.getDeviceId());
            deviceIds.putOpt(decrypt_string.decrypt(new int[]{56059, 147, 154, 137, 150, 148, 149, 130, 164, 139, 142, 137, 158, 164, 150, 148, 159, 158}), SysDeviceIdProvider.getSecureSettingInt());
            jsonObject.put(decrypt_string.decrypt(new int[]{13078, 126, 119, 100, 123, 121, 120, 111, 73, 101, 111, 101, 73, 127, 120, 112, 121}), deviceIds);
        } catch (JSONException e) {
            SdkLogger.logError(e.getMessage(), e);
        }
        // The per-placement integer from SdkCompat is sent only when it is non-null.
        Integer placementFlag = SdkCompat.queryInteger(adRequestInfo.getPlacementId());
        if (placementFlag != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{17793, 228, 230, 232, 229}), placementFlag);
        }
        jsonObject.put(decrypt_string.decrypt(new int[]{51109, 213, 200, 214, 250, 204, 214, 209, 201, 250, 213, 206, 194}), ApkInstallPermission.getInstallStatus());
        // The cooldown flag is written as 1 only while ApkReporter reports an active cooldown.
        if (ApkReporter.isCooldownActive()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{3531, 162, 184, 191, 167, 174, 175, 148, 187, 160, 172}), 1);
        }
        // getConfigJson is read twice: the first value is put unconditionally, so a null there
        // removes that key, and the second is put under another key only when non-null.
        jsonObject.put(decrypt_string.decrypt(new int[]{20082, 19, 27, 30}), EdgeReporter.getInstance().getConfigJson());
        JSONObject configJson = EdgeReporter.getInstance().getConfigJson();
        if (configJson != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{15045, 164, 172, 169, 247}), configJson);
        }
        addSdkInfo(jsonObject);
        // The count pair is looked up with the current ad type, which is SPLASH if the full-screen
        // interstitial switch happened above.
        Pair countPair = RequestFrequencyLimiter.getInstance().getCountPair(adRequestInfo.getAdType());
        if (countPair != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{38674, 115, 98, 96, 124}), countPair.first);
            jsonObject.put(decrypt_string.decrypt(new int[]{21743, 142, 139, 157, 129}), countPair.second);
        }
        // User data is added after the sign, so its entries never affect the sign.
        JsonUtil.merge(jsonObject, buildUserData());
        // Edge analytics for this placement are added only when collectReport returns a non-null
        // object.
        JSONObject edgeAnalytics = EdgeAnalyticsConfig2.collectReport(adRequestInfo.getPlacementId(), adRequestInfo.getAnalyticsParams());
        if (edgeAnalytics != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{14175, 58, 62, 0, 58, 39, 43}), edgeAnalytics);
        }
        return jsonObject;
    }

    /**
     * Writes two numeric keys chosen by ad type: NATIVE 4 and 1, NATIVE_EXPRESS 9 and 3,
     * REWARDVIDEOAD 10 and 1, INTERSTITIAL 9 and 1 plus a true flag, UNIFIED_BANNER 1 and 3,
     * SPLASH and full-screen interstitial 2 and 3. Any other type gets neither key.
     */
    private static void addPlacementFlags(JSONObject jsonObject, AdRequestInfo adRequestInfo) throws JSONException {
        int adType = adRequestInfo.getAdType();
        if (adType == AdType.NATIVE.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{18916, 148, 136, 133, 135, 129, 137, 129, 138, 144, 187, 144, 157, 148, 129}), 4);
            jsonObject.put(decrypt_string.decrypt(new int[]{997, 151, 128, 139, 129, 128, 151, 186, 145, 156, 149, 128}), 1);
        } else if (adType == AdType.NATIVE_EXPRESS.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{18916, 148, 136, 133, 135, 129, 137, 129, 138, 144, 187, 144, 157, 148, 129}), 9);
            jsonObject.put(decrypt_string.decrypt(new int[]{997, 151, 128, 139, 129, 128, 151, 186, 145, 156, 149, 128}), 3);
        }
        if (adType == AdType.REWARDVIDEOAD.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{18916, 148, 136, 133, 135, 129, 137, 129, 138, 144, 187, 144, 157, 148, 129}), 10);
            jsonObject.put(decrypt_string.decrypt(new int[]{997, 151, 128, 139, 129, 128, 151, 186, 145, 156, 149, 128}), 1);
        } else if (adType == AdType.INTERSTITIAL.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{18916, 148, 136, 133, 135, 129, 137, 129, 138, 144, 187, 144, 157, 148, 129}), 9);
            jsonObject.put(decrypt_string.decrypt(new int[]{997, 151, 128, 139, 129, 128, 151, 186, 145, 156, 149, 128}), 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{4836, 151, 145, 148, 148, 139, 150, 144, 187, 135, 139, 138, 144, 133, 141, 138, 129, 150}), true);
        } else if (adType == AdType.UNIFIED_BANNER.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{18916, 148, 136, 133, 135, 129, 137, 129, 138, 144, 187, 144, 157, 148, 129}), 1);
            jsonObject.put(decrypt_string.decrypt(new int[]{997, 151, 128, 139, 129, 128, 151, 186, 145, 156, 149, 128}), 3);
        } else if (adType == AdType.SPLASH.getValue() || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()) {
            jsonObject.put(decrypt_string.decrypt(new int[]{18916, 148, 136, 133, 135, 129, 137, 129, 138, 144, 187, 144, 157, 148, 129}), 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{997, 151, 128, 139, 129, 128, 151, 186, 145, 156, 149, 128}), 3);
        }
    }

    // a configured list of ad types overrides the built-in set
    private static boolean isSupportedPlacement(int i) {
        // When the config holds a non-empty list, it alone decides support, even for the built-in
        // types.
        String supportedTypes = PluginRuntime.getInstance().getConfigManager().getString(decrypt_string.decrypt(new int[]{1797, 99, 108, 125, 96, 97, 65, 112, 119, 100, 113, 108, 106, 107, 86, 112, 117, 117, 106, 119, 113, 85, 106, 118, 81, 124, 117, 96, 118}));
        if (!TextUtils.isEmpty(supportedTypes)) {
            // The list is split on a separator and each element is compared as a string with
            // Integer.toString(i), so only an exact decimal match counts; surrounding spaces make
            // an element fail to match.
            return Arrays.asList(supportedTypes.split(decrypt_string.decrypt(new int[]{59973, 105}))).contains(Integer.toString(i));
        }
        // Without a configured list, only NATIVE_EXPRESS, SPLASH and INTERSTITIAL are supported.
        return AdType.NATIVE_EXPRESS.getValue() == i || AdType.SPLASH.getValue() == i || AdType.INTERSTITIAL.getValue() == i;
    }
}
