/*
 * Reads download-related settings from two sources: a shared extra JSON object from
 * DownloadGlobals, and DownloadSettings resolved for a model, an ad record or a download id.
 * getModelSettings and getAdDownloaderConfig choose which settings object applies, and most
 * accessors read one key from it with a fixed fallback. Boolean checks treat a setting as on only
 * when its stored number is exactly 1, so 0, 2 or a missing key all count as off. The global
 * timeout and interval getters read the extra JSON directly and map a zero result to a built-in
 * default.
 */
package com.ss.android.downloadlib.jump;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadSettingsHelper {
    public static JSONObject getGlobalSettings() {
        // Returns the nested object stored under this key in the global extra JSON; optJSONObject
        // gives null when the key is missing or holds a non-object.
        return DownloadGlobals.getExtraJson().optJSONObject(decrypt_string.decrypt(new int[]{31778, 67, 70}));
    }

    /**
     * A null model yields null rather than an empty object, and getDownloaderConfig passes that
     * null straight to DownloadSettings.forJsonObject.
     */
    public static JSONObject getModelSettings(DownloadModel downloadModel) {
        if (downloadModel == null) {
            return null;
        }
        if (downloadModel.isAd()) {
            // Ad downloads layer their own settings over the global ones.
            return DownloadUtils.mergeJson(new JSONObject[]{DownloadGlobals.getExtraJson(), downloadModel.getDownloadSettings()});
        }
        // Non-ad models ignore the global extra JSON entirely and use only their own settings.
        return downloadModel.getDownloadSettings();
    }

    public static DownloadSettings getDownloaderConfig(DownloadModel downloadModel) {
        return DownloadSettings.forJsonObject(getModelSettings(downloadModel));
    }

    // Resolution order: download id, global settings, stored download info, default.
    public static DownloadSettings getAdDownloaderConfig(AdBaseInfo adBaseInfo) {
        if (adBaseInfo == null) {
            return DownloadSettings.getDefault();
        }
        if (adBaseInfo.getDownloadId() != 0) {
            return DownloadSettings.forDownloadId(adBaseInfo.getDownloadId());
        }
        if (adBaseInfo.isUseGlobalSettings()) {
            return DownloadSettings.forJsonObject(getGlobalSettings());
        }
        if (adBaseInfo.getDownloadInfo() != null) {
            return DownloadSettings.forDownloadInfo(adBaseInfo.getDownloadInfo());
        }
        return DownloadSettings.getDefault();
    }

    public static int getConfigInt(DownloadSettings downloadSettings) {
        // Falls back to 0 when the key is absent; the argument must not be null here, unlike in
        // isConfigFlagOn.
        return downloadSettings.getInt(decrypt_string.decrypt(new int[]{64964, 161, 188, 176, 161, 182, 170, 165, 168, 155, 183, 176, 171, 182, 165, 163, 161, 155, 180, 161, 182, 169, 173, 183, 183, 173, 171, 170, 155, 180, 165, 176, 172, 155, 176, 189, 180, 161}), 0);
    }

    public static int getModelConfigInt(DownloadModel downloadModel) {
        return getConfigInt(getDownloaderConfig(downloadModel));
    }

    public static boolean isPrimaryFeatureEnabled(AdBaseInfo adBaseInfo) {
        // Both the ad-resolved setting equal to 1 and isValidAd must hold; the setting is checked
        // first, so an invalid ad is still reported off.
        return getAdDownloaderConfig(adBaseInfo).getInt(decrypt_string.decrypt(new int[]{42821, 53, 36, 48, 54, 32, 26, 55, 32, 54, 32, 55, 51, 32, 26, 42, 43, 26, 50, 44, 35, 44}), 0) == 1 && adBaseInfo.isValidAd();
    }

    public static boolean isSecondaryFeatureEnabled(AdBaseInfo adBaseInfo) {
        return getAdDownloaderConfig(adBaseInfo).getInt(decrypt_string.decrypt(new int[]{24447, 28, 30, 17, 28, 26, 19, 32, 15, 30, 10, 12, 26, 32, 16, 15, 11, 22, 18, 22, 12, 26, 32, 8, 22, 25, 22, 32, 13, 26, 11, 30, 22, 17, 32, 12, 8, 22, 11, 28, 23}), 0) == 1 && adBaseInfo.isValidAd();
    }

    public static double getConfigDouble(int downloadId) {
        // Each of the id-based getters below builds settings through forDownloadId for the given
        // id and reads a single key.
        return DownloadSettings.forDownloadId(downloadId).getDouble(decrypt_string.decrypt(new int[]{11835, 88, 87, 94, 90, 85, 100, 86, 82, 85, 100, 82, 85, 72, 79, 90, 87, 87, 100, 72, 82, 65, 94}), 0.0d);
    }

    public static long getConfigLong(int downloadId) {
        return DownloadSettings.forDownloadId(downloadId).getLong(decrypt_string.decrypt(new int[]{37740, 31, 24, 3, 30, 13, 11, 9, 51, 1, 5, 2, 51, 31, 5, 22, 9}), 0L);
    }

    public static long getConfigLongWithDefault(int downloadId) {
        // Unlike the neighbouring getters, a missing key yields 800 instead of 0.
        return DownloadSettings.forDownloadId(downloadId).getLong(decrypt_string.decrypt(new int[]{25428, 55, 56, 49, 53, 58, 11, 50, 49, 32, 55, 60, 11, 53, 36, 63, 11, 60, 49, 53, 48, 11, 32, 61, 57, 49, 11, 59, 33, 32}), 800L);
    }

    public static boolean isFlagSet(int downloadId) {
        // Only a stored value of exactly 1 counts as set; 0, 2 or -1 all return false.
        return DownloadSettings.forDownloadId(downloadId).getLong(decrypt_string.decrypt(new int[]{64819, 80, 95, 86, 82, 93, 108, 85, 86, 71, 80, 91, 108, 82, 67, 88, 108, 64, 68, 90, 71, 80, 91}), 0L) == 1L;
    }

    public static boolean isOptionEnabled(int downloadId) {
        return DownloadSettings.forDownloadId(downloadId).getLong(decrypt_string.decrypt(new int[]{41115, 248, 247, 254, 250, 245, 196, 232, 235, 250, 248, 254, 196, 249, 254, 253, 244, 233, 254, 196, 255, 244, 236, 245, 247, 244, 250, 255, 196, 232, 236, 242, 239, 248, 243}), 0L) == 1L;
    }

    public static boolean isIntSwitchOn(int downloadId) {
        return DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{4024, 219, 212, 221, 217, 214, 231, 203, 200, 217, 219, 221, 231, 203, 207, 209, 204, 219, 208}), 0) == 1;
    }

    public static boolean isAutoSwitchOn(int downloadId) {
        return DownloadSettings.forDownloadId(downloadId).getInt(decrypt_string.decrypt(new int[]{778, 105, 102, 111, 107, 100, 85, 107, 122, 122, 85, 105, 107, 105, 98, 111, 85, 110, 99, 120}), 0) == 1;
    }

    public static boolean isConfigFlagOn(DownloadSettings downloadSettings) {
        // Tolerates a null settings object by returning false before any lookup.
        return downloadSettings != null && downloadSettings.getInt(decrypt_string.decrypt(new int[]{62265, 82, 85, 85, 82, 102, 87, 92, 92, 93, 102, 75, 92, 87, 88, 84, 92, 102, 88, 73, 82}), 0) == 1;
    }

    public static boolean hasSdkFeature() {
        // Reads the SDK-wide default settings rather than any per-download configuration.
        return DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{62623, 249, 246, 231, 192, 241, 240, 235, 246, 249, 246, 252, 254, 235, 246, 240, 241, 192, 254, 241, 237}));
    }

    public static boolean isGlobalFlagOn() {
        // optInt yields 0 for a missing or non-numeric value, so only an explicit 1 in the global
        // extra JSON turns this on.
        return DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{54199, 222, 196, 232, 210, 217, 214, 213, 219, 210, 232, 196, 195, 214, 197, 195, 232, 222, 217, 196, 195, 214, 219, 219, 232, 214, 208, 214, 222, 217})) == 1;
    }

    public static long getGlobalTimeout() {
        long value = DownloadGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{28291, 240, 247, 226, 241, 247, 220, 234, 237, 240, 247, 226, 239, 239, 220, 234, 237, 247, 230, 241, 245, 226, 239}));
        // optLong returns 0 both when the key is absent and when it is explicitly 0, so either
        // case falls back to 300000.
        if (value == 0) {
            return 300000;
        }
        return value;
    }

    public static long getGlobalInterval() {
        long value = DownloadGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{64508, 146, 153, 132, 136, 163, 149, 146, 143, 136, 157, 144, 144, 163, 145, 149, 146, 163, 149, 146, 136, 153, 142, 138, 157, 144}));
        // As with the timeout, a zero or missing value becomes 10000; any non-zero value,
        // including a negative one, is returned unchanged.
        if (value == 0) {
            return 10000;
        }
        return value;
    }

    public static int getRetryLimit(AdDownloadInfo adDownloadInfo) {
        // The AdDownloadInfo is resolved through the AdBaseInfo chain in getAdDownloaderConfig;
        // without the key the limit is 15.
        return getAdDownloaderConfig(adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{9626, 238, 238, 254, 245, 237, 244, 246, 245, 251, 254, 255, 232, 197, 251, 234, 234, 197, 243, 244, 233, 238, 251, 246, 246, 197, 254, 255, 238, 255, 249, 238, 197, 249, 245, 239, 244, 238}), 15);
    }

    public static int getTimeoutMillis(AdDownloadInfo adDownloadInfo) {
        // Defaults to 20000 when the resolved settings lack the key.
        return getAdDownloaderConfig(adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{12008, 156, 156, 140, 135, 159, 134, 132, 135, 137, 140, 141, 154, 183, 137, 152, 152, 183, 129, 134, 155, 156, 137, 132, 132, 183, 140, 141, 156, 141, 139, 156, 183, 129, 134, 156, 141, 154, 158, 137, 132, 183, 133, 155}), 20000);
    }

    public static boolean isAdFlagEnabled(AdDownloadInfo adDownloadInfo) {
        JSONObject extraJson = DownloadGlobals.getExtraJson();
        String key = decrypt_string.decrypt(new int[]{49395, 158, 146, 129, 152, 150, 135, 172, 154, 157, 128, 135, 146, 159, 159, 172, 149, 154, 157, 154, 128, 155, 172, 156, 131, 135, 172, 128, 132, 154, 135, 144, 155});
        // The global extra JSON is checked first and short-circuits, so a 1 there enables the flag
        // whatever the per-ad settings say; otherwise the ad-resolved settings decide.
        return extraJson.optInt(key, 0) == 1 || getAdDownloaderConfig(adDownloadInfo).getInt(key, 0) == 1;
    }

    public static boolean isAdSwitchEnabled(AdDownloadInfo adDownloadInfo) {
        JSONObject extraJson = DownloadGlobals.getExtraJson();
        String key = decrypt_string.decrypt(new int[]{64805, 72, 68, 87, 78, 64, 81, 122, 76, 75, 86, 81, 68, 73, 73, 122, 67, 76, 75, 76, 86, 77, 122, 74, 85, 81, 122, 71, 87, 74, 68, 65, 70, 68, 86, 81});
        // Same two-source rule as isAdFlagEnabled: a 1 in either the global JSON or the resolved
        // ad settings enables it.
        return extraJson.optInt(key, 0) == 1 || getAdDownloaderConfig(adDownloadInfo).getInt(key, 0) == 1;
    }

    public static boolean isAdPromptEnabled(AdDownloadInfo adDownloadInfo) {
        JSONObject extraJson = DownloadGlobals.getExtraJson();
        String key = decrypt_string.decrypt(new int[]{34518, 187, 183, 164, 189, 179, 162, 137, 191, 184, 165, 162, 183, 186, 186, 137, 176, 191, 184, 191, 165, 190, 137, 185, 166, 162, 137, 166, 185, 186, 186, 191, 184, 177, 137, 162, 190, 164, 179, 183, 178});
        // Again the global value of 1 takes precedence, and the ad settings are only consulted
        // when the global value is not 1.
        return extraJson.optInt(key, 0) == 1 || getAdDownloaderConfig(adDownloadInfo).getInt(key, 0) == 1;
    }

    public static int getAdIntervalSeconds(AdDownloadInfo adDownloadInfo) {
        // Falls back to 60 when the resolved ad settings lack the key.
        return getAdDownloaderConfig(adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{37654, 119, 102, 102, 73, 127, 120, 101, 98, 119, 122, 122, 73, 125, 115, 115, 102, 73, 100, 115, 117, 115, 127, 96, 115, 100, 73, 98, 127, 123, 115, 73, 101}), 60);
    }

    public static long getAdWindowMillis(AdDownloadInfo adDownloadInfo) {
        // Read as a long with a fallback of 600000 when the key is missing.
        return getAdDownloaderConfig(adDownloadInfo).getLong(decrypt_string.decrypt(new int[]{52317, 41, 41, 57, 50, 42, 51, 49, 50, 60, 57, 56, 47, 2, 60, 45, 45, 2, 52, 51, 46, 41, 60, 49, 49, 2, 57, 56, 41, 56, 62, 41, 2, 46, 40, 48, 2, 41, 52, 48, 56, 46, 41, 60, 48, 45}), 600000L);
    }
}
