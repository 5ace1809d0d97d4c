/*
 * Assembles org.json objects describing placement configuration, ad data, device details and
 * impression identifiers for the report request. Each build method copies getter values from one
 * source into a fresh JSONObject under fixed keys. Each uses putOpt, so a null value leaves its
 * key out instead of writing null. The methods share no state and can be called in any order:
 * buildReportJson nests four sections into the placement object, while ReportSender combines all
 * six in its own order. Most builders return an empty object, not an exception, when their source
 * is null.
 */
package com.qq.e.comm.plugin.report;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config.AdInfoData;
import com.qq.e.comm.plugin.device.AdInfo;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.TuringDidManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON sections sent by {@link ReportSender}.
 */
public class ReportJsonBuilder {

    /**
     * Uses the placement object as the root and nests the network, device and ad-detail sections
     * under three keys. The runtime's data store, plugin store, prefs and settings feed those four
     * builders in that order. buildPlacementAdInfo and buildDeviceDetailInfo are not called here,
     * so this JSON is smaller than the body ReportSender builds.
     */
    public static JSONObject buildReportJson() throws JSONException {
        JSONObject reportJson = null;
        PluginRuntime pluginRuntime = PluginRuntime.getInstance();

        {
            // The root starts from the config fields, so its own top-level keys sit beside the
            // nested sections added below.
            reportJson = ReportJsonBuilder.buildPlacementInfo(pluginRuntime.getDataStore());
            JSONObject pluginStore = ReportJsonBuilder.buildNetworkInfo(pluginRuntime.getPluginStore());
            reportJson.put(decrypt_string.decrypt(new int[]{12326, 71, 86, 86}), pluginStore);
            JSONObject pref = ReportJsonBuilder.buildDeviceInfo(pluginRuntime.getPrefs());
            reportJson.put(decrypt_string.decrypt(new int[]{36603, 152}), pref);
            JSONObject settings = ReportJsonBuilder.buildAdDetailInfo(pluginRuntime.getSettings());
            reportJson.put(decrypt_string.decrypt(new int[]{57910, 69, 82, 93}), settings);
        }
        return reportJson;
    }

    /**
     * Collects identifiers and version numbers from DeviceUtil plus the plugin version from
     * adInfoData. Unlike the other builders, adInfoData is dereferenced without a null check, so
     * callers must pass a non-null value or get a NullPointerException.
     */
    public static JSONObject buildAdDetailInfo(AdInfoData adInfoData)
            throws JSONException {

        JSONObject adDetailJson = new JSONObject();
        {
            String device_id = DeviceUtil.getDeviceId();
            adDetailJson.putOpt(decrypt_string.decrypt(new int[]{63157, 198, 209, 222, 195}), device_id);

            Integer ad_type = adInfoData.getPluginVersion();
            adDetailJson.putOpt(decrypt_string.decrypt(new int[]{60819, 227, 229}), ad_type);

            Integer platformId = DeviceUtil.getPlatformId();
            adDetailJson.putOpt(decrypt_string.decrypt(new int[]{23586, 81, 70, 73, 125, 81, 86}), platformId);

            Integer versionCode = DeviceUtil.getVersionCode();
            adDetailJson.putOpt(decrypt_string.decrypt(new int[]{37810, 193, 214, 217, 237, 209, 220, 222}), versionCode);

            // Carrier and region are written only when non-empty. putOpt skips null but would
            // still write an empty string, so this check keeps "" out of the JSON. Each getter is
            // called twice, once for the test and once for the value.
            if (!TextUtils.isEmpty(DeviceUtil.getCarrierName())) {
                String carrier = DeviceUtil.getCarrierName();
                adDetailJson.putOpt(decrypt_string.decrypt(new int[]{1973, 198, 209, 222, 234, 208, 205, 132}), carrier);
            }

            if (!TextUtils.isEmpty(DeviceUtil.getRegionCode())) {
                String regionCode = DeviceUtil.getRegionCode();
                adDetailJson.putOpt(decrypt_string.decrypt(new int[]{38834, 193, 214, 217, 237, 215, 202, 128}), regionCode);
            }

            // A constant 1 is written on every call, whatever the inputs are.
            Integer flagValue = 1;
            adDetailJson.putOpt(decrypt_string.decrypt(new int[]{64100, 23, 0, 15, 59, 20, 16}), flagValue);
        }
        return adDetailJson;
    }

    /**
     * With a null configManager both values stay null and putOpt skips them, giving {} rather than
     * an exception.
     */
    public static JSONObject buildPlacementInfo(ConfigManager configManager) throws JSONException {
        JSONObject placement_info = new JSONObject();
        {
            String localConfig = null;
            if (configManager != null) {
                localConfig = configManager.getLocalConfig();
            }
            placement_info.putOpt(decrypt_string.decrypt(new int[]{8151, 164, 162, 190, 179}), localConfig);

            String apiKey = null;
            if (configManager != null) {
                apiKey = configManager.getApiKey();
            }
            placement_info.putOpt(decrypt_string.decrypt(new int[]{31961, 170, 176, 189}), apiKey);
        }
        return placement_info;
    }

