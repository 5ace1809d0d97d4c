/*
 * Fills caller-supplied JSONObjects with download, ad, install-environment and device-property
 * fields, all under keys produced by decrypt_string.decrypt. The methods keep no state of their
 * own: each reads from DownloadInfo, the AdDownloadInfo that AdDownloadManager returns, settings
 * or system helpers, and writes into the given object. putAdDownloadInfo and
 * putDownloadProgressInfo both call putBasicDownloadInfo first and then add ad-specific fields.
 * Most boolean facts are written as 1 for true and 2 for false, while putAdExtraInfo writes its
 * installed flag as 1 or 0. Most methods catch their own exceptions, so a failure leaves whatever
 * entries were already written.
 */
package com.ss.android.downloadlib.jump;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.environment.DeviceSecurityProps;
import com.ss.android.socialbase.appdownloader.AppPackageUtils;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;
import com.ss.android.socialbase.appdownloader.AppPackageUtils.AppPackageInfo;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadJsonHelper {

    /**
     * putBasicDownloadInfo runs before the ad lookup, so the basic fields stay in extraParams even
     * when no AdDownloadInfo exists and the method returns early. Any Throwable is printed and
     * swallowed, so a partial set of fields is possible.
     */
    public static void putAdDownloadInfo(DownloadInfo downloadInfo, JSONObject extraParams) {
        try {
            putBasicDownloadInfo(downloadInfo, extraParams);
            AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
            if (adDownloadInfo == null) {
                return;
            }
            // Flag values: 1 means true, 2 means false
            extraParams.put(decrypt_string.decrypt(new int[]{31580, 53, 47, 3, 41, 44, 56, 61, 40, 57, 3, 56, 51, 43, 50, 48, 51, 61, 56}), adDownloadInfo.isAutoInstall() ? 1 : 2);
            putAdExtraInfo(adDownloadInfo, extraParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike putAdDownloadInfo, both null checks come before anything is written, so with no ad
     * info extraParams is left untouched. Each call also has a side effect: it raises the ad
     * record's retry count by one and saves the record through DownloadModelStore. Calling it
     * twice for the same event therefore counts twice.
     */
    public static void putDownloadProgressInfo(DownloadInfo downloadInfo, JSONObject extraParams) {
        AdDownloadInfo adDownloadInfo;

        if (extraParams == null) {
            return;
        }

        adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }

        try {
            putBasicDownloadInfo(downloadInfo, extraParams);
            long currentTimeMillis = System.currentTimeMillis();
            long startDowndloadTime = adDownloadInfo.getStartTime();
            // Elapsed time since the ad's recorded start time, in milliseconds, for example 90000
            // - 60000 = 30000.
            extraParams.putOpt(decrypt_string.decrypt(new int[]{12068, 80, 77, 73, 65, 123, 69, 66, 80, 65, 86, 123, 71, 72, 77, 71, 79}), currentTimeMillis - startDowndloadTime);

            extraParams.putOpt(decrypt_string.decrypt(new int[]{4006, 197, 202, 207, 197, 205, 249, 194, 201, 209, 200, 202, 201, 199, 194, 249, 213, 207, 220, 195}), adDownloadInfo.getSpeed());
            extraParams.putOpt(decrypt_string.decrypt(new int[]{25770, 206, 197, 221, 196, 198, 197, 203, 206, 245, 198, 207, 196, 205, 222, 194}), downloadInfo.getCurBytes());
            extraParams.putOpt(decrypt_string.decrypt(new int[]{38997, 49, 58, 34, 59, 57, 58, 52, 49, 10, 52, 37, 62, 10, 38, 60, 47, 48}), downloadInfo.getTotalBytes());
            // The count is raised, then saved, and only then written, so the value in the JSON
            // already includes this call.
            adDownloadInfo.setRetryCount(adDownloadInfo.getRetryCount() + 1);
            DownloadModelStore.getInstance().save(adDownloadInfo);
            extraParams.put(decrypt_string.decrypt(new int[]{19799, 52, 59, 62, 52, 60, 8, 39, 54, 34, 36, 50, 8, 35, 62, 58, 50, 36}), adDownloadInfo.getRetryCount());
            long totalBytes = downloadInfo.getTotalBytes();
            long curBytes = downloadInfo.getCurBytes();
            // The ratio stays 0 when the total size is unknown (0 or less), which avoids dividing
            // by zero. For example, curBytes 250 and totalBytes 1000 give 0.25, and curBytes 250
            // with totalBytes 0 gives 0.
            double progressRate = 0;
            if (curBytes >= 0 && totalBytes > 0) {
                progressRate = curBytes * 1.0d / totalBytes;
            }
            extraParams.put(decrypt_string.decrypt(new int[]{12063, 123, 112, 104, 113, 115, 112, 126, 123, 64, 111, 122, 109, 124, 122, 113, 107}), progressRate);
            extraParams.put(decrypt_string.decrypt(new int[]{58402, 70, 77, 85, 76, 78, 77, 67, 70, 125, 81, 86, 67, 86, 87, 81}), downloadInfo.getRealStatus());
            // The clock is read again here, so the two durations below are measured from this
            // later instant rather than from the first reading.
            currentTimeMillis = System.currentTimeMillis();
            long createTime = adDownloadInfo.getCreateTime();
            // A non-positive creation time means none was recorded. Without this guard the field
            // would hold the whole current epoch time instead of a duration.
            if (createTime > 0) {
                extraParams.put(decrypt_string.decrypt(new int[]{6334, 202, 215, 211, 219, 225, 216, 204, 209, 211, 225, 205, 202, 223, 204, 202, 225, 218, 209, 201, 208, 210, 209, 223, 218}), (currentTimeMillis - createTime));
            }
            long resumeTime = adDownloadInfo.getResumeTime();
            if (resumeTime > 0) {
                extraParams.put(decrypt_string.decrypt(new int[]{27447, 67, 94, 90, 82, 104, 81, 69, 88, 90, 104, 83, 88, 64, 89, 91, 88, 86, 83, 104, 69, 82, 68, 66, 90, 82}), (currentTimeMillis - resumeTime));
            }
            // putOpt skips null values, so a missing state or failure message leaves the key out
            // rather than storing null.
            extraParams.putOpt(decrypt_string.decrypt(new int[]{41286, 32, 39, 47, 42, 25, 53, 50, 39, 50, 51, 53}), adDownloadInfo.getState());
            extraParams.putOpt(decrypt_string.decrypt(new int[]{61742, 72, 79, 71, 66, 113, 67, 93, 73}), adDownloadInfo.getFailMessage());

            extraParams.put(decrypt_string.decrypt(new int[]{53142, 242, 249, 225, 248, 250, 249, 247, 242, 201, 240, 247, 255, 250, 243, 242, 201, 226, 255, 251, 243, 229}), adDownloadInfo.getEventCount());
            extraParams.put(decrypt_string.decrypt(new int[]{43213, 174, 172, 163, 146, 190, 165, 162, 186, 146, 163, 162, 185, 164, 171, 164, 174, 172, 185, 164, 162, 163}), (NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2));
            extraParams.put(decrypt_string.decrypt(new int[]{55223, 209, 222, 197, 196, 195, 232, 196, 199, 210, 210, 211, 232, 195, 222, 218, 210}), downloadInfo.getFirstSpeedTime());
            extraParams.put(decrypt_string.decrypt(new int[]{48234, 11, 6, 6, 53, 9, 5, 4, 4, 15, 9, 30, 53, 30, 3, 7, 15}), downloadInfo.getAllConnectTime());
            extraParams.put(decrypt_string.decrypt(new int[]{50558, 26, 17, 9, 16, 18, 17, 31, 26, 33, 14, 12, 27, 14, 31, 12, 27, 33, 10, 23, 19, 27}), downloadInfo.getDownloadPrepareTime());
            // Total time is the sum of the real download, connect and prepare times, for example
            // 3000 + 200 + 50 = 3250.
            extraParams.put(decrypt_string.decrypt(new int[]{4933, 33, 42, 50, 43, 41, 42, 36, 33, 26, 49, 44, 40, 32}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null downloadInfo skips only the download and ad fields, and the notification and network
     * flags below are still written. A null extraParams throws on the first putOpt, which the
     * catch block prints, so nothing is written.
     */
    public static void putBasicDownloadInfo(DownloadInfo downloadInfo, JSONObject extraParams) {
        AdDownloadInfo adDownloadInfo;
        try {
            if (downloadInfo != null) {

                extraParams.putOpt(decrypt_string.decrypt(new int[]{9032, 60, 39, 60, 41, 36, 23, 42, 49, 60, 45, 59}), downloadInfo.getTotalBytes());

                extraParams.putOpt(decrypt_string.decrypt(new int[]{36422, 37, 51, 52, 25, 36, 63, 50, 35, 53}), downloadInfo.getCurBytes());

                extraParams.putOpt(decrypt_string.decrypt(new int[]{32892, 31, 20, 9, 18, 23, 35, 31, 19, 9, 18, 8}), downloadInfo.getChunkCount());

                extraParams.putOpt(decrypt_string.decrypt(new int[]{18699, 106, 123, 123, 84, 101, 106, 102, 110}), downloadInfo.getTitle());

                extraParams.putOpt(decrypt_string.decrypt(new int[]{8235, 69, 78, 95, 92, 68, 89, 64, 116, 90, 94, 74, 71, 66, 95, 82}), downloadInfo.getNetworkQuality());

                extraParams.putOpt(decrypt_string.decrypt(new int[]{1242, 169, 187, 172, 191, 133, 170, 187, 174, 178}), downloadInfo.getSavePath());

                extraParams.putOpt(decrypt_string.decrypt(new int[]{60431, 105, 102, 99, 106, 80, 97, 110, 98, 106}), downloadInfo.getName());

                extraParams.putOpt(decrypt_string.decrypt(new int[]{3584, 100, 111, 119, 110, 108, 111, 97, 100, 95, 115, 116, 97, 116, 117, 115}), downloadInfo.getRealStatus());

                // The lookup here is by download id, while the other methods pass the whole
                // DownloadInfo to getAdInfo.
                adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo.getId());
                if (adDownloadInfo != null) {
                    extraParams.putOpt(decrypt_string.decrypt(new int[]{14829, 142, 129, 132, 142, 134, 178, 137, 130, 154, 131, 129, 130, 140, 137, 178, 153, 132, 128, 136}), adDownloadInfo.getStartTime());
                    extraParams.putOpt(decrypt_string.decrypt(new int[]{39354, 217, 214, 211, 217, 209, 229, 222, 213, 205, 212, 214, 213, 219, 222, 229, 201, 211, 192, 223}), adDownloadInfo.getSpeed());
                }
            }
            extraParams.putOpt(decrypt_string.decrypt(new int[]{59725, 61, 40, 63, 32, 36, 62, 62, 36, 34, 35, 18, 35, 34, 57, 36, 43, 36, 46, 44, 57, 36, 34, 35}), (NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2));

            extraParams.putOpt(decrypt_string.decrypt(new int[]{41713, 159, 148, 133, 134, 158, 131, 154, 174, 144, 135, 144, 152, 157, 144, 147, 157, 148}), (NetworkUtils.isMobileNetwork(DownloadGlobals.getContext()) ? 1 : 2));

            // The negation is written the other way round, but the result follows the same scheme:
            // 1 when a network is available and 2 when it is not.
            extraParams.putOpt(decrypt_string.decrypt(new int[]{49655, 153, 146, 131, 128, 152, 133, 156, 168, 158, 132, 168, 128, 158, 145, 158}), (!NetworkUtils.isNetworkAvailable(DownloadGlobals.getContext()) ? 2 : 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two separate try blocks are used. If the installed flag fails, the method returns without
     * trying the display type. If the display type fails, the installed flag already written is
     * kept.
     */
    public static void putAdExtraInfo(AdDownloadInfo adDownloadInfo, JSONObject extraParams) {
        if (extraParams == null) {
            return;
        }

        if (adDownloadInfo == null) {
            return;
        }

        try {
            // The flag is 1 or 0 here, not the 1 or 2 used elsewhere in this class.
            extraParams.put(decrypt_string.decrypt(new int[]{28158, 151, 141, 161, 142, 159, 138, 157, 150, 161, 159, 142, 142, 146, 135, 161, 150, 159, 144, 154, 146, 155, 154}), adDownloadInfo.getInstalled() ? 1 : 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {
            extraParams.put(decrypt_string.decrypt(new int[]{60639, 176, 173, 182, 184, 182, 177, 128, 178, 182, 178, 186, 128, 171, 166, 175, 186}), adDownloadInfo.getDisplayType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The per-download settings hold a JSON array of package names. For each package that
     * AppPackageUtils reports as installed, one entry is written: the key is the package name
     * after a regex replacement, and the value is the version name and version code joined by the
     * same replacement string.
     */
    public static void putInstallEnvInfo(JSONObject extraParams, int downloadId) {
        JSONArray installedApkInfo;
        AppPackageInfo appPackageInfo;
        String packageName;
        if (extraParams == null) {
            return;
        }

        DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadId);

        installedApkInfo = downloadSettings.getJSONArray(decrypt_string.decrypt(new int[]{11829, 84, 93, 106, 71, 80, 69, 90, 71, 65, 106, 86, 90, 91, 83, 92, 82}));
        if (installedApkInfo != null) {
            try {
                for (int i = 0; i < installedApkInfo.length(); i++) {
                    packageName = installedApkInfo.getString(i);
                    appPackageInfo = AppPackageUtils.getAppInfo(packageName);
                    // Packages with no AppPackageInfo are skipped. A failure part way through the
                    // array stops the loop but keeps the entries already written.
                    if (appPackageInfo != null) {
                        extraParams.put(packageName.replaceAll(decrypt_string.decrypt(new int[]{12095, 99, 17}), decrypt_string.decrypt(new int[]{11670, 201})), appPackageInfo.getVersionName() + decrypt_string.decrypt(new int[]{11670, 201}) + appPackageInfo.getVersionCode());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            // The context comes from DownloadServiceHub here rather than DownloadGlobals. Any
            // failure in this block is dropped without printing, so the key is simply missing.
            boolean unknownSource = UnknownSourceInstaller.canInstallUnknownSources(DownloadServiceHub.getContext());
            extraParams.put(decrypt_string.decrypt(new int[]{23420, 21, 15, 35, 9, 18, 23, 18, 19, 11, 18, 35, 15, 19, 9, 14, 31, 25, 35, 25, 18, 29, 30, 16, 25, 24}), unknownSource ? 1 : 2);
        } catch (Throwable e) {
        }
    }

    /**
     * The ad's log extra is used when it is non-empty, and otherwise the encoded fallback string
     * is used. The same JSONObject is returned so calls can be chained. adBaseInfo must be
     * non-null, because getLogExtra is called on it outside any try block.
     */
    public static JSONObject putAdBaseExtra(JSONObject jsonObject, AdBaseInfo adBaseInfo) {
        String callbackInfo = DownloadUtils.firstNonEmpty(new String[]{adBaseInfo.getLogExtra(), decrypt_string.decrypt(new int[]{29718, 121, 102, 115, 120, 73, 99, 100, 122, 73, 120, 121, 98, 73, 115, 110, 127, 101, 98})});
        DownloadUtils.putSafely(jsonObject, decrypt_string.decrypt(new int[]{2229, 218, 197, 208, 219, 234, 192, 199, 217}), callbackInfo);
        return jsonObject;
    }

    /**
     * Two keys are built from the market package name with a regex replacement plus an encoded
     * suffix. One holds the market app's installed version code and the other its version name,
     * both read through DownloadUtils with the global context.
     */
    public static JSONObject putMarketVersionInfo(JSONObject jsonObject, AdBaseInfo adBaseInfo) {
        DownloadUtils.putSafely(jsonObject, RomUtils.getMarketPackageName().replaceAll(decrypt_string.decrypt(new int[]{63556, 24, 106}), decrypt_string.decrypt(new int[]{27495, 56})) + decrypt_string.decrypt(new int[]{44265, 201, 159, 140, 155, 154, 128, 134, 135, 170, 134, 141, 140}), DownloadUtils.getInstalledVersionCode(DownloadGlobals.getContext(), RomUtils.getMarketPackageName()));
        DownloadUtils.putSafely(jsonObject, RomUtils.getMarketPackageName().replaceAll(decrypt_string.decrypt(new int[]{63556, 24, 106}), decrypt_string.decrypt(new int[]{27495, 56})) + decrypt_string.decrypt(new int[]{3155, 115, 37, 54, 33, 32, 58, 60, 61, 29, 50, 62, 54}), DownloadUtils.getVersionName(DownloadGlobals.getContext(), RomUtils.getMarketPackageName()));
        return jsonObject;
    }

    /**
     * Raw system property values are written with putOpt, so a null property omits its key. The
     * derived checks are written as 1 or 2. An exception stops at that field and leaves the
     * earlier entries in place.
     */
    public static void putDeviceSecurityInfo(JSONObject extraParams) {
        try {

            extraParams.putOpt(decrypt_string.decrypt(new int[]{20485, 109, 100, 119, 104, 106, 107, 124, 90, 100, 117, 108, 90, 115, 96, 119, 118, 108, 106, 107}), DeviceSecurityProps.getRoBuildTags());
            extraParams.putOpt(decrypt_string.decrypt(new int[]{31790, 70, 79, 92, 67, 65, 64, 87, 113, 92, 75, 66, 75, 79, 93, 75, 113, 90, 87, 94, 75}), DeviceSecurityProps.getRoSecure());
            extraParams.putOpt(decrypt_string.decrypt(new int[]{59349, 189, 180, 167, 184, 186, 187, 172, 138, 183, 160, 188, 185, 177, 138, 163, 176, 167, 166, 188, 186, 187}), DeviceSecurityProps.getRoSecureFlag());
            extraParams.putOpt(decrypt_string.decrypt(new int[]{43737, 169, 172, 171, 188, 134, 180, 182, 189, 188}), (DeviceSecurityProps.isInsecureDevice(DownloadGlobals.getContext()) ? 1 : 2));
            extraParams.putOpt(decrypt_string.decrypt(new int[]{36599, 135, 130, 133, 146, 168, 154, 152, 147, 146, 168, 146, 153, 150, 149, 155, 146}), (DeviceSecurityProps.isInsecureBuild() ? 1 : 2));

            extraParams.putOpt(decrypt_string.decrypt(new int[]{34865, 89, 80, 67, 92, 94, 95, 72, 110, 71, 84, 67, 66, 88, 94, 95}), DeviceSecurityProps.getRoDebuggable());
            extraParams.putOpt(decrypt_string.decrypt(new int[]{35570, 130, 135, 128, 151, 173, 151, 156, 154, 147, 156, 145, 151, 150, 173, 159, 157, 150, 151}), (DeviceSecurityProps.isDebugDevice(DownloadGlobals.getContext()) ? 1 : 2));
            extraParams.putOpt(decrypt_string.decrypt(new int[]{41496, 104, 109, 106, 125, 71, 125, 118, 112, 121, 118, 123, 125, 124, 71, 117, 119, 124, 125, 71, 125, 118, 121, 122, 116, 125}), (!DeviceSecurityProps.isRootedDevice() ? 2 : 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
