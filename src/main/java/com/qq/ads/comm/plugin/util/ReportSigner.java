/*
 * Builds two JSON payloads of client, device and configuration data and passes each one's text
 * through CryptoUtil.decryptString, logging both the plain JSON and the result. buildSignedPayload
 * works for one ad position id. buildSignedReport reads optional hints from a map, stores one of
 * them in SettingsManager, and includes device identifiers only when a stored integer setting
 * allows it. Both use buildSupportedAdTypes for the list of ad type codes, and both catch any
 * exception, log its message and return a fixed fallback string.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache6.ClientInfo;
import com.qq.e.comm.plugin.gdtnativead.NativeAdChecker;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.splash.SplashConfig;
import com.qq.e.comm.plugin.status.StatusCollector;
import com.qq.e.comm.plugin.config3.ConfigSwitch;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSigner {
    private static final String logTag = "s";

    public static String buildSignedPayload(String posId) {
        try {
            JSONObject object = new JSONObject();

            // Field names are produced at runtime by decrypt_string.decrypt, and the values come
            // from ClientInfo, AdFlagsHelper, AppVersionUtil and the position's allowed ad types.
            object.put(decrypt_string.decrypt(new int[]{47632, 103, 104, 79, 121, 126, 99, 100, 113, 124, 124, 117, 116}), ClientInfo.readFlag(true));
            object.put(decrypt_string.decrypt(new int[]{36256, 207, 208, 197, 206, 211, 196, 203, 255, 214, 197, 210}), ClientInfo.getDefaults());
            object.put(decrypt_string.decrypt(new int[]{61220, 87, 81, 84, 84, 75, 86, 80, 123, 66, 65, 69, 80, 81, 86, 65, 87}), AdFlagsHelper.buildFlags());
            object.put(decrypt_string.decrypt(new int[]{29727, 110, 110, 64, 105, 122, 109}), AppVersionUtil.getSdkVersion());
            object.put(decrypt_string.decrypt(new int[]{13611, 95, 91, 71, 25, 116, 66, 69, 77, 68}), buildSupportedAdTypes(posId));

            String signed = CryptoUtil.decryptString(object.toString());
            // The format takes two arguments: the plain JSON text first, then the transformed
            // string that is returned.
            SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{12061, 122, 120, 105, 78, 89, 86, 84, 115, 123, 114, 49, 61, 110, 121, 118, 66, 116, 115, 123, 114, 39, 61, 114, 111, 116, 122, 116, 115, 78, 105, 111, 116, 115, 122, 39, 61, 56, 110, 49, 61, 111, 105, 127, 89, 124, 105, 124, 39, 61, 56, 110}), object.toString(), signed);
            return signed;
        } catch (Exception e) {
            SdkLogger.logWarning(logTag, e.getMessage());
            // Any failure, including a JSONException from buildSupportedAdTypes, ends here with a
            // constant string instead of a payload.
            return decrypt_string.decrypt(new int[]{33666});
        }
    }

    public static String buildSignedReport(Map<String, Object> map) {
        // Both start at -1 so that when the map is null, lacks a key, or holds the wrong type, the
        // later "> 0" checks leave those fields out.
        int trackCount = -1;
        int provider = -1;
        // Event 1408000 is reported before any work, so it is sent even when building the report
        // later fails.
        com.qq.e.comm.plugin.cache4.ReportManager.report(1408000, null);
        try {
            if (map != null) {
                Object providerValue = map.get(decrypt_string.decrypt(new int[]{53369, 10, 13, 24, 48, 23}));
                if (providerValue instanceof String) {
                    // Only a String value is looked up; any other type leaves provider at -1.
                    provider = com.qq.e.comm.plugin.util.checker.SettingsManager.getInstance().getProvider((String) providerValue);
                }
                Object countValue = map.get(decrypt_string.decrypt(new int[]{14755, 206, 198, 240, 209, 192}));
                // Only an Integer counts, and it is saved to SettingsManager before the JSON is
                // built, so the saved value stays even if a later step throws.
                if (countValue instanceof Integer) {
                    trackCount = ((Integer) countValue).intValue();
                    com.qq.e.comm.plugin.util.checker.SettingsManager.getInstance().setTrackCount(trackCount);
                }
            }
            JSONObject object = new JSONObject();
            ConfigManager config = PluginRuntime.getInstance().getDataStore();
            // The stored integer defaults to 1, so with nothing saved the identifier fields below
            // are included; any other value drops the Pair's second element and both provider
            // values.
            boolean isOpenSdc = config.getInt(decrypt_string.decrypt(new int[]{57272, 203, 223, 218, 219, 209, 220, 203}), 1) == 1;
            Pair userParams = TuringDidManager.getDidPair();
            // If getDidPair returns null, neither element is written.
            if (userParams != null) {
                object.put(decrypt_string.decrypt(new int[]{58436, 48, 37, 45, 32}), userParams.first);
                if (isOpenSdc) {
                    object.put(decrypt_string.decrypt(new int[]{52347, 20, 26, 18, 31}), userParams.second);
                }
            }
            if (isOpenSdc) {
                object.put(decrypt_string.decrypt(new int[]{45586, 115, 124, 123, 118}), com.qq.e.comm.plugin.identity.provider.DeviceIdProvider.getInstance().getValue(PluginRuntime.getInstance().getAppContext()));
                object.put(decrypt_string.decrypt(new int[]{43900, 21, 17, 25, 21}), com.qq.e.comm.plugin.identity.provider.OaidProvider.getInstance().getValue(PluginRuntime.getInstance().getAppContext()));
            }
            object.put(decrypt_string.decrypt(new int[]{37129, 122, 109, 98, 127, 108, 123}), SystemInfo.describe());
            // Zero and negative counts, including the -1 default, are omitted; for example 3 is
            // written and 0 is not.
            if (trackCount > 0) {
                object.put(decrypt_string.decrypt(new int[]{55330, 79, 65, 125, 68}), trackCount);
            }
            if (provider > 0) {
                object.put(decrypt_string.decrypt(new int[]{45500, 209, 223, 227, 207}), provider);
            }
            object.put(decrypt_string.decrypt(new int[]{54343, 36, 24, 40, 53, 46}), EnvironmentInfo.collect());
            object.put(decrypt_string.decrypt(new int[]{29214, 109, 107, 110, 110, 113, 108, 106, 65, 120, 123, 127, 106, 107, 108, 123, 109}), AdFlagsHelper.buildFlags());
            // Unlike buildSignedPayload, the ad-type list here is built with a null position id.
            object.put(decrypt_string.decrypt(new int[]{56162, 22, 18, 14, 80, 61, 11, 12, 4, 13}), buildSupportedAdTypes(null));
            object.put(decrypt_string.decrypt(new int[]{41860, 247, 241, 244, 244, 235, 246, 240, 219, 236, 182, 178, 177}), StatusCollector.getInstance().collect(PluginRuntime.getInstance()));

            String signed = CryptoUtil.decryptString(object.toString());
            // Logs the plain JSON and the transformed string, in that order.
            SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{57624, 127, 125, 108, 90, 109, 97, 125, 106, 81, 124, 52, 56, 119, 106, 113, 127, 113, 118, 75, 108, 106, 113, 118, 127, 34, 56, 61, 107, 52, 56, 122, 109, 97, 125, 106, 81, 124, 34, 56, 61, 107}), object.toString(), signed);
            return signed;
        } catch (Exception e) {
            SdkLogger.logWarning(logTag, e.getMessage());
            return decrypt_string.decrypt(new int[]{50562});
        }
    }

    /**
     * Maps each ad type's numeric value, written as a string key, to 2. Splash is added unless
     * SplashConfig reports it disabled. The default, fullscreen interstitial and reward video
     * types are added unconditionally. Native, unified banner and quota-gated types depend on
     * checks against posId. A JSONException is not caught here and reaches the caller's catch
     * block.
     */
    private static JSONObject buildSupportedAdTypes(String posId) throws JSONException {
        JSONObject types = new JSONObject();
        if (!SplashConfig.isDisabled()) {
            types.put(String.valueOf(AdType.SPLASH.getValue()), 2);
        }
        types.put(String.valueOf(AdType.DEFAULT.getValue()), 2);
        if (NativeAdChecker.isSupported(posId)) {
            types.put(String.valueOf(AdType.NATIVE.getValue()), 2);
        }
        if (ConfigSwitch.isSwitchAOn(posId)) {
            types.put(String.valueOf(AdType.UNIFIED_BANNER.getValue()), 2);
        }
        if (QuotaChecker.hasQuota(posId)) {
            types.put(String.valueOf(AdType.QUOTA_GATED.getValue()), 2);
        }
        types.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()), 2);
        types.put(String.valueOf(AdType.REWARDVIDEOAD.getValue()), 2);
        return types;
    }
}