    /**
     * The two sources are checked separately, so a null configManager still lets the ad fields
     * through and vice versa. If both are null the result is {}.
     */
    public static JSONObject buildPlacementAdInfo(ConfigManager configManager, AdInfoData adInfoData) throws JSONException {
        JSONObject placement_ad_info = new JSONObject();
        {
            if (configManager != null) {
                String cacheName = configManager.getCacheName();
                placement_ad_info.putOpt(decrypt_string.decrypt(new int[]{57585, 144, 129, 129}), cacheName);

                String remoteName = configManager.getRemoteName();
                placement_ad_info.putOpt(decrypt_string.decrypt(new int[]{42648, 235, 252, 243}), remoteName);

            }
            if (adInfoData != null) {
                String ad_id = adInfoData.getSdkSettings();
                placement_ad_info.putOpt(decrypt_string.decrypt(new int[]{44117, 63, 52, 39}), ad_id);

                Integer ad_type = adInfoData.getPluginVersion();
                placement_ad_info.putOpt(decrypt_string.decrypt(new int[]{41446, 150, 138, 147, 129, 143, 136, 185, 144, 131,
                        148, 149, 143, 137, 136}), ad_type);
            }
        }
        return placement_ad_info;

    }

    /**
     * Copies four identifiers from adInfo. Any getter returning null drops only its own key, and a
     * null adInfo yields {}.
     */
    public static JSONObject buildNetworkInfo(AdInfo adInfo) throws JSONException {
        JSONObject impression_info = new JSONObject();
        {
            if (adInfo != null) {
                String posId = adInfo.getPosId();
                impression_info.putOpt(decrypt_string.decrypt(new int[]{7040, 225, 238}), posId);

                String adId = adInfo.getAdId();
                impression_info.putOpt(decrypt_string.decrypt(new int[]{48141, 108, 125, 125, 102, 104, 116}), adId);

                String traceId = adInfo.getTraceId();
                impression_info.putOpt(decrypt_string.decrypt(new int[]{58717, 60, 45, 45, 43}), traceId);

                String sessionId = adInfo.getSessionId();
                impression_info.putOpt(decrypt_string.decrypt(new int[]{14224, 241, 224, 224, 254}), sessionId);

            }
        }
        return impression_info;
    }

    /**
     * Writes orientation and network name from deviceInfo, then the network subtype from
     * NetworkUtil, then every extra entry.
     */
    public static JSONObject buildDeviceInfo(DeviceInfo deviceInfo) throws JSONException {
        JSONObject deviceJson = new JSONObject();
        {
            if (deviceInfo != null) {
                String orientation = deviceInfo.getOrientationName();
                deviceJson.putOpt(decrypt_string.decrypt(new int[]{19928, 171, 183}), orientation);

                String network_name = deviceInfo.getNetworkName();
                deviceJson.putOpt(decrypt_string.decrypt(new int[]{30107, 255, 245}), network_name);

                // The subtype is read from NetworkUtil rather than deviceInfo and is added only
                // when non-empty.
                String networkSubtype = NetworkUtil.getNetworkSubtypeName();
                if (!TextUtils.isEmpty(networkSubtype)) {
                    deviceJson.putOpt(decrypt_string.decrypt(new int[]{17006, 13, 11, 2, 2, 49, 0, 15, 26, 7, 24, 11}),
                            networkSubtype);
                }

                // Extras are copied last, so an extra whose key matches an earlier key replaces
                // that value. putOpt skips entries with a null key or value. The map itself must
                // be non-null, since entrySet is called on it directly.
                Map<String, String> deviceExtras = deviceInfo.getExtras();
                for (Map.Entry<String, String> entry : deviceExtras.entrySet()) {
                    deviceJson.putOpt(entry.getKey(), entry.getValue());
                }
            }
        }
        return deviceJson;
    }

    /**
     * Builds the fuller device section used only by ReportSender: hardware, locale, screen
     * metrics, SDK level, a fixed string, network type and brand. A null deviceInfo yields {}.
     */
    public static JSONObject buildDeviceDetailInfo(DeviceInfo deviceInfo) throws JSONException {
        JSONObject deviceDetailJson = new JSONObject();
        {
            if (deviceInfo != null) {
                String manufacturer = deviceInfo.queryManufacturer();
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{17404, 152, 149, 152}), manufacturer);

                // model is read as a field, not through a getter, so it reflects whatever
                // deviceInfo currently holds.
                String model = deviceInfo.model;
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{61362, 223, 214}), model);

                String language = deviceInfo.getLanguage3();
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{8907, 167, 172}), language);

                // A null result omits the key, as with the string fields. Values are written as
                // numbers, not strings.
                Integer screen_width = deviceInfo.getScreenWidth();
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{51954, 133}), screen_width);

                Integer screen_height = deviceInfo.getScreenHeight();
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{57419, 35}), screen_height);

                Integer density_dpi = deviceInfo.getDensityDpi();
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{42872, 28, 28}), density_dpi);

                Integer sdk_int = deviceInfo.getSdkInt();
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{58878, 159, 142, 151, 146}), sdk_int);

                // This value is a fixed string produced on each call, not read from deviceInfo.
                String constantValue = decrypt_string.decrypt(new int[]{61543, 6, 9, 3, 21, 8, 14, 3});
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{17909, 154, 134}), constantValue);

                String network_type = deviceInfo.queryNetworkType();
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{31389, 242, 237}), network_type);

                // Build.MANUFACTURER is read directly from the platform, separately from the
                // manufacturer value queried on deviceInfo above, and goes under a different key.
                String brand = Build.MANUFACTURER;
                deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{8088, 245, 254}), brand);
                // TuringDidManager.reportJson receives the finished object and a key last, after
                // every other field is in place.
                TuringDidManager.reportJson(deviceDetailJson,
                        decrypt_string.decrypt(new int[]{4350, 209, 146, 159, 139, 144, 157, 150}));
            }

        }
        return deviceDetailJson;
    }
}
